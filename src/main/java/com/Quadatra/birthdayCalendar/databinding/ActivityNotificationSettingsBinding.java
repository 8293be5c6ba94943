/*
 * Binds the activity_notification_settings layout, a RelativeLayout root holding a toolbar and a
 * ScrollView, exposing both as public final fields. The inflate overloads build the view tree and
 * pass it to bind, which requires both children and otherwise throws with the resource name of the
 * first one absent.
 */
package com.Quadatra.birthdayCalendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.Quadatra.birthdayCalendar.R;
import com.google.android.material.appbar.MaterialToolbar;

public final class ActivityNotificationSettingsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final MaterialToolbar toolbarM3;

  @NonNull
  public final ScrollView wrapper;

  private ActivityNotificationSettingsBinding(@NonNull RelativeLayout rootView,
      @NonNull MaterialToolbar toolbarM3, @NonNull ScrollView wrapper) {
    this.rootView = rootView;
    this.toolbarM3 = toolbarM3;
    this.wrapper = wrapper;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNotificationSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNotificationSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; with attachToParent true it must be non-null or
    // addView throws NullPointerException.
    View root = inflater.inflate(R.layout.activity_notification_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNotificationSettingsBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // The toolbar is checked first, so when both views are absent the message names toolbarM3;
    // when only the ScrollView is absent, id holds R.id.wrapper.
    missingId: {
      id = R.id.toolbarM3;
      MaterialToolbar toolbarM3 = ViewBindings.findChildViewById(rootView, id);
      if (toolbarM3 == null) {
        break missingId;
      }

      id = R.id.wrapper;
      ScrollView wrapper = ViewBindings.findChildViewById(rootView, id);
      if (wrapper == null) {
        break missingId;
      }

      // A root that is not a RelativeLayout throws ClassCastException here, after both lookups
      // succeed.
      return new ActivityNotificationSettingsBinding((RelativeLayout) rootView, toolbarM3, wrapper);
    }
    // Reached only through a break, and it always throws with the full resource name of the
    // missing id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
