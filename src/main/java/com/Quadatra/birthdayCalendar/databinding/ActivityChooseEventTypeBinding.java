/*
 * Binds the event-type chooser screen: two RecyclerViews, their two headings, a divider, a
 * LinearLayout used as the special-type button, a toolbar and the RelativeLayout root, also
 * exposed as main. Both inflate paths go through bind. bind looks up seven ids in order and throws
 * with the first missing one. The root is taken without lookup, so all eight public fields are
 * non-null once an instance exists.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.Quadatra.birthdayCalendar.R;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.divider.MaterialDivider;

public final class ActivityChooseEventTypeBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Typed as LinearLayout, so any click handling is attached to the layout itself rather than to a
   * Button.
   */
  @NonNull
  public final LinearLayout btnCreateSpecialType;

  @NonNull
  public final MaterialDivider divider;

  @NonNull
  public final RecyclerView list;

  /**
   * Second list, bound to R.id.list_1; list and list1 are separate views with separate ids.
   */
  @NonNull
  public final RecyclerView list1;

  @NonNull
  public final TextView listHeading;

  @NonNull
  public final TextView listHeading1;

  /**
   * Identical to the root view: bind assigns the cast root here without a lookup.
   */
  @NonNull
  public final RelativeLayout main;

  @NonNull
  public final MaterialToolbar toolbar;

  /**
   * Private; bind supplies only views it has checked.
   */
  private ActivityChooseEventTypeBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout btnCreateSpecialType, @NonNull MaterialDivider divider,
      @NonNull RecyclerView list, @NonNull RecyclerView list1, @NonNull TextView listHeading,
      @NonNull TextView listHeading1, @NonNull RelativeLayout main,
      @NonNull MaterialToolbar toolbar) {
    this.rootView = rootView;
    this.btnCreateSpecialType = btnCreateSpecialType;
    this.divider = divider;
    this.list = list;
    this.list1 = list1;
    this.listHeading = listHeading;
    this.listHeading1 = listHeading1;
    this.main = main;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityChooseEventTypeBinding inflate(@NonNull LayoutInflater inflater) {
    // Creates the tree with no parent and leaves it detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityChooseEventTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater still returns the layout root, because attachToRoot is false. A true
    // attachToParent then needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.activity_choose_event_type, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityChooseEventTypeBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Example: with list_heading absent, the four lookups before it succeed, id holds
    // R.id.list_heading at the break, and the thrown message names it even if toolbar is also
    // missing.
    missingId: {
      id = R.id.btnCreateSpecialType;
      LinearLayout btnCreateSpecialType = ViewBindings.findChildViewById(rootView, id);
      if (btnCreateSpecialType == null) {
        break missingId;
      }

      id = R.id.divider;
      MaterialDivider divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.list;
      RecyclerView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = R.id.list_1;
      RecyclerView list1 = ViewBindings.findChildViewById(rootView, id);
      if (list1 == null) {
        break missingId;
      }

      id = R.id.list_heading;
      TextView listHeading = ViewBindings.findChildViewById(rootView, id);
      if (listHeading == null) {
        break missingId;
      }

      id = R.id.list_heading_1;
      TextView listHeading1 = ViewBindings.findChildViewById(rootView, id);
      if (listHeading1 == null) {
        break missingId;
      }

      // main skips the id step, so it can only fail through the cast, never as a missing view.
      RelativeLayout main = (RelativeLayout) rootView;

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Constructed only after the toolbar, the last id, has been found.
      return new ActivityChooseEventTypeBinding((RelativeLayout) rootView, btnCreateSpecialType,
          divider, list, list1, listHeading, listHeading1, main, toolbar);
    }
    // Turns the id left by the break into a resource name for the exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
