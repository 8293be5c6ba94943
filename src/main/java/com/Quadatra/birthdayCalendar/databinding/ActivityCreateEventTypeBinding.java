/*
 * Ties the event-type creation layout, rooted at a RelativeLayout, to ten typed view fields.
 * inflate builds the tree from R.layout.activity_create_event_type and passes it to bind. bind
 * checks nine ids in order, takes main straight from the root, and throws a NullPointerException
 * naming the first missing id. The returned binding's getRoot and main refer to the same view.
 */
package com.Quadatra.birthdayCalendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatAutoCompleteTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.Quadatra.birthdayCalendar.R;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.textfield.TextInputLayout;

public final class ActivityCreateEventTypeBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout appearanceView;

  @NonNull
  public final TextInputLayout editFieldEventTypeName;

  @NonNull
  public final AppCompatAutoCompleteTextView editTextEventTypeName;

  @NonNull
  public final TextView labelAppearance;

  @NonNull
  public final RecyclerView listEmoji;

  @NonNull
  public final RelativeLayout main;

  @NonNull
  public final TextView selectedEmoji;

  @NonNull
  public final TextView selectedText;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final TextView tvText;

  private ActivityCreateEventTypeBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout appearanceView, @NonNull TextInputLayout editFieldEventTypeName,
      @NonNull AppCompatAutoCompleteTextView editTextEventTypeName,
      @NonNull TextView labelAppearance, @NonNull RecyclerView listEmoji,
      @NonNull RelativeLayout main, @NonNull TextView selectedEmoji,
      @NonNull TextView selectedText, @NonNull MaterialToolbar toolbar, @NonNull TextView tvText) {
    this.rootView = rootView;
    this.appearanceView = appearanceView;
    this.editFieldEventTypeName = editFieldEventTypeName;
    this.editTextEventTypeName = editTextEventTypeName;
    this.labelAppearance = labelAppearance;
    this.listEmoji = listEmoji;
    this.main = main;
    this.selectedEmoji = selectedEmoji;
    this.selectedText = selectedText;
    this.toolbar = toolbar;
    this.tvText = tvText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCreateEventTypeBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent leaves the root without container LayoutParams until the caller attaches it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCreateEventTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes LayoutParams here. addView below attaches, so attachToParent true
    // with a null parent fails there.
    View root = inflater.inflate(R.layout.activity_create_event_type, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCreateEventTypeBinding bind(@NonNull View rootView) {
    int id;
    // Each step sets id before its lookup, so a break leaves id at the first view that was not
    // found.
    missingId: {
      id = R.id.appearanceView;
      LinearLayout appearanceView = ViewBindings.findChildViewById(rootView, id);
      if (appearanceView == null) {
        break missingId;
      }

      id = R.id.edit_field_event_type_name;
      // The text input layout and the edit text inside it are looked up separately by their own
      // ids, and both must be present.
      TextInputLayout editFieldEventTypeName = ViewBindings.findChildViewById(rootView, id);
      if (editFieldEventTypeName == null) {
        break missingId;
      }

      id = R.id.edit_text_event_type_name;
      AppCompatAutoCompleteTextView editTextEventTypeName = ViewBindings.findChildViewById(rootView, id);
      if (editTextEventTypeName == null) {
        break missingId;
      }

      id = R.id.labelAppearance;
      TextView labelAppearance = ViewBindings.findChildViewById(rootView, id);
      if (labelAppearance == null) {
        break missingId;
      }

      id = R.id.listEmoji;
      RecyclerView listEmoji = ViewBindings.findChildViewById(rootView, id);
      if (listEmoji == null) {
        break missingId;
      }

      // main needs no lookup because it is rootView cast, so it sets no id and cannot break. A
      // root of another class throws ClassCastException here, before the later lookups run.
      RelativeLayout main = (RelativeLayout) rootView;

      id = R.id.selectedEmoji;
      TextView selectedEmoji = ViewBindings.findChildViewById(rootView, id);
      if (selectedEmoji == null) {
        break missingId;
      }

      id = R.id.selectedText;
      TextView selectedText = ViewBindings.findChildViewById(rootView, id);
      if (selectedText == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tvText;
      TextView tvText = ViewBindings.findChildViewById(rootView, id);
      if (tvText == null) {
        break missingId;
      }

      // rootView is cast a second time for the root field, giving the same object that main holds.
      return new ActivityCreateEventTypeBinding((RelativeLayout) rootView, appearanceView,
          editFieldEventTypeName, editTextEventTypeName, labelAppearance, listEmoji, main,
          selectedEmoji, selectedText, toolbar, tvText);
    }
    // If listEmoji and tvText were both missing, the break at listEmoji leaves id there, so the
    // message names only listEmoji.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
