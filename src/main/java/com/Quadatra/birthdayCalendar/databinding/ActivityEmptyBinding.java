/*
 * Wraps the activity_empty layout, whose LinearLayout root is the only view exposed; no child ids
 * are looked up.
 */
package com.Quadatra.birthdayCalendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.Quadatra.birthdayCalendar.R;

/** View Binding class for {@link R.layout#activity_empty} layout file. */
public final class ActivityEmptyBinding implements ViewBinding {
  @NonNull private final LinearLayout rootView;

  private ActivityEmptyBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEmptyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEmptyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, and adds to parent only when asked; attachToParent true needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.activity_empty, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEmptyBinding bind(@NonNull View rootView) {
    // No child lookups happen here, so the only checks are this explicit null test and the
    // LinearLayout cast below, which throws ClassCastException for any other root type.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ActivityEmptyBinding((LinearLayout) rootView);
  }
}
