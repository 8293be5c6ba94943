/*
 * Binds the events screen: a FrameLayout root holding an add-event FloatingActionButton, three
 * RecyclerViews (rvEvents, rvPastBirthdays, rvWeek), a past-events section with an expand control,
 * icon and text, and an empty-state LinearLayout. inflate builds the tree, and bind resolves all
 * nine children in a fixed order, stopping at the first that is absent. The resulting final fields
 * let a caller toggle and fill these views without its own lookups.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.Quadatra.birthdayCalendar.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public final class FragmentEventsBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FloatingActionButton btnAddEvent;

  @NonNull
  public final LinearLayout btnExpandPastEvents;

  @NonNull
  public final ImageView ivPastEvents;

  @NonNull
  public final LinearLayout noEventsView;

  @NonNull
  public final TextView pastEventsText;

  @NonNull
  public final LinearLayout pastEventsView;

  @NonNull
  public final RecyclerView rvEvents;

  @NonNull
  public final RecyclerView rvPastBirthdays;

  @NonNull
  public final RecyclerView rvWeek;

  /**
   * Only bind calls this, passing nine children found under the root plus the root itself.
   */
  private FragmentEventsBinding(@NonNull FrameLayout rootView,
      @NonNull FloatingActionButton btnAddEvent, @NonNull LinearLayout btnExpandPastEvents,
      @NonNull ImageView ivPastEvents, @NonNull LinearLayout noEventsView,
      @NonNull TextView pastEventsText, @NonNull LinearLayout pastEventsView,
      @NonNull RecyclerView rvEvents, @NonNull RecyclerView rvPastBirthdays,
      @NonNull RecyclerView rvWeek) {
    this.rootView = rootView;
    this.btnAddEvent = btnAddEvent;
    this.btnExpandPastEvents = btnExpandPastEvents;
    this.ivPastEvents = ivPastEvents;
    this.noEventsView = noEventsView;
    this.pastEventsText = pastEventsText;
    this.pastEventsView = pastEventsView;
    this.rvEvents = rvEvents;
    this.rvPastBirthdays = rvPastBirthdays;
    this.rvWeek = rvWeek;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEventsBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and attachToParent false, returning a detached root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEventsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so parent only lends layout params. addView is called separately and
    // fails if attachToParent is true with a null parent.
    View root = inflater.inflate(R.layout.fragment_events, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEventsBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one breaks out and its ID is reported.
    int id;
    missingId: {
      // Each step stores the ID before searching, so at a break id names the view that was not
      // found. For example, a layout lacking both ivPastEvents and rvWeek reports ivPastEvents.
      id = R.id.btnAddEvent;
      FloatingActionButton btnAddEvent = ViewBindings.findChildViewById(rootView, id);
      if (btnAddEvent == null) {
        break missingId;
      }

      id = R.id.btnExpandPastEvents;
      LinearLayout btnExpandPastEvents = ViewBindings.findChildViewById(rootView, id);
      if (btnExpandPastEvents == null) {
        break missingId;
      }

      id = R.id.ivPastEvents;
      ImageView ivPastEvents = ViewBindings.findChildViewById(rootView, id);
      if (ivPastEvents == null) {
        break missingId;
      }

      id = R.id.noEventsView;
      LinearLayout noEventsView = ViewBindings.findChildViewById(rootView, id);
      if (noEventsView == null) {
        break missingId;
      }

      id = R.id.pastEventsText;
      TextView pastEventsText = ViewBindings.findChildViewById(rootView, id);
      if (pastEventsText == null) {
        break missingId;
      }

      id = R.id.pastEventsView;
      LinearLayout pastEventsView = ViewBindings.findChildViewById(rootView, id);
      if (pastEventsView == null) {
        break missingId;
      }

      // The layout ID rv_events becomes the field rvEvents, while rvPastBirthdays keeps its
      // camel-case ID. Search the layout by the ID shown here, not by the field name.
      id = R.id.rv_events;
      RecyclerView rvEvents = ViewBindings.findChildViewById(rootView, id);
      if (rvEvents == null) {
        break missingId;
      }

      id = R.id.rvPastBirthdays;
      RecyclerView rvPastBirthdays = ViewBindings.findChildViewById(rootView, id);
      if (rvPastBirthdays == null) {
        break missingId;
      }

      // rv_week likewise maps to the field rvWeek.
      id = R.id.rv_week;
      RecyclerView rvWeek = ViewBindings.findChildViewById(rootView, id);
      if (rvWeek == null) {
        break missingId;
      }

      // Casting rootView requires a FrameLayout root; another type throws ClassCastException even
      // when every child was found.
      return new FragmentEventsBinding((FrameLayout) rootView, btnAddEvent, btnExpandPastEvents,
          ivPastEvents, noEventsView, pastEventsText, pastEventsView, rvEvents, rvPastBirthdays,
          rvWeek);
    }
    // Reached only through the break; getResourceName turns id into its package:type/entry name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
