/*
 * Wraps the activity_later_button layout, whose root is a RelativeLayout, in a binding that
 * exposes only that root. Both inflate overloads end in bind, and bind can also wrap a view the
 * caller already holds.
 */
package com.Quadatra.birthdayCalendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.Quadatra.birthdayCalendar.R;

public final class ActivityLaterButtonBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  private ActivityLaterButtonBinding(@NonNull RelativeLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLaterButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLaterButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build fitting layout params; attaching happens
    // separately below, so attachToParent true with a null parent throws NullPointerException from
    // addView.
    View root = inflater.inflate(R.layout.activity_later_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLaterButtonBinding bind(@NonNull View rootView) {
    // A root that is not a RelativeLayout passes this check but fails the cast below with
    // ClassCastException.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ActivityLaterButtonBinding((RelativeLayout) rootView);
  }
}
