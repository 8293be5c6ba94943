/*
 * Gives typed, non-null access to the sign-up layout's views: a RelativeLayout root, a button, a
 * toolbar, three TextInputEditText fields and two text views. Both inflate overloads end in bind,
 * which finds every view by id and only then calls the private constructor, so a binding exists
 * only when the layout held all of them. The fields are final and set once, so a binding keeps
 * pointing at the views it was built from.
 */
package com.Quadatra.birthdayCalendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.Quadatra.birthdayCalendar.R;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.textfield.TextInputEditText;

/** View Binding class for activity_signup.xml. */
public final class ActivitySignupBinding implements ViewBinding {
  /**
   * Kept private and handed out only through getRoot.
   */
  @NonNull private final RelativeLayout rootView;

  /**
   * Each public view field is non-null because bind throws before construction if any lookup
   * fails.
   */
  @NonNull public final Button btnSignup;

  @NonNull public final MaterialToolbar toolbar;

  @NonNull public final TextInputEditText tvEmail;

  @NonNull public final TextInputEditText tvPassword;

  @NonNull public final TextInputEditText tvPasswordAgain;

  @NonNull public final TextView tvPrivacyPolicy;

  @NonNull public final TextView tvTermsCondition;

  /**
   * Private so that bind is the only way to build a binding; it assigns the views without checking
   * them.
   */
  private ActivitySignupBinding(
      @NonNull RelativeLayout rootView,
      @NonNull Button btnSignup,
      @NonNull MaterialToolbar toolbar,
      @NonNull TextInputEditText tvEmail,
      @NonNull TextInputEditText tvPassword,
      @NonNull TextInputEditText tvPasswordAgain,
      @NonNull TextView tvPrivacyPolicy,
      @NonNull TextView tvTermsCondition) {
    this.rootView = rootView;
    this.btnSignup = btnSignup;
    this.toolbar = toolbar;
    this.tvEmail = tvEmail;
    this.tvPassword = tvPassword;
    this.tvPasswordAgain = tvPasswordAgain;
    this.tvPrivacyPolicy = tvPrivacyPolicy;
    this.tvTermsCondition = tvTermsCondition;
  }

  /**
   * Narrows the ViewBinding return type to RelativeLayout, so callers need no cast.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySignupBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root stays detached and gets no layout params from a parent; the caller
    // must place getRoot() into a window or view group.
    return inflate(inflater, null, false);
  }

  /**
   * If attachToParent is true, parent must be non-null or addView throws NullPointerException. The
   * root is always inflated detached.
   */
  @NonNull
  public static ActivitySignupBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is still passed so the inflater can build the root's layout params from it, while
    // attaching is done below by hand.
    View root = inflater.inflate(R.layout.activity_signup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up each required view below rootView, in field order. The first one missing stops the
   * lookup and throws. rootView must be a RelativeLayout or the cast throws ClassCastException.
   */
  @NonNull
  public static ActivitySignupBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // The success path returns from inside this labelled block, so the code after it runs only
    // after a break.
    missingId: {
      id = R.id.btnSignup;
      Button btnSignup = ViewBindings.findChildViewById(rootView, id);
      if (btnSignup == null) {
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

      id = R.id.tvPassword;
      TextInputEditText tvPassword = ViewBindings.findChildViewById(rootView, id);
      if (tvPassword == null) {
        break missingId;
      }

      id = R.id.tvPasswordAgain;
      TextInputEditText tvPasswordAgain = ViewBindings.findChildViewById(rootView, id);
      if (tvPasswordAgain == null) {
        break missingId;
      }

      id = R.id.tvPrivacyPolicy;
      TextView tvPrivacyPolicy = ViewBindings.findChildViewById(rootView, id);
      if (tvPrivacyPolicy == null) {
        break missingId;
      }

      id = R.id.tvTermsCondition;
      TextView tvTermsCondition = ViewBindings.findChildViewById(rootView, id);
      if (tvTermsCondition == null) {
        break missingId;
      }

      // All seven lookups succeeded here; the constructor takes the views in the same order as the
      // fields.
      return new ActivitySignupBinding((RelativeLayout) rootView, btnSignup, toolbar, tvEmail,
          tvPassword, tvPasswordAgain, tvPrivacyPolicy, tvTermsCondition);
    }
    // Turns the numeric id into its resource name for a readable error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
