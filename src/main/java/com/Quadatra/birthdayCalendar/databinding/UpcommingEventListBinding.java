/*
 * Wraps an inflated upcomming_event_list view tree, holding its FrameLayout root and thirteen
 * child views as final fields so callers can reach them without repeated lookups. Both inflate
 * overloads end in bind, which resolves each child by id in a fixed order and passes them all to
 * the private constructor. If any child is absent, bind stops at the first gap and throws instead
 * of returning a partly filled object, so every public field is non-null once an instance exists.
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
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.Quadatra.birthdayCalendar.R;
import com.google.android.material.chip.ChipGroup;
import com.google.android.material.imageview.ShapeableImageView;

public final class UpcommingEventListBinding implements ViewBinding {
  /**
   * The outermost view of the layout, exposed only through getRoot; bind casts the given view to
   * FrameLayout, so a layout whose root is another type fails there with ClassCastException.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayoutCompat btnCollapse;

  @NonNull
  public final LinearLayoutCompat btnExpand;

  @NonNull
  public final FrameLayout checkIcon;

  @NonNull
  public final ShapeableImageView contactPicture;

  @NonNull
  public final FrameLayout defaultImageLayout;

  @NonNull
  public final LinearLayoutCompat eventListTile;

  @NonNull
  public final ChipGroup eventNotesChipGroup;

  @NonNull
  public final ImageView ivDefaultEventIcon;

  @NonNull
  public final LinearLayoutCompat listContent;

  @NonNull
  public final TextView tvEmoji;

  @NonNull
  public final TextView tvMonthCount;

  @NonNull
  public final TextView tvSubtitle;

  @NonNull
  public final TextView tvTitle;

  /**
   * Only bind calls this, and only after every lookup has succeeded, so each argument is already
   * non-null. Several parameters share a type, such as four LinearLayoutCompat and four TextView,
   * so swapping two of them in a call still compiles but wires the wrong views.
   */
  private UpcommingEventListBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayoutCompat btnCollapse, @NonNull LinearLayoutCompat btnExpand,
      @NonNull FrameLayout checkIcon, @NonNull ShapeableImageView contactPicture,
      @NonNull FrameLayout defaultImageLayout, @NonNull LinearLayoutCompat eventListTile,
      @NonNull ChipGroup eventNotesChipGroup, @NonNull ImageView ivDefaultEventIcon,
      @NonNull LinearLayoutCompat listContent, @NonNull TextView tvEmoji,
      @NonNull TextView tvMonthCount, @NonNull TextView tvSubtitle, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnCollapse = btnCollapse;
    this.btnExpand = btnExpand;
    this.checkIcon = checkIcon;
    this.contactPicture = contactPicture;
    this.defaultImageLayout = defaultImageLayout;
    this.eventListTile = eventListTile;
    this.eventNotesChipGroup = eventNotesChipGroup;
    this.ivDefaultEventIcon = ivDefaultEventIcon;
    this.listContent = listContent;
    this.tvEmoji = tvEmoji;
    this.tvMonthCount = tvMonthCount;
    this.tvSubtitle = tvSubtitle;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UpcommingEventListBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no parent-derived layout parameters and stays detached until
    // the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UpcommingEventListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the inflater can build layout parameters that suit it, but attaching
    // is left to the explicit addView below, so the root is attached at most once.
    View root = inflater.inflate(R.layout.upcomming_event_list, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UpcommingEventListBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported by name.
    int id;
    // The labelled block lets any failed lookup break straight to the throw after it, skipping the
    // constructor call.
    missingId: {
      id = R.id.btn_collapse;
      // A null result means no view with this id was found under rootView, and that ends the whole
      // bind.
      LinearLayoutCompat btnCollapse = ViewBindings.findChildViewById(rootView, id);
      if (btnCollapse == null) {
        break missingId;
      }

      id = R.id.btn_expand;
      LinearLayoutCompat btnExpand = ViewBindings.findChildViewById(rootView, id);
      if (btnExpand == null) {
        break missingId;
      }

      id = R.id.checkIcon;
      FrameLayout checkIcon = ViewBindings.findChildViewById(rootView, id);
      if (checkIcon == null) {
        break missingId;
      }

      id = R.id.contact_picture;
      ShapeableImageView contactPicture = ViewBindings.findChildViewById(rootView, id);
      if (contactPicture == null) {
        break missingId;
      }

      id = R.id.defaultImageLayout;
      FrameLayout defaultImageLayout = ViewBindings.findChildViewById(rootView, id);
      if (defaultImageLayout == null) {
        break missingId;
      }

      id = R.id.event_listTile;
      LinearLayoutCompat eventListTile = ViewBindings.findChildViewById(rootView, id);
      if (eventListTile == null) {
        break missingId;
      }

      id = R.id.event_notes_chipGroup;
      ChipGroup eventNotesChipGroup = ViewBindings.findChildViewById(rootView, id);
      if (eventNotesChipGroup == null) {
        break missingId;
      }

      id = R.id.ivDefaultEventIcon;
      ImageView ivDefaultEventIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivDefaultEventIcon == null) {
        break missingId;
      }

      id = R.id.list_content;
      LinearLayoutCompat listContent = ViewBindings.findChildViewById(rootView, id);
      if (listContent == null) {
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

      // This is reached only when all thirteen lookups returned views.
      return new UpcommingEventListBinding((FrameLayout) rootView, btnCollapse, btnExpand,
          checkIcon, contactPicture, defaultImageLayout, eventListTile, eventNotesChipGroup,
          ivDefaultEventIcon, listContent, tvEmoji, tvMonthCount, tvSubtitle, tvTitle);
    }
    // Here id still holds the first id whose lookup failed. For example, if btn_collapse is found
    // but btn_expand is not, the message names the btn_expand resource in the package:type/entry
    // form that getResourceName returns.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
