/*
 * Gives typed access to the views of the login bottom sheet layout. inflate builds the tree from
 * R.layout.fragment_login_bottom_sheet_dialog and passes its root to bind. bind finds the four
 * child views by id and stores them, with the LinearLayout root, in final fields. If any child is
 * absent, bind throws instead of returning, so a binding either has every field set or does not
 * exist.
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
import com.facebook.login.widget.LoginButton;
import com.google.android.material.bottomsheet.BottomSheetDragHandleView;

public final class FragmentLoginBottomSheetDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LoginButton btnFacebookLogin;

  @NonNull
  public final LinearLayout btnLoginEmail;

  @NonNull
  public final LinearLayout btnLoginGoogle;

  @NonNull
  public final BottomSheetDragHandleView dragHandle;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null.
   */
  private FragmentLoginBottomSheetDialogBinding(@NonNull LinearLayout rootView,
      @NonNull LoginButton btnFacebookLogin, @NonNull LinearLayout btnLoginEmail,
      @NonNull LinearLayout btnLoginGoogle, @NonNull BottomSheetDragHandleView dragHandle) {
    this.rootView = rootView;
    this.btnFacebookLogin = btnFacebookLogin;
    this.btnLoginEmail = btnLoginEmail;
    this.btnLoginGoogle = btnLoginGoogle;
    this.dragHandle = dragHandle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLoginBottomSheetDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The view is inflated with attachToRoot false even when it is to be attached, so the parent
   * only supplies layout parameters and addView does the attaching. Passing attachToParent true
   * with a null parent fails at addView.
   */
  @NonNull
  public static FragmentLoginBottomSheetDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_login_bottom_sheet_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLoginBottomSheetDialogBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported by name.
    int id;
    // A null lookup breaks out of this block with id still holding the id that failed. For
    // example, a layout without btnLoginEmail never looks up btnLoginGoogle or drag_handle, and
    // the message names btnLoginEmail.
    missingId: {
      id = R.id.btnFacebookLogin;
      LoginButton btnFacebookLogin = ViewBindings.findChildViewById(rootView, id);
      if (btnFacebookLogin == null) {
        break missingId;
      }

      id = R.id.btnLoginEmail;
      LinearLayout btnLoginEmail = ViewBindings.findChildViewById(rootView, id);
      if (btnLoginEmail == null) {
        break missingId;
      }

      id = R.id.btnLoginGoogle;
      LinearLayout btnLoginGoogle = ViewBindings.findChildViewById(rootView, id);
      if (btnLoginGoogle == null) {
        break missingId;
      }

      id = R.id.drag_handle;
      BottomSheetDragHandleView dragHandle = ViewBindings.findChildViewById(rootView, id);
      if (dragHandle == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout; any other root type throws
      // ClassCastException here.
      return new FragmentLoginBottomSheetDialogBinding((LinearLayout) rootView, btnFacebookLogin,
          btnLoginEmail, btnLoginGoogle, dragHandle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
