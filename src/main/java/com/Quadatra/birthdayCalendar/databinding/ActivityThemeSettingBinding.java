/*
 * Holds typed references to the views of the activity_theme_setting layout. It can inflate that
 * layout or wrap a root that is already inflated. Both inflate overloads end in bind, which looks
 * up eight required views by id in a fixed order. The private constructor only stores what bind
 * found. Every field is final and set once, and getRoot returns the same RelativeLayout that was
 * bound.
 */
package com.Quadatra.birthdayCalendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.Quadatra.birthdayCalendar.R;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;

public final class ActivityThemeSettingBinding implements ViewBinding {
  /**
   * Root of the bound hierarchy. bind casts the passed view to RelativeLayout, so a root of any
   * other type fails there with ClassCastException.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final MaterialButton bubbleGetTheme;

  @NonNull
  public final ConstraintLayout prefsTheme;

  @NonNull
  public final ConstraintLayout prefsThemeAppearance;

  @NonNull
  public final TextView themeAppearanceSubtitle;

  @NonNull
  public final TextView themeAppearanceTitle;

  @NonNull
  public final TextView themeSubtitle;

  @NonNull
  public final TextView themeTitle;

  @NonNull
  public final MaterialToolbar toolbar;

  private ActivityThemeSettingBinding(@NonNull RelativeLayout rootView,
      @NonNull MaterialButton bubbleGetTheme, @NonNull ConstraintLayout prefsTheme,
      @NonNull ConstraintLayout prefsThemeAppearance, @NonNull TextView themeAppearanceSubtitle,
      @NonNull TextView themeAppearanceTitle, @NonNull TextView themeSubtitle,
      @NonNull TextView themeTitle, @NonNull MaterialToolbar toolbar) {
    this.rootView = rootView;
    this.bubbleGetTheme = bubbleGetTheme;
    this.prefsTheme = prefsTheme;
    this.prefsThemeAppearance = prefsThemeAppearance;
    this.themeAppearanceSubtitle = themeAppearanceSubtitle;
    this.themeAppearanceTitle = themeAppearanceTitle;
    this.themeSubtitle = themeSubtitle;
    this.themeTitle = themeTitle;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityThemeSettingBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's XML layout params are not resolved against any
    // container and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityThemeSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build the root's layout params from
    // parent while leaving attachment to the step below. attachToParent true therefore needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.activity_theme_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityThemeSettingBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block and overwritten before each lookup, so after a break it
    // still holds the id of the view that was not found.
    int id;
    // Any failed lookup breaks out of this block, skipping the return and falling through to the
    // exception. Lookups run in the listed order, so only the first missing id is reported.
    missingId: {
      id = R.id.bubble_get_theme;
      MaterialButton bubbleGetTheme = ViewBindings.findChildViewById(rootView, id);
      if (bubbleGetTheme == null) {
        break missingId;
      }

      id = R.id.prefs_theme;
      ConstraintLayout prefsTheme = ViewBindings.findChildViewById(rootView, id);
      if (prefsTheme == null) {
        break missingId;
      }

      id = R.id.prefs_theme_appearance;
      ConstraintLayout prefsThemeAppearance = ViewBindings.findChildViewById(rootView, id);
      if (prefsThemeAppearance == null) {
        break missingId;
      }

      id = R.id.theme_appearance_subtitle;
      TextView themeAppearanceSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (themeAppearanceSubtitle == null) {
        break missingId;
      }

      id = R.id.theme_appearance_title;
      TextView themeAppearanceTitle = ViewBindings.findChildViewById(rootView, id);
      if (themeAppearanceTitle == null) {
        break missingId;
      }

      id = R.id.theme_subtitle;
      TextView themeSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (themeSubtitle == null) {
        break missingId;
      }

      id = R.id.theme_title;
      TextView themeTitle = ViewBindings.findChildViewById(rootView, id);
      if (themeTitle == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Reached only when all eight views resolved; the root still has to be a RelativeLayout for
      // this cast to succeed.
      return new ActivityThemeSettingBinding((RelativeLayout) rootView, bubbleGetTheme, prefsTheme,
          prefsThemeAppearance, themeAppearanceSubtitle, themeAppearanceTitle, themeSubtitle,
          themeTitle, toolbar);
    }
    // Turns the numeric id into its resource name for the message. For example, if
    // bubble_get_theme exists but prefs_theme does not, id still holds R.id.prefs_theme here and
    // the message names prefs_theme.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
