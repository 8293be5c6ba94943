/*
 * Holds typed references to the image and the two text views of the
 * navigation_header_feature_fragment layout, so callers need no id lookups of their own. Both
 * inflate overloads build the view tree and pass it to bind. bind finds each child by id and
 * builds the object only when none is missing.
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

import com.Quadatra.alarm.reminderAlert.helper.SquareImageView;
import com.Quadatra.birthdayCalendar.R;

public final class NavigationHeaderFeatureFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SquareImageView ivFeatureImage;

  @NonNull
  public final TextView tvFeatureDescription;

  @NonNull
  public final TextView tvFeatureTitle;

  private NavigationHeaderFeatureFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull SquareImageView ivFeatureImage, @NonNull TextView tvFeatureDescription,
      @NonNull TextView tvFeatureTitle) {
    this.rootView = rootView;
    this.ivFeatureImage = ivFeatureImage;
    this.tvFeatureDescription = tvFeatureDescription;
    this.tvFeatureTitle = tvFeatureTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NavigationHeaderFeatureFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NavigationHeaderFeatureFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false stops the inflater from attaching the view. A non-null parent still supplies
    // layout params, and the separate addView below attaches the view at most once.
    View root = inflater.inflate(R.layout.navigation_header_feature_fragment, parent, false);
    // A true attachToParent needs a non-null parent, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NavigationHeaderFeatureFragmentBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which names it in the error.
    int id;
    // Lookups stop at the first miss, so id keeps the id that failed. For example, if
    // tv_feature_description is absent, the title is never looked up and the error names the
    // description view.
    missingId: {
      id = R.id.iv_feature_image;
      SquareImageView ivFeatureImage = ViewBindings.findChildViewById(rootView, id);
      if (ivFeatureImage == null) {
        break missingId;
      }

      id = R.id.tv_feature_description;
      TextView tvFeatureDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvFeatureDescription == null) {
        break missingId;
      }

      id = R.id.tv_feature_title;
      TextView tvFeatureTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvFeatureTitle == null) {
        break missingId;
      }

      // The cast needs the layout's root to be a LinearLayout, or it throws ClassCastException.
      return new NavigationHeaderFeatureFragmentBinding((LinearLayout) rootView, ivFeatureImage,
          tvFeatureDescription, tvFeatureTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
