/*
 * Holds typed references to the views of the activity_email_login layout, so callers read fields
 * instead of repeating lookups. A caller either calls inflate, which builds the tree from
 * R.layout.activity_email_login and passes it to bind, or calls bind on a tree it already has.
 * bind looks up nine required child ids in a fixed order. It builds the holder through the private
 * constructor only when every one is found, and otherwise throws, naming the first id that is
 * missing. getRoot returns the RelativeLayout root that the holder was built from.
 */
package com.Quadatra.birthdayCalendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.Quadatra.birthdayCalendar.R;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.textfield.TextInputEditText;

/** View Binding class for activity_email_login.xml. */
public final class ActivityEmailLoginBinding implements ViewBinding {

  /**
   * Top view of the inflated layout. bind casts the passed root to RelativeLayout, so a root of
   * any other type fails with ClassCastException before a holder exists.
   */
  @NonNull private final RelativeLayout rootView;

  @NonNull public final FrameLayout btnForgetPassword;

  @NonNull public final Button btnLogin;

  @NonNull public final ImageView circle1;

  @NonNull public final ImageView circle2;

  @NonNull public final LinearLayout headerText;

  @NonNull public final MaterialToolbar toolbar;

  @NonNull public final TextView tvCreateAccount;

  @NonNull public final TextInputEditText tvEmail;

  @NonNull public final TextInputEditText tvPassword;

  private ActivityEmailLoginBinding(
      @NonNull RelativeLayout rootView,
      @NonNull FrameLayout btnForgetPassword,
      @NonNull Button btnLogin,
      @NonNull ImageView circle1,
      @NonNull ImageView circle2,
      @NonNull LinearLayout headerText,
      @NonNull MaterialToolbar toolbar,
      @NonNull TextView tvCreateAccount,
      @NonNull TextInputEditText tvEmail,
      @NonNull TextInputEditText tvPassword) {
    this.rootView = rootView;
    this.btnForgetPassword = btnForgetPassword;
    this.btnLogin = btnLogin;
    this.circle1 = circle1;
    this.circle2 = circle2;
    this.headerText = headerText;
    this.toolbar = toolbar;
    this.tvCreateAccount = tvCreateAccount;
    this.tvEmail = tvEmail;
    this.tvPassword = tvPassword;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEmailLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // Builds a detached tree: with no parent, the inflated root gets no layout params from a
    // container and is attached nowhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEmailLoginBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so attaching happens only at the addView below.
    // parent is still passed so the root gets layout params suited to it. When attachToParent is
    // true, parent must be non-null, because addView is called on it.
    View root = inflater.inflate(R.layout.activity_email_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEmailLoginBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // Each lookup stores its id before searching, so at a break id names exactly the view that
      // was not found, and the later ids are never tried.
      id = R.id.btnForgetPassword;
      FrameLayout btnForgetPassword = ViewBindings.findChildViewById(rootView, id);
      if (btnForgetPassword == null) {
        break missingId;
      }

      id = R.id.btnLogin;
      Button btnLogin = ViewBindings.findChildViewById(rootView, id);
      if (btnLogin == null) {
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

      id = R.id.tvCreateAccount;
      TextView tvCreateAccount = ViewBindings.findChildViewById(rootView, id);
      if (tvCreateAccount == null) {
        break missingId;
      }

      id = R.id.tvEmail;
      TextInputEditText tvEmail = ViewBindings.findChildViewById(rootView, id);
      if (tvEmail == null) {
        break missingId;
      }

      id = R.id.tvPassword;
      TextInputEditText tvPassword = ViewBindings.findChildViewById(rootView, id);
      if (tvPassword == null) {
        break missingId;
      }

      // Reached only when all nine lookups found a view.
      return new ActivityEmailLoginBinding((RelativeLayout) rootView, btnForgetPassword, btnLogin,
          circle1, circle2, headerText, toolbar, tvCreateAccount, tvEmail, tvPassword);
    }
    // Turns the numeric id into its resource name for the message. For example, if only tvPassword
    // is absent, the first eight lookups succeed and the exception names tvPassword's resource
    // entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
