/*
 * Maps the fragment_tab layout to typed fields: a LinearLayout root, two MaterialButtons
 * (btnCalendar, btnEvents) and a FrameLayout named fragmentContainer. inflate creates the view
 * tree and forwards it to bind, while bind also works on a tree inflated elsewhere. bind verifies
 * all three children exist before constructing, so no public field is ever null on a returned
 * instance.
 */
package com.Quadatra.birthdayCalendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.Quadatra.birthdayCalendar.R;
import com.google.android.material.button.MaterialButton;

public final class FragmentTabBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton btnCalendar;

  @NonNull
  public final MaterialButton btnEvents;

  @NonNull
  public final FrameLayout fragmentContainer;

  /**
   * Private; bind is the only caller and reaches it only when every child was found.
   */
  private FragmentTabBinding(@NonNull LinearLayout rootView, @NonNull MaterialButton btnCalendar,
      @NonNull MaterialButton btnEvents, @NonNull FrameLayout fragmentContainer) {
    this.rootView = rootView;
    this.btnCalendar = btnCalendar;
    this.btnEvents = btnEvents;
    this.fragmentContainer = fragmentContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTabBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no parent for layout params and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false means the returned view is the layout root, not parent; attaching is left
    // to the next step.
    View root = inflater.inflate(R.layout.fragment_tab, parent, false);
    // A true attachToParent requires a non-null parent, because addView is invoked on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTabBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Setting id ahead of each lookup lets a break report exactly the first missing view, checked
    // in the order btnCalendar, btnEvents, fragmentContainer.
    missingId: {
      id = R.id.btnCalendar;
      MaterialButton btnCalendar = ViewBindings.findChildViewById(rootView, id);
      if (btnCalendar == null) {
        break missingId;
      }

      id = R.id.btnEvents;
      MaterialButton btnEvents = ViewBindings.findChildViewById(rootView, id);
      if (btnEvents == null) {
        break missingId;
      }

      id = R.id.fragmentContainer;
      FrameLayout fragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainer == null) {
        break missingId;
      }

      // Requires the root to be a LinearLayout; otherwise the cast throws ClassCastException.
      return new FragmentTabBinding((LinearLayout) rootView, btnCalendar, btnEvents,
          fragmentContainer);
    }
    // Resolves the failing id to its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
