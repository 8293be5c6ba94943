/*
 * Binds the card store screen: a LinearLayout root with a RecyclerView card list and two heading
 * TextViews. inflate creates the tree, and bind resolves the three children in order, throwing on
 * the first one that is absent. The root is stored both as rootView and as wrapperCards.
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

public final class FragmentCardStoreBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView cardList;

  @NonNull
  public final TextView headline1;

  @NonNull
  public final TextView subHeadline1;

  @NonNull
  public final LinearLayout wrapperCards;

  /**
   * Private, so instances come only from bind after all lookups succeed.
   */
  private FragmentCardStoreBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView cardList, @NonNull TextView headline1, @NonNull TextView subHeadline1,
      @NonNull LinearLayout wrapperCards) {
    this.rootView = rootView;
    this.cardList = cardList;
    this.headline1 = headline1;
    this.subHeadline1 = subHeadline1;
    this.wrapperCards = wrapperCards;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCardStoreBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attachment, so the returned root is detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCardStoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching keeps its layout params. attachToParent true then
    // calls addView, so parent must not be null in that case.
    View root = inflater.inflate(R.layout.fragment_card_store, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCardStoreBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one breaks out and its ID is reported.
    int id;
    missingId: {
      id = R.id.card_list;
      RecyclerView cardList = ViewBindings.findChildViewById(rootView, id);
      if (cardList == null) {
        break missingId;
      }

      // Lookup order decides what is reported: with both headline_1 and sub_headline_1 missing, id
      // still holds headline_1 at the break.
      id = R.id.headline_1;
      TextView headline1 = ViewBindings.findChildViewById(rootView, id);
      if (headline1 == null) {
        break missingId;
      }

      id = R.id.sub_headline_1;
      TextView subHeadline1 = ViewBindings.findChildViewById(rootView, id);
      if (subHeadline1 == null) {
        break missingId;
      }

      // The root is reused rather than searched for, so wrapperCards and getRoot() are the same
      // LinearLayout.
      LinearLayout wrapperCards = (LinearLayout) rootView;

      return new FragmentCardStoreBinding((LinearLayout) rootView, cardList, headline1, subHeadline1,
          wrapperCards);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
