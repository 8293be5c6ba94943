/*
 * Gives typed access to the seven child views of the third onboarding screen layout and its
 * FrameLayout root. inflate builds the tree from R.layout.fragment_on_boarding_screen3 and passes
 * it to bind. bind finds each child by id and, only when all seven exist, stores them in final
 * fields through the private constructor; otherwise it throws a NullPointerException naming the
 * first missing id.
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

public final class FragmentOnBoardingScreen3Binding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final MaterialButton btnEnable;

  @NonNull
  public final MaterialButton btnLater;

  /**
   * btnSkip is typed as a TextView rather than a MaterialButton, so only TextView members are
   * available through it.
   */
  @NonNull
  public final TextView btnSkip;

  @NonNull
  public final TextView txtDescription1;

  @NonNull
  public final TextView txtDescription2;

  @NonNull
  public final TextView txtEnable;

  @NonNull
  public final TextView txtNotification;

  /**
   * Private, and bind is its only caller. Parameter order must match that call, because most
   * parameters share the TextView type.
   */
  private FragmentOnBoardingScreen3Binding(@NonNull FrameLayout rootView,
      @NonNull MaterialButton btnEnable, @NonNull MaterialButton btnLater,
      @NonNull TextView btnSkip, @NonNull TextView txtDescription1,
      @NonNull TextView txtDescription2, @NonNull TextView txtEnable,
      @NonNull TextView txtNotification) {
    this.rootView = rootView;
    this.btnEnable = btnEnable;
    this.btnLater = btnLater;
    this.btnSkip = btnSkip;
    this.txtDescription1 = txtDescription1;
    this.txtDescription2 = txtDescription2;
    this.txtEnable = txtEnable;
    this.txtNotification = txtNotification;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOnBoardingScreen3Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing attachToParent true with a null parent throws at addView. Passing parent with
   * attachToRoot false gives the root its layout parameters from parent before it is added.
   */
  @NonNull
  public static FragmentOnBoardingScreen3Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_on_boarding_screen3, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOnBoardingScreen3Binding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported by name.
    int id;
    // A failed lookup breaks out of this block with id set to that lookup's id. A layout missing
    // txtDescription2 reports that id and never checks txtEnable or txtNotification.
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

      id = R.id.txtDescription1;
      TextView txtDescription1 = ViewBindings.findChildViewById(rootView, id);
      if (txtDescription1 == null) {
        break missingId;
      }

      id = R.id.txtDescription2;
      TextView txtDescription2 = ViewBindings.findChildViewById(rootView, id);
      if (txtDescription2 == null) {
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

      // The root must be a FrameLayout or a subclass; otherwise this cast throws
      // ClassCastException after every child was found.
      return new FragmentOnBoardingScreen3Binding((FrameLayout) rootView, btnEnable, btnLater,
          btnSkip, txtDescription1, txtDescription2, txtEnable, txtNotification);
    }
    // getResourceName expands the numeric id into a readable resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
