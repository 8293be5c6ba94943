/*
 * Gives typed access to the event type menu bottom sheet: a drag handle plus delete and edit rows
 * under a LinearLayout root. Both inflate methods create the view tree and then pass it to bind,
 * which looks up each child by id and returns a holder only when all three are found.
 */
package com.Quadatra.birthdayCalendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.Quadatra.birthdayCalendar.R;
import com.google.android.material.bottomsheet.BottomSheetDragHandleView;

public final class BottomSheetEventTypeMenuBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final BottomSheetDragHandleView dragHandle;

  @NonNull
  public final LinearLayout eventTypeMenuDelete;

  @NonNull
  public final LinearLayout eventTypeMenuEdit;

  private BottomSheetEventTypeMenuBinding(@NonNull LinearLayout rootView,
      @NonNull BottomSheetDragHandleView dragHandle,
      @NonNull LinearLayout eventTypeMenuDelete, @NonNull LinearLayout eventTypeMenuEdit) {
    this.rootView = rootView;
    this.dragHandle = dragHandle;
    this.eventTypeMenuDelete = eventTypeMenuDelete;
    this.eventTypeMenuEdit = eventTypeMenuEdit;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetEventTypeMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetEventTypeMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attaching is done by addView below, so
    // attachToParent true with a null parent throws a NullPointerException.
    View root = inflater.inflate(R.layout.bottom_sheet_event_type_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetEventTypeMenuBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.drag_handle;
      // Children are checked in a fixed order, so only the first missing one is reported.
      BottomSheetDragHandleView dragHandle = ViewBindings.findChildViewById(rootView, id);
      if (dragHandle == null) {
        break missingId;
      }

      id = R.id.event_type_menu_delete;
      LinearLayout eventTypeMenuDelete = ViewBindings.findChildViewById(rootView, id);
      if (eventTypeMenuDelete == null) {
        break missingId;
      }

      id = R.id.event_type_menu_edit;
      LinearLayout eventTypeMenuEdit = ViewBindings.findChildViewById(rootView, id);
      if (eventTypeMenuEdit == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root view is not a LinearLayout.
      return new BottomSheetEventTypeMenuBinding((LinearLayout) rootView, dragHandle,
          eventTypeMenuDelete, eventTypeMenuEdit);
    }
    // Reached only through a break, with id holding the lookup that failed. For example, a present
    // drag handle but an absent delete row leaves R.id.event_type_menu_delete, whose resource name
    // goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
