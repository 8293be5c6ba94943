/*
 * Binds one search_view_list row to its image and name views under a ConstraintLayout root.
 * inflate builds the row and passes it to bind. bind builds the object only if both children are
 * found, and otherwise throws with the missing view's resource name. getRoot returns the root for
 * the caller to place.
 */
package com.Quadatra.birthdayCalendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.Quadatra.birthdayCalendar.R;
import com.google.android.material.imageview.ShapeableImageView;

public final class SearchViewListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ShapeableImageView eventImage;

  @NonNull
  public final TextView eventName;

  private SearchViewListBinding(@NonNull ConstraintLayout rootView,
      @NonNull ShapeableImageView eventImage, @NonNull TextView eventName) {
    this.rootView = rootView;
    this.eventImage = eventImage;
    this.eventName = eventName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchViewListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchViewListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view, and the parent only supplies layout params. Attaching
    // happens below, if it is requested.
    View root = inflater.inflate(R.layout.search_view_list, parent, false);
    // A true attachToParent needs a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchViewListBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which names it in the error.
    int id;
    // eventImage is checked before eventName. When the image is missing, the name is never looked
    // up and the error names eventImage.
    missingId: {
      id = R.id.eventImage;
      ShapeableImageView eventImage = ViewBindings.findChildViewById(rootView, id);
      if (eventImage == null) {
        break missingId;
      }

      id = R.id.eventName;
      TextView eventName = ViewBindings.findChildViewById(rootView, id);
      if (eventName == null) {
        break missingId;
      }

      // The cast requires the row's root to be a ConstraintLayout.
      return new SearchViewListBinding((ConstraintLayout) rootView, eventImage, eventName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
