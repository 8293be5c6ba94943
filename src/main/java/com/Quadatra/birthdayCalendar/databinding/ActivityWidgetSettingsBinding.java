/*
 * Binds the activity_widget_settings layout. Both inflate paths lead into bind, which requires a
 * toolbarM3 view and a ScrollView named wrapper under a RelativeLayout root.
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

public final class ActivityWidgetSettingsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final MaterialToolbar toolbarM3;

  @NonNull
  public final ScrollView wrapper;

  private ActivityWidgetSettingsBinding(@NonNull RelativeLayout rootView,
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
  public static ActivityWidgetSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWidgetSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_widget_settings, parent, false);
    // Attachment happens here rather than inside inflate. That way bind always receives the
    // layout's own root view, not the parent that an attaching inflate would return.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWidgetSettingsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Each id is stored in id before its lookup, so the message after the block can name
      // whichever view was missing.
      id = R.id.toolbarM3;
      MaterialToolbar toolbarM3 = ViewBindings.findChildViewById(rootView, id);
      if (toolbarM3 == null) {
        break missingId;
      }

      id = R.id.wrapper;
      // wrapper must be a ScrollView or a subclass. A different view type under this id throws
      // ClassCastException at this assignment rather than the missing-view exception.
      ScrollView wrapper = ViewBindings.findChildViewById(rootView, id);
      if (wrapper == null) {
        break missingId;
      }

      return new ActivityWidgetSettingsBinding((RelativeLayout) rootView, toolbarM3, wrapper);
    }
    // Reached only through a break. getResourceName converts the int id into its resource name, so
    // a missing wrapper yields a message carrying the name of R.id.wrapper.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
