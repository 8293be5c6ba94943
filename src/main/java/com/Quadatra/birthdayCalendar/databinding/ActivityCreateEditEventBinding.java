/*
 * Ties the create/edit event layout to seventeen typed view fields plus the root LinearLayout.
 * inflate builds the tree from R.layout.activity_create_edit_event, optionally adds it to a
 * parent, then calls bind. bind looks up each id in a fixed order inside a labelled block. The
 * first lookup that returns null breaks out with id left at that view's id, and the method throws
 * a NullPointerException carrying its resource name. The private constructor runs only when every
 * lookup succeeds, so a returned binding never holds a null field.
 */
package com.Quadatra.birthdayCalendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatAutoCompleteTextView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.Quadatra.birthdayCalendar.R;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.textfield.TextInputEditText;

public final class ActivityCreateEditEventBinding implements ViewBinding {
  /**
   * Held privately and exposed through getRoot, which narrows the ViewBinding return type to
   * LinearLayout so callers need no cast.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CardView btnEditImage;

  @NonNull
  public final Button btnSaveEvent;

  @NonNull
  public final CheckBox checkBoxWithoutYear;

  @NonNull
  public final ShapeableImageView contactPicture;

  @NonNull
  public final Chip createEventChipAddBtn;

  @NonNull
  public final ChipGroup createEventChipGroup;

  @NonNull
  public final TextInputEditText editTextContactBirthday;

  @NonNull
  public final TextInputEditText editTextEventType;

  @NonNull
  public final AppCompatAutoCompleteTextView editTextEventTypeName;

  @NonNull
  public final LinearLayout layoutConnectContact;

  @NonNull
  public final LinearLayout layoutConnectedContact;

  @NonNull
  public final TextView notesLabel;

  @NonNull
  public final TextView textInputLayoutContactBirthday;

  @NonNull
  public final TextView textInputLayoutContactEvent;

  @NonNull
  public final TextView textInputLayoutContactName;

  @NonNull
  public final MaterialToolbar toolbarM3;

  @NonNull
  public final TextView tvConnectedContact;

  /**
   * Private, so instances come only from bind, which checks every argument before calling it.
   */
  private ActivityCreateEditEventBinding(@NonNull LinearLayout rootView,
      @NonNull CardView btnEditImage, @NonNull Button btnSaveEvent,
      @NonNull CheckBox checkBoxWithoutYear, @NonNull ShapeableImageView contactPicture,
      @NonNull Chip createEventChipAddBtn, @NonNull ChipGroup createEventChipGroup,
      @NonNull TextInputEditText editTextContactBirthday,
      @NonNull TextInputEditText editTextEventType,
      @NonNull AppCompatAutoCompleteTextView editTextEventTypeName,
      @NonNull LinearLayout layoutConnectContact, @NonNull LinearLayout layoutConnectedContact,
      @NonNull TextView notesLabel, @NonNull TextView textInputLayoutContactBirthday,
      @NonNull TextView textInputLayoutContactEvent, @NonNull TextView textInputLayoutContactName,
      @NonNull MaterialToolbar toolbarM3, @NonNull TextView tvConnectedContact) {
    this.rootView = rootView;
    this.btnEditImage = btnEditImage;
    this.btnSaveEvent = btnSaveEvent;
    this.checkBoxWithoutYear = checkBoxWithoutYear;
    this.contactPicture = contactPicture;
    this.createEventChipAddBtn = createEventChipAddBtn;
    this.createEventChipGroup = createEventChipGroup;
    this.editTextContactBirthday = editTextContactBirthday;
    this.editTextEventType = editTextEventType;
    this.editTextEventTypeName = editTextEventTypeName;
    this.layoutConnectContact = layoutConnectContact;
    this.layoutConnectedContact = layoutConnectedContact;
    this.notesLabel = notesLabel;
    this.textInputLayoutContactBirthday = textInputLayoutContactBirthday;
    this.textInputLayoutContactEvent = textInputLayoutContactEvent;
    this.textInputLayoutContactName = textInputLayoutContactName;
    this.toolbarM3 = toolbarM3;
    this.tvConnectedContact = tvConnectedContact;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCreateEditEventBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with a null parent and no attach. The root then carries no LayoutParams
    // from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCreateEditEventBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater build LayoutParams for that parent type without
    // attaching. addView below does the attaching, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_create_edit_event, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCreateEditEventBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block is the single exit for every failed lookup. Each step assigns id before
    // looking up, so after a break id names exactly the missing view.
    missingId: {
      id = R.id.btn_edit_image;
      // findChildViewById searches below rootView, so a view whose id sits on the root itself is
      // not found.
      CardView btnEditImage = ViewBindings.findChildViewById(rootView, id);
      if (btnEditImage == null) {
        break missingId;
      }

      id = R.id.btn_save_event;
      Button btnSaveEvent = ViewBindings.findChildViewById(rootView, id);
      if (btnSaveEvent == null) {
        break missingId;
      }

      id = R.id.checkBox_without_year;
      CheckBox checkBoxWithoutYear = ViewBindings.findChildViewById(rootView, id);
      if (checkBoxWithoutYear == null) {
        break missingId;
      }

      id = R.id.contact_picture;
      ShapeableImageView contactPicture = ViewBindings.findChildViewById(rootView, id);
      if (contactPicture == null) {
        break missingId;
      }

      id = R.id.createEventChipAddBtn;
      Chip createEventChipAddBtn = ViewBindings.findChildViewById(rootView, id);
      if (createEventChipAddBtn == null) {
        break missingId;
      }

      id = R.id.createEventChipGroup;
      ChipGroup createEventChipGroup = ViewBindings.findChildViewById(rootView, id);
      if (createEventChipGroup == null) {
        break missingId;
      }

      id = R.id.edit_text_contact_birthday;
      // The lookup's type comes from the variable. A view with this id but of an unrelated class
      // throws ClassCastException here instead of the missing-view error.
      TextInputEditText editTextContactBirthday = ViewBindings.findChildViewById(rootView, id);
      if (editTextContactBirthday == null) {
        break missingId;
      }

      id = R.id.edit_text_event_type;
      TextInputEditText editTextEventType = ViewBindings.findChildViewById(rootView, id);
      if (editTextEventType == null) {
        break missingId;
      }

      id = R.id.edit_text_event_type_name;
      AppCompatAutoCompleteTextView editTextEventTypeName = ViewBindings.findChildViewById(rootView, id);
      if (editTextEventTypeName == null) {
        break missingId;
      }

      id = R.id.layout_connect_contact;
      LinearLayout layoutConnectContact = ViewBindings.findChildViewById(rootView, id);
      if (layoutConnectContact == null) {
        break missingId;
      }

      id = R.id.layout_connected_contact;
      LinearLayout layoutConnectedContact = ViewBindings.findChildViewById(rootView, id);
      if (layoutConnectedContact == null) {
        break missingId;
      }

      id = R.id.notesLabel;
      TextView notesLabel = ViewBindings.findChildViewById(rootView, id);
      if (notesLabel == null) {
        break missingId;
      }

      id = R.id.text_input_layout_contact_birthday;
      // Declared as TextView, so any TextView subclass carrying this id satisfies the lookup.
      TextView textInputLayoutContactBirthday = ViewBindings.findChildViewById(rootView, id);
      if (textInputLayoutContactBirthday == null) {
        break missingId;
      }

      id = R.id.text_input_layout_contact_event;
      TextView textInputLayoutContactEvent = ViewBindings.findChildViewById(rootView, id);
      if (textInputLayoutContactEvent == null) {
        break missingId;
      }

      id = R.id.text_input_layout_contact_name;
      TextView textInputLayoutContactName = ViewBindings.findChildViewById(rootView, id);
      if (textInputLayoutContactName == null) {
        break missingId;
      }

      id = R.id.toolbarM3;
      MaterialToolbar toolbarM3 = ViewBindings.findChildViewById(rootView, id);
      if (toolbarM3 == null) {
        break missingId;
      }

      id = R.id.tv_connected_contact;
      TextView tvConnectedContact = ViewBindings.findChildViewById(rootView, id);
      if (tvConnectedContact == null) {
        break missingId;
      }

      // The root cast is the last check. A root that is not a LinearLayout fails with
      // ClassCastException only after all seventeen children have been found.
      return new ActivityCreateEditEventBinding((LinearLayout) rootView, btnEditImage, btnSaveEvent,
          checkBoxWithoutYear, contactPicture, createEventChipAddBtn, createEventChipGroup,
          editTextContactBirthday, editTextEventType, editTextEventTypeName,
          layoutConnectContact, layoutConnectedContact, notesLabel, textInputLayoutContactBirthday,
          textInputLayoutContactEvent, textInputLayoutContactName, toolbarM3, tvConnectedContact);
    }
    // If both btn_save_event and notesLabel were missing, the break at btn_save_event stops the
    // search. id then holds btn_save_event, so only that name appears in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
