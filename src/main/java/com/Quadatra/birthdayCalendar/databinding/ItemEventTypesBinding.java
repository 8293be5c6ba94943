/*
 * Holds typed references to the item_event_types layout: a LinearLayout root with two ImageViews
 * (ivIcon, tvIsPremium) and two TextViews (tvEmoji, tvEventName). tvIsPremium is an ImageView
 * despite its tv prefix, so treat it as an image. inflate builds the tree and passes it to bind;
 * bind checks all four children before constructing, so an instance never holds a null field.
 */
package com.Quadatra.birthdayCalendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.Quadatra.birthdayCalendar.R;

public final class ItemEventTypesBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final TextView tvEmoji;

  @NonNull
  public final TextView tvEventName;

  @NonNull
  public final ImageView tvIsPremium;

  /**
   * Only bind calls this, after all four lookups have found their views.
   */
  private ItemEventTypesBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivIcon,
      @NonNull TextView tvEmoji, @NonNull TextView tvEventName, @NonNull ImageView tvIsPremium) {
    this.rootView = rootView;
    this.ivIcon = ivIcon;
    this.tvEmoji = tvEmoji;
    this.tvEventName = tvEventName;
    this.tvIsPremium = tvIsPremium;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemEventTypesBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching; the caller places the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemEventTypesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view as the layout root; parent, when present, just
    // provides layout params.
    View root = inflater.inflate(R.layout.item_event_types, parent, false);
    // If attachToParent is true, parent must be non-null because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemEventTypesBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is set before each lookup so a break reports the first missing view, checked in the order
    // ivIcon, tvEmoji, tvEventName, tvIsPremium.
    missingId: {
      id = R.id.ivIcon;
      ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.tvEmoji;
      TextView tvEmoji = ViewBindings.findChildViewById(rootView, id);
      if (tvEmoji == null) {
        break missingId;
      }

      id = R.id.tvEventName;
      TextView tvEventName = ViewBindings.findChildViewById(rootView, id);
      if (tvEventName == null) {
        break missingId;
      }

      id = R.id.tvIsPremium;
      ImageView tvIsPremium = ViewBindings.findChildViewById(rootView, id);
      if (tvIsPremium == null) {
        break missingId;
      }

      // The cast needs a LinearLayout root; a different root type throws ClassCastException.
      return new ItemEventTypesBinding((LinearLayout) rootView, ivIcon, tvEmoji, tvEventName,
          tvIsPremium);
    }
    // Converts the id to its resource name so the exception says which view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
