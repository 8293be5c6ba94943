/*
 * Binds the activity_my_account layout, a LinearLayout root with three frames, two text views and
 * a toolbar, and exposes each as a public final field. Both inflate overloads inflate the layout
 * and route the result through bind. bind looks the children up in a fixed order and throws on the
 * first one it cannot find. The main field is filled from the root itself, so main and getRoot
 * refer to the same LinearLayout.
 */
package com.Quadatra.birthdayCalendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.Quadatra.birthdayCalendar.R;
import com.google.android.material.appbar.MaterialToolbar;

public final class ActivityMyAccountBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout btnDeleteAccount;

  @NonNull
  public final FrameLayout btnLogout;

  @NonNull
  public final FrameLayout btnManageSubscription;

  @NonNull
  public final TextView mail;

  /**
   * Holds the root LinearLayout itself rather than a child, so bind never searches for it and it
   * cannot cause a missing-view error.
   */
  @NonNull
  public final LinearLayout main;

  @NonNull
  public final TextView subscriptionStatus;

  @NonNull
  public final MaterialToolbar toolbar;

  /**
   * Private, so instances come only from bind after every looked-up view was found non-null.
   */
  private ActivityMyAccountBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout btnDeleteAccount, @NonNull FrameLayout btnLogout,
      @NonNull FrameLayout btnManageSubscription, @NonNull TextView mail,
      @NonNull LinearLayout main, @NonNull TextView subscriptionStatus,
      @NonNull MaterialToolbar toolbar) {
    this.rootView = rootView;
    this.btnDeleteAccount = btnDeleteAccount;
    this.btnLogout = btnLogout;
    this.btnManageSubscription = btnManageSubscription;
    this.mail = mail;
    this.main = main;
    this.subscriptionStatus = subscriptionStatus;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMyAccountBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMyAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attachToParent true with a null parent makes
    // addView throw NullPointerException.
    View root = inflater.inflate(R.layout.activity_my_account, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMyAccountBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // id is set before each lookup, so on a break it holds the id that failed. For example, if
    // both delete and logout frames exist but btn_manage_subscription does not, the third check
    // breaks with id equal to R.id.btn_manage_subscription and mail is never searched.
    missingId: {
      id = R.id.btn_delete_account;
      FrameLayout btnDeleteAccount = ViewBindings.findChildViewById(rootView, id);
      if (btnDeleteAccount == null) {
        break missingId;
      }

      id = R.id.btn_logout;
      FrameLayout btnLogout = ViewBindings.findChildViewById(rootView, id);
      if (btnLogout == null) {
        break missingId;
      }

      id = R.id.btn_manage_subscription;
      FrameLayout btnManageSubscription = ViewBindings.findChildViewById(rootView, id);
      if (btnManageSubscription == null) {
        break missingId;
      }

      id = R.id.mail;
      TextView mail = ViewBindings.findChildViewById(rootView, id);
      if (mail == null) {
        break missingId;
      }

      // Cast rather than looked up; a root of another type throws ClassCastException here, after
      // the first four lookups have already succeeded.
      LinearLayout main = (LinearLayout) rootView;

      id = R.id.subscription_status;
      TextView subscriptionStatus = ViewBindings.findChildViewById(rootView, id);
      if (subscriptionStatus == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new ActivityMyAccountBinding((LinearLayout) rootView, btnDeleteAccount, btnLogout,
          btnManageSubscription, mail, main, subscriptionStatus, toolbar);
    }
    // Reached only through a break; the resource name, in the form package:id/btn_logout, tells
    // which view the layout lacks, and the method always throws.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
