/*
 * Binds the activity_new_owner_part1 layout, a LinearLayout root with two buttons and a message
 * text view, exposing each as a public final field. The inflate overloads create the layout and
 * pass it to bind, which requires all three children and otherwise throws with the missing id's
 * resource name.
 */
package com.Quadatra.birthdayCalendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.Quadatra.birthdayCalendar.R;

public final class ActivityNewOwnerPart1Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnGoToApp;

  @NonNull
  public final Button btnUseRightOfObjection;

  @NonNull
  public final TextView tvMessage;

  private ActivityNewOwnerPart1Binding(@NonNull LinearLayout rootView,
      @NonNull Button btnGoToApp, @NonNull Button btnUseRightOfObjection,
      @NonNull TextView tvMessage) {
    this.rootView = rootView;
    this.btnGoToApp = btnGoToApp;
    this.btnUseRightOfObjection = btnUseRightOfObjection;
    this.tvMessage = tvMessage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNewOwnerPart1Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNewOwnerPart1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only provides layout params; with attachToParent true it must be non-null or
    // addView throws NullPointerException.
    View root = inflater.inflate(R.layout.activity_new_owner_part1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNewOwnerPart1Binding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // id is updated before each lookup, so a break leaves it naming the first absent view; if
    // btn_go_to_app exists but btn_use_right_of_objection does not, the message names
    // btn_use_right_of_objection and tv_message is not searched.
    missingId: {
      id = R.id.btn_go_to_app;
      Button btnGoToApp = ViewBindings.findChildViewById(rootView, id);
      if (btnGoToApp == null) {
        break missingId;
      }

      id = R.id.btn_use_right_of_objection;
      Button btnUseRightOfObjection = ViewBindings.findChildViewById(rootView, id);
      if (btnUseRightOfObjection == null) {
        break missingId;
      }

      id = R.id.tv_message;
      TextView tvMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvMessage == null) {
        break missingId;
      }

      // The root is cast only after all three lookups succeed; a root that is not a LinearLayout
      // throws ClassCastException here.
      return new ActivityNewOwnerPart1Binding((LinearLayout) rootView, btnGoToApp,
          btnUseRightOfObjection, tvMessage);
    }
    // Reached only through a break, and it always throws; getResourceName gives the full name,
    // such as package:id/tv_message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
