/*
 * Binds the four views of the tutorial_fragment_1 layout, a Button, an ImageView and two TextViews
 * under a LinearLayout root, to typed final fields. Callers either inflate the layout or pass an
 * existing root to bind, which returns an instance only when all four ids are found.
 */
package com.Quadatra.birthdayCalendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.Quadatra.birthdayCalendar.R;

public final class TutorialFragment1Binding implements ViewBinding {
  /**
   * Exposed through getRoot. bind casts its argument to LinearLayout, so the layout root must be
   * of that class.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnAction;

  @NonNull
  public final ImageView ivImage;

  @NonNull
  public final TextView tvDescription;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private, so bind is the only source of instances. tvDescription and tvTitle are both
   * TextViews, so swapping them in a call would compile but bind the wrong views.
   */
  private TutorialFragment1Binding(@NonNull LinearLayout rootView, @NonNull Button btnAction,
      @NonNull ImageView ivImage, @NonNull TextView tvDescription, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnAction = btnAction;
    this.ivImage = ivImage;
    this.tvDescription = tvDescription;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TutorialFragment1Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates without attaching, so the returned view is the layout root. A true attachToParent
   * needs a non-null parent for addView.
   */
  @NonNull
  public static TutorialFragment1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.tutorial_fragment_1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TutorialFragment1Binding bind(@NonNull View rootView) {
    // On the first missing child view, leave the block with its id for the error message.
    int id;
    // With btn_action and iv_image found but tv_description missing, the break leaves id as
    // R.id.tv_description and tv_title is not looked up.
    missingId: {
      id = R.id.btn_action;
      Button btnAction = ViewBindings.findChildViewById(rootView, id);
      if (btnAction == null) {
        break missingId;
      }

      id = R.id.iv_image;
      ImageView ivImage = ViewBindings.findChildViewById(rootView, id);
      if (ivImage == null) {
        break missingId;
      }

      id = R.id.tv_description;
      TextView tvDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvDescription == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new TutorialFragment1Binding((LinearLayout) rootView, btnAction, ivImage,
          tvDescription, tvTitle);
    }
    // Gives a name like <package>:id/tv_description for the NullPointerException thrown next.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
