/*
 * Binds the bottom_sheet_event_menu layout, whose LinearLayout root holds the bsContactMenuDelete,
 * bsContactMenuEdit and bsContactMenuShareContact LinearLayouts plus a drag handle. inflate
 * creates and binds the hierarchy, while bind wraps one that already exists. Either way the
 * resulting instance has only final, non-null fields.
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

public final class BottomSheetEventMenuBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout bsContactMenuDelete;

  @NonNull
  public final LinearLayout bsContactMenuEdit;

  @NonNull
  public final LinearLayout bsContactMenuShareContact;

  @NonNull
  public final BottomSheetDragHandleView dragHandle;

  /**
   * Only bind calls this, after all four views were found.
   */
  private BottomSheetEventMenuBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout bsContactMenuDelete, @NonNull LinearLayout bsContactMenuEdit,
      @NonNull LinearLayout bsContactMenuShareContact,
      @NonNull BottomSheetDragHandleView dragHandle) {
    this.rootView = rootView;
    this.bsContactMenuDelete = bsContactMenuDelete;
    this.bsContactMenuEdit = bsContactMenuEdit;
    this.bsContactMenuShareContact = bsContactMenuShareContact;
    this.dragHandle = dragHandle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetEventMenuBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with a null parent and attachToParent false.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetEventMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params only. With attachToParent true it must be non-null, because
    // addView is called on it.
    View root = inflater.inflate(R.layout.bottom_sheet_event_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetEventMenuBinding bind(@NonNull View rootView) {
    int id;
    // The order is delete, edit, share_contact, drag_handle. The first missing id is the one left
    // in id when the block is exited.
    missingId: {
      id = R.id.bs_contact_menu_delete;
      LinearLayout bsContactMenuDelete = ViewBindings.findChildViewById(rootView, id);
      if (bsContactMenuDelete == null) {
        break missingId;
      }

      id = R.id.bs_contact_menu_edit;
      LinearLayout bsContactMenuEdit = ViewBindings.findChildViewById(rootView, id);
      if (bsContactMenuEdit == null) {
        break missingId;
      }

      id = R.id.bs_contact_menu_share_contact;
      LinearLayout bsContactMenuShareContact = ViewBindings.findChildViewById(rootView, id);
      if (bsContactMenuShareContact == null) {
        break missingId;
      }

      // Looks up the same R.id.drag_handle constant as the other bottom sheet bindings.
      id = R.id.drag_handle;
      BottomSheetDragHandleView dragHandle = ViewBindings.findChildViewById(rootView, id);
      if (dragHandle == null) {
        break missingId;
      }

      return new BottomSheetEventMenuBinding((LinearLayout) rootView, bsContactMenuDelete,
          bsContactMenuEdit, bsContactMenuShareContact, dragHandle);
    }
    // Converts the recorded id into its resource name. For example, a layout lacking
    // bs_contact_menu_edit produces a message naming that entry, after the delete lookup
    // succeeded.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
