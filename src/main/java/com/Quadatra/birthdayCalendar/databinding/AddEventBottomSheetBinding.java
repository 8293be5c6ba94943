/*
 * Gives typed access to the add_event_bottom_sheet layout: two LinearLayout children and a
 * BottomSheetDragHandleView inside a LinearLayout root. The inflate overloads create the hierarchy
 * and pass its root to bind. bind resolves the three children by id and throws as soon as one is
 * absent.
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

public final class AddEventBottomSheetBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout bsAddEventAnniversary;

  @NonNull
  public final LinearLayout bsAddEventBirthday;

  /**
   * Looked up through R.id.drag_handle, the same id constant the contact-info and event-menu
   * bindings use for their drag handles.
   */
  @NonNull
  public final BottomSheetDragHandleView dragHandle;

  private AddEventBottomSheetBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout bsAddEventAnniversary, @NonNull LinearLayout bsAddEventBirthday,
      @NonNull BottomSheetDragHandleView dragHandle) {
    this.rootView = rootView;
    this.bsAddEventAnniversary = bsAddEventAnniversary;
    this.bsAddEventBirthday = bsAddEventBirthday;
    this.dragHandle = dragHandle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AddEventBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): there is no parent, so nothing is attached and no
    // parent-derived layout params are applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AddEventBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.add_event_bottom_sheet, parent, false);
    // Requires a non-null parent whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AddEventBottomSheetBinding bind(@NonNull View rootView) {
    int id;
    // Lookups go bs_add_event_anniversary, then bs_add_event_birthday, then drag_handle. The first
    // null breaks out, so a layout missing both LinearLayouts reports only
    // bs_add_event_anniversary.
    missingId: {
      id = R.id.bs_add_event_anniversary;
      LinearLayout bsAddEventAnniversary = ViewBindings.findChildViewById(rootView, id);
      if (bsAddEventAnniversary == null) {
        break missingId;
      }

      id = R.id.bs_add_event_birthday;
      LinearLayout bsAddEventBirthday = ViewBindings.findChildViewById(rootView, id);
      if (bsAddEventBirthday == null) {
        break missingId;
      }

      id = R.id.drag_handle;
      BottomSheetDragHandleView dragHandle = ViewBindings.findChildViewById(rootView, id);
      if (dragHandle == null) {
        break missingId;
      }

      // The root cast to LinearLayout must match the layout's top-level element, or this throws
      // ClassCastException before any binding exists.
      return new AddEventBottomSheetBinding((LinearLayout) rootView, bsAddEventAnniversary,
          bsAddEventBirthday, dragHandle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
