/*
 * Holds direct references to the views of the calendar event import screen: a LinearLayout root, a
 * MaterialButton, a ProgressBar, a RecyclerView, a MaterialToolbar and a TextView. Either inflate
 * overload inflates R.layout.activity_calendar_event_import and passes the root to bind, which can
 * also be called on a view inflated elsewhere. bind finds the five children by id and builds the
 * instance only when all are found, so every public field is non-null once the object exists.
 */
package com.Quadatra.birthdayCalendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.Quadatra.birthdayCalendar.R;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;

public final class ActivityCalendarEventImportBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton btnImportSelected;

  /**
   * Not looked up by id: bind casts the root view for it, so main and getRoot return the same
   * object.
   */
  @NonNull
  public final LinearLayout main;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView recyclerViewBirthdays;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final TextView tvEmptyState;

  private ActivityCalendarEventImportBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton btnImportSelected, @NonNull LinearLayout main,
      @NonNull ProgressBar progressBar, @NonNull RecyclerView recyclerViewBirthdays,
      @NonNull MaterialToolbar toolbar, @NonNull TextView tvEmptyState) {
    this.rootView = rootView;
    this.btnImportSelected = btnImportSelected;
    this.main = main;
    this.progressBar = progressBar;
    this.recyclerViewBirthdays = recyclerViewBirthdays;
    this.toolbar = toolbar;
    this.tvEmptyState = tvEmptyState;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCalendarEventImportBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so layout parameters declared on the layout's root are not
    // applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCalendarEventImportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets parent only to build layout parameters, and adding is left to addView, so
    // parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_calendar_event_import, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCalendarEventImportBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that the first missing view can be reported.
    int id;
    missingId: {
      id = R.id.btnImportSelected;
      // The result is cast to the declared type on assignment, so a view with this id of another
      // class throws ClassCastException rather than reaching the null check.
      MaterialButton btnImportSelected = ViewBindings.findChildViewById(rootView, id);
      if (btnImportSelected == null) {
        break missingId;
      }

      LinearLayout main = (LinearLayout) rootView;

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.recyclerViewBirthdays;
      RecyclerView recyclerViewBirthdays = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewBirthdays == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tvEmptyState;
      TextView tvEmptyState = ViewBindings.findChildViewById(rootView, id);
      if (tvEmptyState == null) {
        break missingId;
      }

      return new ActivityCalendarEventImportBinding((LinearLayout) rootView, btnImportSelected,
          main, progressBar, recyclerViewBirthdays, toolbar, tvEmptyState);
    }
    // id still holds the failed lookup, and its name comes back as package:type/entry, e.g.
    // com.Quadatra.birthdayCalendar:id/toolbar.
    String missingId = rootView.getResources().getResourceName(id);
    // For example, a layout lacking progressBar stops the search there, so recyclerViewBirthdays,
    // toolbar and tvEmptyState are never looked up.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
