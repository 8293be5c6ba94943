/*
 * Wraps a layout whose only view is a ColorPickerView from the rarepebble library, so bind does no
 * child lookups and only checks and casts the root.
 */
package com.Quadatra.birthdayCalendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.Quadatra.birthdayCalendar.R;
import com.rarepebble.colorpicker.ColorPickerView;

public final class ColorPickerBinding implements ViewBinding {
  @NonNull
  private final ColorPickerView rootView;

  /**
   * Same object as rootView, kept under its own name.
   */
  @NonNull
  public final ColorPickerView colorPicker;

  private ColorPickerBinding(@NonNull ColorPickerView rootView,
      @NonNull ColorPickerView colorPicker) {
    this.rootView = rootView;
    this.colorPicker = colorPicker;
  }

  @Override
  @NonNull
  public ColorPickerView getRoot() {
    return rootView;
  }

  @NonNull
  public static ColorPickerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ColorPickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true needs a non-null parent, because addView is called on it.
    View root = inflater.inflate(R.layout.color_picker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ColorPickerBinding bind(@NonNull View rootView) {
    // The @NonNull annotation is not enforced at run time, so null is rejected explicitly here.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the layout root is not a ColorPickerView.
    ColorPickerView colorPicker = (ColorPickerView) rootView;

    return new ColorPickerBinding((ColorPickerView) rootView, colorPicker);
  }
}
