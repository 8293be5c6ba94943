/*
 * Binds the list widget layout: a FrameLayout root holding a ListView, a title, a background
 * image, a content LinearLayout and a fallback FrameLayout with its own TextView. inflate produces
 * the tree and passes it to bind, which resolves six children in order and throws on the first
 * missing one. Each resolved view is kept in a final field, and the root is exposed twice, through
 * getRoot and rootLayout.
 */
package com.Quadatra.birthdayCalendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.Quadatra.birthdayCalendar.R;

public final class EventListWidgetLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ListView listView;

  @NonNull
  public final TextView noWidgetTv;

  @NonNull
  public final FrameLayout noWidgetView;

  @NonNull
  public final FrameLayout rootLayout;

  @NonNull
  public final ImageView widgetBackground;

  @NonNull
  public final TextView widgetTitle;

  @NonNull
  public final LinearLayout widgetView;

  /**
   * Reached only from bind once every lookup has succeeded; rootView and rootLayout receive the
   * same object.
   */
  private EventListWidgetLayoutBinding(@NonNull FrameLayout rootView, @NonNull ListView listView,
      @NonNull TextView noWidgetTv, @NonNull FrameLayout noWidgetView,
      @NonNull FrameLayout rootLayout, @NonNull ImageView widgetBackground,
      @NonNull TextView widgetTitle, @NonNull LinearLayout widgetView) {
    this.rootView = rootView;
    this.listView = listView;
    this.noWidgetTv = noWidgetTv;
    this.noWidgetView = noWidgetView;
    this.rootLayout = rootLayout;
    this.widgetBackground = widgetBackground;
    this.widgetTitle = widgetTitle;
    this.widgetView = widgetView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EventListWidgetLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflation: no parent supplies layout params and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EventListWidgetLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given for layout params only. Attachment happens in the next step, which needs
    // a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.event_list_widget_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EventListWidgetLayoutBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one breaks out and its ID is reported.
    int id;
    missingId: {
      // If list_view is absent the block exits at once and its name is reported, even if later IDs
      // are also missing.
      id = R.id.list_view;
      ListView listView = ViewBindings.findChildViewById(rootView, id);
      if (listView == null) {
        break missingId;
      }

      id = R.id.no_widget_tv;
      TextView noWidgetTv = ViewBindings.findChildViewById(rootView, id);
      if (noWidgetTv == null) {
        break missingId;
      }

      id = R.id.no_widget_view;
      FrameLayout noWidgetView = ViewBindings.findChildViewById(rootView, id);
      if (noWidgetView == null) {
        break missingId;
      }

      // This is not a lookup: the root is cast directly, so this step cannot break out. It throws
      // ClassCastException if the root is not a FrameLayout.
      FrameLayout rootLayout = (FrameLayout) rootView;

      id = R.id.widget_background;
      ImageView widgetBackground = ViewBindings.findChildViewById(rootView, id);
      if (widgetBackground == null) {
        break missingId;
      }

      id = R.id.widget_title;
      TextView widgetTitle = ViewBindings.findChildViewById(rootView, id);
      if (widgetTitle == null) {
        break missingId;
      }

      id = R.id.widget_view;
      LinearLayout widgetView = ViewBindings.findChildViewById(rootView, id);
      if (widgetView == null) {
        break missingId;
      }

      return new EventListWidgetLayoutBinding((FrameLayout) rootView, listView, noWidgetTv,
          noWidgetView, rootLayout, widgetBackground, widgetTitle, widgetView);
    }
    // getResourceName renders id in package:type/entry form, so the message names the exact
    // missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
