/*
 * Holds typed references to the add-birthday screen's four text-input fields, its toolbar and
 * three text views, all under one LinearLayout root. Both inflate overloads build the layout and
 * then call bind. A caller that already has the inflated tree can call bind directly. bind looks
 * up each child by id and creates the object only when every lookup succeeds, so all references
 * are fixed and non-null from then on.
 */
package com.Quadatra.birthdayCalendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.Quadatra.birthdayCalendar.R;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.textfield.TextInputEditText;

public final class ActivityAddBirthdayBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextInputEditText editOptionalAge;

  @NonNull
  public final TextInputEditText editValue1;

  @NonNull
  public final TextInputEditText editValue2;

  @NonNull
  public final TextInputEditText editYear;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final TextView tvDateDialogLine2;

  @NonNull
  public final TextView tvDelimiter1;

  @NonNull
  public final TextView tvDelimiter2;

  /**
   * Private, so bind is the only place an instance is made, and it passes only views it has
   * already checked for null.
   */
  private ActivityAddBirthdayBinding(@NonNull LinearLayout rootView,
      @NonNull TextInputEditText editOptionalAge, @NonNull TextInputEditText editValue1,
      @NonNull TextInputEditText editValue2, @NonNull TextInputEditText editYear,
      @NonNull MaterialToolbar toolbar, @NonNull TextView tvDateDialogLine2,
      @NonNull TextView tvDelimiter1, @NonNull TextView tvDelimiter2) {
    this.rootView = rootView;
    this.editOptionalAge = editOptionalAge;
    this.editValue1 = editValue1;
    this.editValue2 = editValue2;
    this.editYear = editYear;
    this.toolbar = toolbar;
    this.tvDateDialogLine2 = tvDateDialogLine2;
    this.tvDelimiter1 = tvDelimiter1;
    this.tvDelimiter2 = tvDelimiter2;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAddBirthdayBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAddBirthdayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater size the root's layout params for parent while
    // still returning the layout's own root, which bind needs. When attachToParent is true, parent
    // must be non-null or addView throws.
    View root = inflater.inflate(R.layout.activity_add_birthday, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAddBirthdayBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Example: if edit_value_2 is absent, the first two lookups pass, id still holds
    // R.id.edit_value_2 at the break, and the error names that resource.
    missingId: {
      id = R.id.edit_optional_age;
      TextInputEditText editOptionalAge = ViewBindings.findChildViewById(rootView, id);
      if (editOptionalAge == null) {
        break missingId;
      }

      id = R.id.edit_value_1;
      TextInputEditText editValue1 = ViewBindings.findChildViewById(rootView, id);
      if (editValue1 == null) {
        break missingId;
      }

      id = R.id.edit_value_2;
      TextInputEditText editValue2 = ViewBindings.findChildViewById(rootView, id);
      if (editValue2 == null) {
        break missingId;
      }

      id = R.id.edit_year;
      TextInputEditText editYear = ViewBindings.findChildViewById(rootView, id);
      if (editYear == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_date_dialog_line_2;
      TextView tvDateDialogLine2 = ViewBindings.findChildViewById(rootView, id);
      if (tvDateDialogLine2 == null) {
        break missingId;
      }

      id = R.id.tv_delimiter_1;
      TextView tvDelimiter1 = ViewBindings.findChildViewById(rootView, id);
      if (tvDelimiter1 == null) {
        break missingId;
      }

      id = R.id.tv_delimiter_2;
      TextView tvDelimiter2 = ViewBindings.findChildViewById(rootView, id);
      if (tvDelimiter2 == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the given root is not a LinearLayout.
      return new ActivityAddBirthdayBinding((LinearLayout) rootView, editOptionalAge, editValue1,
          editValue2, editYear, toolbar, tvDateDialogLine2, tvDelimiter1, tvDelimiter2);
    }
    // getResourceName turns the numeric id into its full package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
