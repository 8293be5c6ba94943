/*
 * Binds the benefits_list layout under a ConstraintLayout root, exposing two ImageViews, two
 * TextViews and the newTag FrameLayout. inflate builds the views, then bind resolves five ids in
 * order. bind throws naming the first id it cannot find.
 */
package com.Quadatra.birthdayCalendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.Quadatra.birthdayCalendar.R;

public final class BenefitsListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imageView2;

  @NonNull
  public final ImageView imageView5;

  /**
   * Typed as FrameLayout, so the element carrying R.id.newTag must be a FrameLayout or a subclass,
   * or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final FrameLayout newTag;

  @NonNull
  public final TextView textView6;

  @NonNull
  public final TextView textView9;

  private BenefitsListBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imageView2, @NonNull ImageView imageView5, @NonNull FrameLayout newTag,
      @NonNull TextView textView6, @NonNull TextView textView9) {
    this.rootView = rootView;
    this.imageView2 = imageView2;
    this.imageView5 = imageView5;
    this.newTag = newTag;
    this.textView6 = textView6;
    this.textView9 = textView9;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BenefitsListBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent. Use the three-argument overload when the root should take its
    // layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BenefitsListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.benefits_list, parent, false);
    // This addView is the only place the root gets attached, and parent must be non-null here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BenefitsListBinding bind(@NonNull View rootView) {
    int id;
    // The five lookups run in a fixed order: imageView2, imageView5, newTag, textView6, textView9.
    // For example, if only textView6 is absent, the first three succeed, id becomes
    // R.id.textView6, and the break skips textView9 entirely.
    missingId: {
      id = R.id.imageView2;
      ImageView imageView2 = ViewBindings.findChildViewById(rootView, id);
      if (imageView2 == null) {
        break missingId;
      }

      id = R.id.imageView5;
      ImageView imageView5 = ViewBindings.findChildViewById(rootView, id);
      if (imageView5 == null) {
        break missingId;
      }

      id = R.id.newTag;
      FrameLayout newTag = ViewBindings.findChildViewById(rootView, id);
      if (newTag == null) {
        break missingId;
      }

      id = R.id.textView6;
      TextView textView6 = ViewBindings.findChildViewById(rootView, id);
      if (textView6 == null) {
        break missingId;
      }

      id = R.id.textView9;
      TextView textView9 = ViewBindings.findChildViewById(rootView, id);
      if (textView9 == null) {
        break missingId;
      }

      // Casts the root to ConstraintLayout, so the layout's top element has to be that type.
      return new BenefitsListBinding((ConstraintLayout) rootView, imageView2, imageView5, newTag,
          textView6, textView9);
    }
    // getResourceName gives the message the id's name rather than the raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
