/*
 * Wraps the week_list layout, whose LinearLayout root holds two TextViews, tvDate and tvDay. The
 * inflate overloads build the tree and pass its root to bind, which looks up the two text views in
 * that order and throws, naming the first one missing, if either is absent. The weekDay field is
 * not found by lookup; it is the root view itself.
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

public final class WeekListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvDay;

  /**
   * The same object as rootView, so getRoot() and weekDay return one LinearLayout.
   */
  @NonNull
  public final LinearLayout weekDay;

  private WeekListBinding(@NonNull LinearLayout rootView, @NonNull TextView tvDate,
      @NonNull TextView tvDay, @NonNull LinearLayout weekDay) {
    this.rootView = rootView;
    this.tvDate = tvDate;
    this.tvDay = tvDay;
    this.weekDay = weekDay;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WeekListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WeekListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent guides how layout parameters are built, but the root is attached only through
    // addView below, and only when attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.week_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WeekListBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.tvDate;
      TextView tvDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.tvDay;
      // This is reached only if tvDate was found, so a message naming tvDay means tvDate is
      // present.
      TextView tvDay = ViewBindings.findChildViewById(rootView, id);
      if (tvDay == null) {
        break missingId;
      }

      // No lookup is needed because the root itself serves as weekDay. Casting rootView to
      // LinearLayout throws ClassCastException if the layout's root is another type.
      LinearLayout weekDay = (LinearLayout) rootView;

      return new WeekListBinding((LinearLayout) rootView, tvDate, tvDay, weekDay);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
