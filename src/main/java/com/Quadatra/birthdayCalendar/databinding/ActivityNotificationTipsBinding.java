/*
 * Binds the activity_notification_tips layout, a LinearLayout root with ten buttons, two nested
 * LinearLayouts and twelve text views, and exposes all twenty-four as public final fields. Both
 * inflate overloads inflate the layout and hand it to bind. bind looks the children up one after
 * another in a fixed order, stops at the first one not found, and throws with that id's resource
 * name. A binding therefore exists only when every one of the twenty-four views is present, and
 * callers can use the fields without null checks.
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

/**
 * Instances are made only through bind, since the constructor is private; each holds references to
 * views inside one inflated tree, so a new inflate gives a new, separate set of views.
 */
public final class ActivityNotificationTipsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The ten Button fields are filled from the first ten lookups in bind, in the same order as
   * declared here.
   */
  @NonNull
  public final Button btnAllowAlarmAndReminder;

  @NonNull
  public final Button btnAllowBackground;

  @NonNull
  public final Button btnDone;

  @NonNull
  public final Button btnSupport;

  @NonNull
  public final Button btnTip2;

  @NonNull
  public final Button btnTip3;

  @NonNull
  public final Button btnTip4;

  @NonNull
  public final Button btnTip5;

  @NonNull
  public final Button btnTip7;

  @NonNull
  public final Button btnTipScanPhone;

  /**
   * The two LinearLayout fields are children of the root, not the root itself; bind finds them by
   * id like the buttons.
   */
  @NonNull
  public final LinearLayout headlineLayout8;

  @NonNull
  public final LinearLayout layoutFoundApps;

  /**
   * The nine headline text views and the intro and two description text views come from the last
   * twelve lookups in bind.
   */
  @NonNull
  public final TextView tvHeadline;

  @NonNull
  public final TextView tvHeadline1;

  @NonNull
  public final TextView tvHeadline2;

  @NonNull
  public final TextView tvHeadline3;

  @NonNull
  public final TextView tvHeadline4;

  @NonNull
  public final TextView tvHeadline5;

  @NonNull
  public final TextView tvHeadline6;

  @NonNull
  public final TextView tvHeadline7;

  @NonNull
  public final TextView tvHeadline8;

  @NonNull
  public final TextView tvIntro;

  @NonNull
  public final TextView tvTip1Description;

  @NonNull
  public final TextView tvTip2Description;

  /**
   * Arguments are stored in declaration order; bind passes them in the same order, so adding or
   * moving a view means changing the fields, this parameter list and the call in bind together.
   */
  private ActivityNotificationTipsBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnAllowAlarmAndReminder, @NonNull Button btnAllowBackground,
      @NonNull Button btnDone, @NonNull Button btnSupport, @NonNull Button btnTip2,
      @NonNull Button btnTip3, @NonNull Button btnTip4, @NonNull Button btnTip5,
      @NonNull Button btnTip7, @NonNull Button btnTipScanPhone,
      @NonNull LinearLayout headlineLayout8, @NonNull LinearLayout layoutFoundApps,
      @NonNull TextView tvHeadline, @NonNull TextView tvHeadline1, @NonNull TextView tvHeadline2,
      @NonNull TextView tvHeadline3, @NonNull TextView tvHeadline4, @NonNull TextView tvHeadline5,
      @NonNull TextView tvHeadline6, @NonNull TextView tvHeadline7, @NonNull TextView tvHeadline8,
      @NonNull TextView tvIntro, @NonNull TextView tvTip1Description,
      @NonNull TextView tvTip2Description) {
    this.rootView = rootView;
    this.btnAllowAlarmAndReminder = btnAllowAlarmAndReminder;
    this.btnAllowBackground = btnAllowBackground;
    this.btnDone = btnDone;
    this.btnSupport = btnSupport;
    this.btnTip2 = btnTip2;
    this.btnTip3 = btnTip3;
    this.btnTip4 = btnTip4;
    this.btnTip5 = btnTip5;
    this.btnTip7 = btnTip7;
    this.btnTipScanPhone = btnTipScanPhone;
    this.headlineLayout8 = headlineLayout8;
    this.layoutFoundApps = layoutFoundApps;
    this.tvHeadline = tvHeadline;
    this.tvHeadline1 = tvHeadline1;
    this.tvHeadline2 = tvHeadline2;
    this.tvHeadline3 = tvHeadline3;
    this.tvHeadline4 = tvHeadline4;
    this.tvHeadline5 = tvHeadline5;
    this.tvHeadline6 = tvHeadline6;
    this.tvHeadline7 = tvHeadline7;
    this.tvHeadline8 = tvHeadline8;
    this.tvIntro = tvIntro;
    this.tvTip1Description = tvTip1Description;
    this.tvTip2Description = tvTip2Description;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the root LinearLayout passed by bind, which is the view an activity would set as its
    // content.
    return rootView;
  }

  @NonNull
  public static ActivityNotificationTipsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNotificationTipsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false even with a parent, so the parent only shapes layout params; the
    // attach happens below, and attachToParent true with a null parent makes addView throw
    // NullPointerException.
    View root = inflater.inflate(R.layout.activity_notification_tips, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNotificationTipsBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // id is assigned before every lookup, so a break leaves it naming the first view not found.
    // For example, if the ten buttons are found but headline_layout_8 is absent, id holds
    // R.id.headline_layout_8, the check breaks and none of the text views are searched.
    missingId: {
      id = R.id.btn_allow_alarm_and_reminder;
      Button btnAllowAlarmAndReminder = ViewBindings.findChildViewById(rootView, id);
      if (btnAllowAlarmAndReminder == null) {
        break missingId;
      }

      id = R.id.btn_allow_background;
      Button btnAllowBackground = ViewBindings.findChildViewById(rootView, id);
      if (btnAllowBackground == null) {
        break missingId;
      }

      id = R.id.btn_done;
      Button btnDone = ViewBindings.findChildViewById(rootView, id);
      if (btnDone == null) {
        break missingId;
      }

      id = R.id.btn_support;
      Button btnSupport = ViewBindings.findChildViewById(rootView, id);
      if (btnSupport == null) {
        break missingId;
      }

      id = R.id.btn_tip2;
      Button btnTip2 = ViewBindings.findChildViewById(rootView, id);
      if (btnTip2 == null) {
        break missingId;
      }

      id = R.id.btn_tip3;
      Button btnTip3 = ViewBindings.findChildViewById(rootView, id);
      if (btnTip3 == null) {
        break missingId;
      }

      id = R.id.btn_tip4;
      Button btnTip4 = ViewBindings.findChildViewById(rootView, id);
      if (btnTip4 == null) {
        break missingId;
      }

      id = R.id.btn_tip5;
      Button btnTip5 = ViewBindings.findChildViewById(rootView, id);
      if (btnTip5 == null) {
        break missingId;
      }

      id = R.id.btn_tip7;
      Button btnTip7 = ViewBindings.findChildViewById(rootView, id);
      if (btnTip7 == null) {
        break missingId;
      }

      id = R.id.btn_tip_scan_phone;
      Button btnTipScanPhone = ViewBindings.findChildViewById(rootView, id);
      if (btnTipScanPhone == null) {
        break missingId;
      }

      // The nested layouts are looked up after all buttons, so a missing button is always reported
      // before a missing layout.
      id = R.id.headline_layout_8;
      LinearLayout headlineLayout8 = ViewBindings.findChildViewById(rootView, id);
      if (headlineLayout8 == null) {
        break missingId;
      }

      id = R.id.layout_found_apps;
      LinearLayout layoutFoundApps = ViewBindings.findChildViewById(rootView, id);
      if (layoutFoundApps == null) {
        break missingId;
      }

      // The headline text views are checked from tv_headline through tv_headline_8, so if several
      // are absent the message names the lowest-numbered one in that order.
      id = R.id.tv_headline;
      TextView tvHeadline = ViewBindings.findChildViewById(rootView, id);
      if (tvHeadline == null) {
        break missingId;
      }

      id = R.id.tv_headline_1;
      TextView tvHeadline1 = ViewBindings.findChildViewById(rootView, id);
      if (tvHeadline1 == null) {
        break missingId;
      }

      id = R.id.tv_headline_2;
      TextView tvHeadline2 = ViewBindings.findChildViewById(rootView, id);
      if (tvHeadline2 == null) {
        break missingId;
      }

      id = R.id.tv_headline_3;
      TextView tvHeadline3 = ViewBindings.findChildViewById(rootView, id);
      if (tvHeadline3 == null) {
        break missingId;
      }

      id = R.id.tv_headline_4;
      TextView tvHeadline4 = ViewBindings.findChildViewById(rootView, id);
      if (tvHeadline4 == null) {
        break missingId;
      }

      id = R.id.tv_headline_5;
      TextView tvHeadline5 = ViewBindings.findChildViewById(rootView, id);
      if (tvHeadline5 == null) {
        break missingId;
      }

      id = R.id.tv_headline_6;
      TextView tvHeadline6 = ViewBindings.findChildViewById(rootView, id);
      if (tvHeadline6 == null) {
        break missingId;
      }

      id = R.id.tv_headline_7;
      TextView tvHeadline7 = ViewBindings.findChildViewById(rootView, id);
      if (tvHeadline7 == null) {
        break missingId;
      }

      id = R.id.tv_headline_8;
      TextView tvHeadline8 = ViewBindings.findChildViewById(rootView, id);
      if (tvHeadline8 == null) {
        break missingId;
      }

      // The intro and the two descriptions come last; an error naming one of them means every
      // earlier view in the list was found.
      id = R.id.tv_intro;
      TextView tvIntro = ViewBindings.findChildViewById(rootView, id);
      if (tvIntro == null) {
        break missingId;
      }

      id = R.id.tv_tip1_description;
      TextView tvTip1Description = ViewBindings.findChildViewById(rootView, id);
      if (tvTip1Description == null) {
        break missingId;
      }

      // Last lookup; when it succeeds the block runs to the return and the throw below is skipped.
      id = R.id.tv_tip2_description;
      TextView tvTip2Description = ViewBindings.findChildViewById(rootView, id);
      if (tvTip2Description == null) {
        break missingId;
      }

      // The root is cast only after all twenty-four lookups succeed; a root that is not a
      // LinearLayout throws ClassCastException here.
      return new ActivityNotificationTipsBinding((LinearLayout) rootView, btnAllowAlarmAndReminder,
          btnAllowBackground, btnDone, btnSupport, btnTip2, btnTip3, btnTip4, btnTip5, btnTip7,
          btnTipScanPhone, headlineLayout8, layoutFoundApps, tvHeadline, tvHeadline1, tvHeadline2,
          tvHeadline3, tvHeadline4, tvHeadline5, tvHeadline6, tvHeadline7, tvHeadline8, tvIntro,
          tvTip1Description, tvTip2Description);
    }
    // Reached only through a break, and it always throws; getResourceName turns the stored id into
    // a full name, such as package:id/btn_done, so the message shows which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
