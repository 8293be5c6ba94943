/*
 * Ties the event-type editing layout, rooted at a RelativeLayout, to eight typed fields. inflate
 * builds the tree from R.layout.activity_edit_event_type_activity and passes it to bind. bind
 * checks seven ids in order, takes main as the root itself, and throws a NullPointerException
 * naming the first missing id. The returned binding therefore never holds a null field, and main
 * is the same view that getRoot returns.
 */
package com.Quadatra.birthdayCalendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatAutoCompleteTextView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.Quadatra.birthdayCalendar.R;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.textfield.TextInputLayout;

public final class ActivityEditEventTypeActivityBinding implements ViewBinding {
  /**
   * Returned by getRoot with the narrower RelativeLayout type, so callers get the layout class
   * without a cast.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CardView btnEditImage;

  @NonNull
  public final AppCompatAutoCompleteTextView editTextEventTypeName;

  @NonNull
  public final TextView emoji;

  @NonNull
  public final RelativeLayout emojiLayout;

  @NonNull
  public final TextView eventTypeLabel;

  @NonNull
  public final TextInputLayout eventTypeTextInputLayout;

  @NonNull
  public final RelativeLayout main;

  @NonNull
  public final MaterialToolbar toolbar;

  /**
   * Private, so the only way to obtain an instance is bind, which has already checked every view
   * it passes in.
   */
  private ActivityEditEventTypeActivityBinding(@NonNull RelativeLayout rootView,
      @NonNull CardView btnEditImage, @NonNull AppCompatAutoCompleteTextView editTextEventTypeName,
      @NonNull TextView emoji, @NonNull RelativeLayout emojiLayout, @NonNull TextView eventTypeLabel,
      @NonNull TextInputLayout eventTypeTextInputLayout, @NonNull RelativeLayout main,
      @NonNull MaterialToolbar toolbar) {
    this.rootView = rootView;
    this.btnEditImage = btnEditImage;
    this.editTextEventTypeName = editTextEventTypeName;
    this.emoji = emoji;
    this.emojiLayout = emojiLayout;
    this.eventTypeLabel = eventTypeLabel;
    this.eventTypeTextInputLayout = eventTypeTextInputLayout;
    this.main = main;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEditEventTypeActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent leaves the root without container LayoutParams until the caller attaches it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEditEventTypeActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false builds matching LayoutParams without attaching. addView below
    // attaches, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_edit_event_type_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEditEventTypeActivityBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block gives every failed lookup one exit. id is set before each lookup, so
    // after a break it holds the missing view's id.
    missingId: {
      id = R.id.btn_edit_image;
      CardView btnEditImage = ViewBindings.findChildViewById(rootView, id);
      if (btnEditImage == null) {
        break missingId;
      }

      id = R.id.edit_text_event_type_name;
      AppCompatAutoCompleteTextView editTextEventTypeName = ViewBindings.findChildViewById(rootView, id);
      if (editTextEventTypeName == null) {
        break missingId;
      }

      id = R.id.emoji;
      TextView emoji = ViewBindings.findChildViewById(rootView, id);
      if (emoji == null) {
        break missingId;
      }

      id = R.id.emojiLayout;
      // emojiLayout is a RelativeLayout found below the root, distinct from main, which is the
      // root itself.
      RelativeLayout emojiLayout = ViewBindings.findChildViewById(rootView, id);
      if (emojiLayout == null) {
        break missingId;
      }

      id = R.id.eventTypeLabel;
      TextView eventTypeLabel = ViewBindings.findChildViewById(rootView, id);
      if (eventTypeLabel == null) {
        break missingId;
      }

      id = R.id.eventTypeTextInputLayout;
      TextInputLayout eventTypeTextInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (eventTypeTextInputLayout == null) {
        break missingId;
      }

      // main is rootView cast, not looked up, so it cannot trigger the missing-view error. A root
      // of another class throws ClassCastException here, before the toolbar lookup.
      RelativeLayout main = (RelativeLayout) rootView;

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // rootView is cast again for the root field, so rootView and main end up as the same object.
      return new ActivityEditEventTypeActivityBinding((RelativeLayout) rootView, btnEditImage,
          editTextEventTypeName, emoji, emojiLayout, eventTypeLabel, eventTypeTextInputLayout, main,
          toolbar);
    }
    // If emoji and toolbar were both missing, the break at emoji leaves id there, so only emoji is
    // named in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
