/*
 * Wraps the add note button layout, whose RelativeLayout root is the button itself. bind therefore
 * makes no lookups and can fail only on a null or wrongly typed root.
 */
package com.Quadatra.birthdayCalendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.Quadatra.birthdayCalendar.R;

public final class DetailAddNoteButtonBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Refers to the same view as rootView and getRoot.
   */
  @NonNull
  public final RelativeLayout btnNewNote;

  private DetailAddNoteButtonBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout btnNewNote) {
    this.rootView = rootView;
    this.btnNewNote = btnNewNote;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DetailAddNoteButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DetailAddNoteButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached and added by addView, which needs a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.detail_add_note_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DetailAddNoteButtonBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the root is not a RelativeLayout.
    RelativeLayout btnNewNote = (RelativeLayout) rootView;

    return new DetailAddNoteButtonBinding((RelativeLayout) rootView, btnNewNote);
  }
}
