/*
 * Wraps the widget_2_by_1 layout, holding its LinearLayout root and twelve views for one widget
 * row: a confetti image, a contact image and its wrapper, the row wrapper, the name, date, age and
 * remaining-day columns, an information label, an empty-state label and the rows container. Both
 * inflate overloads pass the inflated root to bind, which resolves eleven children by id in a
 * fixed order and uses the root itself as widgetWrapperBackground. A missing child ends bind with
 * an exception naming the first id not found, so any instance that exists has every field
 * non-null.
 */
package com.Quadatra.birthdayCalendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.Quadatra.birthdayCalendar.R;

public final class Widget2By1Binding implements ViewBinding {
  /**
   * Returned by getRoot and also stored as widgetWrapperBackground, so both refer to one
   * LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivConfetti1;

  @NonNull
  public final TextView tv21WidgetInformation;

  @NonNull
  public final TextView tvColumnAge1;

  @NonNull
  public final TextView tvColumnDate1;

  @NonNull
  public final TextView tvColumnName1;

  @NonNull
  public final TextView tvColumnRemainingDay1;

  @NonNull
  public final TextView tvWidgetEmptyView;

  @NonNull
  public final ImageView widgetRow1Image;

  @NonNull
  public final RelativeLayout widgetRow1ImageWrapper;

  @NonNull
  public final RelativeLayout widgetRowWrapper1;

  @NonNull
  public final LinearLayout widgetRows;

  /**
   * Not looked up by id; bind assigns the root itself, so changes made through this field and
   * through getRoot() act on the same view.
   */
  @NonNull
  public final LinearLayout widgetWrapperBackground;

  /**
   * Six parameters are TextViews and two are RelativeLayouts, so a reordered call still compiles
   * but silently assigns the wrong views. Keep the order in sync with bind.
   */
  private Widget2By1Binding(@NonNull LinearLayout rootView, @NonNull ImageView ivConfetti1,
      @NonNull TextView tv21WidgetInformation, @NonNull TextView tvColumnAge1,
      @NonNull TextView tvColumnDate1, @NonNull TextView tvColumnName1,
      @NonNull TextView tvColumnRemainingDay1, @NonNull TextView tvWidgetEmptyView,
      @NonNull ImageView widgetRow1Image, @NonNull RelativeLayout widgetRow1ImageWrapper,
      @NonNull RelativeLayout widgetRowWrapper1, @NonNull LinearLayout widgetRows,
      @NonNull LinearLayout widgetWrapperBackground) {
    this.rootView = rootView;
    this.ivConfetti1 = ivConfetti1;
    this.tv21WidgetInformation = tv21WidgetInformation;
    this.tvColumnAge1 = tvColumnAge1;
    this.tvColumnDate1 = tvColumnDate1;
    this.tvColumnName1 = tvColumnName1;
    this.tvColumnRemainingDay1 = tvColumnRemainingDay1;
    this.tvWidgetEmptyView = tvWidgetEmptyView;
    this.widgetRow1Image = widgetRow1Image;
    this.widgetRow1ImageWrapper = widgetRow1ImageWrapper;
    this.widgetRowWrapper1 = widgetRowWrapper1;
    this.widgetRows = widgetRows;
    this.widgetWrapperBackground = widgetWrapperBackground;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static Widget2By1Binding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with no attachment returns a detached root that has no layout parameters
    // derived from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static Widget2By1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent lets the inflater apply its layout parameters, while attaching
    // stays with addView below, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.widget_2_by_1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static Widget2By1Binding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported by name.
    int id;
    // Any lookup that returns null breaks out of this block to the throw below, so the constructor
    // never receives a null view.
    missingId: {
      id = R.id.iv_confetti_1;
      ImageView ivConfetti1 = ViewBindings.findChildViewById(rootView, id);
      if (ivConfetti1 == null) {
        break missingId;
      }

      id = R.id.tv_2_1_widget_information;
      TextView tv21WidgetInformation = ViewBindings.findChildViewById(rootView, id);
      if (tv21WidgetInformation == null) {
        break missingId;
      }

      id = R.id.tv_column_age_1;
      TextView tvColumnAge1 = ViewBindings.findChildViewById(rootView, id);
      if (tvColumnAge1 == null) {
        break missingId;
      }

      id = R.id.tv_column_date_1;
      TextView tvColumnDate1 = ViewBindings.findChildViewById(rootView, id);
      if (tvColumnDate1 == null) {
        break missingId;
      }

      id = R.id.tv_column_name_1;
      TextView tvColumnName1 = ViewBindings.findChildViewById(rootView, id);
      if (tvColumnName1 == null) {
        break missingId;
      }

      id = R.id.tv_column_remaining_day_1;
      TextView tvColumnRemainingDay1 = ViewBindings.findChildViewById(rootView, id);
      if (tvColumnRemainingDay1 == null) {
        break missingId;
      }

      id = R.id.tv_widget_empty_view;
      TextView tvWidgetEmptyView = ViewBindings.findChildViewById(rootView, id);
      if (tvWidgetEmptyView == null) {
        break missingId;
      }

      id = R.id.widget_row_1_image;
      ImageView widgetRow1Image = ViewBindings.findChildViewById(rootView, id);
      if (widgetRow1Image == null) {
        break missingId;
      }

      id = R.id.widget_row_1_image_wrapper;
      RelativeLayout widgetRow1ImageWrapper = ViewBindings.findChildViewById(rootView, id);
      if (widgetRow1ImageWrapper == null) {
        break missingId;
      }

      id = R.id.widget_row_wrapper_1;
      RelativeLayout widgetRowWrapper1 = ViewBindings.findChildViewById(rootView, id);
      if (widgetRowWrapper1 == null) {
        break missingId;
      }

      id = R.id.widget_rows;
      // This is the last lookup by id; widgetWrapperBackground, which follows, needs no lookup
      // because it is the root.
      LinearLayout widgetRows = ViewBindings.findChildViewById(rootView, id);
      if (widgetRows == null) {
        break missingId;
      }

      // This cast, like the one in the constructor call, throws ClassCastException if the layout's
      // root is not a LinearLayout.
      LinearLayout widgetWrapperBackground = (LinearLayout) rootView;

      // This is reached only after all eleven lookups have succeeded, and rootView is passed both
      // as the root and as widgetWrapperBackground.
      return new Widget2By1Binding((LinearLayout) rootView, ivConfetti1, tv21WidgetInformation,
          tvColumnAge1, tvColumnDate1, tvColumnName1, tvColumnRemainingDay1, tvWidgetEmptyView,
          widgetRow1Image, widgetRow1ImageWrapper, widgetRowWrapper1, widgetRows,
          widgetWrapperBackground);
    }
    // Here id still holds the first id whose lookup failed. For example, if iv_confetti_1 and
    // tv_2_1_widget_information are found but tv_column_age_1 is not, the message names
    // tv_column_age_1 in the package:type/entry form that getResourceName returns, and later ids
    // are never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
