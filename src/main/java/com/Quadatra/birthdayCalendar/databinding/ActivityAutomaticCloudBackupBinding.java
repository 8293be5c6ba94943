/*
 * Binds the automatic cloud backup screen's ConstraintLayout tree to typed fields: two buttons,
 * two FrameLayouts, an image view, a toolbar and several text views. Inflation always goes through
 * bind, which checks thirteen ids in a fixed order. It stops at the first id it cannot find and
 * throws with that id's resource name. Otherwise it passes every view to the private constructor,
 * so a finished instance never holds a null reference.
 */
package com.Quadatra.birthdayCalendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.Quadatra.birthdayCalendar.R;
import com.google.android.material.appbar.MaterialToolbar;

public final class ActivityAutomaticCloudBackupBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnConnect;

  @NonNull
  public final Button btnDisconnect;

  /**
   * Declared as TextView despite its name, so only TextView methods are available on it without a
   * cast.
   */
  @NonNull
  public final TextView btnHelp;

  /**
   * Typed as FrameLayout, so callers can add or remove children in it directly.
   */
  @NonNull
  public final FrameLayout flLastSync;

  @NonNull
  public final FrameLayout flStatus;

  /**
   * Odd field names such as imageView3 and textView12 come straight from the layout ids used in
   * bind, so renaming an id in the layout changes the field name here.
   */
  @NonNull
  public final ImageView imageView3;

  @NonNull
  public final MaterialToolbar materialToolbar;

  @NonNull
  public final TextView textView12;

  @NonNull
  public final TextView textView5;

  @NonNull
  public final TextView textView6;

  @NonNull
  public final TextView textView8;

  @NonNull
  public final TextView tvLastSync;

  @NonNull
  public final TextView tvStatus;

  private ActivityAutomaticCloudBackupBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnConnect, @NonNull Button btnDisconnect, @NonNull TextView btnHelp,
      @NonNull FrameLayout flLastSync, @NonNull FrameLayout flStatus,
      @NonNull ImageView imageView3, @NonNull MaterialToolbar materialToolbar,
      @NonNull TextView textView12, @NonNull TextView textView5, @NonNull TextView textView6,
      @NonNull TextView textView8, @NonNull TextView tvLastSync, @NonNull TextView tvStatus) {
    this.rootView = rootView;
    this.btnConnect = btnConnect;
    this.btnDisconnect = btnDisconnect;
    this.btnHelp = btnHelp;
    this.flLastSync = flLastSync;
    this.flStatus = flStatus;
    this.imageView3 = imageView3;
    this.materialToolbar = materialToolbar;
    this.textView12 = textView12;
    this.textView5 = textView5;
    this.textView6 = textView6;
    this.textView8 = textView8;
    this.tvLastSync = tvLastSync;
    this.tvStatus = tvStatus;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAutomaticCloudBackupBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for inflating detached, with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAutomaticCloudBackupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false so the returned view is the layout root rather than parent.
    // Attachment is then done by addView, which needs a non-null parent whenever attachToParent is
    // true.
    View root = inflater.inflate(R.layout.activity_automatic_cloud_backup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAutomaticCloudBackupBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Lookups run in field order, and only the first missing id is reported. If both tvLastSync
    // and tvStatus are absent, id holds R.id.tvLastSync when the block is left, so only that one
    // appears in the error.
    missingId: {
      id = R.id.btnConnect;
      Button btnConnect = ViewBindings.findChildViewById(rootView, id);
      if (btnConnect == null) {
        break missingId;
      }

      id = R.id.btnDisconnect;
      Button btnDisconnect = ViewBindings.findChildViewById(rootView, id);
      if (btnDisconnect == null) {
        break missingId;
      }

      id = R.id.btnHelp;
      TextView btnHelp = ViewBindings.findChildViewById(rootView, id);
      if (btnHelp == null) {
        break missingId;
      }

      id = R.id.flLastSync;
      FrameLayout flLastSync = ViewBindings.findChildViewById(rootView, id);
      if (flLastSync == null) {
        break missingId;
      }

      id = R.id.flStatus;
      FrameLayout flStatus = ViewBindings.findChildViewById(rootView, id);
      if (flStatus == null) {
        break missingId;
      }

      id = R.id.imageView3;
      ImageView imageView3 = ViewBindings.findChildViewById(rootView, id);
      if (imageView3 == null) {
        break missingId;
      }

      id = R.id.materialToolbar;
      MaterialToolbar materialToolbar = ViewBindings.findChildViewById(rootView, id);
      if (materialToolbar == null) {
        break missingId;
      }

      id = R.id.textView12;
      TextView textView12 = ViewBindings.findChildViewById(rootView, id);
      if (textView12 == null) {
        break missingId;
      }

      id = R.id.textView5;
      TextView textView5 = ViewBindings.findChildViewById(rootView, id);
      if (textView5 == null) {
        break missingId;
      }

      id = R.id.textView6;
      TextView textView6 = ViewBindings.findChildViewById(rootView, id);
      if (textView6 == null) {
        break missingId;
      }

      id = R.id.textView8;
      TextView textView8 = ViewBindings.findChildViewById(rootView, id);
      if (textView8 == null) {
        break missingId;
      }

      id = R.id.tvLastSync;
      TextView tvLastSync = ViewBindings.findChildViewById(rootView, id);
      if (tvLastSync == null) {
        break missingId;
      }

      id = R.id.tvStatus;
      TextView tvStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvStatus == null) {
        break missingId;
      }

      // Runs only when all thirteen views were found; a root that is not a ConstraintLayout fails
      // here with ClassCastException rather than with the missing-view error.
      return new ActivityAutomaticCloudBackupBinding((ConstraintLayout) rootView, btnConnect,
          btnDisconnect, btnHelp, flLastSync, flStatus, imageView3, materialToolbar, textView12,
          textView5, textView6, textView8, tvLastSync, tvStatus);
    }
    // Resolves the saved id to its resource name so the exception text identifies the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
