/*
 * Wraps one inflated tree of the dialog_premium layout and exposes its views as typed final
 * fields, so callers never call findViewById themselves. Control runs from inflate to bind to the
 * private constructor. inflate builds the tree from R.layout.dialog_premium, optionally adds it to
 * a parent, and hands the root to bind. bind looks up each child by ID in a fixed order and casts
 * it to its declared type. It then either builds the binding or throws, naming the first ID it
 * could not find. The root must be a RelativeLayout, because both the root field and
 * dialogPremiumWrapper are produced by casting it.
 */
package com.Quadatra.birthdayCalendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.Quadatra.birthdayCalendar.R;

import me.relex.circleindicator.CircleIndicator;

/**
 * Holds no state beyond the view references captured at bind time. The views themselves stay
 * mutable, so changes made through these fields appear in the inflated tree.
 */
public final class DialogPremiumBinding implements ViewBinding {
  /**
   * Top of the inflated tree, returned by getRoot. It is the same object as dialogPremiumWrapper,
   * so both fields refer to one RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Found under the root by R.id.actual_dialog. Like every public view field here, it is non-null
   * once the constructor runs, because bind reaches the constructor only after every lookup has
   * succeeded.
   */
  @NonNull
  public final CardView actualDialog;

  /**
   * btnBuy and btnCloseDialog are plain Buttons found by ID. The binding attaches no listeners, so
   * click handling belongs to the code that holds this binding.
   */
  @NonNull
  public final Button btnBuy;

  @NonNull
  public final Button btnCloseDialog;

  @NonNull
  public final ImageView dialogHider;

  /**
   * Filled by casting the root view rather than by a lookup, so it is identical to the value
   * getRoot returns.
   */
  @NonNull
  public final RelativeLayout dialogPremiumWrapper;

  /**
   * Typed as the CircleIndicator widget from an external library. The layout must declare that
   * class, or a subclass, at R.id.dialog_viewpager_indicator, or the assignment in bind fails with
   * ClassCastException.
   */
  @NonNull
  public final CircleIndicator dialogViewpagerIndicator;

  /**
   * Product views come in three parallel sets numbered 1 to 3, with the same kinds of view for
   * each number: a discount stripe, a border layout, a box image, four text views (description,
   * discount, price, title), a table card and a bubble text. Code that handles one product can
   * pick its set by the number.
   */
  @NonNull
  public final ImageView discountStripeProduct1;

  @NonNull
  public final ImageView discountStripeProduct2;

  @NonNull
  public final ImageView discountStripeProduct3;

  /**
   * The discount indicator, layoutDiscount and tvDiscountText exist once in the layout, not once
   * per numbered product.
   */
  @NonNull
  public final ImageView ivDiscountIndicator;

  @NonNull
  public final RelativeLayout layoutBlueStripe;

  @NonNull
  public final LinearLayout layoutBubbles;

  @NonNull
  public final RelativeLayout layoutDiscount;

  @NonNull
  public final RelativeLayout premiumProduct1Border;

  @NonNull
  public final ImageView premiumProduct1Box;

  @NonNull
  public final TextView premiumProduct1Description;

  @NonNull
  public final TextView premiumProduct1Discount;

  @NonNull
  public final TextView premiumProduct1Price;

  @NonNull
  public final TextView premiumProduct1Title;

  @NonNull
  public final RelativeLayout premiumProduct2Border;

  @NonNull
  public final ImageView premiumProduct2Box;

  @NonNull
  public final TextView premiumProduct2Description;

  @NonNull
  public final TextView premiumProduct2Discount;

  @NonNull
  public final TextView premiumProduct2Price;

  @NonNull
  public final TextView premiumProduct2Title;

  @NonNull
  public final RelativeLayout premiumProduct3Border;

  @NonNull
  public final ImageView premiumProduct3Box;

  @NonNull
  public final TextView premiumProduct3Description;

  @NonNull
  public final TextView premiumProduct3Discount;

  @NonNull
  public final TextView premiumProduct3Price;

  @NonNull
  public final TextView premiumProduct3Title;

  @NonNull
  public final LinearLayout priceTable;

  /**
   * The three CardViews are found independently of priceTable. bind checks only that each exists
   * somewhere under the root, not that it sits inside the price table.
   */
  @NonNull
  public final CardView tableProduct1;

  @NonNull
  public final CardView tableProduct2;

  @NonNull
  public final CardView tableProduct3;

  @NonNull
  public final TextView tvDiscountText;

  @NonNull
  public final TextView tvProduct1Bubble;

  @NonNull
  public final TextView tvProduct2Bubble;

  @NonNull
  public final TextView tvProduct3Bubble;

  /**
   * Private, so instances come only from bind, either directly or through inflate. It stores each
   * argument without checks and relies on bind to have verified every lookup first. Keep the call
   * in bind in this parameter order: sixteen parameters are TextViews, so a swap would still
   * compile.
   */
  private DialogPremiumBinding(@NonNull RelativeLayout rootView, @NonNull CardView actualDialog,
      @NonNull Button btnBuy, @NonNull Button btnCloseDialog, @NonNull ImageView dialogHider,
      @NonNull RelativeLayout dialogPremiumWrapper,
      @NonNull CircleIndicator dialogViewpagerIndicator,
      @NonNull ImageView discountStripeProduct1, @NonNull ImageView discountStripeProduct2,
      @NonNull ImageView discountStripeProduct3, @NonNull ImageView ivDiscountIndicator,
      @NonNull RelativeLayout layoutBlueStripe, @NonNull LinearLayout layoutBubbles,
      @NonNull RelativeLayout layoutDiscount, @NonNull RelativeLayout premiumProduct1Border,
      @NonNull ImageView premiumProduct1Box, @NonNull TextView premiumProduct1Description,
      @NonNull TextView premiumProduct1Discount, @NonNull TextView premiumProduct1Price,
      @NonNull TextView premiumProduct1Title, @NonNull RelativeLayout premiumProduct2Border,
      @NonNull ImageView premiumProduct2Box, @NonNull TextView premiumProduct2Description,
      @NonNull TextView premiumProduct2Discount, @NonNull TextView premiumProduct2Price,
      @NonNull TextView premiumProduct2Title, @NonNull RelativeLayout premiumProduct3Border,
      @NonNull ImageView premiumProduct3Box, @NonNull TextView premiumProduct3Description,
      @NonNull TextView premiumProduct3Discount, @NonNull TextView premiumProduct3Price,
      @NonNull TextView premiumProduct3Title, @NonNull LinearLayout priceTable,
      @NonNull CardView tableProduct1, @NonNull CardView tableProduct2,
      @NonNull CardView tableProduct3, @NonNull TextView tvDiscountText,
      @NonNull TextView tvProduct1Bubble, @NonNull TextView tvProduct2Bubble,
      @NonNull TextView tvProduct3Bubble) {
    // Plain reference assignments. No view is copied or detached, so every field aliases a view
    // inside the tree rooted at rootView.
    this.rootView = rootView;
    this.actualDialog = actualDialog;
    this.btnBuy = btnBuy;
    this.btnCloseDialog = btnCloseDialog;
    this.dialogHider = dialogHider;
    this.dialogPremiumWrapper = dialogPremiumWrapper;
    this.dialogViewpagerIndicator = dialogViewpagerIndicator;
    this.discountStripeProduct1 = discountStripeProduct1;
    this.discountStripeProduct2 = discountStripeProduct2;
    this.discountStripeProduct3 = discountStripeProduct3;
    this.ivDiscountIndicator = ivDiscountIndicator;
    this.layoutBlueStripe = layoutBlueStripe;
    this.layoutBubbles = layoutBubbles;
    this.layoutDiscount = layoutDiscount;
    this.premiumProduct1Border = premiumProduct1Border;
    this.premiumProduct1Box = premiumProduct1Box;
    this.premiumProduct1Description = premiumProduct1Description;
    this.premiumProduct1Discount = premiumProduct1Discount;
    this.premiumProduct1Price = premiumProduct1Price;
    this.premiumProduct1Title = premiumProduct1Title;
    this.premiumProduct2Border = premiumProduct2Border;
    this.premiumProduct2Box = premiumProduct2Box;
    this.premiumProduct2Description = premiumProduct2Description;
    this.premiumProduct2Discount = premiumProduct2Discount;
    this.premiumProduct2Price = premiumProduct2Price;
    this.premiumProduct2Title = premiumProduct2Title;
    this.premiumProduct3Border = premiumProduct3Border;
    this.premiumProduct3Box = premiumProduct3Box;
    this.premiumProduct3Description = premiumProduct3Description;
    this.premiumProduct3Discount = premiumProduct3Discount;
    this.premiumProduct3Price = premiumProduct3Price;
    this.premiumProduct3Title = premiumProduct3Title;
    this.priceTable = priceTable;
    this.tableProduct1 = tableProduct1;
    this.tableProduct2 = tableProduct2;
    this.tableProduct3 = tableProduct3;
    this.tvDiscountText = tvDiscountText;
    this.tvProduct1Bubble = tvProduct1Bubble;
    this.tvProduct2Bubble = tvProduct2Bubble;
    this.tvProduct3Bubble = tvProduct3Bubble;
  }

  /**
   * Narrows ViewBinding's View return type to RelativeLayout. This is the view a caller adds to a
   * window or container to show the layout.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Shortcut for inflate(inflater, null, false). With no parent, the root's layout_ attributes are
   * not turned into layout params, and nothing is attached.
   */
  @NonNull
  public static DialogPremiumBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Precondition: parent must be non-null whenever attachToParent is true, because the addView
   * call below dereferences it.
   */
  @NonNull
  public static DialogPremiumBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false so the inflater never attaches on its own; a given parent only supplies layout
    // params for the root. Attaching is done below with an explicit addView, so the inflated root,
    // not the parent, is what reaches bind.
    View root = inflater.inflate(R.layout.dialog_premium, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after attaching, so a failed lookup throws while the root is already inside
    // parent.
    return bind(root);
  }

  /**
   * Accepts any view whose tree matches dialog_premium, including one inflated elsewhere. The root
   * must be a RelativeLayout; otherwise the cast that follows the first four lookups throws
   * ClassCastException.
   */
  @NonNull
  public static DialogPremiumBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so that a missing view can be reported by name.
    int id;
    // Labelled block: a failed lookup breaks out with id still holding that lookup's resource ID,
    // which skips the return and reaches the throw below. Only the first missing ID in this order
    // is reported, even when several are absent.
    missingId: {
      id = R.id.actual_dialog;
      // findChildViewById searches the root's descendants but not the root itself. Its generic
      // result is cast to the variable's type here, so a view of the wrong class fails with
      // ClassCastException rather than the missing-view message.
      CardView actualDialog = ViewBindings.findChildViewById(rootView, id);
      if (actualDialog == null) {
        break missingId;
      }

      id = R.id.btn_buy;
      Button btnBuy = ViewBindings.findChildViewById(rootView, id);
      if (btnBuy == null) {
        break missingId;
      }

      id = R.id.btn_close_dialog;
      Button btnCloseDialog = ViewBindings.findChildViewById(rootView, id);
      if (btnCloseDialog == null) {
        break missingId;
      }

      id = R.id.dialog_hider;
      ImageView dialogHider = ViewBindings.findChildViewById(rootView, id);
      if (dialogHider == null) {
        break missingId;
      }

      // The wrapper is taken by casting the root, since findChildViewById skips the root. id is
      // not updated for this step.
      RelativeLayout dialogPremiumWrapper = (RelativeLayout) rootView;

      id = R.id.dialog_viewpager_indicator;
      CircleIndicator dialogViewpagerIndicator = ViewBindings.findChildViewById(rootView, id);
      if (dialogViewpagerIndicator == null) {
        break missingId;
      }

      id = R.id.discount_stripe_product_1;
      ImageView discountStripeProduct1 = ViewBindings.findChildViewById(rootView, id);
      if (discountStripeProduct1 == null) {
        break missingId;
      }

      id = R.id.discount_stripe_product_2;
      ImageView discountStripeProduct2 = ViewBindings.findChildViewById(rootView, id);
      if (discountStripeProduct2 == null) {
        break missingId;
      }

      id = R.id.discount_stripe_product_3;
      ImageView discountStripeProduct3 = ViewBindings.findChildViewById(rootView, id);
      if (discountStripeProduct3 == null) {
        break missingId;
      }

      id = R.id.iv_discount_indicator;
      ImageView ivDiscountIndicator = ViewBindings.findChildViewById(rootView, id);
      if (ivDiscountIndicator == null) {
        break missingId;
      }

      id = R.id.layout_blue_stripe;
      RelativeLayout layoutBlueStripe = ViewBindings.findChildViewById(rootView, id);
      if (layoutBlueStripe == null) {
        break missingId;
      }

      id = R.id.layout_bubbles;
      LinearLayout layoutBubbles = ViewBindings.findChildViewById(rootView, id);
      if (layoutBubbles == null) {
        break missingId;
      }

      id = R.id.layout_discount;
      RelativeLayout layoutDiscount = ViewBindings.findChildViewById(rootView, id);
      if (layoutDiscount == null) {
        break missingId;
      }

      id = R.id.premium_product_1_border;
      RelativeLayout premiumProduct1Border = ViewBindings.findChildViewById(rootView, id);
      if (premiumProduct1Border == null) {
        break missingId;
      }

      id = R.id.premium_product_1_box;
      ImageView premiumProduct1Box = ViewBindings.findChildViewById(rootView, id);
      if (premiumProduct1Box == null) {
        break missingId;
      }

      id = R.id.premium_product_1_description;
      TextView premiumProduct1Description = ViewBindings.findChildViewById(rootView, id);
      if (premiumProduct1Description == null) {
        break missingId;
      }

      id = R.id.premium_product_1_discount;
      TextView premiumProduct1Discount = ViewBindings.findChildViewById(rootView, id);
      if (premiumProduct1Discount == null) {
        break missingId;
      }

      id = R.id.premium_product_1_price;
      TextView premiumProduct1Price = ViewBindings.findChildViewById(rootView, id);
      if (premiumProduct1Price == null) {
        break missingId;
      }

      id = R.id.premium_product_1_title;
      TextView premiumProduct1Title = ViewBindings.findChildViewById(rootView, id);
      if (premiumProduct1Title == null) {
        break missingId;
      }

      id = R.id.premium_product_2_border;
      RelativeLayout premiumProduct2Border = ViewBindings.findChildViewById(rootView, id);
      if (premiumProduct2Border == null) {
        break missingId;
      }

      id = R.id.premium_product_2_box;
      ImageView premiumProduct2Box = ViewBindings.findChildViewById(rootView, id);
      if (premiumProduct2Box == null) {
        break missingId;
      }

      id = R.id.premium_product_2_description;
      TextView premiumProduct2Description = ViewBindings.findChildViewById(rootView, id);
      if (premiumProduct2Description == null) {
        break missingId;
      }

      id = R.id.premium_product_2_discount;
      TextView premiumProduct2Discount = ViewBindings.findChildViewById(rootView, id);
      if (premiumProduct2Discount == null) {
        break missingId;
      }

      id = R.id.premium_product_2_price;
      TextView premiumProduct2Price = ViewBindings.findChildViewById(rootView, id);
      if (premiumProduct2Price == null) {
        break missingId;
      }

      id = R.id.premium_product_2_title;
      TextView premiumProduct2Title = ViewBindings.findChildViewById(rootView, id);
      if (premiumProduct2Title == null) {
        break missingId;
      }

      id = R.id.premium_product_3_border;
      RelativeLayout premiumProduct3Border = ViewBindings.findChildViewById(rootView, id);
      if (premiumProduct3Border == null) {
        break missingId;
      }

      id = R.id.premium_product_3_box;
      ImageView premiumProduct3Box = ViewBindings.findChildViewById(rootView, id);
      if (premiumProduct3Box == null) {
        break missingId;
      }

      id = R.id.premium_product_3_description;
      TextView premiumProduct3Description = ViewBindings.findChildViewById(rootView, id);
      if (premiumProduct3Description == null) {
        break missingId;
      }

      id = R.id.premium_product_3_discount;
      TextView premiumProduct3Discount = ViewBindings.findChildViewById(rootView, id);
      if (premiumProduct3Discount == null) {
        break missingId;
      }

      id = R.id.premium_product_3_price;
      TextView premiumProduct3Price = ViewBindings.findChildViewById(rootView, id);
      if (premiumProduct3Price == null) {
        break missingId;
      }

      id = R.id.premium_product_3_title;
      TextView premiumProduct3Title = ViewBindings.findChildViewById(rootView, id);
      if (premiumProduct3Title == null) {
        break missingId;
      }

      id = R.id.price_table;
      LinearLayout priceTable = ViewBindings.findChildViewById(rootView, id);
      if (priceTable == null) {
        break missingId;
      }

      id = R.id.table_product_1;
      CardView tableProduct1 = ViewBindings.findChildViewById(rootView, id);
      if (tableProduct1 == null) {
        break missingId;
      }

      id = R.id.table_product_2;
      CardView tableProduct2 = ViewBindings.findChildViewById(rootView, id);
      if (tableProduct2 == null) {
        break missingId;
      }

      id = R.id.table_product_3;
      CardView tableProduct3 = ViewBindings.findChildViewById(rootView, id);
      if (tableProduct3 == null) {
        break missingId;
      }

      id = R.id.tv_discount_text;
      TextView tvDiscountText = ViewBindings.findChildViewById(rootView, id);
      if (tvDiscountText == null) {
        break missingId;
      }

      id = R.id.tv_product_1_bubble;
      TextView tvProduct1Bubble = ViewBindings.findChildViewById(rootView, id);
      if (tvProduct1Bubble == null) {
        break missingId;
      }

      id = R.id.tv_product_2_bubble;
      TextView tvProduct2Bubble = ViewBindings.findChildViewById(rootView, id);
      if (tvProduct2Bubble == null) {
        break missingId;
      }

      id = R.id.tv_product_3_bubble;
      TextView tvProduct3Bubble = ViewBindings.findChildViewById(rootView, id);
      if (tvProduct3Bubble == null) {
        break missingId;
      }

      // Reached only after all 38 lookups returned non-null. The root is passed twice: once cast
      // for rootView and once as the already cast dialogPremiumWrapper.
      return new DialogPremiumBinding((RelativeLayout) rootView, actualDialog, btnBuy, btnCloseDialog,
          dialogHider, dialogPremiumWrapper, dialogViewpagerIndicator, discountStripeProduct1,
          discountStripeProduct2, discountStripeProduct3, ivDiscountIndicator, layoutBlueStripe,
          layoutBubbles, layoutDiscount, premiumProduct1Border, premiumProduct1Box,
          premiumProduct1Description, premiumProduct1Discount, premiumProduct1Price,
          premiumProduct1Title, premiumProduct2Border, premiumProduct2Box,
          premiumProduct2Description, premiumProduct2Discount, premiumProduct2Price,
          premiumProduct2Title, premiumProduct3Border, premiumProduct3Box,
          premiumProduct3Description, premiumProduct3Discount, premiumProduct3Price,
          premiumProduct3Title, priceTable, tableProduct1, tableProduct2, tableProduct3,
          tvDiscountText, tvProduct1Bubble, tvProduct2Bubble, tvProduct3Bubble);
    }
    // getResourceName turns the numeric ID into its full name in package:type/entry form, so the
    // message shows the XML ID rather than a number. It resolves the ID through rootView's
    // resources.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view surfaces as NullPointerException, while a view of the wrong type surfaces
    // earlier as ClassCastException from the assignments above. Callers that tell layout problems
    // apart must expect both.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
