/*
 * Wraps the item_emoji layout, a LinearLayout root with a single TextView, emojiTextView. inflate
 * creates the tree and sends it to bind, which finds the TextView by id and throws if it is
 * absent, so the field is never null.
 */
package com.Quadatra.birthdayCalendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.Quadatra.birthdayCalendar.R;

public final class ItemEmojiBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView emojiTextView;

  private ItemEmojiBinding(@NonNull LinearLayout rootView, @NonNull TextView emojiTextView) {
    this.rootView = rootView;
    this.emojiTextView = emojiTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemEmojiBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemEmojiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false returns the layout root itself; parent only supplies layout params.
    View root = inflater.inflate(R.layout.item_emoji, parent, false);
    // attachToParent true needs a non-null parent, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemEmojiBinding bind(@NonNull View rootView) {
    // With one child there is no shared id variable; R.id.emojiTextView is used directly in both
    // the lookup and the error message.
    TextView emojiTextView = ViewBindings.findChildViewById(rootView, R.id.emojiTextView);
    if (emojiTextView == null) {
      String missingId = rootView.getResources().getResourceName(R.id.emojiTextView);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // Requires a LinearLayout root; otherwise the cast throws ClassCastException.
    return new ItemEmojiBinding((LinearLayout) rootView, emojiTextView);
  }
}
