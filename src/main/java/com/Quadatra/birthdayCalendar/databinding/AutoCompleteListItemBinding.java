/*
 * Binds one auto_complete_list_item view, exposing its nameField TextView and profileImage
 * ImageView. A new row is built through inflate, or an existing row view is wrapped through bind.
 */
package com.Quadatra.birthdayCalendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.Quadatra.birthdayCalendar.R;

public final class AutoCompleteListItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView nameField;

  @NonNull
  public final ImageView profileImage;

  /**
   * Private so that instances come only from bind, which guarantees both views exist.
   */
  private AutoCompleteListItemBinding(@NonNull LinearLayout rootView,
      @NonNull TextView nameField, @NonNull ImageView profileImage) {
    this.rootView = rootView;
    this.nameField = nameField;
    this.profileImage = profileImage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AutoCompleteListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AutoCompleteListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent, when given, only shapes the root's layout params here. The view is attached on the
    // next line only if attachToParent is true.
    View root = inflater.inflate(R.layout.auto_complete_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AutoCompleteListItemBinding bind(@NonNull View rootView) {
    int id;
    // name_field is looked up before profile_image. The first one that comes back null decides
    // which id the exception reports.
    missingId: {
      id = R.id.name_field;
      TextView nameField = ViewBindings.findChildViewById(rootView, id);
      if (nameField == null) {
        break missingId;
      }

      id = R.id.profile_image;
      ImageView profileImage = ViewBindings.findChildViewById(rootView, id);
      if (profileImage == null) {
        break missingId;
      }

      return new AutoCompleteListItemBinding((LinearLayout) rootView, nameField, profileImage);
    }
    // Only reached through a break. The id left in id by the failed step becomes the resource name
    // shown in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
