/*
 * Wraps the inflated widget_4_by_1 layout in an object whose public fields point straight at its
 * views, so callers look each view up once instead of calling findViewById repeatedly. Callers
 * either inflate the layout through inflate, or hand an existing view tree to bind. Both paths end
 * in bind, which finds every required child by resource ID in a fixed order. It then passes them
 * all to the private constructor, or throws if any one is absent. The root LinearLayout is held
 * twice, as rootView and as widgetWrapperBackground.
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

public final class Widget4By1Binding implements ViewBinding {
  /**
   * Returned by getRoot; it is the same object later stored in widgetWrapperBackground, since bind
   * passes the cast root for both.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Every public view field is final and is assigned only by the constructor, which only bind
   * calls after each lookup has returned non-null, so a built binding never holds a null view.
   */
  @NonNull
  public final ImageView ivConfetti1;

  @NonNull
  public final ImageView ivConfetti2;

  @NonNull
  public final ImageView ivConfetti3;

  @NonNull
  public final ImageView ivConfetti4;

  @NonNull
  public final TextView tv21WidgetInformation;

  /**
   * The age, date, name and remaining-day text fields each come in sets numbered 1 to 4, matching
   * widgetRow1..4 and widgetRowWrapper1..4, so code that fills row n must use the fields with
   * suffix n.
   */
  @NonNull
  public final TextView tvColumnAge1;

  @NonNull
  public final TextView tvColumnAge2;

  @NonNull
  public final TextView tvColumnAge3;

  @NonNull
  public final TextView tvColumnAge4;

  @NonNull
  public final TextView tvColumnDate1;

  @NonNull
  public final TextView tvColumnDate2;

  @NonNull
  public final TextView tvColumnDate3;

  @NonNull
  public final TextView tvColumnDate4;

  @NonNull
  public final TextView tvColumnName1;

  @NonNull
  public final TextView tvColumnName2;

  @NonNull
  public final TextView tvColumnName3;

  @NonNull
  public final TextView tvColumnName4;

  @NonNull
  public final TextView tvColumnRemainingDay1;

  @NonNull
  public final TextView tvColumnRemainingDay2;

  @NonNull
  public final TextView tvColumnRemainingDay3;

  @NonNull
  public final TextView tvColumnRemainingDay4;

  @NonNull
  public final TextView tvWidgetEmptyView;

  @NonNull
  public final LinearLayout widgetRow1;

  /**
   * Only row 1 has an image and an image wrapper; rows 2 to 4 have no matching fields.
   */
  @NonNull
  public final ImageView widgetRow1Image;

  @NonNull
  public final RelativeLayout widgetRow1ImageWrapper;

  @NonNull
  public final LinearLayout widgetRow2;

  @NonNull
  public final LinearLayout widgetRow3;

  @NonNull
  public final LinearLayout widgetRow4;

  @NonNull
  public final RelativeLayout widgetRowWrapper1;

  @NonNull
  public final RelativeLayout widgetRowWrapper2;

  @NonNull
  public final RelativeLayout widgetRowWrapper3;

  @NonNull
  public final RelativeLayout widgetRowWrapper4;

  @NonNull
  public final LinearLayout widgetRows;

  /**
   * Not a child view: bind casts the root itself into this field rather than searching for it, so
   * setting a background here changes the root.
   */
  @NonNull
  public final LinearLayout widgetWrapperBackground;

  /**
   * Private, so bind is the only way to build an instance, and bind guarantees every argument is
   * non-null.
   */
  private Widget4By1Binding(@NonNull LinearLayout rootView, @NonNull ImageView ivConfetti1,
      @NonNull ImageView ivConfetti2, @NonNull ImageView ivConfetti3,
      @NonNull ImageView ivConfetti4, @NonNull TextView tv21WidgetInformation,
      @NonNull TextView tvColumnAge1, @NonNull TextView tvColumnAge2, @NonNull TextView tvColumnAge3,
      @NonNull TextView tvColumnAge4, @NonNull TextView tvColumnDate1,
      @NonNull TextView tvColumnDate2, @NonNull TextView tvColumnDate3,
      @NonNull TextView tvColumnDate4, @NonNull TextView tvColumnName1,
      @NonNull TextView tvColumnName2, @NonNull TextView tvColumnName3,
      @NonNull TextView tvColumnName4, @NonNull TextView tvColumnRemainingDay1,
      @NonNull TextView tvColumnRemainingDay2, @NonNull TextView tvColumnRemainingDay3,
      @NonNull TextView tvColumnRemainingDay4, @NonNull TextView tvWidgetEmptyView,
      @NonNull LinearLayout widgetRow1, @NonNull ImageView widgetRow1Image,
      @NonNull RelativeLayout widgetRow1ImageWrapper, @NonNull LinearLayout widgetRow2,
      @NonNull LinearLayout widgetRow3, @NonNull LinearLayout widgetRow4,
      @NonNull RelativeLayout widgetRowWrapper1, @NonNull RelativeLayout widgetRowWrapper2,
      @NonNull RelativeLayout widgetRowWrapper3, @NonNull RelativeLayout widgetRowWrapper4,
      @NonNull LinearLayout widgetRows, @NonNull LinearLayout widgetWrapperBackground) {
    this.rootView = rootView;
    this.ivConfetti1 = ivConfetti1;
    this.ivConfetti2 = ivConfetti2;
    this.ivConfetti3 = ivConfetti3;
    this.ivConfetti4 = ivConfetti4;
    this.tv21WidgetInformation = tv21WidgetInformation;
    this.tvColumnAge1 = tvColumnAge1;
    this.tvColumnAge2 = tvColumnAge2;
    this.tvColumnAge3 = tvColumnAge3;
    this.tvColumnAge4 = tvColumnAge4;
    this.tvColumnDate1 = tvColumnDate1;
    this.tvColumnDate2 = tvColumnDate2;
    this.tvColumnDate3 = tvColumnDate3;
    this.tvColumnDate4 = tvColumnDate4;
    this.tvColumnName1 = tvColumnName1;
    this.tvColumnName2 = tvColumnName2;
    this.tvColumnName3 = tvColumnName3;
    this.tvColumnName4 = tvColumnName4;
    this.tvColumnRemainingDay1 = tvColumnRemainingDay1;
    this.tvColumnRemainingDay2 = tvColumnRemainingDay2;
    this.tvColumnRemainingDay3 = tvColumnRemainingDay3;
    this.tvColumnRemainingDay4 = tvColumnRemainingDay4;
    this.tvWidgetEmptyView = tvWidgetEmptyView;
    this.widgetRow1 = widgetRow1;
    this.widgetRow1Image = widgetRow1Image;
    this.widgetRow1ImageWrapper = widgetRow1ImageWrapper;
    this.widgetRow2 = widgetRow2;
    this.widgetRow3 = widgetRow3;
    this.widgetRow4 = widgetRow4;
    this.widgetRowWrapper1 = widgetRowWrapper1;
    this.widgetRowWrapper2 = widgetRowWrapper2;
    this.widgetRowWrapper3 = widgetRowWrapper3;
    this.widgetRowWrapper4 = widgetRowWrapper4;
    this.widgetRows = widgetRows;
    this.widgetWrapperBackground = widgetWrapperBackground;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // The root is a LinearLayout because bind casts it to LinearLayout before the constructor
    // runs.
    return rootView;
  }

  /**
   * Inflates with no parent and no attaching, so the root gets no layout params from a parent; the
   * caller must attach it itself.
   */
  @NonNull
  public static Widget4By1Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Precondition: when attachToParent is true, parent must be non-null, or parent.addView throws a
   * NullPointerException after inflation has already happened.
   */
  @NonNull
  public static Widget4By1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes LayoutInflater return the layout's own root rather than the parent, and
    // a non-null parent still supplies matching layout params; bind needs that root, not the
    // parent.
    View root = inflater.inflate(R.layout.widget_4_by_1, parent, false);
    // Attaching manually after inflation keeps the returned root pointing at the layout, while
    // still giving the same end result as attaching during inflation.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after any attaching, so a missing view throws only after the root has already
    // been added to the parent.
    return bind(root);
  }

  /**
   * Accepts any view whose tree matches widget_4_by_1; the root must be a LinearLayout, or the
   * cast further down throws a ClassCastException once all lookups pass.
   */
  @NonNull
  public static Widget4By1Binding bind(@NonNull View rootView) {
    // Declared outside the labeled block so the ID being searched for when a lookup fails is still
    // in scope after the break, where the error message is built from it.
    int id;
    // Each failed lookup breaks out of this block and skips the return. Control then falls through
    // to the throw, so there is one shared error path instead of thirty separate ones.
    missingId: {
      // ViewBindings.findChildViewById searches the views below rootView; lookups run in this
      // fixed order, so when several IDs are missing, only the first in this sequence is reported.
      id = R.id.iv_confetti_1;
      ImageView ivConfetti1 = ViewBindings.findChildViewById(rootView, id);
      if (ivConfetti1 == null) {
        break missingId;
      }

      id = R.id.iv_confetti_2;
      ImageView ivConfetti2 = ViewBindings.findChildViewById(rootView, id);
      if (ivConfetti2 == null) {
        break missingId;
      }

      id = R.id.iv_confetti_3;
      ImageView ivConfetti3 = ViewBindings.findChildViewById(rootView, id);
      if (ivConfetti3 == null) {
        break missingId;
      }

      id = R.id.iv_confetti_4;
      ImageView ivConfetti4 = ViewBindings.findChildViewById(rootView, id);
      if (ivConfetti4 == null) {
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

      id = R.id.tv_column_age_2;
      TextView tvColumnAge2 = ViewBindings.findChildViewById(rootView, id);
      if (tvColumnAge2 == null) {
        break missingId;
      }

      id = R.id.tv_column_age_3;
      TextView tvColumnAge3 = ViewBindings.findChildViewById(rootView, id);
      if (tvColumnAge3 == null) {
        break missingId;
      }

      id = R.id.tv_column_age_4;
      TextView tvColumnAge4 = ViewBindings.findChildViewById(rootView, id);
      if (tvColumnAge4 == null) {
        break missingId;
      }

      id = R.id.tv_column_date_1;
      TextView tvColumnDate1 = ViewBindings.findChildViewById(rootView, id);
      if (tvColumnDate1 == null) {
        break missingId;
      }

      id = R.id.tv_column_date_2;
      TextView tvColumnDate2 = ViewBindings.findChildViewById(rootView, id);
      if (tvColumnDate2 == null) {
        break missingId;
      }

      id = R.id.tv_column_date_3;
      TextView tvColumnDate3 = ViewBindings.findChildViewById(rootView, id);
      if (tvColumnDate3 == null) {
        break missingId;
      }

      id = R.id.tv_column_date_4;
      TextView tvColumnDate4 = ViewBindings.findChildViewById(rootView, id);
      if (tvColumnDate4 == null) {
        break missingId;
      }

      id = R.id.tv_column_name_1;
      TextView tvColumnName1 = ViewBindings.findChildViewById(rootView, id);
      if (tvColumnName1 == null) {
        break missingId;
      }

      id = R.id.tv_column_name_2;
      TextView tvColumnName2 = ViewBindings.findChildViewById(rootView, id);
      if (tvColumnName2 == null) {
        break missingId;
      }

      id = R.id.tv_column_name_3;
      TextView tvColumnName3 = ViewBindings.findChildViewById(rootView, id);
      if (tvColumnName3 == null) {
        break missingId;
      }

      id = R.id.tv_column_name_4;
      TextView tvColumnName4 = ViewBindings.findChildViewById(rootView, id);
      if (tvColumnName4 == null) {
        break missingId;
      }

      id = R.id.tv_column_remaining_day_1;
      TextView tvColumnRemainingDay1 = ViewBindings.findChildViewById(rootView, id);
      if (tvColumnRemainingDay1 == null) {
        break missingId;
      }

      id = R.id.tv_column_remaining_day_2;
      TextView tvColumnRemainingDay2 = ViewBindings.findChildViewById(rootView, id);
      if (tvColumnRemainingDay2 == null) {
        break missingId;
      }

      id = R.id.tv_column_remaining_day_3;
      TextView tvColumnRemainingDay3 = ViewBindings.findChildViewById(rootView, id);
      if (tvColumnRemainingDay3 == null) {
        break missingId;
      }

      id = R.id.tv_column_remaining_day_4;
      TextView tvColumnRemainingDay4 = ViewBindings.findChildViewById(rootView, id);
      if (tvColumnRemainingDay4 == null) {
        break missingId;
      }

      id = R.id.tv_widget_empty_view;
      TextView tvWidgetEmptyView = ViewBindings.findChildViewById(rootView, id);
      if (tvWidgetEmptyView == null) {
        break missingId;
      }

      // From here on the lookups target the row containers and wrappers, which must also all exist
      // even when the widget shows fewer entries.
      id = R.id.widget_row_1;
      LinearLayout widgetRow1 = ViewBindings.findChildViewById(rootView, id);
      if (widgetRow1 == null) {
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

      id = R.id.widget_row_2;
      LinearLayout widgetRow2 = ViewBindings.findChildViewById(rootView, id);
      if (widgetRow2 == null) {
        break missingId;
      }

      id = R.id.widget_row_3;
      LinearLayout widgetRow3 = ViewBindings.findChildViewById(rootView, id);
      if (widgetRow3 == null) {
        break missingId;
      }

      id = R.id.widget_row_4;
      LinearLayout widgetRow4 = ViewBindings.findChildViewById(rootView, id);
      if (widgetRow4 == null) {
        break missingId;
      }

      id = R.id.widget_row_wrapper_1;
      RelativeLayout widgetRowWrapper1 = ViewBindings.findChildViewById(rootView, id);
      if (widgetRowWrapper1 == null) {
        break missingId;
      }

      id = R.id.widget_row_wrapper_2;
      RelativeLayout widgetRowWrapper2 = ViewBindings.findChildViewById(rootView, id);
      if (widgetRowWrapper2 == null) {
        break missingId;
      }

      id = R.id.widget_row_wrapper_3;
      RelativeLayout widgetRowWrapper3 = ViewBindings.findChildViewById(rootView, id);
      if (widgetRowWrapper3 == null) {
        break missingId;
      }

      id = R.id.widget_row_wrapper_4;
      RelativeLayout widgetRowWrapper4 = ViewBindings.findChildViewById(rootView, id);
      if (widgetRowWrapper4 == null) {
        break missingId;
      }

      // Last searched ID. When this check passes, every child lookup has succeeded and the id
      // variable is no longer needed.
      id = R.id.widget_rows;
      LinearLayout widgetRows = ViewBindings.findChildViewById(rootView, id);
      if (widgetRows == null) {
        break missingId;
      }

      // The background wrapper is the root itself, so no lookup can fail for it; a root of any
      // other type fails here with a ClassCastException rather than the missing-ID error below.
      LinearLayout widgetWrapperBackground = (LinearLayout) rootView;

      // Reached only when no break fired, so each argument is a non-null view of the declared
      // type.
      return new Widget4By1Binding((LinearLayout) rootView, ivConfetti1, ivConfetti2, ivConfetti3,
          ivConfetti4, tv21WidgetInformation, tvColumnAge1, tvColumnAge2, tvColumnAge3, tvColumnAge4,
          tvColumnDate1, tvColumnDate2, tvColumnDate3, tvColumnDate4, tvColumnName1, tvColumnName2,
          tvColumnName3, tvColumnName4, tvColumnRemainingDay1, tvColumnRemainingDay2,
          tvColumnRemainingDay3, tvColumnRemainingDay4, tvWidgetEmptyView, widgetRow1,
          widgetRow1Image, widgetRow1ImageWrapper, widgetRow2, widgetRow3, widgetRow4,
          widgetRowWrapper1, widgetRowWrapper2, widgetRowWrapper3, widgetRowWrapper4, widgetRows,
          widgetWrapperBackground);
    }
    // Reached only through a break. For example, if tv_column_age_3 is absent, id still holds
    // R.id.tv_column_age_3, and getResourceName turns it into a name of the form
    // package:id/tv_column_age_3.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view surfaces as a NullPointerException carrying the resource name rather than the
    // raw integer ID, so the failing view can be found in the layout by name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
