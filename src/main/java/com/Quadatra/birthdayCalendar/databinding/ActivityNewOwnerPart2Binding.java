/*
 * Binds the activity_new_owner_part2 layout, a LinearLayout root with two buttons and a message
 * text view, each exposed as a public final field. The inflate overloads build the layout and hand
 * it to bind, which finds every child by id or throws naming the first one missing.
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

public final class ActivityNewOwnerPart2Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnContactSupport;

  @NonNull
  public final Button btnGoToApp;

  @NonNull
  public final TextView tvMessage;

  private ActivityNewOwnerPart2Binding(@NonNull LinearLayout rootView,
      @NonNull Button btnContactSupport, @NonNull Button btnGoToApp, @NonNull TextView tvMessage) {
    this.rootView = rootView;
    this.btnContactSupport = btnContactSupport;
    this.btnGoToApp = btnGoToApp;
    this.tvMessage = tvMessage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNewOwnerPart2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNewOwnerPart2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only provides layout params; attaching is done below, and attachToParent true
    // with a null parent throws NullPointerException from addView.
    View root = inflater.inflate(R.layout.activity_new_owner_part2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNewOwnerPart2Binding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // Lookups run in the order contact support, go to app, message, and id is set before each, so
    // on a break it names the absent view; if only tv_message is absent, the first two lookups
    // succeed and the message names tv_message.
    missingId: {
      id = R.id.btn_contact_support;
      Button btnContactSupport = ViewBindings.findChildViewById(rootView, id);
      if (btnContactSupport == null) {
        break missingId;
      }

      id = R.id.btn_go_to_app;
      Button btnGoToApp = ViewBindings.findChildViewById(rootView, id);
      if (btnGoToApp == null) {
        break missingId;
      }

      id = R.id.tv_message;
      TextView tvMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvMessage == null) {
        break missingId;
      }

      // The root is cast only after all lookups succeed; a root that is not a LinearLayout throws
      // ClassCastException here.
      return new ActivityNewOwnerPart2Binding((LinearLayout) rootView, btnContactSupport,
          btnGoToApp, tvMessage);
    }
    // Reached only through a break; the resource name, such as package:id/btn_contact_support,
    // identifies the view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
