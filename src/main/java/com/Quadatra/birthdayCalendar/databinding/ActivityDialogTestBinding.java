/*
 * Ties a layout of seven buttons under a LinearLayout root to the fields btn1 through btn7.
 * inflate builds the tree from R.layout.activity_dialog_test and passes it to bind. bind looks up
 * btn_1 to btn_7 in order and throws a NullPointerException naming the first one not found.
 */
package com.Quadatra.birthdayCalendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.Quadatra.birthdayCalendar.R;

public final class ActivityDialogTestBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btn1;

  @NonNull
  public final Button btn2;

  @NonNull
  public final Button btn3;

  @NonNull
  public final Button btn4;

  @NonNull
  public final Button btn5;

  @NonNull
  public final Button btn6;

  @NonNull
  public final Button btn7;

  private ActivityDialogTestBinding(@NonNull LinearLayout rootView, @NonNull Button btn1,
      @NonNull Button btn2, @NonNull Button btn3, @NonNull Button btn4, @NonNull Button btn5,
      @NonNull Button btn6, @NonNull Button btn7) {
    this.rootView = rootView;
    this.btn1 = btn1;
    this.btn2 = btn2;
    this.btn3 = btn3;
    this.btn4 = btn4;
    this.btn5 = btn5;
    this.btn6 = btn6;
    this.btn7 = btn7;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDialogTestBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means no container LayoutParams, so the caller must attach the root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDialogTestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent shapes LayoutParams only. addView below attaches, so attachToParent true requires
    // a non-null parent.
    View root = inflater.inflate(R.layout.activity_dialog_test, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDialogTestBinding bind(@NonNull View rootView) {
    int id;
    // All seven buttons are required. Each lookup sets id first, so whichever returns null first
    // decides the reported id.
    missingId: {
      id = R.id.btn_1;
      // findChildViewById searches the views below rootView, so the buttons may be nested at any
      // depth but not be the root itself.
      Button btn1 = ViewBindings.findChildViewById(rootView, id);
      if (btn1 == null) {
        break missingId;
      }

      id = R.id.btn_2;
      Button btn2 = ViewBindings.findChildViewById(rootView, id);
      if (btn2 == null) {
        break missingId;
      }

      id = R.id.btn_3;
      Button btn3 = ViewBindings.findChildViewById(rootView, id);
      if (btn3 == null) {
        break missingId;
      }

      id = R.id.btn_4;
      Button btn4 = ViewBindings.findChildViewById(rootView, id);
      if (btn4 == null) {
        break missingId;
      }

      id = R.id.btn_5;
      Button btn5 = ViewBindings.findChildViewById(rootView, id);
      if (btn5 == null) {
        break missingId;
      }

      id = R.id.btn_6;
      Button btn6 = ViewBindings.findChildViewById(rootView, id);
      if (btn6 == null) {
        break missingId;
      }

      id = R.id.btn_7;
      Button btn7 = ViewBindings.findChildViewById(rootView, id);
      if (btn7 == null) {
        break missingId;
      }

      // A root that is not a LinearLayout throws ClassCastException here, after every button has
      // been found.
      return new ActivityDialogTestBinding((LinearLayout) rootView, btn1, btn2, btn3, btn4, btn5,
          btn6, btn7);
    }
    // If btn_4 and btn_7 were both missing, the break at btn_4 ends the search, so the message
    // names only btn_4.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
