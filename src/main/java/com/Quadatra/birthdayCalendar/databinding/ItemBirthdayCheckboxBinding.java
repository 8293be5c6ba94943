/*
 * Binds one row layout, R.layout.item_birthday_checkbox, to its CheckBox and two TextViews under a
 * LinearLayout root. inflate turns the layout into a root and passes it to bind, which finds the
 * three children by id and builds the instance only when all are found; otherwise it throws a
 * NullPointerException naming the first missing id.
 */
package com.Quadatra.birthdayCalendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.Quadatra.birthdayCalendar.R;

public final class ItemBirthdayCheckboxBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckBox checkbox;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvName;

  private ItemBirthdayCheckboxBinding(@NonNull LinearLayout rootView, @NonNull CheckBox checkbox,
      @NonNull TextView tvDate, @NonNull TextView tvName) {
    this.rootView = rootView;
    this.checkbox = checkbox;
    this.tvDate = tvDate;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBirthdayCheckboxBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBirthdayCheckboxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater uses parent only for layout parameters and never attaches; addView does that,
    // so parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.item_birthday_checkbox, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBirthdayCheckboxBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that the first missing view can be reported.
    int id;
    missingId: {
      id = R.id.checkbox;
      CheckBox checkbox = ViewBindings.findChildViewById(rootView, id);
      if (checkbox == null) {
        break missingId;
      }

      id = R.id.tvDate;
      TextView tvDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      // The root cast happens only here, after the three lookups; a root that is not a
      // LinearLayout throws ClassCastException.
      return new ItemBirthdayCheckboxBinding((LinearLayout) rootView, checkbox, tvDate, tvName);
    }
    // If tvDate is missing, id is left at R.id.tvDate and tvName is never looked up, so the
    // message names tvDate alone.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
