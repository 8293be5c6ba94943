/*
 * Exposes the views of single_event_widget_layout: an event panel with date, name, type and image,
 * a separate no-widget panel with its text, and a background image, all under a FrameLayout root.
 * inflate builds the tree and passes it to bind. bind looks up eight children by id, takes
 * rootLayout from the root itself, and builds the object only when every lookup succeeded. getRoot
 * and rootLayout refer to the same FrameLayout.
 */
package com.Quadatra.birthdayCalendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.Quadatra.birthdayCalendar.R;

public final class SingleEventWidgetLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView eventDate;

  @NonNull
  public final TextView eventName;

  @NonNull
  public final TextView eventType;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final TextView noWidgetTv;

  @NonNull
  public final FrameLayout noWidgetView;

  /**
   * This is the root view, not a looked-up child, so it is the same object as getRoot.
   */
  @NonNull
  public final FrameLayout rootLayout;

  @NonNull
  public final ImageView widgetBackground;

  @NonNull
  public final LinearLayout widgetView;

  private SingleEventWidgetLayoutBinding(@NonNull FrameLayout rootView,
      @NonNull TextView eventDate, @NonNull TextView eventName, @NonNull TextView eventType,
      @NonNull ImageView imageView, @NonNull TextView noWidgetTv,
      @NonNull FrameLayout noWidgetView, @NonNull FrameLayout rootLayout,
      @NonNull ImageView widgetBackground, @NonNull LinearLayout widgetView) {
    this.rootView = rootView;
    this.eventDate = eventDate;
    this.eventName = eventName;
    this.eventType = eventType;
    this.imageView = imageView;
    this.noWidgetTv = noWidgetTv;
    this.noWidgetView = noWidgetView;
    this.rootLayout = rootLayout;
    this.widgetBackground = widgetBackground;
    this.widgetView = widgetView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SingleEventWidgetLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SingleEventWidgetLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching, and a given parent only shapes the layout params.
    View root = inflater.inflate(R.layout.single_event_widget_layout, parent, false);
    // attachToParent true with a null parent throws, because addView is called on the parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SingleEventWidgetLayoutBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which names it in the error.
    int id;
    // Lookups stop at the first miss with id set to it. For example, a missing no_widget_tv leaves
    // no_widget_view, widget_background and widget_view unchecked.
    missingId: {
      id = R.id.event_date;
      TextView eventDate = ViewBindings.findChildViewById(rootView, id);
      if (eventDate == null) {
        break missingId;
      }

      id = R.id.event_name;
      TextView eventName = ViewBindings.findChildViewById(rootView, id);
      if (eventName == null) {
        break missingId;
      }

      id = R.id.event_type;
      TextView eventType = ViewBindings.findChildViewById(rootView, id);
      if (eventType == null) {
        break missingId;
      }

      id = R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.no_widget_tv;
      TextView noWidgetTv = ViewBindings.findChildViewById(rootView, id);
      if (noWidgetTv == null) {
        break missingId;
      }

      id = R.id.no_widget_view;
      // The declared type is fixed by this assignment, so the view under no_widget_view must be a
      // FrameLayout or a ClassCastException is thrown.
      FrameLayout noWidgetView = ViewBindings.findChildViewById(rootView, id);
      if (noWidgetView == null) {
        break missingId;
      }

      // The root is cast rather than looked up, so id is not changed here and this step cannot
      // break out of the block. The cast needs the root to be a FrameLayout.
      FrameLayout rootLayout = (FrameLayout) rootView;

      id = R.id.widget_background;
      ImageView widgetBackground = ViewBindings.findChildViewById(rootView, id);
      if (widgetBackground == null) {
        break missingId;
      }

      id = R.id.widget_view;
      LinearLayout widgetView = ViewBindings.findChildViewById(rootView, id);
      if (widgetView == null) {
        break missingId;
      }

      // Reached only after all eight lookups succeeded. The root is passed as both rootView and
      // rootLayout.
      return new SingleEventWidgetLayoutBinding((FrameLayout) rootView, eventDate, eventName,
          eventType, imageView, noWidgetTv, noWidgetView, rootLayout, widgetBackground, widgetView);
    }
    // getResourceName gives the full resource name for the id left by the failed lookup, so the
    // message names the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
