/*
 * Wraps the item_header layout: a LinearLayout root holding one TextView, headerTextView. inflate
 * creates the tree and forwards it to bind, which finds the TextView by id and throws if it is not
 * there, so the field is never null.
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

public final class ItemHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView headerTextView;

  private ItemHeaderBinding(@NonNull LinearLayout rootView, @NonNull TextView headerTextView) {
    this.rootView = rootView;
    this.headerTextView = headerTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false returns the layout root itself, not parent.
    View root = inflater.inflate(R.layout.item_header, parent, false);
    // Requires a non-null parent when attachToParent is true, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHeaderBinding bind(@NonNull View rootView) {
    // A single lookup, so R.id.headerTextView is used directly for both the search and the error
    // name.
    TextView headerTextView = ViewBindings.findChildViewById(rootView, R.id.headerTextView);
    if (headerTextView == null) {
      String missingId = rootView.getResources().getResourceName(R.id.headerTextView);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The root must be a LinearLayout; any other type makes this cast throw ClassCastException.
    return new ItemHeaderBinding((LinearLayout) rootView, headerTextView);
  }
}
