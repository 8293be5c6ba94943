/*
 * Binds a checkable event row: a checkbox, a connection icon, a profile image and the event name
 * inside a LinearLayout root. inflate builds the view tree and hands it to bind, which resolves
 * the four children by id in order and throws a NullPointerException naming the first one it
 * cannot find.
 */
package com.Quadatra.birthdayCalendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.Quadatra.birthdayCalendar.R;
import com.google.android.material.imageview.ShapeableImageView;

public final class CheckableEventListItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckBox checkBoxEventSelected;

  @NonNull
  public final ImageView ivIsConnected;

  @NonNull
  public final ShapeableImageView profileImage;

  @NonNull
  public final TextView tvEventName;

  private CheckableEventListItemBinding(@NonNull LinearLayout rootView,
      @NonNull CheckBox checkBoxEventSelected, @NonNull ImageView ivIsConnected,
      @NonNull ShapeableImageView profileImage, @NonNull TextView tvEventName) {
    this.rootView = rootView;
    this.checkBoxEventSelected = checkBoxEventSelected;
    this.ivIsConnected = ivIsConnected;
    this.profileImage = profileImage;
    this.tvEventName = tvEventName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CheckableEventListItemBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the row is returned unattached and its root layout params are not
    // resolved against a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CheckableEventListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent gives layout params only. Attachment happens through addView, so attachToParent
    // true needs a non-null parent.
    View root = inflater.inflate(R.layout.checkable_event_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CheckableEventListItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // Checked in the order checkbox, connection icon, profile image, name. For example, a row
      // missing only the name reaches the last check and reports tv_event_name.
      id = R.id.checkBox_event_selected;
      CheckBox checkBoxEventSelected = ViewBindings.findChildViewById(rootView, id);
      if (checkBoxEventSelected == null) {
        break missingId;
      }

      id = R.id.iv_is_connected;
      ImageView ivIsConnected = ViewBindings.findChildViewById(rootView, id);
      if (ivIsConnected == null) {
        break missingId;
      }

      id = R.id.profile_image;
      ShapeableImageView profileImage = ViewBindings.findChildViewById(rootView, id);
      if (profileImage == null) {
        break missingId;
      }

      id = R.id.tv_event_name;
      TextView tvEventName = ViewBindings.findChildViewById(rootView, id);
      if (tvEventName == null) {
        break missingId;
      }

      // The root must be a LinearLayout or the cast throws ClassCastException.
      return new CheckableEventListItemBinding((LinearLayout) rootView, checkBoxEventSelected,
          ivIsConnected, profileImage, tvEventName);
    }
    // id holds the lookup that broke out of the block, and getResourceName turns it into the
    // readable name used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
