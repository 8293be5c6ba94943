/*
 * Binds the views of the toolbar_and_content layout to typed final fields. These are a
 * RelativeLayout root holding a MaterialToolbar, two FrameLayouts, a nested RelativeLayout, a
 * RecyclerView and a BottomNavigationView. inflate produces the root, and bind resolves the six
 * required ids in order. bind returns an instance only when every one is found, otherwise it
 * throws with the name of the first missing id.
 */
package com.Quadatra.birthdayCalendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.Quadatra.birthdayCalendar.R;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.bottomnavigation.BottomNavigationView;

public final class ToolbarAndContentBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind casts its argument to RelativeLayout rather than looking it up by
   * id, so the layout root must be of that class.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final BottomNavigationView bottomNavigation;

  @NonNull
  public final FrameLayout contentFrame;

  @NonNull
  public final RelativeLayout searchResultLayout;

  @NonNull
  public final RecyclerView searchResultList;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final FrameLayout toolbarContainer;

  private ToolbarAndContentBinding(@NonNull RelativeLayout rootView,
      @NonNull BottomNavigationView bottomNavigation, @NonNull FrameLayout contentFrame,
      @NonNull RelativeLayout searchResultLayout, @NonNull RecyclerView searchResultList,
      @NonNull MaterialToolbar toolbar, @NonNull FrameLayout toolbarContainer) {
    this.rootView = rootView;
    this.bottomNavigation = bottomNavigation;
    this.contentFrame = contentFrame;
    this.searchResultLayout = searchResultLayout;
    this.searchResultList = searchResultList;
    this.toolbar = toolbar;
    this.toolbarContainer = toolbarContainer;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ToolbarAndContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToRoot is passed as false, so inflate returns the layout root, not the parent. addView
   * then attaches it only when attachToParent is true, which needs a non-null parent.
   */
  @NonNull
  public static ToolbarAndContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.toolbar_and_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ToolbarAndContentBinding bind(@NonNull View rootView) {
    // On the first missing child view, leave the block with its id for the error message.
    int id;
    // Six lookups in order. If toolbar is missing, id stays R.id.toolbar and toolbar_container is
    // never checked.
    missingId: {
      id = R.id.bottom_navigation;
      // The assignment casts the found view to BottomNavigationView, so a view with this id but of
      // another class throws ClassCastException.
      BottomNavigationView bottomNavigation = ViewBindings.findChildViewById(rootView, id);
      if (bottomNavigation == null) {
        break missingId;
      }

      id = R.id.content_frame;
      FrameLayout contentFrame = ViewBindings.findChildViewById(rootView, id);
      if (contentFrame == null) {
        break missingId;
      }

      id = R.id.search_result_layout;
      RelativeLayout searchResultLayout = ViewBindings.findChildViewById(rootView, id);
      if (searchResultLayout == null) {
        break missingId;
      }

      id = R.id.search_result_list;
      RecyclerView searchResultList = ViewBindings.findChildViewById(rootView, id);
      if (searchResultList == null) {
        break missingId;
      }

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

      // All six views were found. Fields are filled by position, and contentFrame and
      // toolbarContainer share the FrameLayout type, so their order must match the constructor.
      return new ToolbarAndContentBinding((RelativeLayout) rootView, bottomNavigation, contentFrame,
          searchResultLayout, searchResultList, toolbar, toolbarContainer);
    }
    // Resolves the failing id to a name such as <package>:id/toolbar for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
