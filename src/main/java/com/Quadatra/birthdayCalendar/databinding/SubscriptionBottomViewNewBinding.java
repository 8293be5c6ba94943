/*
 * Binds the child views of the subscription_bottom_view_new layout to typed final fields, so
 * callers reach each button, card, guideline and tag without their own lookups. Both inflate
 * overloads end in bind. bind resolves every required id in a fixed order. It then either builds
 * an instance through the private constructor or throws, naming the first id it could not find. An
 * instance only holds view references and adds no listeners, so reading and changing the views is
 * left to the caller.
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
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.Quadatra.birthdayCalendar.R;

public final class SubscriptionBottomViewNewBinding implements ViewBinding {
  /**
   * Kept private and handed out only through getRoot. bind casts the view it receives to
   * ConstraintLayout, so a root of any other class fails with ClassCastException before any
   * instance exists.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Every public view field is final and set once in the constructor. bind only constructs after
   * all of its lookups returned non-null, so none of these fields is null on a built instance.
   */
  @NonNull
  public final LinearLayout btnBuy;

  @NonNull
  public final TextView btnBuyText;

  @NonNull
  public final TextView btnPrivacyPolicy;

  @NonNull
  public final LinearLayout btnSubscribe;

  @NonNull
  public final TextView btnSubscribeSubText;

  @NonNull
  public final TextView btnSubscribeText;

  @NonNull
  public final TextView btnTermsOfUse;

  @NonNull
  public final CardView cardView2;

  @NonNull
  public final LinearLayout oneTimeCard;

  /**
   * Both Guideline fields are required like the rest, so removing either guideline from the layout
   * makes bind throw.
   */
  @NonNull
  public final Guideline onetimeGuideline;

  @NonNull
  public final TextView ontTimeText1;

  @NonNull
  public final LinearLayout subCard;

  @NonNull
  public final TextView subCardMText1;

  @NonNull
  public final TextView subCardMText2;

  @NonNull
  public final LinearLayout subCardMonthly;

  @NonNull
  public final TextView subCardYText1;

  @NonNull
  public final TextView subCardYText2;

  @NonNull
  public final TextView subCardYText3;

  @NonNull
  public final LinearLayout subCardYearly;

  @NonNull
  public final Guideline subGuideline;

  @NonNull
  public final FrameLayout tag50perOff;

  @NonNull
  public final TextView tag50perOffText;

  @NonNull
  public final FrameLayout tagBestOffer;

  @NonNull
  public final TextView tagBestOfferText;

  @NonNull
  public final FrameLayout tagPopular;

  @NonNull
  public final TextView tagPopularText;

  /**
   * Declared as LinearLayout, and bind assigns its lookup result to that type, so a view with this
   * id but of another class gives ClassCastException.
   */
  @NonNull
  public final LinearLayout textView7;

  /**
   * Private, so bind is the only way to get an instance. The parameters follow the lookup order in
   * bind and are stored unchanged.
   */
  private SubscriptionBottomViewNewBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout btnBuy, @NonNull TextView btnBuyText,
      @NonNull TextView btnPrivacyPolicy, @NonNull LinearLayout btnSubscribe,
      @NonNull TextView btnSubscribeSubText, @NonNull TextView btnSubscribeText,
      @NonNull TextView btnTermsOfUse, @NonNull CardView cardView2,
      @NonNull LinearLayout oneTimeCard, @NonNull Guideline onetimeGuideline,
      @NonNull TextView ontTimeText1, @NonNull LinearLayout subCard,
      @NonNull TextView subCardMText1, @NonNull TextView subCardMText2,
      @NonNull LinearLayout subCardMonthly, @NonNull TextView subCardYText1,
      @NonNull TextView subCardYText2, @NonNull TextView subCardYText3,
      @NonNull LinearLayout subCardYearly, @NonNull Guideline subGuideline,
      @NonNull FrameLayout tag50perOff, @NonNull TextView tag50perOffText,
      @NonNull FrameLayout tagBestOffer, @NonNull TextView tagBestOfferText,
      @NonNull FrameLayout tagPopular, @NonNull TextView tagPopularText,
      @NonNull LinearLayout textView7) {
    this.rootView = rootView;
    this.btnBuy = btnBuy;
    this.btnBuyText = btnBuyText;
    this.btnPrivacyPolicy = btnPrivacyPolicy;
    this.btnSubscribe = btnSubscribe;
    this.btnSubscribeSubText = btnSubscribeSubText;
    this.btnSubscribeText = btnSubscribeText;
    this.btnTermsOfUse = btnTermsOfUse;
    this.cardView2 = cardView2;
    this.oneTimeCard = oneTimeCard;
    this.onetimeGuideline = onetimeGuideline;
    this.ontTimeText1 = ontTimeText1;
    this.subCard = subCard;
    this.subCardMText1 = subCardMText1;
    this.subCardMText2 = subCardMText2;
    this.subCardMonthly = subCardMonthly;
    this.subCardYText1 = subCardYText1;
    this.subCardYText2 = subCardYText2;
    this.subCardYText3 = subCardYText3;
    this.subCardYearly = subCardYearly;
    this.subGuideline = subGuideline;
    this.tag50perOff = tag50perOff;
    this.tag50perOffText = tag50perOffText;
    this.tagBestOffer = tagBestOffer;
    this.tagBestOfferText = tagBestOfferText;
    this.tagPopular = tagPopular;
    this.tagPopularText = tagPopularText;
    this.textView7 = textView7;
  }

  /**
   * Returns the root given to bind, typed as ConstraintLayout so callers need no cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attach. Without a parent the inflater has no container to build
   * layout params from, so the root's layout_ attributes are not applied until the caller supplies
   * params.
   */
  @NonNull
  public static SubscriptionBottomViewNewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Always inflates with attachToRoot false, so the parent only supplies layout params and the
   * inflater returns the layout's own root rather than the parent. Attaching is then done by hand
   * with addView, so bind still gets that root. When attachToParent is true the parent must be
   * non-null, otherwise addView throws NullPointerException.
   */
  @NonNull
  public static SubscriptionBottomViewNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.subscription_bottom_view_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up the 27 required ids one after another and returns a new binding only when all of them
   * are found. On the first miss it throws instead of returning a partial binding.
   */
  @NonNull
  public static SubscriptionBottomViewNewBinding bind(@NonNull View rootView) {
    // On the first missing child view, leave the block with its id for the error message.
    int id;
    // id is set before each lookup, so a break leaves it holding the id that failed. For example,
    // if btnBuy is found but btnBuyText is not, id equals R.id.btnBuyText and the 25 later lookups
    // are skipped.
    missingId: {
      id = R.id.btnBuy;
      // findChildViewById returns null when no view with this id lies under rootView. Its result
      // is cast to the declared local type, so a view with the right id but another class throws
      // ClassCastException rather than breaking out.
      LinearLayout btnBuy = ViewBindings.findChildViewById(rootView, id);
      if (btnBuy == null) {
        break missingId;
      }

      id = R.id.btnBuyText;
      TextView btnBuyText = ViewBindings.findChildViewById(rootView, id);
      if (btnBuyText == null) {
        break missingId;
      }

      id = R.id.btnPrivacyPolicy;
      TextView btnPrivacyPolicy = ViewBindings.findChildViewById(rootView, id);
      if (btnPrivacyPolicy == null) {
        break missingId;
      }

      id = R.id.btnSubscribe;
      LinearLayout btnSubscribe = ViewBindings.findChildViewById(rootView, id);
      if (btnSubscribe == null) {
        break missingId;
      }

      id = R.id.btnSubscribeSubText;
      TextView btnSubscribeSubText = ViewBindings.findChildViewById(rootView, id);
      if (btnSubscribeSubText == null) {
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

      id = R.id.cardView2;
      CardView cardView2 = ViewBindings.findChildViewById(rootView, id);
      if (cardView2 == null) {
        break missingId;
      }

      id = R.id.oneTimeCard;
      LinearLayout oneTimeCard = ViewBindings.findChildViewById(rootView, id);
      if (oneTimeCard == null) {
        break missingId;
      }

      id = R.id.onetimeGuideline;
      Guideline onetimeGuideline = ViewBindings.findChildViewById(rootView, id);
      if (onetimeGuideline == null) {
        break missingId;
      }

      id = R.id.ontTimeText1;
      TextView ontTimeText1 = ViewBindings.findChildViewById(rootView, id);
      if (ontTimeText1 == null) {
        break missingId;
      }

      id = R.id.subCard;
      LinearLayout subCard = ViewBindings.findChildViewById(rootView, id);
      if (subCard == null) {
        break missingId;
      }

      id = R.id.subCardMText1;
      TextView subCardMText1 = ViewBindings.findChildViewById(rootView, id);
      if (subCardMText1 == null) {
        break missingId;
      }

      id = R.id.subCardMText2;
      TextView subCardMText2 = ViewBindings.findChildViewById(rootView, id);
      if (subCardMText2 == null) {
        break missingId;
      }

      id = R.id.subCardMonthly;
      LinearLayout subCardMonthly = ViewBindings.findChildViewById(rootView, id);
      if (subCardMonthly == null) {
        break missingId;
      }

      id = R.id.subCardYText1;
      TextView subCardYText1 = ViewBindings.findChildViewById(rootView, id);
      if (subCardYText1 == null) {
        break missingId;
      }

      id = R.id.subCardYText2;
      TextView subCardYText2 = ViewBindings.findChildViewById(rootView, id);
      if (subCardYText2 == null) {
        break missingId;
      }

      id = R.id.subCardYText3;
      TextView subCardYText3 = ViewBindings.findChildViewById(rootView, id);
      if (subCardYText3 == null) {
        break missingId;
      }

      id = R.id.subCardYearly;
      LinearLayout subCardYearly = ViewBindings.findChildViewById(rootView, id);
      if (subCardYearly == null) {
        break missingId;
      }

      id = R.id.subGuideline;
      Guideline subGuideline = ViewBindings.findChildViewById(rootView, id);
      if (subGuideline == null) {
        break missingId;
      }

      id = R.id.tag50perOff;
      // Each FrameLayout tag and its TextView have separate required ids, so the layout must give
      // both of them an id for bind to succeed.
      FrameLayout tag50perOff = ViewBindings.findChildViewById(rootView, id);
      if (tag50perOff == null) {
        break missingId;
      }

      id = R.id.tag50perOffText;
      TextView tag50perOffText = ViewBindings.findChildViewById(rootView, id);
      if (tag50perOffText == null) {
        break missingId;
      }

      id = R.id.tagBestOffer;
      FrameLayout tagBestOffer = ViewBindings.findChildViewById(rootView, id);
      if (tagBestOffer == null) {
        break missingId;
      }

      id = R.id.tagBestOfferText;
      TextView tagBestOfferText = ViewBindings.findChildViewById(rootView, id);
      if (tagBestOfferText == null) {
        break missingId;
      }

      id = R.id.tagPopular;
      FrameLayout tagPopular = ViewBindings.findChildViewById(rootView, id);
      if (tagPopular == null) {
        break missingId;
      }

      id = R.id.tagPopularText;
      TextView tagPopularText = ViewBindings.findChildViewById(rootView, id);
      if (tagPopularText == null) {
        break missingId;
      }

      id = R.id.textView7;
      LinearLayout textView7 = ViewBindings.findChildViewById(rootView, id);
      if (textView7 == null) {
        break missingId;
      }

      // Reached only when every lookup above succeeded. Values are passed by position and many
      // share the TextView type, so adding a view means keeping this call, the constructor and the
      // lookup sequence in the same order.
      return new SubscriptionBottomViewNewBinding((ConstraintLayout) rootView, btnBuy, btnBuyText,
          btnPrivacyPolicy, btnSubscribe, btnSubscribeSubText, btnSubscribeText, btnTermsOfUse,
          cardView2, oneTimeCard, onetimeGuideline, ontTimeText1, subCard, subCardMText1,
          subCardMText2, subCardMonthly, subCardYText1, subCardYText2, subCardYText3, subCardYearly,
          subGuideline, tag50perOff, tag50perOffText, tagBestOffer, tagBestOfferText, tagPopular,
          tagPopularText, textView7);
    }
    // Converts the numeric id to its resource name, of the form <package>:id/btnBuyText, so the
    // message says which view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as a NullPointerException carrying that name. Neither inflate overload catches it, so
    // it reaches their callers unchanged.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
