/*
 * Binds the activity_main layout, a RelativeLayout root holding a bottom navigation view, a
 * toolbar and three frames, and exposes each as a public final field. The two inflate overloads
 * create the view tree and pass it to bind. bind either finds every required child by id or
 * throws, so a constructed binding never holds a null view. The public rootView field and getRoot
 * return the same RelativeLayout, which is the root itself and not a child found by search.
 */
package com.Quadatra.birthdayCalendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.Quadatra.birthdayCalendar.R;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.bottomnavigation.BottomNavigationView;

public final class ActivityMainBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind passes the same object here and as rootView.
   */
  @NonNull
  private final RelativeLayout rootView_;

  @NonNull
  public final BottomNavigationView bottomNavigation;

  @NonNull
  public final FrameLayout contentFrame;

  /**
   * Same instance as rootView_, taken from the root by cast in bind, so it is never searched for
   * and can never be reported missing.
   */
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final FrameLayout toolbarContainer;

  @NonNull
  public final FrameLayout toolbarSearch;

  private ActivityMainBinding(@NonNull RelativeLayout rootView_,
      @NonNull BottomNavigationView bottomNavigation, @NonNull FrameLayout contentFrame,
      @NonNull RelativeLayout rootView, @NonNull MaterialToolbar toolbar,
      @NonNull FrameLayout toolbarContainer, @NonNull FrameLayout toolbarSearch) {
    this.rootView_ = rootView_;
    this.bottomNavigation = bottomNavigation;
    this.contentFrame = contentFrame;
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.toolbarContainer = toolbarContainer;
    this.toolbarSearch = toolbarSearch;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView_;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false even when a parent is given, so the parent only supplies layout
    // params; with attachToParent true the parent must be non-null or addView throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // Each id is stored before its lookup, so a break leaves id naming the missing view. For
    // example, if bottom_navigation is found but content_frame is not, id holds
    // R.id.content_frame, the remaining lookups are skipped and control falls to the throw after
    // the block.
    missingId: {
      id = R.id.bottom_navigation;
      BottomNavigationView bottomNavigation = ViewBindings.findChildViewById(rootView, id);
      if (bottomNavigation == null) {
        break missingId;
      }

      id = R.id.content_frame;
      FrameLayout contentFrame = ViewBindings.findChildViewById(rootView, id);
      if (contentFrame == null) {
        break missingId;
      }

      // The root fills the rootView field by cast rather than by lookup; a root that is not a
      // RelativeLayout throws ClassCastException here, before the toolbar lookups run.
      RelativeLayout rootView_ = (RelativeLayout) rootView;

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbar_container;
      FrameLayout toolbarContainer = ViewBindings.findChildViewById(rootView, id);
      if (toolbarContainer == null) {
        break missingId;
      }

      id = R.id.toolbarSearch;
      FrameLayout toolbarSearch = ViewBindings.findChildViewById(rootView, id);
      if (toolbarSearch == null) {
        break missingId;
      }

      return new ActivityMainBinding((RelativeLayout) rootView, bottomNavigation, contentFrame,
          rootView_, toolbar, toolbarContainer, toolbarSearch);
    }
    // getResourceName turns the int id into its full name in the form package:id/content_frame, so
    // the exception message shows which entry the layout lacks; this point is reached only through
    // a break, and it always throws.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
