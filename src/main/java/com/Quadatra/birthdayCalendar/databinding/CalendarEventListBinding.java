/*
 * Holds typed references to the views of one event list tile: the contact picture, a fallback
 * image frame with a default icon, an emoji, a month count and title and subtitle texts. Inflating
 * goes through bind, which walks the required children in a fixed order, stops at the first that
 * is missing and otherwise builds the holder. The tile itself is the ConstraintLayout root, so it
 * is exposed twice, as getRoot and as eventListTile.
 */
package com.Quadatra.birthdayCalendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.Quadatra.birthdayCalendar.R;
import com.google.android.material.imageview.ShapeableImageView;

public final class CalendarEventListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ShapeableImageView contactPicture;

  @NonNull
  public final FrameLayout defaultImageLayout;

  /**
   * Same object as rootView; bind assigns it from the root rather than from a lookup.
   */
  @NonNull
  public final ConstraintLayout eventListTile;

  @NonNull
  public final ImageView ivDefaultEventIcon;

  @NonNull
  public final TextView tvEmoji;

  @NonNull
  public final TextView tvMonthCount;

  @NonNull
  public final TextView tvSubtitle;

  @NonNull
  public final TextView tvTitle;

  private CalendarEventListBinding(@NonNull ConstraintLayout rootView,
      @NonNull ShapeableImageView contactPicture, @NonNull FrameLayout defaultImageLayout,
      @NonNull ConstraintLayout eventListTile, @NonNull ImageView ivDefaultEventIcon,
      @NonNull TextView tvEmoji, @NonNull TextView tvMonthCount, @NonNull TextView tvSubtitle,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.contactPicture = contactPicture;
    this.defaultImageLayout = defaultImageLayout;
    this.eventListTile = eventListTile;
    this.ivDefaultEventIcon = ivDefaultEventIcon;
    this.tvEmoji = tvEmoji;
    this.tvMonthCount = tvMonthCount;
    this.tvSubtitle = tvSubtitle;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CalendarEventListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CalendarEventListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so the parent, if any, only supplies layout params; a null parent
    // with attachToParent true makes addView throw a NullPointerException.
    View root = inflater.inflate(R.layout.calendar_event_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CalendarEventListBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.contact_picture;
      // Lookups run in this order and each break leaves id at the child that failed, so with
      // contact_picture present but tvEmoji absent the message names tvEmoji.
      ShapeableImageView contactPicture = ViewBindings.findChildViewById(rootView, id);
      if (contactPicture == null) {
        break missingId;
      }

      id = R.id.defaultImageLayout;
      FrameLayout defaultImageLayout = ViewBindings.findChildViewById(rootView, id);
      if (defaultImageLayout == null) {
        break missingId;
      }

      // No id check is done for the tile because it is the root itself, so it never leaves the
      // block. The cast throws ClassCastException if the root is another layout.
      ConstraintLayout eventListTile = (ConstraintLayout) rootView;

      id = R.id.ivDefaultEventIcon;
      ImageView ivDefaultEventIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivDefaultEventIcon == null) {
        break missingId;
      }

      id = R.id.tvEmoji;
      TextView tvEmoji = ViewBindings.findChildViewById(rootView, id);
      if (tvEmoji == null) {
        break missingId;
      }

      id = R.id.tvMonthCount;
      TextView tvMonthCount = ViewBindings.findChildViewById(rootView, id);
      if (tvMonthCount == null) {
        break missingId;
      }

      id = R.id.tvSubtitle;
      TextView tvSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSubtitle == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root is cast a second time here for the rootView field, so both fields get the same
      // view.
      return new CalendarEventListBinding((ConstraintLayout) rootView, contactPicture,
          defaultImageLayout, eventListTile, ivDefaultEventIcon, tvEmoji, tvMonthCount, tvSubtitle,
          tvTitle);
    }
    // getResourceName turns the numeric id back into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
