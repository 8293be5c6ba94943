/*
 * Wraps the upcomming_event_list_title layout, a FrameLayout root holding one TextView,
 * eventListTitle. The inflate overloads create the view tree and pass its root to bind, which
 * either returns a binding with that TextView filled in or throws an error naming the id it could
 * not find.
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

public final class UpcommingEventListTitleBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView eventListTitle;

  private UpcommingEventListTitleBinding(@NonNull FrameLayout rootView,
      @NonNull TextView eventListTitle) {
    this.rootView = rootView;
    this.eventListTitle = eventListTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UpcommingEventListTitleBinding inflate(@NonNull LayoutInflater inflater) {
    // Supplies a null parent and no attachment, so the root comes back detached and without layout
    // parameters derived from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UpcommingEventListTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent here only guides how layout parameters are built. The root joins the parent only
    // through the addView call below, and only when attachToParent is true, which then needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.upcomming_event_list_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UpcommingEventListTitleBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.eventListTitle;
      // A null result means eventListTitle is absent under rootView, and the break skips the
      // constructor.
      TextView eventListTitle = ViewBindings.findChildViewById(rootView, id);
      if (eventListTitle == null) {
        break missingId;
      }

      // The unchecked cast requires the given view to be a FrameLayout; a root of another type
      // throws ClassCastException.
      return new UpcommingEventListTitleBinding((FrameLayout) rootView, eventListTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
