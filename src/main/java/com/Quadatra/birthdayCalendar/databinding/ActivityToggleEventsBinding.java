/*
 * Wraps the activity_toggle_events layout and exposes its RecyclerView and toolbar. inflate builds
 * the hierarchy and bind resolves both views by id, throwing if either is absent.
 */
package com.Quadatra.birthdayCalendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.Quadatra.birthdayCalendar.R;
import com.google.android.material.appbar.MaterialToolbar;

public final class ActivityToggleEventsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView eventList;

  @NonNull
  public final MaterialToolbar toolbar;

  /**
   * Only bind calls this, once both lookups have succeeded, so neither field can be null.
   */
  private ActivityToggleEventsBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView eventList, @NonNull MaterialToolbar toolbar) {
    this.rootView = rootView;
    this.eventList = eventList;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityToggleEventsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityToggleEventsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. If attachToParent is true it must be non-null,
    // since the view is added to it on the next line.
    View root = inflater.inflate(R.layout.activity_toggle_events, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityToggleEventsBinding bind(@NonNull View rootView) {
    int id;
    // event_list is checked before toolbar, so when both are missing the exception names
    // event_list.
    missingId: {
      id = R.id.event_list;
      RecyclerView eventList = ViewBindings.findChildViewById(rootView, id);
      if (eventList == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The cast requires the inflated root to be a LinearLayout. Any other root type throws
      // ClassCastException instead of the missing-view exception.
      return new ActivityToggleEventsBinding((LinearLayout) rootView, eventList, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
