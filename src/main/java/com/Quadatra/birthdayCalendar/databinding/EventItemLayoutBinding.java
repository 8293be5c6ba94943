/*
 * Binds the event item row layout: a LinearLayout root with date, name, subtitle and time-left
 * TextViews plus an ImageView. inflate builds the view tree and hands it to bind. bind looks up
 * the five children in a fixed order and fails on the first one that is absent. The resulting
 * object keeps typed, final references, so callers fill the row through fields rather than
 * repeated findViewById calls.
 */
package com.Quadatra.birthdayCalendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.Quadatra.birthdayCalendar.R;

public final class EventItemLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView eventDate;

  @NonNull
  public final ImageView eventImage;

  @NonNull
  public final TextView eventName;

  @NonNull
  public final TextView eventSubtitle;

  @NonNull
  public final TextView eventTimeLeft;

  @NonNull
  public final LinearLayout widgetItem;

  /**
   * Only bind calls this, after every reference has been resolved, so no field is ever null.
   */
  private EventItemLayoutBinding(@NonNull LinearLayout rootView, @NonNull TextView eventDate,
      @NonNull ImageView eventImage, @NonNull TextView eventName, @NonNull TextView eventSubtitle,
      @NonNull TextView eventTimeLeft, @NonNull LinearLayout widgetItem) {
    this.rootView = rootView;
    this.eventDate = eventDate;
    this.eventImage = eventImage;
    this.eventName = eventName;
    this.eventSubtitle = eventSubtitle;
    this.eventTimeLeft = eventTimeLeft;
    this.widgetItem = widgetItem;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EventItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as passing a null parent with attachToParent false; the root comes back detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EventItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while attachToRoot is false lets the inflater use the parent's layout params
    // without adding the view. addView then attaches it only when asked, and needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.event_item_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EventItemLayoutBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one breaks out and its ID is reported.
    int id;
    missingId: {
      // Lookups run in this order, so if eventName and eventTimeLeft were both absent, id would
      // hold eventName when the block breaks and only that name is reported.
      id = R.id.eventDate;
      TextView eventDate = ViewBindings.findChildViewById(rootView, id);
      if (eventDate == null) {
        break missingId;
      }

      id = R.id.eventImage;
      ImageView eventImage = ViewBindings.findChildViewById(rootView, id);
      if (eventImage == null) {
        break missingId;
      }

      id = R.id.eventName;
      TextView eventName = ViewBindings.findChildViewById(rootView, id);
      if (eventName == null) {
        break missingId;
      }

      id = R.id.eventSubtitle;
      TextView eventSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (eventSubtitle == null) {
        break missingId;
      }

      id = R.id.eventTimeLeft;
      TextView eventTimeLeft = ViewBindings.findChildViewById(rootView, id);
      if (eventTimeLeft == null) {
        break missingId;
      }

      // widgetItem is the root itself, cast rather than looked up, so it and getRoot() return the
      // same LinearLayout. A root of another type throws ClassCastException.
      LinearLayout widgetItem = (LinearLayout) rootView;

      return new EventItemLayoutBinding((LinearLayout) rootView, eventDate, eventImage, eventName,
          eventSubtitle, eventTimeLeft, widgetItem);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
