/*
 * Binds the fragment_widget_settings layout, whose root is a LinearLayoutCompat, to twelve typed
 * child fields: five LinearLayouts, two MaterialSwitches, two ImageViews, one TextView, one
 * MaterialButton and one more LinearLayout row. Field names are the camelCase form of snake_case
 * resource ids, so pref_widget_font_size becomes prefWidgetFontSize and
 * prefs_widget_font_size_value keeps its prefs prefix as prefsWidgetFontSizeValue. inflate builds
 * the tree and passes it to bind; bind can also wrap an existing tree. bind resolves all twelve
 * children before constructing, so every field is non-null on any instance and a layout missing
 * one fails immediately.
 */
package com.Quadatra.birthdayCalendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.Quadatra.birthdayCalendar.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.materialswitch.MaterialSwitch;

public final class FragmentWidgetSettingsBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which returns it with its LinearLayoutCompat
   * type.
   */
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final MaterialButton bubbleGetProWidgetOnlyVip;

  /**
   * Several views come in pairs sharing an id stem, such as pref_classic_color with
   * pref_classic_color_checkbox; the row and the control inside it are separate fields and can be
   * handled separately.
   */
  @NonNull
  public final LinearLayout prefClassicColor;

  @NonNull
  public final MaterialSwitch prefClassicColorCheckbox;

  @NonNull
  public final LinearLayout prefWidgetBackgroundColor;

  @NonNull
  public final ImageView prefWidgetBackgroundColorValue;

  @NonNull
  public final LinearLayout prefWidgetFontColor;

  @NonNull
  public final ImageView prefWidgetFontColorValue;

  @NonNull
  public final LinearLayout prefWidgetFontSize;

  @NonNull
  public final LinearLayout prefWidgetOnlyVips;

  @NonNull
  public final MaterialSwitch prefWidgetOnlyVipsCheckbox;

  @NonNull
  public final LinearLayout prefWidgetReset;

  @NonNull
  public final TextView prefsWidgetFontSizeValue;

  /**
   * Private; bind calls it only after all twelve lookups return views, and the argument order must
   * match the field order used there.
   */
  private FragmentWidgetSettingsBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull MaterialButton bubbleGetProWidgetOnlyVip, @NonNull LinearLayout prefClassicColor,
      @NonNull MaterialSwitch prefClassicColorCheckbox,
      @NonNull LinearLayout prefWidgetBackgroundColor,
      @NonNull ImageView prefWidgetBackgroundColorValue,
      @NonNull LinearLayout prefWidgetFontColor, @NonNull ImageView prefWidgetFontColorValue,
      @NonNull LinearLayout prefWidgetFontSize, @NonNull LinearLayout prefWidgetOnlyVips,
      @NonNull MaterialSwitch prefWidgetOnlyVipsCheckbox, @NonNull LinearLayout prefWidgetReset,
      @NonNull TextView prefsWidgetFontSizeValue) {
    this.rootView = rootView;
    this.bubbleGetProWidgetOnlyVip = bubbleGetProWidgetOnlyVip;
    this.prefClassicColor = prefClassicColor;
    this.prefClassicColorCheckbox = prefClassicColorCheckbox;
    this.prefWidgetBackgroundColor = prefWidgetBackgroundColor;
    this.prefWidgetBackgroundColorValue = prefWidgetBackgroundColorValue;
    this.prefWidgetFontColor = prefWidgetFontColor;
    this.prefWidgetFontColorValue = prefWidgetFontColorValue;
    this.prefWidgetFontSize = prefWidgetFontSize;
    this.prefWidgetOnlyVips = prefWidgetOnlyVips;
    this.prefWidgetOnlyVipsCheckbox = prefWidgetOnlyVipsCheckbox;
    this.prefWidgetReset = prefWidgetReset;
    this.prefsWidgetFontSizeValue = prefsWidgetFontSizeValue;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWidgetSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and no attaching; the caller adds getRoot() to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWidgetSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the layout root itself is returned; parent, if given, only provides
    // layout params for it.
    View root = inflater.inflate(R.layout.fragment_widget_settings, parent, false);
    // When attachToParent is true parent must be non-null, since addView is called on it without a
    // check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWidgetSettingsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Before each lookup id takes the next view's id, so a break leaves id naming the first
    // missing view. Checks run from bubble_get_pro_widget_only_vip through
    // prefs_widget_font_size_value in the order written; if both pref_widget_font_color_value and
    // pref_widget_reset are absent, only pref_widget_font_color_value is reported. The ids are
    // snake_case, unlike the camelCase ids in most other layouts here.
    missingId: {
      id = R.id.bubble_get_pro_widget_only_vip;
      MaterialButton bubbleGetProWidgetOnlyVip = ViewBindings.findChildViewById(rootView, id);
      if (bubbleGetProWidgetOnlyVip == null) {
        break missingId;
      }

      id = R.id.pref_classic_color;
      LinearLayout prefClassicColor = ViewBindings.findChildViewById(rootView, id);
      if (prefClassicColor == null) {
        break missingId;
      }

      id = R.id.pref_classic_color_checkbox;
      MaterialSwitch prefClassicColorCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (prefClassicColorCheckbox == null) {
        break missingId;
      }

      id = R.id.pref_widget_background_color;
      LinearLayout prefWidgetBackgroundColor = ViewBindings.findChildViewById(rootView, id);
      if (prefWidgetBackgroundColor == null) {
        break missingId;
      }

      id = R.id.pref_widget_background_color_value;
      ImageView prefWidgetBackgroundColorValue = ViewBindings.findChildViewById(rootView, id);
      if (prefWidgetBackgroundColorValue == null) {
        break missingId;
      }

      id = R.id.pref_widget_font_color;
      LinearLayout prefWidgetFontColor = ViewBindings.findChildViewById(rootView, id);
      if (prefWidgetFontColor == null) {
        break missingId;
      }

      id = R.id.pref_widget_font_color_value;
      ImageView prefWidgetFontColorValue = ViewBindings.findChildViewById(rootView, id);
      if (prefWidgetFontColorValue == null) {
        break missingId;
      }

      id = R.id.pref_widget_font_size;
      LinearLayout prefWidgetFontSize = ViewBindings.findChildViewById(rootView, id);
      if (prefWidgetFontSize == null) {
        break missingId;
      }

      id = R.id.pref_widget_only_vips;
      LinearLayout prefWidgetOnlyVips = ViewBindings.findChildViewById(rootView, id);
      if (prefWidgetOnlyVips == null) {
        break missingId;
      }

      id = R.id.pref_widget_only_vips_checkbox;
      MaterialSwitch prefWidgetOnlyVipsCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (prefWidgetOnlyVipsCheckbox == null) {
        break missingId;
      }

      id = R.id.pref_widget_reset;
      LinearLayout prefWidgetReset = ViewBindings.findChildViewById(rootView, id);
      if (prefWidgetReset == null) {
        break missingId;
      }

      id = R.id.prefs_widget_font_size_value;
      TextView prefsWidgetFontSizeValue = ViewBindings.findChildViewById(rootView, id);
      if (prefsWidgetFontSizeValue == null) {
        break missingId;
      }

      // The root must be a LinearLayoutCompat for this cast to succeed; any other root class
      // throws ClassCastException. The twelve child arguments follow the constructor's parameter
      // order exactly.
      return new FragmentWidgetSettingsBinding((LinearLayoutCompat) rootView,
          bubbleGetProWidgetOnlyVip, prefClassicColor, prefClassicColorCheckbox,
          prefWidgetBackgroundColor, prefWidgetBackgroundColorValue, prefWidgetFontColor,
          prefWidgetFontColorValue, prefWidgetFontSize, prefWidgetOnlyVips,
          prefWidgetOnlyVipsCheckbox, prefWidgetReset, prefsWidgetFontSizeValue);
    }
    // getResourceName converts the numeric id into its full name, such as one ending in
    // id/pref_widget_reset, for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
