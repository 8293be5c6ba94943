/*
 * Runs a premium purchase overlay that lives inside the current activity's layout and is driven
 * through one shared instance. Each show() looks up the overlay views again from the given
 * activity, wires their listeners, fades the overlay in, fills in prices and savings bubbles,
 * selects a starting product and then hides the tiers the user already owns. Selecting a product
 * recolours the three product cards, swaps the buy button background and rebuilds the feature
 * pager; pressing buy picks a SKU from the selected product and the discount state, then starts
 * the billing flow. Discount state is static and shared across shows: a flag, a start time, a
 * 15-minute window and a per-install variant id kept in preferences. hide() stops the countdown,
 * fades out, restores the status bar colour and can open a follow-up dialog.
 */
package com.Quadatra.alarm.reminderAlert.helper.dialogs;

import android.app.Activity;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;

import com.Quadatra.alarm.reminderAlert.MainActivity;
import com.Quadatra.alarm.reminderAlert.MyApplication;
import com.Quadatra.alarm.reminderAlert.R;
import com.Quadatra.alarm.reminderAlert.adapter.PremiumDialogViewPagerAdapter;
import com.Quadatra.alarm.reminderAlert.cards.CardTemplate;
import com.Quadatra.alarm.reminderAlert.cards.CardTemplateCache;
import com.Quadatra.alarm.reminderAlert.helper.AnalyticsHelper;
import com.Quadatra.alarm.reminderAlert.helper.ColorHelper;
import com.Quadatra.alarm.reminderAlert.helper.FontHelper;
import com.Quadatra.alarm.reminderAlert.helper.Helper;
import com.Quadatra.alarm.reminderAlert.helper.InAppBillingSingleton;
import com.Quadatra.alarm.reminderAlert.helper.LH;
import com.Quadatra.alarm.reminderAlert.helper.PremiumManager;
import com.Quadatra.alarm.reminderAlert.helper.SettingsManager;
import com.android.billingclient.api.BillingClient;
import com.github.demono.AutoScrollViewPager;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.Locale;
import java.util.Random;

import me.relex.circleindicator.CircleIndicator;

public class PremiumDialog implements View.OnClickListener {

    /**
     * The constructor is private, so this is the only instance; its view fields are rebound on
     * every show() to the activity passed in.
     */
    public static PremiumDialog instance = new PremiumDialog();

    /**
     * Static discount state shared by every show: discountActive marks a running window,
     * nextTimeWithDiscount asks for a new window on the next check, and discountStarted holds the
     * window's start in epoch milliseconds, 0 until one starts.
     */
    public static boolean discountActive = false;
    public static boolean nextTimeWithDiscount = false;
    private static long discountStarted = 0;

    /**
     * 1000 * 60 * 15 = 900,000 ms, the length of one discount window; it drives timeOver(), the
     * countdown timer and getTimeString().
     */
    private final long discountDurationMillis = 1000 * 60 * 15;

    private RelativeLayout wrapperLayout;
    private ImageView hider;
    private CardView actualDialog;
    private LinearLayout bubbleLayout;

    private CardView product1, product2, product3;
    private RelativeLayout borderProduct1, borderProduct2, borderProduct3;
    private ImageView boxProduct1, boxProduct2, boxProduct3;
    private TextView bubbleProduct1, bubbleProduct2, bubbleProduct3;
    private TextView titleProduct1, titleProduct2, titleProduct3;
    private TextView descriptionProduct1, descriptionProduct2, descriptionProduct3;
    private TextView priceProduct1, priceProduct2, priceProduct3;
    private Button buyButton, closeButton;

    /**
     * Set on every show() and used to find the overlay views, read and set the status bar colour,
     * and launch the billing flow.
     */
    private Activity lastActivity;
    private FirebaseAnalytics analytics;
    private PremiumManager.PurchaseSource purchaseSource;

    private CountDownTimer discountTimer;

    private AutoScrollViewPager featureViewPager;
    private CircleIndicator featureViewPagerIndicator;

    /**
     * Written by processBuyPressed() and read right after it by the unlock analytics event in
     * onClick().
     */
    private String lastTappedSku;

    private boolean isShown = false;

    private PremiumDialog() {
    }

    /**
     * Convenience overload that starts with the PREMIUM_ONLY product preselected.
     */
    public void show(Activity activity, PremiumDialogViewPagerAdapter.PremiumDialogPage page, PremiumManager.PurchaseSource purchaseSource) {
        show(activity, page, Product.PREMIUM_ONLY, purchaseSource);
    }

    public void show(Activity activity, PremiumDialogViewPagerAdapter.PremiumDialogPage page, Product initialProduct, PremiumManager.PurchaseSource purchaseSource) {

        LH.log("show premium dialog");

        lastActivity = activity;
        this.purchaseSource = purchaseSource;

        // Rebinds all view fields to this activity; if its layout has no overlay wrapper the
        // fields stay null and the next check returns before anything is shown.
        initializeForGivenActivity();

        if (wrapperLayout == null) return;

        wrapperLayout.setVisibility(View.VISIBLE);
        hider.setVisibility(View.VISIBLE);
        fadeInHider();

        actualDialog.setVisibility(View.VISIBLE);
        fadeInActualDialog();

        // Prices go in with the non-discount prefix here; a discount pass would call
        // initializePrices(true) to drop it.
        initializePrices();
        initializeBubbleLayout();

        isShown = true;

        // startProduct is kept so each later product tap can be logged as a "start-->selected"
        // transition.
        startProduct =initialProduct;
        selectedProduct = initialProduct;

        // Order matters: the starting product is selected first, and the purchase check after it
        // may hide tiers and move the selection to the only tier still for sale.
        initializeForProduct(initialProduct);
        initializeStartingPage(page);
        checkWhichProductsAlreadyPurchased();

        // analytics is assigned only here, after the selection calls above; those calls don't log,
        // and the click handlers that do log run later.
        analytics = FirebaseAnalytics.getInstance(activity);
    }

    /**
     * Keeps or opens a discount window: a running window whose 15 minutes have not passed gets its
     * discount UI again, an expired one just clears the flag, and a pending request persists its
     * flags synchronously with commit(), starts a new window at the current time and logs the
     * opening.
     */
    private void checkIfGiveDiscount() {

        if (discountActive) {

            if (!timeOver()) {
                initializeForDiscount();
            } else {
                discountActive = false;
            }
        } else if (nextTimeWithDiscount) {
            SettingsManager.instance.getPrefs().edit().putBoolean("discountShown", true).commit();
            SettingsManager.instance.getPrefs().edit().putLong("lastTimeDiscountShown", System.currentTimeMillis()).commit();
            nextTimeWithDiscount = false;
            discountActive = true;
            discountStarted = System.currentTimeMillis();
            initializeForDiscount();
            AnalyticsHelper.logDiscountDialogOpened(analytics);
        }
    }

    /**
     * Joins the discount day and the variant id with "--"; for example a day value of 3 and id 1
     * give "3--1", and processBuyPressed() appends a per-SKU suffix to it.
     */
    public static String getDiscountTrackingString() {
        return PremiumManager.getDiscountDay()+ "--" + getDiscountId();
    }

    /**
     * True once more than 900,000 ms have passed since discountStarted; with discountStarted still
     * 0 this holds for any current clock time.
     */
    private boolean timeOver() {
        return System.currentTimeMillis() - discountStarted > discountDurationMillis;
    }

    /**
     * Switches the overlay into its discount look: shows the discount banner, recolours the
     * stripe, removes the price table's top margin, labels the discounted tiers, starts the
     * countdown and sets the price labels without their prefix.
     */
    private void initializeForDiscount() {
        wrapperLayout.findViewById(R.id.layout_discount).setVisibility(View.VISIBLE);

        wrapperLayout.findViewById(R.id.layout_blue_stripe).setBackgroundColor(ContextCompat.getColor(lastActivity, R.color.app_background));

        //adjust margin of price table
        RelativeLayout.LayoutParams priceTableParams = (RelativeLayout.LayoutParams) wrapperLayout.findViewById(R.id.price_table).getLayoutParams();
        priceTableParams.setMargins(0,0,0,0);

        // Variant 0 marks all three tiers with "- 33%", any other variant marks only the middle
        // tier with "- 50%"; both preselect the middle tier.
        if(getDiscountId() == 0) {
            initializeForAll33Percent();
            selectProduct2();
        } else {
            initializeForPremiumPlus50Percent();
            selectProduct2();
        }

        final TextView discountText = (TextView) wrapperLayout.findViewById(R.id.tv_discount_text);
        final String discountTextTemplate = getDiscountText();
        // The "XX" placeholder is replaced with the remaining time, for example "33% ON EVERYTHING
        // - ONLY 14:59 MIN.".
        discountText.setText(discountTextTemplate.replace("XX", getTimeString()));
        // Scales the banner text between 100% and 105% around its centre, 600 ms each way,
        // reversing forever.
        Animation pulse = new ScaleAnimation(1, 1.05f, 1, 1.05f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        pulse.setDuration(600);
        pulse.setStartOffset(0);
        pulse.setRepeatMode(Animation.REVERSE);
        pulse.setRepeatCount(Animation.INFINITE);
        discountText.startAnimation(pulse);

        // Ticks every 500 ms, but each tick computes the text from discountStarted rather than
        // millisUntilFinished, so the label shows the time left in the shared window even when the
        // dialog is reopened partway through it.
        discountTimer = new CountDownTimer(discountDurationMillis, 500) {
            @Override
            public void onTick(long millisUntilFinished) {
                String newText = discountTextTemplate.replace("XX", getTimeString());
                discountText.setText(newText);
            }

            @Override
            public void onFinish() {
                // When the countdown ends the discount flag is cleared, so later buy presses fall
                // back to the regular SKUs.
                discountActive = false;
            }
        }.start();

        // The corner badge uses the same variant split as above: a 33% image for variant 0 and a
        // 50% image for any other.
        ImageView discountIndicator = (ImageView) wrapperLayout.findViewById(R.id.iv_discount_indicator);
        discountIndicator.setVisibility(View.VISIBLE);

        if (getDiscountId() == 0) {
            discountIndicator.setBackgroundResource(R.drawable.ic_33percent);
        } else {
            discountIndicator.setBackgroundResource(R.drawable.ic_50percent);
        }

        // init prices
        initializePrices(true);

    }

    /**
     * Chooses the banner template by the device's default language: German when the language code
     * starts with "de", English otherwise; both keep "XX" for the countdown.
     */
    private String getDiscountText() {
        String language = Locale.getDefault().getLanguage();
        final String discountTextTemplate;

        if (language.startsWith("de")) {

            if (getDiscountId() == 0)
                discountTextTemplate = "33% AUF ALLES - NUR NOCH XX MIN.";
            else
                discountTextTemplate = "50% RABATT - NUR NOCH XX MIN.";

        } else {
            if (getDiscountId()  == 0)
                discountTextTemplate = "33% ON EVERYTHING - ONLY XX MIN.";
            else
                discountTextTemplate = "50% DISCOUNT - ONLY XX MIN.";
        }

        return discountTextTemplate;
    }

    /**
     * On first use picks 0 or 1 at random and persists it with commit(), so one install keeps the
     * same discount variant from then on; once stored, the default 0 passed to getInt() no longer
     * applies.
     */
    public static int getDiscountId() {
        if (!SettingsManager.instance.getPrefs().contains("discountId")) {

            int random = new Random().nextInt(2);

            SettingsManager.instance.getPrefs().edit().putInt("discountId", random).commit();

        }

        return SettingsManager.instance.getPrefs().getInt("discountId", 0);
    }

    /**
     * Variant 0 look: a "- 33%" label and a discount stripe on each of the three product cards.
     */
    private void initializeForAll33Percent() {
        ((TextView) wrapperLayout.findViewById(R.id.premium_product_1_discount)).setText("- 33%");
        ((TextView) wrapperLayout.findViewById(R.id.premium_product_2_discount)).setText("- 33%");
        ((TextView) wrapperLayout.findViewById(R.id.premium_product_3_discount)).setText("- 33%");
        wrapperLayout.findViewById(R.id.premium_product_1_discount).setVisibility(View.VISIBLE);
        wrapperLayout.findViewById(R.id.premium_product_2_discount).setVisibility(View.VISIBLE);
        wrapperLayout.findViewById(R.id.premium_product_3_discount).setVisibility(View.VISIBLE);
        wrapperLayout.findViewById(R.id.discount_stripe_product_1).setVisibility(View.VISIBLE);
        wrapperLayout.findViewById(R.id.discount_stripe_product_2).setVisibility(View.VISIBLE);
        wrapperLayout.findViewById(R.id.discount_stripe_product_3).setVisibility(View.VISIBLE);
    }

    /**
     * Variant 1 look: only the middle product card gets a "- 50%" label and a stripe.
     */
    private void initializeForPremiumPlus50Percent() {
        ((TextView) wrapperLayout.findViewById(R.id.premium_product_2_discount)).setText("- 50%");
        wrapperLayout.findViewById(R.id.premium_product_2_discount).setVisibility(View.VISIBLE);
        wrapperLayout.findViewById(R.id.discount_stripe_product_2).setVisibility(View.VISIBLE);
    }

    /**
     * Reverses everything initializeForDiscount() and the variant methods change, including
     * restoring the price table's 12 dp top margin and hiding the badge.
     */
    private void resetAllChangesFromDiscount() {
        wrapperLayout.findViewById(R.id.layout_discount).setVisibility(View.GONE);
        wrapperLayout.findViewById(R.id.layout_blue_stripe).setBackgroundColor(Color.parseColor("#39B1EC"));
        RelativeLayout.LayoutParams priceTableParams = (RelativeLayout.LayoutParams) wrapperLayout.findViewById(R.id.price_table).getLayoutParams();
        priceTableParams.setMargins(0,Helper.dipToPixels(12f),0,0);
        wrapperLayout.findViewById(R.id.premium_product_1_discount).setVisibility(View.GONE);
        wrapperLayout.findViewById(R.id.premium_product_2_discount).setVisibility(View.GONE);
        wrapperLayout.findViewById(R.id.premium_product_3_discount).setVisibility(View.GONE);
        wrapperLayout.findViewById(R.id.discount_stripe_product_1).setVisibility(View.GONE);
        wrapperLayout.findViewById(R.id.discount_stripe_product_2).setVisibility(View.GONE);
        wrapperLayout.findViewById(R.id.discount_stripe_product_3).setVisibility(View.GONE);
        wrapperLayout.findViewById(R.id.iv_discount_indicator).setVisibility(View.GONE);
    }

    /**
     * Remaining time as "m:ss"; for example 61,500 ms after the start, 900,000 - 61,500 = 838,500
     * ms, which is 838 s, so 13 minutes and 58 seconds, giving "13:58".
     */
    private String getTimeString() {

        long remainingMillis = discountDurationMillis - (System.currentTimeMillis() - discountStarted);
        int seconds = (int) (remainingMillis / 1000);
        int minutes = seconds / 60;
        int secondsAfterMinute = seconds % 60;
        return minutes + ":" + String.format("%02d", secondsAfterMinute);

    }

    /**
     * The all-cards check comes first: if all cards are unlocked, only the first tier card stays
     * and is selected; otherwise if premium is unlocked, only the third tier card stays and is
     * selected. If neither is unlocked, the layout and selection are left as they are.
     */
    private void checkWhichProductsAlreadyPurchased() {
        if(PremiumManager.isAllCardsUnlocked()) {

            product3.setVisibility(View.GONE);
            product2.setVisibility(View.GONE);
            bubbleLayout.setVisibility(View.INVISIBLE);
            selectProduct1();

        } else if(PremiumManager.isPremiumUnlocked()) {

            product1.setVisibility(View.GONE);
            product2.setVisibility(View.GONE);
            bubbleProduct1.setVisibility(View.GONE);
            bubbleProduct2.setVisibility(View.GONE);
            selectProduct3();

        }
    }

    /**
     * The product the dialog opened with, reported as the left side of the selection analytics
     * string.
     */
    private Product startProduct = Product.PREMIUM_ONLY;

    /**
     * Maps the requested starting product to the matching select method, which sets
     * selectedProduct and the card styling.
     */
    private void initializeForProduct(Product initialProduct) {
        switch (initialProduct) {
            case PREMIUM_ONLY:
                selectProduct1();
                break;
            case PREMIUM_AND_CARDS:
                selectProduct2();
                break;
            case CARDS_ONLY:
                selectProduct3();
                break;
        }
    }

    /**
     * Holds the status bar colour saved when the overlay darkens it, so it can be put back.
     */
    private int defaultStatusBarColor;

    // ---------------------------------------------------------------------------------------------

    private void toggleStatusBar(boolean show) {

        // With true, saves the current status bar colour and sets a darkened version of the app
        // colour; with false, restores the saved colour, so a true call must come before the false
        // call for the restore to bring back the real colour.
        if (show) {
            defaultStatusBarColor = lastActivity.getWindow().getStatusBarColor();

            int appColor = Color.parseColor(SettingsManager.instance.getAppColor());

            lastActivity.getWindow().setStatusBarColor(ColorHelper.darkenColorForOverlayingDialog(appColor));
        } else {
            lastActivity.getWindow().setStatusBarColor(defaultStatusBarColor);
        }
    }

    // ---------------------------------------------------------------------------------------------

    public void hide() {

        // The countdown is cancelled before the wrapper check, so it stops updating the banner
        // even when no overlay views are bound.
        if (discountTimer != null) {
            discountTimer.cancel();
        }

        if (wrapperLayout == null) return;

        wrapperLayout.setVisibility(View.GONE);
        hider.setVisibility(View.GONE);
        fadeOutHider();

        actualDialog.setVisibility(View.GONE);
        fadeOutActualDialog();

        isShown = false;
        // Puts back the status bar colour saved by toggleStatusBar(true).
        toggleStatusBar(false);

        // Opens the phone book pre-dialog once after closing, then clears the request; the cast
        // requires the last activity to be a MainActivity.
        if(openPhonebookPreDialogAfterwards) {
            ((MainActivity)lastActivity).showPhoneBookImportPreDialog();
            openPhonebookPreDialogAfterwards = false;
        } else if (openFacebookPreDialogAfterwards) {

            openFacebookPreDialogAfterwards = false;

        }

    }

    /**
     * A null page leaves the feature pager on whatever page it is already showing.
     */
    private void initializeStartingPage(PremiumDialogViewPagerAdapter.PremiumDialogPage page) {
        if (page != null) {
            featureViewPager.setCurrentItem(page.getPosition());
        }
    }

    private void initializePrices() {
        initializePrices(false);
    }

    /**
     * Without a discount each price gets the localised prefix plus a space; with a discount only
     * the bare price string is shown.
     */
    private void initializePrices(boolean discount) {
        String preText = discount ? "" : (MyApplication.appContext.getString(R.string.dialog_premium_only) + " " );
        String productOneText = preText + InAppBillingSingleton.INSTANCE.getPremiumPriceString();
        String productTwoText = preText + InAppBillingSingleton.INSTANCE.getPremiumPlusPriceString();
        String productThreeText = preText + InAppBillingSingleton.INSTANCE.getAllCardsPriceString();

        priceProduct1.setText(productOneText);
        priceProduct2.setText(productTwoText);
        priceProduct3.setText(productThreeText);
    }

    /**
     * Fills the savings bubbles: cards are priced as the card count times the first loaded card's
     * price, so at least one card must be loaded. For example 10 cards at 0.99 give 9.90; with
     * premium 4.99 and premium plus 7.99, plus saves 1 - 7.99 / 14.89 ≈ 46%; with all cards at
     * 4.99 it saves 1 - 4.99 / 9.90 ≈ 50%.
     */
    private void initializeBubbleLayout() {
        //Initialize standard bubbles with %

        int amountOfCardsToBuy = CardTemplateCache.instance.getCardAmount();

        double singleCardPriceInAppBilling = ((CardTemplate) CardTemplateCache.instance.getLoadedCards(MyApplication.appContext).get(0)).getPriceValue();

        double costOfCards = 1.0 * amountOfCardsToBuy * singleCardPriceInAppBilling;
        double costOfAllCards = 1.0 * InAppBillingSingleton.INSTANCE.getAllCardsPrice();
        double costPremium = InAppBillingSingleton.INSTANCE.getPremiumPrice();
        double costOfPremiumPlus = 1.0 * InAppBillingSingleton.INSTANCE.getPremiumPlusPrice();

        int savePercentPlus = (int) Math.round(100 * (1 - (costOfPremiumPlus /(costOfCards + costPremium)) ) * 1.0);
        int savePercentAll = (int) Math.round(100 * (1 - (costOfAllCards / costOfCards)) * 1.0);

        // Both bubbles use the same format resource with the rounded percent and are upper-cased;
        // the first bubble gets only a font here and no text.
        bubbleProduct2.setText(String.format(MyApplication.appContext.getString(R.string.dialog_premium_save), savePercentPlus + "%").toUpperCase());
        bubbleProduct3.setText(String.format(MyApplication.appContext.getString(R.string.dialog_premium_save), savePercentAll + "%").toUpperCase());

        FontHelper.setFontToTextView(bubbleProduct1, "Roboto-Medium.ttf");
        FontHelper.setFontToTextView(bubbleProduct2, "Roboto-Medium.ttf");
        FontHelper.setFontToTextView(bubbleProduct3, "Roboto-Medium.ttf");
    }

    // ---------------------------------------------------------------------------------------------
    // COMPLETE INITIALIZATION

    private void initializeForGivenActivity() {

        // Clears the old references first, so that if the new activity has no wrapper, show() and
        // hide() see null and return early.
        wipeObjects();

        wrapperLayout = (RelativeLayout) lastActivity.findViewById(R.id.dialog_premium_wrapper);
        if (wrapperLayout == null) return;

        initializeViews();
        // Starts hidden; show() makes these views visible and fades them in after this returns.
        wrapperLayout.setVisibility(View.GONE);
        hider.setVisibility(View.GONE);
        actualDialog.setVisibility(View.GONE);
        initializeBehaviour();
    }

    /**
     * The close button has its own listener; the three cards, the dimming backdrop and the buy
     * button all go to onClick(), which dispatches by view id.
     */
    private void initializeBehaviour() {

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hide();
            }
        });

        initializeViewPager();

        product1.setOnClickListener(this);
        product2.setOnClickListener(this);
        product3.setOnClickListener(this);

        hider.setOnClickListener(this);

        buyButton.setOnClickListener(this);

    }

    /**
     * Looks up every overlay view inside the wrapper; each cast has to match the widget type in
     * the layout. It also sets fonts for titles and descriptions (regular) and prices (light).
     */
    private void initializeViews() {

        hider = (ImageView) wrapperLayout.findViewById(R.id.dialog_hider);
        actualDialog = (CardView) wrapperLayout.findViewById(R.id.actual_dialog);

        closeButton = (Button) wrapperLayout.findViewById(R.id.btn_close_dialog);

        featureViewPager = (AutoScrollViewPager) wrapperLayout.findViewById(R.id.dialog_viewpager);
        featureViewPagerIndicator = (CircleIndicator) wrapperLayout.findViewById(R.id.dialog_viewpager_indicator);

        product1 = (CardView) wrapperLayout.findViewById(R.id.table_product_1);
        product2= (CardView) wrapperLayout.findViewById(R.id.table_product_2);
        product3 = (CardView) wrapperLayout.findViewById(R.id.table_product_3);

        borderProduct1 = (RelativeLayout) wrapperLayout.findViewById(R.id.premium_product_1_border);
        borderProduct2 = (RelativeLayout) wrapperLayout.findViewById(R.id.premium_product_2_border);
        borderProduct3 = (RelativeLayout) wrapperLayout.findViewById(R.id.premium_product_3_border);

        bubbleLayout = (LinearLayout) wrapperLayout.findViewById(R.id.layout_bubbles);

        bubbleProduct1 = (TextView) wrapperLayout.findViewById(R.id.tv_product_1_bubble);
        bubbleProduct2 = (TextView) wrapperLayout.findViewById(R.id.tv_product_2_bubble);
        bubbleProduct3 = (TextView) wrapperLayout.findViewById(R.id.tv_product_3_bubble);

        boxProduct1 = (ImageView) wrapperLayout.findViewById(R.id.premium_product_1_box);
        boxProduct2 = (ImageView) wrapperLayout.findViewById(R.id.premium_product_2_box);
        boxProduct3 = (ImageView) wrapperLayout.findViewById(R.id.premium_product_3_box);

        titleProduct1 = (TextView) wrapperLayout.findViewById(R.id.premium_product_1_title);
        titleProduct2 = (TextView) wrapperLayout.findViewById(R.id.premium_product_2_title);
        titleProduct3 = (TextView) wrapperLayout.findViewById(R.id.premium_product_3_title);

        descriptionProduct1 = (TextView) wrapperLayout.findViewById(R.id.premium_product_1_description);
        descriptionProduct2 = (TextView) wrapperLayout.findViewById(R.id.premium_product_2_description);
        descriptionProduct3 = (TextView) wrapperLayout.findViewById(R.id.premium_product_3_description);

        priceProduct1 = (TextView) wrapperLayout.findViewById(R.id.premium_product_1_price);
        priceProduct2 = (TextView) wrapperLayout.findViewById(R.id.premium_product_2_price);
        priceProduct3 = (TextView) wrapperLayout.findViewById(R.id.premium_product_3_price);

        buyButton = (Button) wrapperLayout.findViewById(R.id.btn_buy);

        FontHelper.setFontToTextView(titleProduct1, "Roboto-Regular.ttf");
        FontHelper.setFontToTextView(titleProduct2, "Roboto-Regular.ttf");
        FontHelper.setFontToTextView(titleProduct3, "Roboto-Regular.ttf");

        FontHelper.setFontToTextView(descriptionProduct1, "Roboto-Regular.ttf");
        FontHelper.setFontToTextView(descriptionProduct2, "Roboto-Regular.ttf");
        FontHelper.setFontToTextView(descriptionProduct3, "Roboto-Regular.ttf");

        FontHelper.setFontToTextView(priceProduct1, "Roboto-Light.ttf");
        FontHelper.setFontToTextView(priceProduct2, "Roboto-Light.ttf");
        FontHelper.setFontToTextView(priceProduct3, "Roboto-Light.ttf");
    }

    /**
     * Starts the pager on the premium-only feature pages; each product selection later rebuilds it
     * for its own product.
     */
    private void initializeViewPager() {

        setupViewPagerForProduct(Product.PREMIUM_ONLY);
    }

    /**
     * Creates a new adapter for the product, rebinds the page indicator to it and restarts
     * auto-scroll, which keeps going when the user touches the pager.
     */
    private void setupViewPagerForProduct(Product product) {

        PremiumDialogViewPagerAdapter adapter = new PremiumDialogViewPagerAdapter(lastActivity, product);
        featureViewPager.setAdapter(adapter);
        featureViewPagerIndicator.setViewPager(featureViewPager);

        featureViewPager.startAutoScroll();
        featureViewPager.setStopWhenTouch(false);
    }

    // ---------------------------------------------------------------------------------------------
    // ANIMATIONS

    private void fadeInHider() {
        // The dimming backdrop fades over 300 ms and the dialog card over 200 ms, both on the way
        // in and on the way out.
        AlphaAnimation fadeIn = new AlphaAnimation(0,1);
        fadeIn.setDuration(300);
        hider.startAnimation(fadeIn);
    }

    private void fadeInActualDialog() {
        AlphaAnimation fadeIn = new AlphaAnimation(0,1);
        fadeIn.setDuration(200);
        actualDialog.startAnimation(fadeIn);
    }

    private void fadeOutHider() {
        AlphaAnimation fadeOut = new AlphaAnimation(1,0);
        fadeOut.setDuration(300);
        hider.startAnimation(fadeOut);
    }

    private void fadeOutActualDialog() {
        AlphaAnimation fadeOut = new AlphaAnimation(1,0);
        fadeOut.setDuration(200);
        actualDialog.startAnimation(fadeOut);
    }

    // ---------------------------------------------------------------------------------------------
    // EVENT HANDLING

    @Override
    public void onClick(View view) {

        // Product taps log the start and current product names joined by "-->", for example
        // "premium-->premium_plus", along with the pricing layout id as a string.
        switch (view.getId()) {

            case R.id.dialog_hider:
                hide();
                break;

            case R.id.table_product_1:
                selectProduct1();

                AnalyticsHelper.logPremiumDialogProductSelected(analytics, startProduct.getProductName() + "-->" + selectedProduct.getProductName(), PremiumManager.getPricingLayoutIdNew() + "");
                break;
            case R.id.table_product_2:
                selectProduct2();
                AnalyticsHelper.logPremiumDialogProductSelected(analytics, startProduct.getProductName() + "-->" + selectedProduct.getProductName(), PremiumManager.getPricingLayoutIdNew() + "");
                break;
            case R.id.table_product_3:
                selectProduct3();
                AnalyticsHelper.logPremiumDialogProductSelected(analytics, startProduct.getProductName() + "-->" + selectedProduct.getProductName(), PremiumManager.getPricingLayoutIdNew() + "");
                break;

            case R.id.btn_buy:

                processBuyPressed();

                // Logged after processBuyPressed() so lastTappedSku holds the SKU just chosen; the
                // purchase source is converted by constant name, so both enums must share that
                // name or valueOf throws.
                AnalyticsHelper.logPremiumDialogUnlockPressed(analytics, com.Quadatra.alarm.reminderAlert.helper.PurchaseSource.valueOf(purchaseSource.name()), lastTappedSku);

                break;
        }
    }

    /**
     * Picks the SKU from the selected tier and discount state: with variant 0 active, every tier
     * uses its 33%-off SKU and logs a discount buy; with variant 1 active, only premium plus uses
     * its 50%-off SKU and logs, and the other tiers use their regular SKUs as they do when no
     * discount is active.
     */
    private void processBuyPressed() {

            // selectedProduct = product that is selected in the box

            switch (selectedProduct) {

                case PREMIUM_ONLY:

                    if (discountActive) {

                        if (getDiscountId() == 0) { //33 %
                            lastTappedSku = "birthdays_premium_33off";
                            AnalyticsHelper.logDiscountDialogBuyPressed(analytics, getDiscountTrackingString() + "_p_33off");
                        } else {
                            lastTappedSku = PremiumManager.getPremiumProduct();
                        }
                    } else {
                        lastTappedSku = PremiumManager.getPremiumProduct();
                    }

                    startPurchaseFlowNew(lastActivity, lastTappedSku);

                    break;

                case PREMIUM_AND_CARDS:

                    if (discountActive) {

                        if (getDiscountId() == 0) { //33 %
                            lastTappedSku = "birthdays_premium_plus_33off";
                            AnalyticsHelper.logDiscountDialogBuyPressed(analytics, getDiscountTrackingString() + "_plus_33off");
                        } else {
                            lastTappedSku = "birthdays_premium_plus_50off";
                            AnalyticsHelper.logDiscountDialogBuyPressed(analytics, getDiscountTrackingString() + "_plus_50off");
                        }

                    } else {
                        lastTappedSku = PremiumManager.getPremiumPlusProduct();
                    }

                    startPurchaseFlowNew(lastActivity, lastTappedSku);

                    break;

                case CARDS_ONLY:

                    if (discountActive) {

                        if (getDiscountId() == 0) { //33 %
                            lastTappedSku = "birthdays_unlock_all_cards_33off";
                            AnalyticsHelper.logDiscountDialogBuyPressed(analytics, getDiscountTrackingString() + "_ac_33off");
                        } else {
                            lastTappedSku = PremiumManager.getAllCardsProduct();
                        }

                    } else {
                        lastTappedSku = PremiumManager.getAllCardsProduct();
                    }

                    startPurchaseFlowNew(lastActivity, lastTappedSku);

                    break;

    }
    }

    // ---------------------------------------------------------------------------------------------
    // SELECTED PRODUCT

    private Product selectedProduct = Product.PREMIUM_ONLY;

    /**
     * The three tiers in card order; productName is the short name written into analytics strings.
     */
    public enum Product {
        PREMIUM_ONLY("premium"), PREMIUM_AND_CARDS("premium_plus"), CARDS_ONLY("all_cards");

        private final String productName;

        Product(String productName) {
            this.productName = productName;
        }

        public String getProductName() {
            return productName;
        }
    }

    /**
     * The highlight colour depends on selectedProduct, so each select method sets that field
     * before calling this.
     */
    private void colorHighlight(TextView... textViews) {

        int colorId = 0;

        switch (selectedProduct) {

            case PREMIUM_ONLY:
                colorId = ContextCompat.getColor(MyApplication.appContext, R.color.premium_dialog_product_1);
                break;
            case PREMIUM_AND_CARDS:
                colorId = ContextCompat.getColor(MyApplication.appContext, R.color.premium_dialog_product_2);
                break;
            case CARDS_ONLY:
                colorId = ContextCompat.getColor(MyApplication.appContext, R.color.premium_dialog_product_3);
                break;
        }

        for (TextView tv : textViews) {
            tv.setTextColor(colorId);
        }
    }

    /**
     * Resets text to the primary text colour for cards that are not selected.
     */
    private void colorBlack(TextView... textViews) {

        int colorId = ContextCompat.getColor(MyApplication.appContext, R.color.primary_text);

        for (TextView tv : textViews) {
            tv.setTextColor(colorId);
        }
    }

    /**
     * First tier: raises its card, gives it a white box and a tier-coloured border, greys the
     * other two and hides all three bubbles.
     */
    private void selectProduct1() {

        selectedProduct = Product.PREMIUM_ONLY;

        setElevation(product1, Elevation.SELECTED);
        setElevation(product2, Elevation.NOT_SELECTED);
        setElevation(product3, Elevation.NOT_SELECTED);

        boxProduct1.setBackgroundColor(ContextCompat.getColor(MyApplication.appContext, R.color.white));
        boxProduct2.setBackgroundColor(ContextCompat.getColor(MyApplication.appContext, R.color.dialog_premium_box_background));
        boxProduct3.setBackgroundColor(ContextCompat.getColor(MyApplication.appContext, R.color.dialog_premium_box_background));

        borderProduct1.setBackgroundColor(ContextCompat.getColor(MyApplication.appContext, R.color.premium_dialog_product_1));
        borderProduct2.setBackgroundColor(ContextCompat.getColor(MyApplication.appContext, R.color.dialog_premium_box_background));
        borderProduct3.setBackgroundColor(ContextCompat.getColor(MyApplication.appContext, R.color.dialog_premium_box_background));

        colorHighlight(titleProduct1, descriptionProduct1, priceProduct1);

        colorBlack(titleProduct2, descriptionProduct2, priceProduct2);
        colorBlack(titleProduct3, descriptionProduct3, priceProduct3);

        bubbleProduct1.setVisibility(View.INVISIBLE);
        bubbleProduct2.setVisibility(View.INVISIBLE);
        bubbleProduct3.setVisibility(View.INVISIBLE);

        buyButton.setBackgroundResource(R.drawable.premium_dialog_activate_1);
        setupViewPagerForProduct(Product.PREMIUM_ONLY);

    }

    /**
     * Middle tier: styled the same way as the first, and its savings bubble pops in only while no
     * discount is active.
     */
    private void selectProduct2() {

        selectedProduct = Product.PREMIUM_AND_CARDS;

        setElevation(product1, Elevation.NOT_SELECTED);
        setElevation(product2, Elevation.SELECTED);
        setElevation(product3, Elevation.NOT_SELECTED);

        boxProduct1.setBackgroundColor(ContextCompat.getColor(MyApplication.appContext, R.color.dialog_premium_box_background));
        boxProduct2.setBackgroundColor(ContextCompat.getColor(MyApplication.appContext, R.color.white));
        boxProduct3.setBackgroundColor(ContextCompat.getColor(MyApplication.appContext, R.color.dialog_premium_box_background));

        borderProduct1.setBackgroundColor(ContextCompat.getColor(MyApplication.appContext, R.color.dialog_premium_box_background));
        borderProduct2.setBackgroundColor(ContextCompat.getColor(MyApplication.appContext, R.color.premium_dialog_product_2));
        borderProduct3.setBackgroundColor(ContextCompat.getColor(MyApplication.appContext, R.color.dialog_premium_box_background));

        colorBlack(titleProduct1, descriptionProduct1, priceProduct1);
        colorHighlight(titleProduct2, descriptionProduct2, priceProduct2);
        colorBlack(titleProduct3, descriptionProduct3, priceProduct3);

        bubbleProduct1.setVisibility(View.INVISIBLE);

        if (!discountActive) {
            bubbleProduct2.setVisibility(View.VISIBLE);
            popUpView(bubbleProduct2);
        }

        bubbleProduct3.setVisibility(View.INVISIBLE);

        buyButton.setBackgroundResource(R.drawable.premium_dialog_activate_2);
        setupViewPagerForProduct(Product.PREMIUM_AND_CARDS);

    }

    /**
     * Third tier: styled the same way as the first, and its savings bubble pops in only while no
     * discount is active.
     */
    private void selectProduct3() {

        selectedProduct = Product.CARDS_ONLY;

        setElevation(product1, Elevation.NOT_SELECTED);
        setElevation(product2, Elevation.NOT_SELECTED);
        setElevation(product3, Elevation.SELECTED);

        boxProduct1.setBackgroundColor(ContextCompat.getColor(MyApplication.appContext, R.color.dialog_premium_box_background));
        boxProduct2.setBackgroundColor(ContextCompat.getColor(MyApplication.appContext, R.color.dialog_premium_box_background));
        boxProduct3.setBackgroundColor(ContextCompat.getColor(MyApplication.appContext, R.color.white));

        borderProduct1.setBackgroundColor(ContextCompat.getColor(MyApplication.appContext, R.color.dialog_premium_box_background));
        borderProduct2.setBackgroundColor(ContextCompat.getColor(MyApplication.appContext, R.color.dialog_premium_box_background));
        borderProduct3.setBackgroundColor(ContextCompat.getColor(MyApplication.appContext, R.color.premium_dialog_product_3));

        colorBlack(titleProduct1, descriptionProduct1, priceProduct1);
        colorBlack(titleProduct2, descriptionProduct2, priceProduct2);
        colorHighlight(titleProduct3, descriptionProduct3, priceProduct3);

        bubbleProduct1.setVisibility(View.INVISIBLE);
        bubbleProduct2.setVisibility(View.INVISIBLE);

        if (!discountActive) {
            bubbleProduct3.setVisibility(View.VISIBLE);
            popUpView(bubbleProduct3);
        }

        buyButton.setBackgroundResource(R.drawable.premium_dialog_activate_3);
        setupViewPagerForProduct(Product.CARDS_ONLY);

    }

    /**
     * The two card states that setElevation() maps to a depth.
     */
    private enum Elevation {
        SELECTED, NOT_SELECTED
    }

    // ---------------------------------------------------------------------------------------------
    // ANIMATIONS

    private void popUpView(View v) {
        // Grows the view from nothing to full size around its centre over 200 ms, slowing down as
        // it ends.
        Animation pop = new ScaleAnimation(0, 1, 0, 1, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        pop.setDuration(200);
        pop.setInterpolator(new DecelerateInterpolator());
        v.startAnimation(pop);
    }

    /**
     * A selected card gets 6 dp and an unselected one 1 dp, converted to pixels before being
     * applied.
     */
    private void setElevation(View target, Elevation elevation) {
        int elevationDp;
        switch (elevation) {

            case SELECTED:
                elevationDp = 6;
                break;

            case NOT_SELECTED:
                elevationDp = 1;
                break;

            default:
                elevationDp = 2;
        }

        int elevationPx = Helper.dipToPixels((float) elevationDp);

        ViewCompat.setElevation(target, elevationPx);
    }

    // ---------------------------------------------------------------------------------------------
    private void wipeObjects() {

        // Clears the three references that show() and hide() rely on; the other view fields keep
        // their old values until initializeViews() reassigns them.
        wrapperLayout = null;
        hider = null;
        actualDialog = null;
    }

    /**
     * Does nothing when the billing client is null; otherwise asks the billing singleton to
     * prepare the purchase for the SKU and launches the flow on the activity with the parameters
     * it returns.
     */
    public static void startPurchaseFlowNew(Activity activity, String initialProduct) {

        final BillingClient billingClient = InAppBillingSingleton.INSTANCE.getBillingClient();

        if (billingClient != null) {

            InAppBillingSingleton.INSTANCE.purchaseProduct(initialProduct, billingFlowParams -> {

                billingClient.launchBillingFlow(activity, billingFlowParams);

                return null;
            });
        }
    }

    @Deprecated
    public static void startPurchaseFlow(Activity activity, String initialProduct) {
    }

    /**
     * Reports whether a request to open the other follow-up dialog after closing is pending.
     */
    public boolean isOpenFacebookPreDialogAfterwards() {
        return openFacebookPreDialogAfterwards;
    }

    /**
     * Reports whether hide() will open the phone book pre-dialog after closing.
     */
    public boolean isOpenPhonebookPreDialogAfterwards() {
        return openPhonebookPreDialogAfterwards;
    }

    /**
     * True between a show() that found the overlay and the next hide() that found it.
     */
    public boolean isShown() {
        return isShown;
    }

    /**
     * Only clears this flag when hide() runs.
     */
    public void setOpenFacebookPreDialogAfterwards(boolean openFacebookPreDialogAfterwards) {
        this.openFacebookPreDialogAfterwards = openFacebookPreDialogAfterwards;
    }

    /**
     * Makes the next hide() open the phone book pre-dialog; hide() then clears the flag.
     */
    public void setOpenPhonebookPreDialogAfterwards(boolean openPhonebookPreDialogAfterwards) {
        this.openPhonebookPreDialogAfterwards = openPhonebookPreDialogAfterwards;
    }

    /**
     * Both follow-up requests start off, and hide() checks the phone book request first.
     */
    private boolean openPhonebookPreDialogAfterwards = false;
    private boolean openFacebookPreDialogAfterwards = false;

}
