/*
 * Binds the activity_event_type_settings layout. A floating add button, a LinearLayout, a
 * RecyclerView and a toolbar are looked up by id, and the root itself is exposed a second time as
 * main. inflate builds the tree and calls bind, which either returns a holder with final fields or
 * throws, naming the first missing id.
 */
package com.Quadatra.birthdayCalendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.Quadatra.birthdayCalendar.R;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

/** View Binding class for activity_event_type_settings.xml. */
public final class ActivityEventTypeSettingsBinding implements ViewBinding {

  @NonNull private final RelativeLayout rootView;

  @NonNull public final FloatingActionButton btnAddEventType;

  @NonNull public final LinearLayout createOccasionView;

  @NonNull public final RecyclerView list;

  /**
   * Same object as rootView: bind fills it by casting the root rather than by an id lookup, so
   * main and getRoot() refer to one view.
   */
  @NonNull public final RelativeLayout main;

  @NonNull public final MaterialToolbar toolbar;

  private ActivityEventTypeSettingsBinding(
      @NonNull RelativeLayout rootView,
      @NonNull FloatingActionButton btnAddEventType,
      @NonNull LinearLayout createOccasionView,
      @NonNull RecyclerView list,
      @NonNull RelativeLayout main,
      @NonNull MaterialToolbar toolbar) {
    this.rootView = rootView;
    this.btnAddEventType = btnAddEventType;
    this.createOccasionView = createOccasionView;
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
  public static ActivityEventTypeSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEventTypeSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_event_type_settings, parent, false);
    // Needs a non-null parent when true; the inflation above only borrows parent for layout
    // params.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEventTypeSettingsBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.btnAddEventType;
      FloatingActionButton btnAddEventType = ViewBindings.findChildViewById(rootView, id);
      if (btnAddEventType == null) {
        break missingId;
      }

      id = R.id.createOccasionView;
      LinearLayout createOccasionView = ViewBindings.findChildViewById(rootView, id);
      if (createOccasionView == null) {
        break missingId;
      }

      id = R.id.list;
      RecyclerView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      // No lookup and no id update here: the root view is used directly. A root that is not a
      // RelativeLayout throws ClassCastException at this cast, before toolbar is checked.
      RelativeLayout main = (RelativeLayout) rootView;

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // rootView goes in twice in effect, once as the root and once as main, both cast to
      // RelativeLayout.
      return new ActivityEventTypeSettingsBinding((RelativeLayout) rootView, btnAddEventType,
          createOccasionView, list, main, toolbar);
    }
    // Since main involves no lookup, id here is one of btnAddEventType, createOccasionView, list
    // or toolbar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
