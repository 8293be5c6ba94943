/*
 * Binds the dialog_unknown_date_format_found layout, exposing its LinearLayout root, an editable
 * text field and a title text view. Calls flow from inflate through bind to the private
 * constructor. bind looks up edit_email before tv_title and throws a NullPointerException naming
 * whichever is missing first.
 */
package com.Quadatra.birthdayCalendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.Quadatra.birthdayCalendar.R;

public final class DialogUnknownDateFormatFoundBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Declared as EditText, so callers can read and change its text through this field. The view at
   * R.id.edit_email must be an EditText or a subclass.
   */
  @NonNull
  public final EditText editEmail;

  @NonNull
  public final TextView tvTitle;

  private DialogUnknownDateFormatFoundBinding(@NonNull LinearLayout rootView,
      @NonNull EditText editEmail, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.editEmail = editEmail;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogUnknownDateFormatFoundBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Precondition: parent must be non-null when attachToParent is true, because the inflated root
   * is added to it with addView.
   */
  @NonNull
  public static DialogUnknownDateFormatFoundBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_unknown_date_format_found, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogUnknownDateFormatFoundBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so that a missing view can be reported by name.
    int id;
    // Lookups run edit_email, then tv_title, and the first null breaks out with id still set to
    // that lookup's ID.
    missingId: {
      id = R.id.edit_email;
      EditText editEmail = ViewBindings.findChildViewById(rootView, id);
      if (editEmail == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException after both lookups
      // have succeeded.
      return new DialogUnknownDateFormatFoundBinding((LinearLayout) rootView, editEmail, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // A missing child is reported as NullPointerException carrying the resolved resource name, not
    // the numeric ID.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
