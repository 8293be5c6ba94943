/*
 * Binds the emoji chooser screen: a RecyclerView, a toolbar and the RelativeLayout root, which is
 * also exposed as the main field. bind finds list and toolbar by id and reports the first missing
 * one by name. The root needs no lookup, so it cannot cause a missing-view error.
 */
package com.Quadatra.birthdayCalendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.Quadatra.birthdayCalendar.R;
import com.google.android.material.appbar.MaterialToolbar;

public final class ActivityChooseEmojiBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RecyclerView list;

  /**
   * The same object as rootView, kept as its own public field because the root view itself carries
   * the main id.
   */
  @NonNull
  public final RelativeLayout main;

  @NonNull
  public final MaterialToolbar toolbar;

  private ActivityChooseEmojiBinding(@NonNull RelativeLayout rootView, @NonNull RecyclerView list,
      @NonNull RelativeLayout main, @NonNull MaterialToolbar toolbar) {
    this.rootView = rootView;
    this.list = list;
    this.main = main;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityChooseEmojiBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityChooseEmojiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A non-null parent is required when attachToParent is true, since addView is called on it.
    View root = inflater.inflate(R.layout.activity_choose_emoji, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityChooseEmojiBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.list;
      RecyclerView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      // No id is set here: the root is used as main directly. A root that is not a RelativeLayout
      // throws ClassCastException at this cast, before the toolbar is even checked.
      RelativeLayout main = (RelativeLayout) rootView;

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // main and getRoot refer to the same view.
      return new ActivityChooseEmojiBinding((RelativeLayout) rootView, list, main, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
