/*
 * Wraps the phone event import screen, whose layout R.layout.activity_phone_event_import is bound
 * with no child views, only its ConstraintLayout root. Either inflate overload inflates the layout
 * and passes the root to bind, which checks it for null and casts it.
 */
package com.Quadatra.birthdayCalendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.Quadatra.birthdayCalendar.R;

public final class ActivityPhoneEventImportBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout main;

  private ActivityPhoneEventImportBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout main) {
    this.rootView = rootView;
    this.main = main;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPhoneEventImportBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPhoneEventImportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by addView rather than by the inflater, so parent must be non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.activity_phone_event_import, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPhoneEventImportBinding bind(@NonNull View rootView) {
    // With no child lookups, this null check is the only way bind can fail before the cast; the
    // message is just "rootView".
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // main and the private root hold the same object, and a root that is not a ConstraintLayout
    // throws ClassCastException here.
    ConstraintLayout main = (ConstraintLayout) rootView;

    return new ActivityPhoneEventImportBinding((ConstraintLayout) rootView, main);
  }
}
