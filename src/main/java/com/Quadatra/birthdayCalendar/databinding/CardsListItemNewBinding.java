/*
 * Wraps one card list item: a CardView with a card image and lock icon, plus buy and send buttons,
 * under a ConstraintLayout root. Both inflate methods end in bind, which looks up the five
 * children in a fixed order and builds the holder only when every one is found. Otherwise it
 * throws a NullPointerException naming the first absent id.
 */
package com.Quadatra.birthdayCalendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.Quadatra.birthdayCalendar.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.imageview.ShapeableImageView;

public final class CardsListItemNewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton cardListBtnBuy;

  @NonNull
  public final MaterialButton cardListBtnSend;

  @NonNull
  public final CardView cardviewCard;

  @NonNull
  public final ShapeableImageView ivCardImage;

  @NonNull
  public final ImageView lockIcon;

  private CardsListItemNewBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton cardListBtnBuy, @NonNull MaterialButton cardListBtnSend,
      @NonNull CardView cardviewCard, @NonNull ShapeableImageView ivCardImage,
      @NonNull ImageView lockIcon) {
    this.rootView = rootView;
    this.cardListBtnBuy = cardListBtnBuy;
    this.cardListBtnSend = cardListBtnSend;
    this.cardviewCard = cardviewCard;
    this.ivCardImage = ivCardImage;
    this.lockIcon = lockIcon;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CardsListItemNewBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root's layout params are not resolved against a parent, and the view is
    // returned unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardsListItemNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so a given parent only contributes layout params. The root is then
    // attached through addView, which throws if parent is null while attachToParent is true.
    View root = inflater.inflate(R.layout.cards_list_item_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardsListItemNewBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // The buy button is checked first, so a layout lacking both buttons reports
      // card_list_btn_buy.
      id = R.id.card_list_btn_buy;
      MaterialButton cardListBtnBuy = ViewBindings.findChildViewById(rootView, id);
      if (cardListBtnBuy == null) {
        break missingId;
      }

      id = R.id.card_list_btn_send;
      MaterialButton cardListBtnSend = ViewBindings.findChildViewById(rootView, id);
      if (cardListBtnSend == null) {
        break missingId;
      }

      id = R.id.cardview_card;
      CardView cardviewCard = ViewBindings.findChildViewById(rootView, id);
      if (cardviewCard == null) {
        break missingId;
      }

      id = R.id.iv_card_image;
      ShapeableImageView ivCardImage = ViewBindings.findChildViewById(rootView, id);
      if (ivCardImage == null) {
        break missingId;
      }

      // The lock icon is required like the others, so a layout without it fails even when the card
      // and buttons are present.
      id = R.id.lock_icon;
      ImageView lockIcon = ViewBindings.findChildViewById(rootView, id);
      if (lockIcon == null) {
        break missingId;
      }

      return new CardsListItemNewBinding((ConstraintLayout) rootView, cardListBtnBuy,
          cardListBtnSend, cardviewCard, ivCardImage, lockIcon);
    }
    // Reached only via break, with id set to the failing lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
