/*
 * Wraps the reminder-off layout so callers get its views as typed fields instead of looking them
 * up by id. Both inflate overloads build the tree from R.layout.activity_reminder_off and pass it
 * to bind. bind fetches four required children and keeps them with the root in final fields. It
 * either returns a complete binding or throws, never a partial one.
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
import com.google.android.material.button.MaterialButton;

public final class ActivityReminderOffBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton btnFix;

  @NonNull
  public final Button btnNeverShowAgain;

  @NonNull
  public final TextView tvLine1;

  @NonNull
  public final TextView tvLine2;

  private ActivityReminderOffBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton btnFix, @NonNull Button btnNeverShowAgain,
      @NonNull TextView tvLine1, @NonNull TextView tvLine2) {
    this.rootView = rootView;
    this.btnFix = btnFix;
    this.btnNeverShowAgain = btnNeverShowAgain;
    this.tvLine1 = tvLine1;
    this.tvLine2 = tvLine2;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityReminderOffBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no parent layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityReminderOffBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. The root is added manually below, so the
    // inflater returns the layout's own root and not the parent.
    View root = inflater.inflate(R.layout.activity_reminder_off, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityReminderOffBinding bind(@NonNull View rootView) {
    // A failed lookup breaks out of the block with the id of the missing view.
    int id;
    missingId: {
      id = R.id.btn_fix;
      MaterialButton btnFix = ViewBindings.findChildViewById(rootView, id);
      if (btnFix == null) {
        break missingId;
      }

      id = R.id.btn_never_show_again;
      Button btnNeverShowAgain = ViewBindings.findChildViewById(rootView, id);
      if (btnNeverShowAgain == null) {
        break missingId;
      }

      id = R.id.tv_line1;
      TextView tvLine1 = ViewBindings.findChildViewById(rootView, id);
      if (tvLine1 == null) {
        break missingId;
      }

      id = R.id.tv_line2;
      TextView tvLine2 = ViewBindings.findChildViewById(rootView, id);
      if (tvLine2 == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout, or a ClassCastException is
      // raised.
      return new ActivityReminderOffBinding((LinearLayout) rootView, btnFix, btnNeverShowAgain,
          tvLine1, tvLine2);
    }
    // The int id is converted to its resource name so the message says which view is missing. For
    // example, if btn_fix is found but btn_never_show_again is not, the message names
    // btn_never_show_again.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
