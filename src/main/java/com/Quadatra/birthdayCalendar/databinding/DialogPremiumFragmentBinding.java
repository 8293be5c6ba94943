/*
 * Binds one dialog_premium_fragment tree: a LinearLayout root holding a feature image and two
 * feature text views, exposed as final fields. inflate builds the tree, optionally adds it to
 * parent, and passes the root to bind. bind finds the three children in order and either builds
 * the binding or throws, naming the first ID it cannot find.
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

public final class DialogPremiumFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as SquareImageView, so the layout must declare that class, or a subclass, at
   * R.id.iv_feature_image. Any other view type there fails the assignment in bind with
   * ClassCastException.
   */
  @NonNull
  public final SquareImageView ivFeatureImage;

  @NonNull
  public final TextView tvFeatureDescription;

  @NonNull
  public final TextView tvFeatureTitle;

  private DialogPremiumFragmentBinding(@NonNull LinearLayout rootView,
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
  public static DialogPremiumFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Precondition: parent must be non-null when attachToParent is true, since addView is called on
   * it. The inflater itself is told not to attach.
   */
  @NonNull
  public static DialogPremiumFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_premium_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPremiumFragmentBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so that a missing view can be reported by name.
    int id;
    // Lookups run image, then description, then title. The first null breaks out with id set to
    // that lookup, so only that ID is named.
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

      // The root must be a LinearLayout, or this cast throws ClassCastException after all three
      // lookups have succeeded.
      return new DialogPremiumFragmentBinding((LinearLayout) rootView, ivFeatureImage,
          tvFeatureDescription, tvFeatureTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
