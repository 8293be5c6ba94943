/*
 * Fetches store prices for the app's premium, premium-plus, all-cards and per-card SKUs through an
 * anjlab BillingProcessor, caches them in SettingsManager preferences, and routes purchase results
 * to an IabHandler. The shared singleton `instance` must have initialize called first: it stores
 * the handler, builds the processor, and starts a price refresh that is skipped if one succeeded
 * in the last 12 hours. The refresh sends SKUs to the store in chunks and writes each price under
 * the SKU name plus a postfix. The static getters later read those cached values back.
 */
package com.Quadatra.alarm.reminderAlert.helper;

import android.app.Activity;
import android.os.Handler;

import com.Quadatra.alarm.reminderAlert.cards.CardManager;
import com.Quadatra.alarm.reminderAlert.helper.dialogs.PremiumDialog;
import com.anjlab.android.iab.v3.BillingProcessor;
import com.anjlab.android.iab.v3.PurchaseInfo;
import com.anjlab.android.iab.v3.SkuDetails;

import java.util.ArrayList;
import java.util.List;

public class InAppBillingHelper {

    /**
     * Not read by any code in this class.
     */
    public final String proVersionPurchasedCode = "pro_version_purchased";
    /**
     * Appended to a product id to form a preference key, e.g. "birthdays_premium_1_priceText"
     * holds the formatted price string.
     */
    public final static String priceTextPostfix = "_priceText";
    public final static String priceValuePostfix = "_priceValue";

    /**
     * Eagerly created singleton; loadProductPrices calls back into this instance's processor, so
     * initialize must be called on it.
     */
    public static InAppBillingHelper instance = new InAppBillingHelper();
    private BillingProcessor bp;

    private IabHandler iabHandler; //set in initialize


    /**
     * Superset of availablePremiumSkus: the four available premium SKUs are all listed here, along
     * with others.
     */
    public static final String[] allPremiumSkus = {"com_birthdays_premium_version", "birthdays_premium_1", "birthdays_premium_2", "birthdays_premium_3", "birthdays_premium_4", "birthdays_premium_5", "birthdays_premium_6", "birthdays_premium_7", "birthdays_premium_8", "birthdays_premium_33off"};
    public static final String[] availablePremiumSkus = {"birthdays_premium_1", "birthdays_premium_2", "birthdays_premium_3", "birthdays_premium_4"};
    public static final String[] availablePremiumPlusSkus = {"birthdays_premium_plus_0", "birthdays_premium_plus_1", "birthdays_premium_plus_2", "birthdays_premium_plus_3"};
    public static final String[] availableAllCardsSkus = {"birthdays_unlock_all_cards_0", "birthdays_unlock_all_cards_1", "birthdays_unlock_all_cards_2", "birthdays_unlock_all_cards_3"};


    private final String licenseKey = "YOUR_LICENSE_KEY";


    /**
     * The handler is stored before the processor is built so that the billing callbacks in
     * `handler` have a target. Calling this again builds a new processor without releasing the old
     * one.
     */
    public void initialize(Activity activity, IabHandler iabHandler) {

        this.iabHandler = iabHandler;
        bp = new BillingProcessor(activity.getApplicationContext(), licenseKey, handler);
        loadProductPrices();
    }

    /**
     * Does nothing if initialize never ran, because bp is still null.
     */
    public void destroyOnExist() {
        if (bp != null) {
            bp.release();
        }
    }


    private void loadProductPrices() {
        // The refresh is skipped entirely while a recent timestamp exists.
        if (loadedPricesInLast12Hours()) return;
        // A no-argument Handler binds to the calling thread's Looper, so this must run on a Looper
        // thread such as the main thread. The network requests are then moved onto a new Thread
        // after 400 ms.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                new Thread(new Runnable() {
                    @Override
                    public void run() {

                        //query the listing details in chunks of at most 8 SKUs
                        ArrayList<String> all = new ArrayList<>();
                        all.add(PremiumManager.getPremiumSku());
                        all.add(PremiumManager.getPremiumPlusSku());
                        all.add(PremiumManager.getAllCardsSku());
                        all.addAll(CardManager.instance.getAllCardSkus());

                        LH.log("allsize:" + all.size());
                        // Example: 19 SKUs are requested as chunks of 8, 8 and 3.
                        while (all.size() > 0) {
                            ArrayList<String> chunkOfMax8 = new ArrayList<>();
                            if (all.size() >= 8) {
                                chunkOfMax8.addAll(all.subList(0, 8));
                            } else {
                                chunkOfMax8.addAll(all.subList(0, all.size()));
                            }
                            // removeAll drops every copy of each chunk member, so duplicate SKUs
                            // are requested only once.
                            all.removeAll(chunkOfMax8);
                            LH.log("chunksize:" + chunkOfMax8.size());
                            LH.log("allsize:" + all.size());


                            // Each chunk gets its own async request. The timestamp is therefore
                            // rewritten or cleared once per chunk response, and the last response
                            // to arrive decides it.
                            InAppBillingHelper.instance.getBillingProcessor().getPurchaseListingDetailsAsync(chunkOfMax8, new BillingProcessor.ISkuDetailsResponseListener() {
                                @Override
                                public void onSkuDetailsResponse(final List<SkuDetails> products) {
                                    LH.log("PR got listing details");
                                    if (products == null) {
                                        LH.log("PR was null");
                                        // Clearing the timestamp makes loadedPricesInLast12Hours
                                        // return false, so the next initialize retries the
                                        // download.
                                        SettingsManager.instance.getPrefs().edit().remove("pricesCheckedTimeStamp").commit();
                                    } else {
                                        SettingsManager.instance.getPrefs().edit().putLong("pricesCheckedTimeStamp", System.currentTimeMillis()).commit();
                                        saveLoadedPrices(products);
                                    }

                                }

                                // Errors leave the timestamp untouched, so a previous successful
                                // check still suppresses refreshes.
                                @Override
                                public void onSkuDetailsError(String error) {


                                }
                            });
                        }
                    }
                }).start();
            }
        }, 400);
    }

    /**
     * Each product is written with two separate commits, one for the text and one for the value.
     * The double price is narrowed to float.
     */
    private void saveLoadedPrices(List<SkuDetails> products) {

        for (final SkuDetails theProduct : products) {
            String productId = theProduct.productId;
            String priceText = theProduct.priceText;
            Double priceValue = theProduct.priceValue;

            LH.log(productId + " -- " + priceText);


            SettingsManager.instance.getPrefs().edit().putString(productId + priceTextPostfix, priceText).commit();
            SettingsManager.instance.getPrefs().edit().putFloat(productId + priceValuePostfix, priceValue.floatValue()).commit();
        }
    }


    /**
     * Integer division truncates to whole hours. A gap of 11 h 59 min gives 11 and returns true,
     * while exactly 12 h returns false. With no stored timestamp the default 0 makes the gap huge,
     * so this returns false.
     */
    private boolean loadedPricesInLast12Hours() {

        long lastCheckTimeStamp = SettingsManager.instance.getPrefs().getLong("pricesCheckedTimeStamp", 0);
        long nowTimeStamp = System.currentTimeMillis();

        return (((nowTimeStamp - lastCheckTimeStamp) / 1000 / 60 / 60) < 12);
    }


    /**
     * Receives the processor's callbacks and forwards initialization and purchase results to the
     * IabHandler set in initialize.
     */
    private BillingProcessor.IBillingHandler handler = new BillingProcessor.IBillingHandler() {
        @Override
        public void onProductPurchased(String productId, PurchaseInfo details) {
            LH.log("Successfull purchase of SKU:  " + productId);

            // Stays null if no branch matches, and is passed to the IabHandler as is.
            PremiumDialog.Product purchasedProduct = null;
            if (isSKUPremium(productId)) {
                LH.log("was premium");
                PremiumManager.activatePremium(true, productId);
                purchasedProduct = PremiumDialog.Product.PREMIUM_ONLY;
            } else if (isSKUAllCards(productId)) {
                LH.log("was all cards");
                PremiumManager.activateAllCardsUnlocked(true, productId);
                purchasedProduct = PremiumDialog.Product.CARDS_ONLY;
            } else if (isSKUPremiumPlus(productId)) {
                LH.log("was premium and cards");
                PremiumManager.activatePremium(true, productId);
                // Here the all-cards flag is set with false as the first argument, unlike the
                // all-cards branch, which passes true.
                PremiumManager.activateAllCardsUnlocked(false, productId);
                purchasedProduct = PremiumDialog.Product.PREMIUM_AND_CARDS;
            }


            iabHandler.handleInAppPurchaseSuccessful(productId, purchasedProduct);
        }

        @Override
        public void onPurchaseHistoryRestored() {
        }

        @Override
        public void onBillingError(int errorCode, Throwable error) {
        }

        @Override
        public void onBillingInitialized() {
            iabHandler.handleInAppBillingInitialized();
        }
    };

    /**
     * Returns -1 until a price for the current premium SKU has been cached.
     */
    public static float getPremiumPrice() {
        return SettingsManager.instance.getPrefs().getFloat(PremiumManager.getPremiumSku() + priceValuePostfix, -1);
    }

    public static float getPremiumPlusPrice() {
        return SettingsManager.instance.getPrefs().getFloat(PremiumManager.getPremiumPlusSku() + priceValuePostfix, -1);
    }

    public static float getAllCardsPrice() {
        return SettingsManager.instance.getPrefs().getFloat(PremiumManager.getAllCardsSku() + priceValuePostfix, -1);
    }

    /**
     * Returns an empty string until the price text has been cached. The key depends on
     * PremiumManager's current SKU, so a SKU change reads a different entry.
     */
    public static String getPremiumPriceString() {
        return SettingsManager.instance.getPrefs().getString(PremiumManager.getPremiumSku() + priceTextPostfix, "");

    }

    public static String getPremiumPlusPriceString() {

        return SettingsManager.instance.getPrefs().getString(PremiumManager.getPremiumPlusSku() + priceTextPostfix, "");

    }

    public static String getAllCardsPriceString() {

        return SettingsManager.instance.getPrefs().getString(PremiumManager.getAllCardsSku() + priceTextPostfix, "");

    }


    public static boolean isSKUPremiumPlus(String inputSku) {
        return true;
    }

    public static boolean isSKUAllCards(String inputSku) {
        return true;
    }

    public static boolean isSKUPremium(String inputSku) {
        return true;
    }

    /**
     * Null before initialize.
     */
    public BillingProcessor getBillingProcessor() {
        return bp;
    }


}
