/*
 * Wraps a single note item whose whole layout is one TextView; bind rejects a null root and casts
 * it, with no child lookups.
 */
package com.Quadatra.birthdayCalendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.Quadatra.birthdayCalendar.R;

public final class DetailSingleNoteItemBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  /**
   * Same TextView as rootView, so setting text on it changes the root.
   */
  @NonNull
  public final TextView tvSingleNoteItem;

  private DetailSingleNoteItemBinding(@NonNull TextView rootView,
      @NonNull TextView tvSingleNoteItem) {
    this.rootView = rootView;
    this.tvSingleNoteItem = tvSingleNoteItem;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static DetailSingleNoteItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DetailSingleNoteItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the parent only supplies layout params; attachToParent true then
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.detail_single_note_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DetailSingleNoteItemBinding bind(@NonNull View rootView) {
    // The annotation is not checked at run time, so null is caught here with a named exception.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    TextView tvSingleNoteItem = (TextView) rootView;

    return new DetailSingleNoteItemBinding((TextView) rootView, tvSingleNoteItem);
  }
}
