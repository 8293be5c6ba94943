/*
 * Wraps the upcomming_event_list_month layout, whose FrameLayout root holds a single TextView,
 * tvMonth. Either inflate overload inflates the layout and hands its root to bind, which looks up
 * tvMonth and then either builds the binding or throws an error that names the missing id.
 */
package com.Quadatra.birthdayCalendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.Quadatra.birthdayCalendar.R;

public final class UpcommingEventListMonthBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView tvMonth;

  private UpcommingEventListMonthBinding(@NonNull FrameLayout rootView,
      @NonNull TextView tvMonth) {
    this.rootView = rootView;
    this.tvMonth = tvMonth;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UpcommingEventListMonthBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UpcommingEventListMonthBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent with attach set to false leaves addView below as the only place
    // the root is attached. If attachToParent is true and parent is null, that call fails.
    View root = inflater.inflate(R.layout.upcomming_event_list_month, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UpcommingEventListMonthBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.tvMonth;
      TextView tvMonth = ViewBindings.findChildViewById(rootView, id);
      if (tvMonth == null) {
        break missingId;
      }

      // The root is cast to FrameLayout without a check, so a layout whose root is another type
      // throws ClassCastException here.
      return new UpcommingEventListMonthBinding((FrameLayout) rootView, tvMonth);
    }
    // Only one lookup exists, so any failure here names the tvMonth resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
