/*
 * Ties the phone-book connection layout to a binding holding its RecyclerView. inflate builds the
 * tree from R.layout.activity_connect_events_with_phone_book and passes it to bind. bind requires
 * the event_list view and throws a NullPointerException naming that id when it is missing.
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

public final class ActivityConnectEventsWithPhoneBookBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView eventList;

  private ActivityConnectEventsWithPhoneBookBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView eventList) {
    this.rootView = rootView;
    this.eventList = eventList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityConnectEventsWithPhoneBookBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root carries no container LayoutParams until the caller attaches it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityConnectEventsWithPhoneBookBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false builds fitting LayoutParams without attaching. addView below
    // attaches, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_connect_events_with_phone_book, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityConnectEventsWithPhoneBookBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.event_list;
      // findChildViewById searches the views under rootView, not rootView itself, so the list must
      // be a descendant of the root.
      RecyclerView eventList = ViewBindings.findChildViewById(rootView, id);
      if (eventList == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException after the lookup
      // has already succeeded.
      return new ActivityConnectEventsWithPhoneBookBinding((LinearLayout) rootView, eventList);
    }
    // id is still event_list here, the only lookup, and getResourceName gives its readable name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
