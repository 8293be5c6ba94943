/*
 * Binds the fragment_onboarding_screen2 layout to typed fields: a FrameLayout root, two
 * MaterialButtons (btnEnable, btnLater) and four TextViews. inflate creates the tree and forwards
 * it to bind, and bind can also wrap a tree the caller already has. bind resolves all six children
 * by id before constructing, so a returned instance never holds a null field, and a layout lacking
 * any of them fails at bind time instead of at first use.
 */
package com.Quadatra.birthdayCalendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.Quadatra.birthdayCalendar.R;
import com.google.android.material.button.MaterialButton;

public final class FragmentOnboardingScreen2Binding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final MaterialButton btnEnable;

  @NonNull
  public final MaterialButton btnLater;

  @NonNull
  public final TextView btnSkip;

  @NonNull
  public final TextView txtDescription;

  @NonNull
  public final TextView txtEnable;

  @NonNull
  public final TextView txtNotification;

  /**
   * Reached only from bind, after every child lookup has returned a view.
   */
  private FragmentOnboardingScreen2Binding(@NonNull FrameLayout rootView,
      @NonNull MaterialButton btnEnable, @NonNull MaterialButton btnLater,
      @NonNull TextView btnSkip, @NonNull TextView txtDescription, @NonNull TextView txtEnable,
      @NonNull TextView txtNotification) {
    this.rootView = rootView;
    this.btnEnable = btnEnable;
    this.btnLater = btnLater;
    this.btnSkip = btnSkip;
    this.txtDescription = txtDescription;
    this.txtEnable = txtEnable;
    this.txtNotification = txtNotification;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOnboardingScreen2Binding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attach; the root is left detached for the caller to
    // place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOnboardingScreen2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false for attachToRoot keeps the returned view as the layout root; parent only
    // shapes the layout params, and attaching, if asked for, happens next.
    View root = inflater.inflate(R.layout.fragment_onboarding_screen2, parent, false);
    // When attachToParent is true, parent must not be null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOnboardingScreen2Binding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is set before each lookup so that breaking out leaves the id of the first view not found;
    // checks run btnEnable, btnLater, btnSkip, txtDescription, txtEnable, txtNotification, and
    // only that first missing one is reported.
    missingId: {
      id = R.id.btnEnable;
      MaterialButton btnEnable = ViewBindings.findChildViewById(rootView, id);
      if (btnEnable == null) {
        break missingId;
      }

      id = R.id.btnLater;
      MaterialButton btnLater = ViewBindings.findChildViewById(rootView, id);
      if (btnLater == null) {
        break missingId;
      }

      id = R.id.btnSkip;
      TextView btnSkip = ViewBindings.findChildViewById(rootView, id);
      if (btnSkip == null) {
        break missingId;
      }

      id = R.id.txtDescription;
      TextView txtDescription = ViewBindings.findChildViewById(rootView, id);
      if (txtDescription == null) {
        break missingId;
      }

      id = R.id.txtEnable;
      TextView txtEnable = ViewBindings.findChildViewById(rootView, id);
      if (txtEnable == null) {
        break missingId;
      }

      id = R.id.txtNotification;
      TextView txtNotification = ViewBindings.findChildViewById(rootView, id);
      if (txtNotification == null) {
        break missingId;
      }

      // Casting requires a FrameLayout root; a layout whose root is another type throws
      // ClassCastException.
      return new FragmentOnboardingScreen2Binding((FrameLayout) rootView, btnEnable, btnLater,
          btnSkip, txtDescription, txtEnable, txtNotification);
    }
    // getResourceName yields the full name of the missing id, readable instead of a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
