/*
 * Binds the bottom_sheet_contact_info layout: a LinearLayout root holding eight LinearLayout
 * children and a BottomSheetDragHandleView. Callers either inflate the layout, which binds the new
 * root at once, or pass an existing root to bind. bind resolves all nine children by id in the
 * order the fields are declared. It then either returns a fully populated instance or throws
 * naming the first missing id, so a partly filled binding never exists.
 */
package com.Quadatra.birthdayCalendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.Quadatra.birthdayCalendar.R;
import com.google.android.material.bottomsheet.BottomSheetDragHandleView;

public final class BottomSheetContactInfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout bsContactInfoCall;

  @NonNull
  public final LinearLayout bsContactInfoFacebook;

  @NonNull
  public final LinearLayout bsContactInfoFacebookMessenger;

  @NonNull
  public final LinearLayout bsContactInfoSendCard;

  @NonNull
  public final LinearLayout bsContactInfoSendMail;

  @NonNull
  public final LinearLayout bsContactInfoSms;

  @NonNull
  public final LinearLayout bsContactInfoTelegram;

  @NonNull
  public final LinearLayout bsContactInfoWhatsapp;

  @NonNull
  public final BottomSheetDragHandleView dragHandle;

  /**
   * Takes nine child references plus the root, all non-null. bind is the sole caller.
   */
  private BottomSheetContactInfoBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout bsContactInfoCall, @NonNull LinearLayout bsContactInfoFacebook,
      @NonNull LinearLayout bsContactInfoFacebookMessenger,
      @NonNull LinearLayout bsContactInfoSendCard, @NonNull LinearLayout bsContactInfoSendMail,
      @NonNull LinearLayout bsContactInfoSms, @NonNull LinearLayout bsContactInfoTelegram,
      @NonNull LinearLayout bsContactInfoWhatsapp, @NonNull BottomSheetDragHandleView dragHandle) {
    this.rootView = rootView;
    this.bsContactInfoCall = bsContactInfoCall;
    this.bsContactInfoFacebook = bsContactInfoFacebook;
    this.bsContactInfoFacebookMessenger = bsContactInfoFacebookMessenger;
    this.bsContactInfoSendCard = bsContactInfoSendCard;
    this.bsContactInfoSendMail = bsContactInfoSendMail;
    this.bsContactInfoSms = bsContactInfoSms;
    this.bsContactInfoTelegram = bsContactInfoTelegram;
    this.bsContactInfoWhatsapp = bsContactInfoWhatsapp;
    this.dragHandle = dragHandle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetContactInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetContactInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when attachToParent is true, so the returned view is the layout
    // root and not parent. parent then receives that root through addView below.
    View root = inflater.inflate(R.layout.bottom_sheet_contact_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetContactInfoBinding bind(@NonNull View rootView) {
    int id;
    // All nine lookups share one id variable. A break from any of them jumps past the return to
    // the exception below.
    missingId: {
      id = R.id.bs_contact_info_call;
      LinearLayout bsContactInfoCall = ViewBindings.findChildViewById(rootView, id);
      if (bsContactInfoCall == null) {
        break missingId;
      }

      id = R.id.bs_contact_info_facebook;
      LinearLayout bsContactInfoFacebook = ViewBindings.findChildViewById(rootView, id);
      if (bsContactInfoFacebook == null) {
        break missingId;
      }

      id = R.id.bs_contact_info_facebook_messenger;
      LinearLayout bsContactInfoFacebookMessenger = ViewBindings.findChildViewById(rootView, id);
      if (bsContactInfoFacebookMessenger == null) {
        break missingId;
      }

      id = R.id.bs_contact_info_send_card;
      LinearLayout bsContactInfoSendCard = ViewBindings.findChildViewById(rootView, id);
      if (bsContactInfoSendCard == null) {
        break missingId;
      }

      id = R.id.bs_contact_info_send_mail;
      LinearLayout bsContactInfoSendMail = ViewBindings.findChildViewById(rootView, id);
      if (bsContactInfoSendMail == null) {
        break missingId;
      }

      id = R.id.bs_contact_info_sms;
      LinearLayout bsContactInfoSms = ViewBindings.findChildViewById(rootView, id);
      if (bsContactInfoSms == null) {
        break missingId;
      }

      id = R.id.bs_contact_info_telegram;
      LinearLayout bsContactInfoTelegram = ViewBindings.findChildViewById(rootView, id);
      if (bsContactInfoTelegram == null) {
        break missingId;
      }

      id = R.id.bs_contact_info_whatsapp;
      LinearLayout bsContactInfoWhatsapp = ViewBindings.findChildViewById(rootView, id);
      if (bsContactInfoWhatsapp == null) {
        break missingId;
      }

      // Last lookup: a layout that has every other child but no drag_handle element still fails
      // here, after eight successful lookups.
      id = R.id.drag_handle;
      BottomSheetDragHandleView dragHandle = ViewBindings.findChildViewById(rootView, id);
      if (dragHandle == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast to succeed.
      return new BottomSheetContactInfoBinding((LinearLayout) rootView, bsContactInfoCall,
          bsContactInfoFacebook, bsContactInfoFacebookMessenger, bsContactInfoSendCard,
          bsContactInfoSendMail, bsContactInfoSms, bsContactInfoTelegram, bsContactInfoWhatsapp,
          dragHandle);
    }
    // For example, if bs_contact_info_sms and bs_contact_info_telegram are both missing, the break
    // at the sms step leaves id at R.id.bs_contact_info_sms. Only sms is named, and telegram is
    // never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
