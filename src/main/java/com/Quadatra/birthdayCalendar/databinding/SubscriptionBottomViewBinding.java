/*
 * Gives typed access to the subscription_bottom_view views: a privacy policy text, a terms of use
 * text, a subscribe frame with its label, a card, a product RecyclerView and a LinearLayout, all
 * under a ConstraintLayout root. inflate builds the tree and passes it to bind. bind resolves all
 * seven children by id before the object is built, and otherwise throws with the missing view's
 * name. getRoot returns the root for the caller to add.
 */
package com.Quadatra.birthdayCalendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.Quadatra.birthdayCalendar.R;

public final class SubscriptionBottomViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView btnPrivacyPolicy;

  /**
   * This is held as a FrameLayout, so the view under this id must be of that class.
   */
  @NonNull
  public final FrameLayout btnSubscribe;

  @NonNull
  public final TextView btnSubscribeText;

  @NonNull
  public final TextView btnTermsOfUse;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final RecyclerView rvProduct;

  /**
   * This field is a LinearLayout despite its name, so the layout must give that id to a
   * LinearLayout.
   */
  @NonNull
  public final LinearLayout textView7;

  private SubscriptionBottomViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView btnPrivacyPolicy, @NonNull FrameLayout btnSubscribe,
      @NonNull TextView btnSubscribeText, @NonNull TextView btnTermsOfUse,
      @NonNull CardView cardView, @NonNull RecyclerView rvProduct,
      @NonNull LinearLayout textView7) {
    this.rootView = rootView;
    this.btnPrivacyPolicy = btnPrivacyPolicy;
    this.btnSubscribe = btnSubscribe;
    this.btnSubscribeText = btnSubscribeText;
    this.btnTermsOfUse = btnTermsOfUse;
    this.cardView = cardView;
    this.rvProduct = rvProduct;
    this.textView7 = textView7;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SubscriptionBottomViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SubscriptionBottomViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false leaves attaching to the addView step below, while a non-null parent still supplies
    // layout params.
    View root = inflater.inflate(R.layout.subscription_bottom_view, parent, false);
    // A true attachToParent needs a non-null parent, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SubscriptionBottomViewBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which names it in the error.
    int id;
    // Seven lookups run in this order, and each sets id before searching. For example, if cardView
    // is missing, rvProduct and textView7 are never looked up and the error names cardView.
    missingId: {
      id = R.id.btnPrivacyPolicy;
      TextView btnPrivacyPolicy = ViewBindings.findChildViewById(rootView, id);
      if (btnPrivacyPolicy == null) {
        break missingId;
      }

      id = R.id.btnSubscribe;
      // The generic lookup returns the type declared here, so a view of another class under
      // btnSubscribe raises ClassCastException instead of a missing-view error.
      FrameLayout btnSubscribe = ViewBindings.findChildViewById(rootView, id);
      if (btnSubscribe == null) {
        break missingId;
      }

      id = R.id.btnSubscribeText;
      TextView btnSubscribeText = ViewBindings.findChildViewById(rootView, id);
      if (btnSubscribeText == null) {
        break missingId;
      }

      id = R.id.btnTermsOfUse;
      TextView btnTermsOfUse = ViewBindings.findChildViewById(rootView, id);
      if (btnTermsOfUse == null) {
        break missingId;
      }

      id = R.id.cardView;
      CardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.rvProduct;
      // The list is only bound here. It gets no adapter or layout manager, so the caller must set
      // them before it shows items.
      RecyclerView rvProduct = ViewBindings.findChildViewById(rootView, id);
      if (rvProduct == null) {
        break missingId;
      }

      id = R.id.textView7;
      LinearLayout textView7 = ViewBindings.findChildViewById(rootView, id);
      if (textView7 == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a ConstraintLayout.
      return new SubscriptionBottomViewBinding((ConstraintLayout) rootView, btnPrivacyPolicy,
          btnSubscribe, btnSubscribeText, btnTermsOfUse, cardView, rvProduct, textView7);
    }
    // Reached only through a break, so id is the first id whose view was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
