/*
 * Gives typed access to the two buttons, the icon, the wrapper and the title of one
 * notification_tips_found_app_item row. inflate creates the row and hands it to bind, which
 * resolves all five children by id before the object exists. A half-built binding is never
 * returned, and the first absent view aborts with its resource name. getRoot returns the
 * RelativeLayout that the caller adds to a list or container.
 */
package com.Quadatra.birthdayCalendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.Quadatra.birthdayCalendar.R;

public final class NotificationTipsFoundAppItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnOpen;

  @NonNull
  public final Button btnUninstall;

  @NonNull
  public final ImageView ivAppIcon;

  @NonNull
  public final LinearLayout layoutWrapper;

  @NonNull
  public final TextView tvTitle;

  private NotificationTipsFoundAppItemBinding(@NonNull RelativeLayout rootView,
      @NonNull Button btnOpen, @NonNull Button btnUninstall, @NonNull ImageView ivAppIcon,
      @NonNull LinearLayout layoutWrapper, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnOpen = btnOpen;
    this.btnUninstall = btnUninstall;
    this.ivAppIcon = ivAppIcon;
    this.layoutWrapper = layoutWrapper;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NotificationTipsFoundAppItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NotificationTipsFoundAppItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, the returned view is the row's own root and not the parent. That
    // root is what bind expects to receive.
    View root = inflater.inflate(R.layout.notification_tips_found_app_item, parent, false);
    // A null parent together with attachToParent true fails here, because addView is called on the
    // parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NotificationTipsFoundAppItemBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which names it in the error.
    int id;
    // Five lookups run in a fixed order. If btn_uninstall is missing, id still holds btn_uninstall
    // when the block breaks, and the three lookups after it are skipped.
    missingId: {
      id = R.id.btn_open;
      Button btnOpen = ViewBindings.findChildViewById(rootView, id);
      if (btnOpen == null) {
        break missingId;
      }

      id = R.id.btn_uninstall;
      Button btnUninstall = ViewBindings.findChildViewById(rootView, id);
      if (btnUninstall == null) {
        break missingId;
      }

      id = R.id.iv_app_icon;
      ImageView ivAppIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivAppIcon == null) {
        break missingId;
      }

      id = R.id.layout_wrapper;
      // The lookup's generic return takes the declared type, so the view under layout_wrapper must
      // really be a LinearLayout or the assignment fails with ClassCastException.
      LinearLayout layoutWrapper = ViewBindings.findChildViewById(rootView, id);
      if (layoutWrapper == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root must be a RelativeLayout for this cast to succeed.
      return new NotificationTipsFoundAppItemBinding((RelativeLayout) rootView, btnOpen,
          btnUninstall, ivAppIcon, layoutWrapper, tvTitle);
    }
    // This line is reached only through a break, so id is always the id of the view that was not
    // found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
