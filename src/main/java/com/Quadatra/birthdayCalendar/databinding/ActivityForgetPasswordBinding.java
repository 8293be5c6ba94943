/*
 * Binds the activity_forget_password layout, exposing its button, two ImageViews, header
 * LinearLayout, toolbar and email input field as final fields. inflate creates the view tree and
 * passes it to bind. bind checks the six required ids in order, then either builds the holder with
 * the root cast to RelativeLayout or throws, naming the first missing id.
 */
package com.Quadatra.birthdayCalendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.Quadatra.birthdayCalendar.R;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.textfield.TextInputEditText;

/** View Binding class for activity_forget_password.xml. */
public final class ActivityForgetPasswordBinding implements ViewBinding {

  /**
   * Returned by getRoot. bind casts the root to RelativeLayout, so the layout's top element must
   * be one.
   */
  @NonNull private final RelativeLayout rootView;

  @NonNull public final Button btnResetpassword;

  @NonNull public final ImageView circle1;

  @NonNull public final ImageView circle2;

  @NonNull public final LinearLayout headerText;

  @NonNull public final MaterialToolbar toolbar;

  @NonNull public final TextInputEditText tvEmail;

  private ActivityForgetPasswordBinding(
      @NonNull RelativeLayout rootView,
      @NonNull Button btnResetpassword,
      @NonNull ImageView circle1,
      @NonNull ImageView circle2,
      @NonNull LinearLayout headerText,
      @NonNull MaterialToolbar toolbar,
      @NonNull TextInputEditText tvEmail) {
    this.rootView = rootView;
    this.btnResetpassword = btnResetpassword;
    this.circle1 = circle1;
    this.circle2 = circle2;
    this.headerText = headerText;
    this.toolbar = toolbar;
    this.tvEmail = tvEmail;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityForgetPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflation on its own, with no parent and nothing attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityForgetPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; addView below does it when asked, and parent must then be
    // non-null.
    View root = inflater.inflate(R.layout.activity_forget_password, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityForgetPasswordBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Lookups run btnResetpassword, circle1, circle2, headerText, toolbar, tvEmail. The first null
    // skips the rest and carries its id to the throw.
    missingId: {
      id = R.id.btnResetpassword;
      Button btnResetpassword = ViewBindings.findChildViewById(rootView, id);
      if (btnResetpassword == null) {
        break missingId;
      }

      id = R.id.circle1;
      ImageView circle1 = ViewBindings.findChildViewById(rootView, id);
      if (circle1 == null) {
        break missingId;
      }

      id = R.id.circle2;
      ImageView circle2 = ViewBindings.findChildViewById(rootView, id);
      if (circle2 == null) {
        break missingId;
      }

      id = R.id.headerText;
      LinearLayout headerText = ViewBindings.findChildViewById(rootView, id);
      if (headerText == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tvEmail;
      TextInputEditText tvEmail = ViewBindings.findChildViewById(rootView, id);
      if (tvEmail == null) {
        break missingId;
      }

      // Reached only when all six views exist. If circle2 and tvEmail were both absent, control
      // would instead leave the block at circle2.
      return new ActivityForgetPasswordBinding((RelativeLayout) rootView, btnResetpassword, circle1,
          circle2, headerText, toolbar, tvEmail);
    }
    // getResourceName resolves the stored numeric id to its full resource name for the exception
    // text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
