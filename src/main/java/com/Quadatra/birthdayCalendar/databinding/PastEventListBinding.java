/*
 * Binds the views of one past_event_list tile: a contact picture, a fallback icon inside its
 * frame, an emoji and three text fields. inflate builds the tile and passes the root to bind. bind
 * looks up six children by id and takes the tile itself from the root. The finished object exposes
 * every view as a final field, and getRoot and eventListTile return the same LinearLayoutCompat.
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
import com.google.android.material.imageview.ShapeableImageView;

public final class PastEventListBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final ShapeableImageView contactPicture;

  @NonNull
  public final FrameLayout defaultImageLayout;

  /**
   * This is the root view itself, not a child. It is always the same object that getRoot returns.
   */
  @NonNull
  public final LinearLayoutCompat eventListTile;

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

  private PastEventListBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull ShapeableImageView contactPicture, @NonNull FrameLayout defaultImageLayout,
      @NonNull LinearLayoutCompat eventListTile, @NonNull ImageView ivDefaultEventIcon,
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
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static PastEventListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PastEventListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. Attaching is done by the step below, so the
    // tile is never added twice.
    View root = inflater.inflate(R.layout.past_event_list, parent, false);
    // A true attachToParent with a null parent throws, since addView is called on the parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PastEventListBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which names it in the error.
    int id;
    // Each lookup sets id first, so a break leaves id naming the view that failed. For example, if
    // tvEmoji is missing, tvMonthCount, tvSubtitle and tvTitle are never looked up.
    missingId: {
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

      // The tile is taken from the root instead of being looked up, so this step never fails and
      // leaves id unchanged. The cast needs the root to be a LinearLayoutCompat.
      LinearLayoutCompat eventListTile = (LinearLayoutCompat) rootView;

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

      // Reached only after all six lookups returned a view. rootView and eventListTile are the
      // same object, passed twice.
      return new PastEventListBinding((LinearLayoutCompat) rootView, contactPicture,
          defaultImageLayout, eventListTile, ivDefaultEventIcon, tvEmoji, tvMonthCount, tvSubtitle,
          tvTitle);
    }
    // getResourceName turns the numeric id into its resource name, so the message shows the name
    // and not a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
