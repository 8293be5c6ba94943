/*
 * Gives typed access to every view in the widget_4_by_2 layout, so callers read fields instead of
 * looking views up themselves. Either inflate method builds the view tree from the layout resource
 * and passes its root to bind, or a caller hands an already inflated tree straight to bind. bind
 * finds each required child by ID, throws an exception naming the first one it cannot find, and
 * otherwise passes the found views to the private constructor, which stores them in final fields.
 * Most fields come in eight numbered sets, one per row. The root LinearLayout is reachable both
 * through getRoot and through widgetWrapperBackground.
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

public final class Widget4By2Binding implements ViewBinding {
  /**
   * Root of the inflated tree, returned by getRoot; it is the same object as
   * widgetWrapperBackground, since bind passes one cast reference for both.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Like every field below, this is final and set once by the constructor. bind calls the
   * constructor only after all lookups returned non-null, so no instance ever holds a null view
   * here.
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
  public final ImageView ivConfetti5;

  @NonNull
  public final ImageView ivConfetti6;

  @NonNull
  public final ImageView ivConfetti7;

  @NonNull
  public final ImageView ivConfetti8;

  /**
   * Found by the resource ID tv_2_1_widget_information. As with every lookup, the child must exist
   * and must be a TextView, or bind fails.
   */
  @NonNull
  public final TextView tv21WidgetInformation;

  /**
   * The eight age, date, name and remaining-day text groups share one numbering: suffix n in each
   * group matches row n, widgetRowN and widgetRowWrapperN.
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
  public final TextView tvColumnAge5;

  @NonNull
  public final TextView tvColumnAge6;

  @NonNull
  public final TextView tvColumnAge7;

  @NonNull
  public final TextView tvColumnAge8;

  @NonNull
  public final TextView tvColumnDate1;

  @NonNull
  public final TextView tvColumnDate2;

  @NonNull
  public final TextView tvColumnDate3;

  @NonNull
  public final TextView tvColumnDate4;

  @NonNull
  public final TextView tvColumnDate5;

  @NonNull
  public final TextView tvColumnDate6;

  @NonNull
  public final TextView tvColumnDate7;

  @NonNull
  public final TextView tvColumnDate8;

  @NonNull
  public final TextView tvColumnName1;

  @NonNull
  public final TextView tvColumnName2;

  @NonNull
  public final TextView tvColumnName3;

  @NonNull
  public final TextView tvColumnName4;

  @NonNull
  public final TextView tvColumnName5;

  @NonNull
  public final TextView tvColumnName6;

  @NonNull
  public final TextView tvColumnName7;

  @NonNull
  public final TextView tvColumnName8;

  @NonNull
  public final TextView tvColumnRemainingDay1;

  @NonNull
  public final TextView tvColumnRemainingDay2;

  @NonNull
  public final TextView tvColumnRemainingDay3;

  @NonNull
  public final TextView tvColumnRemainingDay4;

  @NonNull
  public final TextView tvColumnRemainingDay5;

  @NonNull
  public final TextView tvColumnRemainingDay6;

  @NonNull
  public final TextView tvColumnRemainingDay7;

  @NonNull
  public final TextView tvColumnRemainingDay8;

  /**
   * A single required TextView with no numbered set of its own; bind fails if the layout lacks it.
   */
  @NonNull
  public final TextView tvWidgetEmptyView;

  /**
   * The eight row LinearLayouts sit among the row, image and wrapper fields; only row 1 has the
   * extra image and image wrapper fields below.
   */
  @NonNull
  public final LinearLayout widgetRow1;

  /**
   * Exists only for row 1; rows 2 to 8 have no matching image or image wrapper field.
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
  public final LinearLayout widgetRow5;

  @NonNull
  public final LinearLayout widgetRow6;

  @NonNull
  public final LinearLayout widgetRow7;

  @NonNull
  public final LinearLayout widgetRow8;

  /**
   * The eight RelativeLayout row wrappers are looked up after all eight rows, which affects only
   * which missing view bind reports first.
   */
  @NonNull
  public final RelativeLayout widgetRowWrapper1;

  @NonNull
  public final RelativeLayout widgetRowWrapper2;

  @NonNull
  public final RelativeLayout widgetRowWrapper3;

  @NonNull
  public final RelativeLayout widgetRowWrapper4;

  @NonNull
  public final RelativeLayout widgetRowWrapper5;

  @NonNull
  public final RelativeLayout widgetRowWrapper6;

  @NonNull
  public final RelativeLayout widgetRowWrapper7;

  @NonNull
  public final RelativeLayout widgetRowWrapper8;

  /**
   * Last child looked up by ID in bind, so it is reported as missing only when every earlier
   * lookup succeeded.
   */
  @NonNull
  public final LinearLayout widgetRows;

  /**
   * Never found by ID: bind casts the root view itself into this field, so it and rootView always
   * name the same LinearLayout.
   */
  @NonNull
  public final LinearLayout widgetWrapperBackground;

  /**
   * Private, so bind is the only way to create an instance. Many parameters share a type, so
   * swapping two TextView arguments at the call in bind would still compile but bind views to the
   * wrong fields; the argument list there must keep this exact order.
   */
  private Widget4By2Binding(@NonNull LinearLayout rootView, @NonNull ImageView ivConfetti1,
      @NonNull ImageView ivConfetti2, @NonNull ImageView ivConfetti3,
      @NonNull ImageView ivConfetti4, @NonNull ImageView ivConfetti5,
      @NonNull ImageView ivConfetti6, @NonNull ImageView ivConfetti7,
      @NonNull ImageView ivConfetti8, @NonNull TextView tv21WidgetInformation,
      @NonNull TextView tvColumnAge1, @NonNull TextView tvColumnAge2,
      @NonNull TextView tvColumnAge3, @NonNull TextView tvColumnAge4,
      @NonNull TextView tvColumnAge5, @NonNull TextView tvColumnAge6,
      @NonNull TextView tvColumnAge7, @NonNull TextView tvColumnAge8,
      @NonNull TextView tvColumnDate1, @NonNull TextView tvColumnDate2,
      @NonNull TextView tvColumnDate3, @NonNull TextView tvColumnDate4,
      @NonNull TextView tvColumnDate5, @NonNull TextView tvColumnDate6,
      @NonNull TextView tvColumnDate7, @NonNull TextView tvColumnDate8,
      @NonNull TextView tvColumnName1, @NonNull TextView tvColumnName2,
      @NonNull TextView tvColumnName3, @NonNull TextView tvColumnName4,
      @NonNull TextView tvColumnName5, @NonNull TextView tvColumnName6,
      @NonNull TextView tvColumnName7, @NonNull TextView tvColumnName8,
      @NonNull TextView tvColumnRemainingDay1, @NonNull TextView tvColumnRemainingDay2,
      @NonNull TextView tvColumnRemainingDay3, @NonNull TextView tvColumnRemainingDay4,
      @NonNull TextView tvColumnRemainingDay5, @NonNull TextView tvColumnRemainingDay6,
      @NonNull TextView tvColumnRemainingDay7, @NonNull TextView tvColumnRemainingDay8,
      @NonNull TextView tvWidgetEmptyView, @NonNull LinearLayout widgetRow1,
      @NonNull ImageView widgetRow1Image, @NonNull RelativeLayout widgetRow1ImageWrapper,
      @NonNull LinearLayout widgetRow2, @NonNull LinearLayout widgetRow3,
      @NonNull LinearLayout widgetRow4, @NonNull LinearLayout widgetRow5,
      @NonNull LinearLayout widgetRow6, @NonNull LinearLayout widgetRow7,
      @NonNull LinearLayout widgetRow8, @NonNull RelativeLayout widgetRowWrapper1,
      @NonNull RelativeLayout widgetRowWrapper2, @NonNull RelativeLayout widgetRowWrapper3,
      @NonNull RelativeLayout widgetRowWrapper4, @NonNull RelativeLayout widgetRowWrapper5,
      @NonNull RelativeLayout widgetRowWrapper6, @NonNull RelativeLayout widgetRowWrapper7,
      @NonNull RelativeLayout widgetRowWrapper8, @NonNull LinearLayout widgetRows,
      @NonNull LinearLayout widgetWrapperBackground) {
    // Plain assignments with no checks or copies. The @NonNull annotations are not enforced at
    // runtime, so non-null values rest entirely on bind's lookups.
    this.rootView = rootView;
    this.ivConfetti1 = ivConfetti1;
    this.ivConfetti2 = ivConfetti2;
    this.ivConfetti3 = ivConfetti3;
    this.ivConfetti4 = ivConfetti4;
    this.ivConfetti5 = ivConfetti5;
    this.ivConfetti6 = ivConfetti6;
    this.ivConfetti7 = ivConfetti7;
    this.ivConfetti8 = ivConfetti8;
    this.tv21WidgetInformation = tv21WidgetInformation;
    this.tvColumnAge1 = tvColumnAge1;
    this.tvColumnAge2 = tvColumnAge2;
    this.tvColumnAge3 = tvColumnAge3;
    this.tvColumnAge4 = tvColumnAge4;
    this.tvColumnAge5 = tvColumnAge5;
    this.tvColumnAge6 = tvColumnAge6;
    this.tvColumnAge7 = tvColumnAge7;
    this.tvColumnAge8 = tvColumnAge8;
    this.tvColumnDate1 = tvColumnDate1;
    this.tvColumnDate2 = tvColumnDate2;
    this.tvColumnDate3 = tvColumnDate3;
    this.tvColumnDate4 = tvColumnDate4;
    this.tvColumnDate5 = tvColumnDate5;
    this.tvColumnDate6 = tvColumnDate6;
    this.tvColumnDate7 = tvColumnDate7;
    this.tvColumnDate8 = tvColumnDate8;
    this.tvColumnName1 = tvColumnName1;
    this.tvColumnName2 = tvColumnName2;
    this.tvColumnName3 = tvColumnName3;
    this.tvColumnName4 = tvColumnName4;
    this.tvColumnName5 = tvColumnName5;
    this.tvColumnName6 = tvColumnName6;
    this.tvColumnName7 = tvColumnName7;
    this.tvColumnName8 = tvColumnName8;
    this.tvColumnRemainingDay1 = tvColumnRemainingDay1;
    this.tvColumnRemainingDay2 = tvColumnRemainingDay2;
    this.tvColumnRemainingDay3 = tvColumnRemainingDay3;
    this.tvColumnRemainingDay4 = tvColumnRemainingDay4;
    this.tvColumnRemainingDay5 = tvColumnRemainingDay5;
    this.tvColumnRemainingDay6 = tvColumnRemainingDay6;
    this.tvColumnRemainingDay7 = tvColumnRemainingDay7;
    this.tvColumnRemainingDay8 = tvColumnRemainingDay8;
    this.tvWidgetEmptyView = tvWidgetEmptyView;
    this.widgetRow1 = widgetRow1;
    this.widgetRow1Image = widgetRow1Image;
    this.widgetRow1ImageWrapper = widgetRow1ImageWrapper;
    this.widgetRow2 = widgetRow2;
    this.widgetRow3 = widgetRow3;
    this.widgetRow4 = widgetRow4;
    this.widgetRow5 = widgetRow5;
    this.widgetRow6 = widgetRow6;
    this.widgetRow7 = widgetRow7;
    this.widgetRow8 = widgetRow8;
    this.widgetRowWrapper1 = widgetRowWrapper1;
    this.widgetRowWrapper2 = widgetRowWrapper2;
    this.widgetRowWrapper3 = widgetRowWrapper3;
    this.widgetRowWrapper4 = widgetRowWrapper4;
    this.widgetRowWrapper5 = widgetRowWrapper5;
    this.widgetRowWrapper6 = widgetRowWrapper6;
    this.widgetRowWrapper7 = widgetRowWrapper7;
    this.widgetRowWrapper8 = widgetRowWrapper8;
    this.widgetRows = widgetRows;
    this.widgetWrapperBackground = widgetWrapperBackground;
  }

  /**
   * The return type narrows ViewBinding's View to LinearLayout, which is valid because bind only
   * succeeds once the root has been cast to LinearLayout.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Uses no parent, so the new root is not attached and gets no layout params from a container;
   * callers must add it to a view hierarchy themselves.
   */
  @NonNull
  public static Widget4By2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, since it is dereferenced to add the
   * inflated root.
   */
  @NonNull
  public static Widget4By2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here. With true, LayoutInflater returns the parent rather than
    // the layout's own root, and bind would then search the wrong tree. The parent is still passed
    // so the root gets layout params suited to that container.
    View root = inflater.inflate(R.layout.widget_4_by_2, parent, false);
    if (attachToParent) {
      // Attaching happens after inflation, so the root is added to the parent exactly once and is
      // still the view passed to bind.
      parent.addView(root);
    }
    // Binding runs the same way whether or not the root was attached; attachment does not change
    // which children are found.
    return bind(root);
  }

  /**
   * The root must be a LinearLayout, because the success path casts it. Each child lookup is by
   * resource ID and must find a view whose runtime type matches its local variable.
   */
  @NonNull
  public static Widget4By2Binding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    // Labeled block: any break jumps past the return to the code after the block. The return
    // inside is the only normal way out of the block, so reaching the code after it always means a
    // lookup failed.
    missingId: {
      // id is set before each lookup, so on a break it still holds the ID that failed. That is how
      // the message after the block names the right view.
      id = R.id.iv_confetti_1;
      // findChildViewById searches the root's descendants but not the root itself. Its generic
      // result is cast at this assignment, so a child with this ID of another class throws
      // ClassCastException here instead of breaking out.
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

      id = R.id.iv_confetti_5;
      ImageView ivConfetti5 = ViewBindings.findChildViewById(rootView, id);
      if (ivConfetti5 == null) {
        break missingId;
      }

      id = R.id.iv_confetti_6;
      ImageView ivConfetti6 = ViewBindings.findChildViewById(rootView, id);
      if (ivConfetti6 == null) {
        break missingId;
      }

      id = R.id.iv_confetti_7;
      ImageView ivConfetti7 = ViewBindings.findChildViewById(rootView, id);
      if (ivConfetti7 == null) {
        break missingId;
      }

      id = R.id.iv_confetti_8;
      ImageView ivConfetti8 = ViewBindings.findChildViewById(rootView, id);
      if (ivConfetti8 == null) {
        break missingId;
      }

      // The ID uses tv_2_1 while the field is tv21; the field name is derived from the ID, so
      // renaming the ID in the layout changes the field name too.
      id = R.id.tv_2_1_widget_information;
      TextView tv21WidgetInformation = ViewBindings.findChildViewById(rootView, id);
      if (tv21WidgetInformation == null) {
        break missingId;
      }

      // Ages are checked before dates, names and remaining days. For example, if both
      // tv_column_age_3 and tv_column_date_1 were missing, the exception would name
      // tv_column_age_3, since its lookup runs first and stops the search.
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

      id = R.id.tv_column_age_5;
      TextView tvColumnAge5 = ViewBindings.findChildViewById(rootView, id);
      if (tvColumnAge5 == null) {
        break missingId;
      }

      id = R.id.tv_column_age_6;
      TextView tvColumnAge6 = ViewBindings.findChildViewById(rootView, id);
      if (tvColumnAge6 == null) {
        break missingId;
      }

      id = R.id.tv_column_age_7;
      TextView tvColumnAge7 = ViewBindings.findChildViewById(rootView, id);
      if (tvColumnAge7 == null) {
        break missingId;
      }

      id = R.id.tv_column_age_8;
      TextView tvColumnAge8 = ViewBindings.findChildViewById(rootView, id);
      if (tvColumnAge8 == null) {
        break missingId;
      }

      // Same lookup-and-break pattern for the eight date texts; a failure here means every
      // confetti, information and age view was already found.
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

      id = R.id.tv_column_date_5;
      TextView tvColumnDate5 = ViewBindings.findChildViewById(rootView, id);
      if (tvColumnDate5 == null) {
        break missingId;
      }

      id = R.id.tv_column_date_6;
      TextView tvColumnDate6 = ViewBindings.findChildViewById(rootView, id);
      if (tvColumnDate6 == null) {
        break missingId;
      }

      id = R.id.tv_column_date_7;
      TextView tvColumnDate7 = ViewBindings.findChildViewById(rootView, id);
      if (tvColumnDate7 == null) {
        break missingId;
      }

      id = R.id.tv_column_date_8;
      TextView tvColumnDate8 = ViewBindings.findChildViewById(rootView, id);
      if (tvColumnDate8 == null) {
        break missingId;
      }

      // Eight name texts follow the dates, using the same pattern and the same single id variable.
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

      id = R.id.tv_column_name_5;
      TextView tvColumnName5 = ViewBindings.findChildViewById(rootView, id);
      if (tvColumnName5 == null) {
        break missingId;
      }

      id = R.id.tv_column_name_6;
      TextView tvColumnName6 = ViewBindings.findChildViewById(rootView, id);
      if (tvColumnName6 == null) {
        break missingId;
      }

      id = R.id.tv_column_name_7;
      TextView tvColumnName7 = ViewBindings.findChildViewById(rootView, id);
      if (tvColumnName7 == null) {
        break missingId;
      }

      id = R.id.tv_column_name_8;
      TextView tvColumnName8 = ViewBindings.findChildViewById(rootView, id);
      if (tvColumnName8 == null) {
        break missingId;
      }

      // Eight remaining-day texts; each stops the search at the first miss like the groups before.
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

      id = R.id.tv_column_remaining_day_5;
      TextView tvColumnRemainingDay5 = ViewBindings.findChildViewById(rootView, id);
      if (tvColumnRemainingDay5 == null) {
        break missingId;
      }

      id = R.id.tv_column_remaining_day_6;
      TextView tvColumnRemainingDay6 = ViewBindings.findChildViewById(rootView, id);
      if (tvColumnRemainingDay6 == null) {
        break missingId;
      }

      id = R.id.tv_column_remaining_day_7;
      TextView tvColumnRemainingDay7 = ViewBindings.findChildViewById(rootView, id);
      if (tvColumnRemainingDay7 == null) {
        break missingId;
      }

      id = R.id.tv_column_remaining_day_8;
      TextView tvColumnRemainingDay8 = ViewBindings.findChildViewById(rootView, id);
      if (tvColumnRemainingDay8 == null) {
        break missingId;
      }

      // A single required TextView, found just like the numbered ones.
      id = R.id.tv_widget_empty_view;
      TextView tvWidgetEmptyView = ViewBindings.findChildViewById(rootView, id);
      if (tvWidgetEmptyView == null) {
        break missingId;
      }

      // Row LinearLayouts are checked before their RelativeLayout wrappers. A wrapper defined in
      // the layout as another type would fail at its own typed assignment, not at the row lookup.
      id = R.id.widget_row_1;
      LinearLayout widgetRow1 = ViewBindings.findChildViewById(rootView, id);
      if (widgetRow1 == null) {
        break missingId;
      }

      // Only row 1 has an image and an image wrapper looked up between the rows, so a missing
      // widget_row_1_image is reported before any row from 2 to 8.
      id = R.id.widget_row_1_image;
      ImageView widgetRow1Image = ViewBindings.findChildViewById(rootView, id);
      if (widgetRow1Image == null) {
        break missingId;
      }

      // Declared as a RelativeLayout; a view with this ID of another class would throw
      // ClassCastException here rather than being reported as missing.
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

      id = R.id.widget_row_5;
      LinearLayout widgetRow5 = ViewBindings.findChildViewById(rootView, id);
      if (widgetRow5 == null) {
        break missingId;
      }

      id = R.id.widget_row_6;
      LinearLayout widgetRow6 = ViewBindings.findChildViewById(rootView, id);
      if (widgetRow6 == null) {
        break missingId;
      }

      id = R.id.widget_row_7;
      LinearLayout widgetRow7 = ViewBindings.findChildViewById(rootView, id);
      if (widgetRow7 == null) {
        break missingId;
      }

      id = R.id.widget_row_8;
      LinearLayout widgetRow8 = ViewBindings.findChildViewById(rootView, id);
      if (widgetRow8 == null) {
        break missingId;
      }

      // The eight row wrappers are looked up in the same order as their fields, 1 through 8.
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

      id = R.id.widget_row_wrapper_5;
      RelativeLayout widgetRowWrapper5 = ViewBindings.findChildViewById(rootView, id);
      if (widgetRowWrapper5 == null) {
        break missingId;
      }

      id = R.id.widget_row_wrapper_6;
      RelativeLayout widgetRowWrapper6 = ViewBindings.findChildViewById(rootView, id);
      if (widgetRowWrapper6 == null) {
        break missingId;
      }

      id = R.id.widget_row_wrapper_7;
      RelativeLayout widgetRowWrapper7 = ViewBindings.findChildViewById(rootView, id);
      if (widgetRowWrapper7 == null) {
        break missingId;
      }

      id = R.id.widget_row_wrapper_8;
      RelativeLayout widgetRowWrapper8 = ViewBindings.findChildViewById(rootView, id);
      if (widgetRowWrapper8 == null) {
        break missingId;
      }

      // Last ID lookup; reaching the next statement means every required child was found.
      id = R.id.widget_rows;
      LinearLayout widgetRows = ViewBindings.findChildViewById(rootView, id);
      if (widgetRows == null) {
        break missingId;
      }

      // The root is used directly, not searched for, because findChildViewById never matches the
      // view it starts from. A root that is not a LinearLayout throws ClassCastException here.
      LinearLayout widgetWrapperBackground = (LinearLayout) rootView;

      // rootView is cast again for the first argument, so the root and widgetWrapperBackground
      // arguments are one object. The argument order must match the constructor's parameter list
      // exactly.
      return new Widget4By2Binding((LinearLayout) rootView, ivConfetti1, ivConfetti2, ivConfetti3,
          ivConfetti4, ivConfetti5, ivConfetti6, ivConfetti7, ivConfetti8, tv21WidgetInformation,
          tvColumnAge1, tvColumnAge2, tvColumnAge3, tvColumnAge4, tvColumnAge5, tvColumnAge6,
          tvColumnAge7, tvColumnAge8, tvColumnDate1, tvColumnDate2, tvColumnDate3, tvColumnDate4,
          tvColumnDate5, tvColumnDate6, tvColumnDate7, tvColumnDate8, tvColumnName1, tvColumnName2,
          tvColumnName3, tvColumnName4, tvColumnName5, tvColumnName6, tvColumnName7, tvColumnName8,
          tvColumnRemainingDay1, tvColumnRemainingDay2, tvColumnRemainingDay3,
          tvColumnRemainingDay4, tvColumnRemainingDay5, tvColumnRemainingDay6, tvColumnRemainingDay7,
          tvColumnRemainingDay8, tvWidgetEmptyView, widgetRow1, widgetRow1Image,
          widgetRow1ImageWrapper, widgetRow2, widgetRow3, widgetRow4, widgetRow5, widgetRow6,
          widgetRow7, widgetRow8, widgetRowWrapper1, widgetRowWrapper2, widgetRowWrapper3,
          widgetRowWrapper4, widgetRowWrapper5, widgetRowWrapper6, widgetRowWrapper7,
          widgetRowWrapper8, widgetRows, widgetWrapperBackground);
    }
    // getResourceName gives the full "package:type/entry" form. For example, a missing widget_rows
    // yields "Missing required view with ID: com.Quadatra.birthdayCalendar:id/widget_rows".
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown instead of returning null, so bind never returns null. Callers catching
    // NullPointerException will also catch this failure, with the resource name in the message.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
