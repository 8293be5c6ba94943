/*
 * Exposes the views of the fragment_product_benefit_list layout through typed fields: a
 * LinearLayout root, a TextView, a nested LinearLayout and a RecyclerView. inflate builds the tree
 * and hands it to bind; bind alone wraps an existing tree. All three children are looked up by id
 * and checked before the private constructor runs, so each field is non-null on any instance.
 */
package com.Quadatra.birthdayCalendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.Quadatra.birthdayCalendar.R;

public final class FragmentProductBenefitListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView descriptionTxt;

  @NonNull
  public final LinearLayout percentHelperText;

  @NonNull
  public final RecyclerView rvBenefits;

  /**
   * Called only by bind, once all three lookups have succeeded.
   */
  private FragmentProductBenefitListBinding(@NonNull LinearLayout rootView,
      @NonNull TextView descriptionTxt, @NonNull LinearLayout percentHelperText,
      @NonNull RecyclerView rvBenefits) {
    this.rootView = rootView;
    this.descriptionTxt = descriptionTxt;
    this.percentHelperText = percentHelperText;
    this.rvBenefits = rvBenefits;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentProductBenefitListBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching; the caller places getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentProductBenefitListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the layout root itself is returned; parent, if any, only
    // supplies layout params.
    View root = inflater.inflate(R.layout.fragment_product_benefit_list, parent, false);
    // With attachToParent true a null parent makes addView throw NullPointerException, so a parent
    // is required in that case.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentProductBenefitListBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is updated before each lookup so a break carries the missing view's id out; the order is
    // descriptionTxt, percentHelperText, rvBenefits, and the first gap found is the one reported.
    missingId: {
      id = R.id.descriptionTxt;
      TextView descriptionTxt = ViewBindings.findChildViewById(rootView, id);
      if (descriptionTxt == null) {
        break missingId;
      }

      id = R.id.percentHelperText;
      LinearLayout percentHelperText = ViewBindings.findChildViewById(rootView, id);
      if (percentHelperText == null) {
        break missingId;
      }

      id = R.id.rvBenefits;
      RecyclerView rvBenefits = ViewBindings.findChildViewById(rootView, id);
      if (rvBenefits == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast; another root type throws
      // ClassCastException.
      return new FragmentProductBenefitListBinding((LinearLayout) rootView, descriptionTxt,
          percentHelperText, rvBenefits);
    }
    // Turns the int id into its resource name for a readable error.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
