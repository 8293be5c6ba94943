/*
 * Binds the calendar screen: a NestedScrollView root with a CalendarView, a RecyclerView of events
 * and two included layouts. bind resolves the four children in order. The two included ones are
 * wrapped in their own binding classes, so callers reach their inner views through nested binding
 * objects rather than as bare Views.
 */
package com.Quadatra.birthdayCalendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.Quadatra.birthdayCalendar.R;
import com.kizitonwose.calendar.view.CalendarView;

public final class FragmentCalendarBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final CalendarView calendarView;

  /**
   * Holds the binding of the included month view, not the View itself.
   */
  @NonNull
  public final CalendarMonthViewBinding monthView;

  @NonNull
  public final RecyclerView rvEvents;

  @NonNull
  public final CalendarDayTitlesContainerBinding titlesContainer;

  private FragmentCalendarBinding(@NonNull NestedScrollView rootView,
      @NonNull CalendarView calendarView, @NonNull CalendarMonthViewBinding monthView,
      @NonNull RecyclerView rvEvents,
      @NonNull CalendarDayTitlesContainerBinding titlesContainer) {
    this.rootView = rootView;
    this.calendarView = calendarView;
    this.monthView = monthView;
    this.rvEvents = rvEvents;
    this.titlesContainer = titlesContainer;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCalendarBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCalendarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false, so the parent only contributes layout params; the explicit addView
    // below requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_calendar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCalendarBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one breaks out and its ID is reported.
    int id;
    missingId: {
      id = R.id.calendarView;
      CalendarView calendarView = ViewBindings.findChildViewById(rootView, id);
      if (calendarView == null) {
        break missingId;
      }

      id = R.id.monthView;
      // Looked up as a plain View because the included layout is handed whole to its own binding
      // class.
      View monthView = ViewBindings.findChildViewById(rootView, id);
      if (monthView == null) {
        break missingId;
      }
      // This nested bind runs before rvEvents is checked, so anything it throws surfaces ahead of
      // a missing rvEvents.
      CalendarMonthViewBinding binding_monthView = CalendarMonthViewBinding.bind(monthView);

      id = R.id.rvEvents;
      RecyclerView rvEvents = ViewBindings.findChildViewById(rootView, id);
      if (rvEvents == null) {
        break missingId;
      }

      id = R.id.titlesContainer;
      View titlesContainer = ViewBindings.findChildViewById(rootView, id);
      if (titlesContainer == null) {
        break missingId;
      }
      // Same two-step pattern as monthView: find the container, then wrap it.
      CalendarDayTitlesContainerBinding binding_titlesContainer = CalendarDayTitlesContainerBinding.bind(titlesContainer);

      // The cast requires the root to be a NestedScrollView; any other root throws
      // ClassCastException.
      return new FragmentCalendarBinding((NestedScrollView) rootView, calendarView,
          binding_monthView, rvEvents, binding_titlesContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
