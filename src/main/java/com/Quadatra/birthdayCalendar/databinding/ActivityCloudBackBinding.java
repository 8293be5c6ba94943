/*
 * Binds the cloud backup intro screen: a MaterialButton, a TextView, a FrameLayout, a toolbar and
 * the LinearLayout root, which is also exposed as main. bind resolves four ids in a fixed order
 * and throws naming the first absent one. Otherwise it builds an instance whose fields all stay
 * non-null.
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
import com.google.android.material.button.MaterialButton;

public final class ActivityCloudBackBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * A MaterialButton, so the Material button API is available on it without a cast.
   */
  @NonNull
  public final MaterialButton btnEnableCloudBackup;

  @NonNull
  public final TextView btnFaq;

  /**
   * Same view as rootView, assigned directly in bind rather than found by id.
   */
  @NonNull
  public final LinearLayout main;

  /**
   * FrameLayout looked up by R.id.newTag, third in the lookup order.
   */
  @NonNull
  public final FrameLayout newTag;

  @NonNull
  public final MaterialToolbar toolbar;

  private ActivityCloudBackBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton btnEnableCloudBackup, @NonNull TextView btnFaq,
      @NonNull LinearLayout main, @NonNull FrameLayout newTag, @NonNull MaterialToolbar toolbar) {
    this.rootView = rootView;
    this.btnEnableCloudBackup = btnEnableCloudBackup;
    this.btnFaq = btnFaq;
    this.main = main;
    this.newTag = newTag;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCloudBackBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent or attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCloudBackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false returns the layout root, not parent. A true attachToParent requires
    // parent to be non-null, since addView is called on it.
    View root = inflater.inflate(R.layout.activity_cloud_back, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCloudBackBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Example: if btnFaq is missing, btnEnableCloudBackup passes, id is R.id.btnFaq at the break,
    // and newTag and toolbar are never checked.
    missingId: {
      id = R.id.btnEnableCloudBackup;
      MaterialButton btnEnableCloudBackup = ViewBindings.findChildViewById(rootView, id);
      if (btnEnableCloudBackup == null) {
        break missingId;
      }

      id = R.id.btnFaq;
      TextView btnFaq = ViewBindings.findChildViewById(rootView, id);
      if (btnFaq == null) {
        break missingId;
      }

      // The cast throws ClassCastException for a non-LinearLayout root before newTag is looked up.
      LinearLayout main = (LinearLayout) rootView;

      id = R.id.newTag;
      FrameLayout newTag = ViewBindings.findChildViewById(rootView, id);
      if (newTag == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // main and the root argument are the same view, so getRoot and main return one object.
      return new ActivityCloudBackBinding((LinearLayout) rootView, btnEnableCloudBackup, btnFaq,
          main, newTag, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
