/*
 * Gives typed access to the 24 views of activity_event_detail_new, from the chip group and app bar
 * through the zodiac section to the wrapper. inflate creates the tree from the layout and
 * delegates to bind, and bind can also be called on an existing tree. bind requires each of the 24
 * ids to resolve under the root. It checks them one by one in constructor-argument order and
 * throws, naming the first id that does not resolve. The resulting holder keeps the root and each
 * view in final fields, and getRoot hands the root back.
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

import com.Quadatra.alarm.reminderAlert.helper.ZodiacSignImageView;
import com.Quadatra.birthdayCalendar.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.imageview.ShapeableImageView;

/** View Binding class for activity_event_detail_new.xml. */
public final class ActivityEventDetailNewBinding implements ViewBinding {

  /**
   * The RelativeLayout the holder was bound to; getRoot returns this same object. bind casts the
   * root to it, so the layout's root must be a RelativeLayout.
   */
  @NonNull private final RelativeLayout rootView;

  /**
   * Field names follow the view ids. This id already starts with a capital, so the field keeps it,
   * while snake_case ids such as connected_contact become camelCase fields such as
   * connectedContact.
   */
  @NonNull public final Chip DetailPageChipAddBtn;

  @NonNull public final ChipGroup DetailPageChipGroup;

  @NonNull public final AppBarLayout appBarLayout;

  @NonNull public final ImageView connectedContact;

  @NonNull public final FloatingActionButton contactInfoFab;

  @NonNull public final RelativeLayout detailEventZodiacSign;

  @NonNull public final CollapsingToolbarLayout eventDetailCollapseToolbar;

  /**
   * The three header image fields share the ZodiacSignImageView type but come from three distinct
   * ids: header_image, header_image_hider_while_loading and header_image_placeholder.
   */
  @NonNull public final ZodiacSignImageView headerImage;

  @NonNull public final ZodiacSignImageView headerImageHiderWhileLoading;

  @NonNull public final ZodiacSignImageView headerImagePlaceholder;

  @NonNull public final ShapeableImageView ivProfileImage;

  @NonNull public final LinearLayout layoutZodiacSign;

  @NonNull public final LinearLayout sectionContent1;

  @NonNull public final LinearLayout sectionContent2;

  /**
   * simpleToolbar and toolbar are two separate MaterialToolbar views with their own ids. Both are
   * required, so a layout carrying only one of them fails in bind.
   */
  @NonNull public final MaterialToolbar simpleToolbar;

  @NonNull public final MaterialToolbar toolbar;

  @NonNull public final TextView tvBirthDateLabel;

  @NonNull public final TextView tvBirthday;

  @NonNull public final TextView tvEventName;

  @NonNull public final TextView tvEventShortDetail;

  @NonNull public final TextView tvEventType;

  @NonNull public final TextView tvEventTypeLabel;

  @NonNull public final TextView tvZodiacSign;

  @NonNull public final RelativeLayout wrapper;

  /**
   * Private so that instances come only from bind, which has already checked that each argument is
   * non-null. The parameter order must match the call at the end of bind.
   */
  private ActivityEventDetailNewBinding(
      @NonNull RelativeLayout rootView,
      @NonNull Chip DetailPageChipAddBtn,
      @NonNull ChipGroup DetailPageChipGroup,
      @NonNull AppBarLayout appBarLayout,
      @NonNull ImageView connectedContact,
      @NonNull FloatingActionButton contactInfoFab,
      @NonNull RelativeLayout detailEventZodiacSign,
      @NonNull CollapsingToolbarLayout eventDetailCollapseToolbar,
      @NonNull ZodiacSignImageView headerImage,
      @NonNull ZodiacSignImageView headerImageHiderWhileLoading,
      @NonNull ZodiacSignImageView headerImagePlaceholder,
      @NonNull ShapeableImageView ivProfileImage,
      @NonNull LinearLayout layoutZodiacSign,
      @NonNull LinearLayout sectionContent1,
      @NonNull LinearLayout sectionContent2,
      @NonNull MaterialToolbar simpleToolbar,
      @NonNull MaterialToolbar toolbar,
      @NonNull TextView tvBirthDateLabel,
      @NonNull TextView tvBirthday,
      @NonNull TextView tvEventName,
      @NonNull TextView tvEventShortDetail,
      @NonNull TextView tvEventType,
      @NonNull TextView tvEventTypeLabel,
      @NonNull TextView tvZodiacSign,
      @NonNull RelativeLayout wrapper) {
    this.rootView = rootView;
    this.DetailPageChipAddBtn = DetailPageChipAddBtn;
    this.DetailPageChipGroup = DetailPageChipGroup;
    this.appBarLayout = appBarLayout;
    this.connectedContact = connectedContact;
    this.contactInfoFab = contactInfoFab;
    this.detailEventZodiacSign = detailEventZodiacSign;
    this.eventDetailCollapseToolbar = eventDetailCollapseToolbar;
    this.headerImage = headerImage;
    this.headerImageHiderWhileLoading = headerImageHiderWhileLoading;
    this.headerImagePlaceholder = headerImagePlaceholder;
    this.ivProfileImage = ivProfileImage;
    this.layoutZodiacSign = layoutZodiacSign;
    this.sectionContent1 = sectionContent1;
    this.sectionContent2 = sectionContent2;
    this.simpleToolbar = simpleToolbar;
    this.toolbar = toolbar;
    this.tvBirthDateLabel = tvBirthDateLabel;
    this.tvBirthday = tvBirthday;
    this.tvEventName = tvEventName;
    this.tvEventShortDetail = tvEventShortDetail;
    this.tvEventType = tvEventType;
    this.tvEventTypeLabel = tvEventTypeLabel;
    this.tvZodiacSign = tvZodiacSign;
    this.wrapper = wrapper;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEventDetailNewBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form with no parent: the tree is inflated on its own and not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEventDetailNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here even when attachToParent is true, so the parent only supplies
    // layout params during inflation. The explicit addView below then attaches the root, which
    // requires parent to be non-null.
    View root = inflater.inflate(R.layout.activity_event_detail_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so a missing id still throws after the root has already been
    // added to parent.
    return bind(root);
  }

  @NonNull
  public static ActivityEventDetailNewBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Each step sets id first, then searches. A null result jumps past the return to the throw
    // below, with id still naming that view.
    missingId: {
      id = R.id.DetailPageChipAddBtn;
      Chip DetailPageChipAddBtn = ViewBindings.findChildViewById(rootView, id);
      if (DetailPageChipAddBtn == null) {
        break missingId;
      }

      id = R.id.DetailPageChipGroup;
      ChipGroup DetailPageChipGroup = ViewBindings.findChildViewById(rootView, id);
      if (DetailPageChipGroup == null) {
        break missingId;
      }

      id = R.id.appBarLayout;
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.connected_contact;
      ImageView connectedContact = ViewBindings.findChildViewById(rootView, id);
      if (connectedContact == null) {
        break missingId;
      }

      id = R.id.contact_info_fab;
      FloatingActionButton contactInfoFab = ViewBindings.findChildViewById(rootView, id);
      if (contactInfoFab == null) {
        break missingId;
      }

      id = R.id.detail_event_zodiac_sign;
      RelativeLayout detailEventZodiacSign = ViewBindings.findChildViewById(rootView, id);
      if (detailEventZodiacSign == null) {
        break missingId;
      }

      // Mixed-case id: event_detail_collapseToolbar keeps its inner capital in the R constant, and
      // the field becomes eventDetailCollapseToolbar.
      id = R.id.event_detail_collapseToolbar;
      CollapsingToolbarLayout eventDetailCollapseToolbar = ViewBindings.findChildViewById(rootView, id);
      if (eventDetailCollapseToolbar == null) {
        break missingId;
      }

      // findChildViewById returns a generic type, so a view of another class under this id would
      // fail with ClassCastException at this typed assignment.
      id = R.id.header_image;
      ZodiacSignImageView headerImage = ViewBindings.findChildViewById(rootView, id);
      if (headerImage == null) {
        break missingId;
      }

      id = R.id.header_image_hider_while_loading;
      ZodiacSignImageView headerImageHiderWhileLoading = ViewBindings.findChildViewById(rootView, id);
      if (headerImageHiderWhileLoading == null) {
        break missingId;
      }

      id = R.id.header_image_placeholder;
      ZodiacSignImageView headerImagePlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (headerImagePlaceholder == null) {
        break missingId;
      }

      id = R.id.iv_profile_image;
      ShapeableImageView ivProfileImage = ViewBindings.findChildViewById(rootView, id);
      if (ivProfileImage == null) {
        break missingId;
      }

      id = R.id.layout_zodiac_sign;
      LinearLayout layoutZodiacSign = ViewBindings.findChildViewById(rootView, id);
      if (layoutZodiacSign == null) {
        break missingId;
      }

      id = R.id.section_content1;
      LinearLayout sectionContent1 = ViewBindings.findChildViewById(rootView, id);
      if (sectionContent1 == null) {
        break missingId;
      }

      id = R.id.section_content2;
      LinearLayout sectionContent2 = ViewBindings.findChildViewById(rootView, id);
      if (sectionContent2 == null) {
        break missingId;
      }

      id = R.id.simpleToolbar;
      MaterialToolbar simpleToolbar = ViewBindings.findChildViewById(rootView, id);
      if (simpleToolbar == null) {
        break missingId;
      }

      // toolbar is checked only after simpleToolbar, so if both are missing the exception names
      // simpleToolbar.
      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_birth_date_label;
      TextView tvBirthDateLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvBirthDateLabel == null) {
        break missingId;
      }

      id = R.id.tv_birthday;
      TextView tvBirthday = ViewBindings.findChildViewById(rootView, id);
      if (tvBirthday == null) {
        break missingId;
      }

      id = R.id.tv_event_name;
      TextView tvEventName = ViewBindings.findChildViewById(rootView, id);
      if (tvEventName == null) {
        break missingId;
      }

      id = R.id.tv_event_short_detail;
      TextView tvEventShortDetail = ViewBindings.findChildViewById(rootView, id);
      if (tvEventShortDetail == null) {
        break missingId;
      }

      id = R.id.tv_event_type;
      TextView tvEventType = ViewBindings.findChildViewById(rootView, id);
      if (tvEventType == null) {
        break missingId;
      }

      id = R.id.tv_event_type_label;
      TextView tvEventTypeLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvEventTypeLabel == null) {
        break missingId;
      }

      id = R.id.tv_zodiac_sign;
      TextView tvZodiacSign = ViewBindings.findChildViewById(rootView, id);
      if (tvZodiacSign == null) {
        break missingId;
      }

      // wrapper is the last of the 24 checks; if it is absent, all 23 earlier lookups have already
      // run.
      id = R.id.wrapper;
      RelativeLayout wrapper = ViewBindings.findChildViewById(rootView, id);
      if (wrapper == null) {
        break missingId;
      }

      // Reached only when all 24 views resolved. rootView is cast to RelativeLayout here, so a
      // non-RelativeLayout root fails only after every lookup has succeeded.
      return new ActivityEventDetailNewBinding((RelativeLayout) rootView, DetailPageChipAddBtn,
          DetailPageChipGroup, appBarLayout, connectedContact, contactInfoFab, detailEventZodiacSign,
          eventDetailCollapseToolbar, headerImage, headerImageHiderWhileLoading, headerImagePlaceholder,
          ivProfileImage, layoutZodiacSign, sectionContent1, sectionContent2, simpleToolbar, toolbar,
          tvBirthDateLabel, tvBirthday, tvEventName, tvEventShortDetail, tvEventType, tvEventTypeLabel,
          tvZodiacSign, wrapper);
    }
    // Only the first missing view is reported. For example, with tv_birthday and wrapper both
    // absent, the checks stop at tv_birthday, and getResourceName turns its id into the full
    // resource name used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
