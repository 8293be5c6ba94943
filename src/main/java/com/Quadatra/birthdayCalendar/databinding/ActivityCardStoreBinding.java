/*
 * Wraps the card store screen, a RelativeLayout root holding a FrameLayout and a toolbar.
 * Inflation funnels into bind, which requires both ids and throws with the first missing one.
 * Otherwise it returns an instance whose two fields are set once and never null.
 */
package com.Quadatra.birthdayCalendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.Quadatra.birthdayCalendar.R;
import com.google.android.material.appbar.MaterialToolbar;

public final class ActivityCardStoreBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * A FrameLayout found by id, exposed so callers can place content inside it.
   */
  @NonNull
  public final FrameLayout fragmentWrapper;

  @NonNull
  public final MaterialToolbar toolbar;

  private ActivityCardStoreBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout fragmentWrapper, @NonNull MaterialToolbar toolbar) {
    this.rootView = rootView;
    this.fragmentWrapper = fragmentWrapper;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCardStoreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCardStoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Root comes back from the inflater unattached. When attachToParent is true, it is added to
    // parent by hand, which needs parent to be non-null.
    View root = inflater.inflate(R.layout.activity_card_store, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCardStoreBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Checks fragment_wrapper before toolbar, so when both are absent only fragment_wrapper is
    // named.
    missingId: {
      id = R.id.fragment_wrapper;
      FrameLayout fragmentWrapper = ViewBindings.findChildViewById(rootView, id);
      if (fragmentWrapper == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Casting throws ClassCastException if rootView is not a RelativeLayout.
      return new ActivityCardStoreBinding((RelativeLayout) rootView, fragmentWrapper, toolbar);
    }
    // Converts the stored id into its resource name for the error text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
