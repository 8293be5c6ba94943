/*
 * Wraps the progress_dialog_view layout, which exposes no child views. The binding holds only its
 * LinearLayout root.
 */
package com.Quadatra.birthdayCalendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.Quadatra.birthdayCalendar.R;

public final class ProgressDialogViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private ProgressDialogViewBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProgressDialogViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProgressDialogViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps attaching in the addView step below, so a parent, if given, is used only for
    // layout params.
    View root = inflater.inflate(R.layout.progress_dialog_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProgressDialogViewBinding bind(@NonNull View rootView) {
    // Only a null root can fail here, because no children are looked up.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast needs the layout's root to be a LinearLayout.
    return new ProgressDialogViewBinding((LinearLayout) rootView);
  }
}
