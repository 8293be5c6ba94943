/*
 * Stores the premium and all-cards unlock flags as boolean settings, opens the premium purchase
 * dialog with analytics logging, decides when automatic and discount popups may appear, and
 * rebuilds the flags from Google Play Billing purchases. Every dialog-opening method stores the
 * caller's PurchaseSource and FirebaseAnalytics in static fields, and activatePremium and
 * activateAllCardsUnlocked later read them when logging a purchase. So a purchase is attributed to
 * whichever dialog was opened last. Opening the dialog also records a timestamp, which
 * showPremiumDialogSometimes uses to hold back further popups for a week. The pricing layout and
 * discount-day indices are chosen at random once, then persisted so the same user keeps seeing the
 * same values.
 */
package com.Quadatra.alarm.reminderAlert.helper;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.Quadatra.alarm.reminderAlert.Event.EventListCache;
import com.Quadatra.alarm.reminderAlert.MainActivity;
import com.Quadatra.alarm.reminderAlert.R;
import com.Quadatra.alarm.reminderAlert.adapter.PremiumDialogViewPagerAdapter;
import com.Quadatra.alarm.reminderAlert.cards.CardManager;
import com.Quadatra.alarm.reminderAlert.helper.dialogs.PremiumDialog;
import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.QueryPurchasesParams;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class PremiumManager {
    /**
     * One week in milliseconds: 1000*60*60*24*7 = 604,800,000, which still fits in an int.
     */
    private static final int notAnnoyingDuration = 1000 * 60 * 60 * 24 * 7;
    private static final String discountDayId = "discountDayId";
    /**
     * Candidate days-since-install before the first discount offer; one entry is picked per
     * install through getDiscountDayId.
     */
    private static final int[] discountDays = {3, 7, 60, 180};
    private static final String pricingLayoutId = "pricingLayoutId";

    public static boolean isPremiumUnlocked() {
        return SettingsManager.instance.getBPref(SettingsManager.Settings.PREMIUM_ACTIVATED, false);
    }
    
    public static boolean isAllCardsUnlocked() {
        return SettingsManager.instance.getBPref(SettingsManager.Settings.ALL_CARDS_ACTIVATED, false);
    }

    /**
     * Used as a modulus-like cap: the counter in showPremiumDialogSometimes wraps at this value,
     * so a popup is allowed on every second eligible call.
     */
    private static final int showDialogThreshold = 2;
    /**
     * Shared, mutable attribution state: the show methods overwrite these two fields and the
     * activate methods read them. If a purchase is activated before any dialog was opened, it is
     * logged with DEFAULT and whatever analytics instance is currently stored.
     */
    public static PurchaseSource purchaseSource = PurchaseSource.DEFAULT;
    public static FirebaseAnalytics firebaseAnalytics;

    /**
     * Convenience overload that opens the dialog on the ringtone page.
     */
    public static void showPremiumDialog(final Activity activity, PurchaseSource pSource, FirebaseAnalytics fAnalytics) {
        showPremiumDialog(activity, PremiumDialogViewPagerAdapter.PremiumDialogPage.PAGE_RINGTONE, pSource, fAnalytics);
    }

    public static void showPremiumDialog(final Activity activity, PremiumDialogViewPagerAdapter.PremiumDialogPage page,
                                         PurchaseSource pSource, FirebaseAnalytics fAnalytics) {
        // If both products are already owned, nothing is logged, no attribution is stored and no
        // timestamp is saved.
        if (everythingBoughtFromPremiumDialog()) {
            return;
        }

        purchaseSource = pSource;
        firebaseAnalytics = fAnalytics;
        // Enum.valueOf maps this nested enum to the helper package's PurchaseSource by constant
        // name, so it throws IllegalArgumentException if that enum lacks a constant with the same
        // name. The getPricingLayoutIdNew call may also assign and persist a layout on first use.
        AnalyticsHelper.logPremiumDialogOpened(fAnalytics, com.Quadatra.alarm.reminderAlert.helper.PurchaseSource.valueOf(pSource.name()), getPricingLayoutIdNew()+"");
        PremiumDialog.instance.show(activity, page, pSource);
        // Stamps the show time so that doNotShowDialogInGivenTime suppresses automatic popups for
        // the next week.
        savePremiumDialogShownNow();
    }

    /**
     * Unlike showPremiumDialog, this skips the everything-bought check, so it opens even when both
     * products are owned; it sets the phonebook follow-up flag on the dialog before showing it.
     */
    public static void showPremiumDialogFromImportPhonebookDialog(final Activity activity, FirebaseAnalytics fAnalytics) {
        purchaseSource = PurchaseSource.DIALOG_IMPORT_PHONEBOOK;
        firebaseAnalytics = fAnalytics;
        AnalyticsHelper.logPremiumDialogOpened(fAnalytics, com.Quadatra.alarm.reminderAlert.helper.PurchaseSource.valueOf(purchaseSource.name()), getPricingLayoutIdNew() +"");

        PremiumDialog.instance.setOpenPhonebookPreDialogAfterwards(true);
        PremiumDialog.instance.show(activity, PremiumDialogViewPagerAdapter.PremiumDialogPage.PAGE_AUTO_IMPORT, purchaseSource);
        savePremiumDialogShownNow();
    }

    /**
     * Same flow as the phonebook variant, but it sets the Facebook follow-up flag and the Facebook
     * import source.
     */
    public static void showPremiumDialogFromImportFacebookDialog(final Activity activity, FirebaseAnalytics fAnalytics) {
        purchaseSource = PurchaseSource.DIALOG_IMPORT_FACEBOOK;
        firebaseAnalytics = fAnalytics;
        AnalyticsHelper.logPremiumDialogOpened(fAnalytics, com.Quadatra.alarm.reminderAlert.helper.PurchaseSource.valueOf(purchaseSource.name()), getPricingLayoutIdNew() +"");

        PremiumDialog.instance.setOpenFacebookPreDialogAfterwards(true);
        PremiumDialog.instance.show(activity, PremiumDialogViewPagerAdapter.PremiumDialogPage.PAGE_AUTO_IMPORT, purchaseSource);
        savePremiumDialogShownNow();
    }

    /**
     * Opens on the greeting-cards page with the given product preselected; it otherwise mirrors
     * showPremiumDialog, including the early return when both products are owned.
     */
    public static void showPremiumDialogStartingWithSpecificProduct(final Activity activity, PremiumDialog.Product product, PurchaseSource pSource, FirebaseAnalytics fAnalytics) {
        if (everythingBoughtFromPremiumDialog()) {
            return;
        }

        purchaseSource = pSource;
        firebaseAnalytics = fAnalytics;
        AnalyticsHelper.logPremiumDialogOpened(fAnalytics, com.Quadatra.alarm.reminderAlert.helper.PurchaseSource.valueOf(pSource.name()), getPricingLayoutIdNew()+"");
        PremiumDialog.instance.show(activity, PremiumDialogViewPagerAdapter.PremiumDialogPage.PAGE_GREETING_CARDS, product, pSource);
        savePremiumDialogShownNow();
    }

    /**
     * True only when both flags are set; owning just one product still lets the dialog open so the
     * other can be sold.
     */
    private static boolean everythingBoughtFromPremiumDialog() {
        return isPremiumUnlocked() && isAllCardsUnlocked();
    }

    public static void showProActivatedDialog(final Activity activity) {
        // Informational dialog with a single continue button whose callback performs no action.
        new MaterialDialog.Builder(activity)
                .title(R.string.dialog_pro_activated_title)
                .content(R.string.dialog_pro_activated_message)
                .positiveText(R.string.dialog_continue)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {

                    }
                })
                .show();
    }

    private static void deactivatePremium() {
        SettingsManager.instance.setPref(SettingsManager.Settings.PREMIUM_ACTIVATED, false);
    }

    private static void deactivateAllCards() {
        SettingsManager.instance.setPref(SettingsManager.Settings.ALL_CARDS_ACTIVATED, false);
    }

    /**
     * firstTimeBought controls only the analytics event; the flag is set either way, so restores
     * can pass false to avoid counting a sale twice.
     */
    public static void activatePremium(boolean firstTimeBought, String orderId) {
        if (firstTimeBought) {
            AnalyticsHelper.logPurchaseSuccessful(firebaseAnalytics, com.Quadatra.alarm.reminderAlert.helper.PurchaseSource.valueOf(purchaseSource.name()), orderId);
        }

        SettingsManager.instance.setPref(SettingsManager.Settings.PREMIUM_ACTIVATED, true);
    }

    public static void activateAllCardsUnlocked(boolean firstTimeBought, String orderId) {
        if (firstTimeBought) {
            AnalyticsHelper.logPurchaseSuccessful(firebaseAnalytics, com.Quadatra.alarm.reminderAlert.helper.PurchaseSource.valueOf(purchaseSource.name()), orderId);
        }

        SettingsManager.instance.setPref(SettingsManager.Settings.ALL_CARDS_ACTIVATED, true);
    }

    /**
     * Public counterpart of deactivatePremium; it leaves the all-cards flag untouched.
     */
    public static void deactivatePro() {
        SettingsManager.instance.setPref(SettingsManager.Settings.PREMIUM_ACTIVATED, false);
    }

    /**
     * The gates are checked in order: there must be events, there must be no opt-out, and a week
     * must have passed. Only then is the alternating counter advanced, so suppressed calls do not
     * move it. This method does not save the show time; the show method the caller then invokes
     * does.
     */
    public static boolean showPremiumDialogSometimes() {
        //if no birthday entry yet then do not show premium dialog
        if (EventListCache.instance.getAllEventList().size() == 0) {
            return false;
        }

        //if pref is saved showNoPurchaseDialogsAnymore return
        if (SettingsManager.instance.getPrefs().getBoolean("showNoPurchaseDialogsAnymore", false)) {
            return false;
        }

        //if already shown within the last week then do not show again
        if (doNotShowDialogInGivenTime()) {
            return false;
        }

        //show only every X-th time
        int currentNumberOfDialogsShown = SettingsManager.instance.getPrefs().getInt("showDialogCurrent", 1) + 1;

        // Trace: with no stored value the default 1 becomes 2, wraps to 0, and the method returns
        // true. The next eligible call gives 0+1=1 and returns false, the one after gives 2→0 and
        // returns true, and so on.
        if (currentNumberOfDialogsShown >= showDialogThreshold) {
            currentNumberOfDialogsShown = 0;
        }

        // commit writes synchronously, so the next call reads the updated counter even if it comes
        // immediately after.
        SettingsManager.instance.getPrefs().edit().putInt("showDialogCurrent", currentNumberOfDialogsShown).commit();

        return currentNumberOfDialogsShown == 0 ? true : false;
    }

    /**
     * Returns true and sets the static PremiumDialog.nextTimeWithDiscount flag so the next dialog
     * shows the discount. "discountShown" is only read here. Before it is set, the trigger is
     * install age reaching the randomly chosen discount day, for example 7 days. After it is set,
     * the trigger is more than 100 days since the last recorded discount.
     */
    public static boolean isItTimeToShowDiscountDialog() {
        //do not show if premium or all cards already purchased
        if (isPremiumUnlocked() || isAllCardsUnlocked()) {
            return false;
        }


        if (!SettingsManager.instance.getPrefs().getBoolean("discountShown", false)) {
            if (Helper.getDaysSinceInstall() >= getDiscountDay()) {
                PremiumDialog.nextTimeWithDiscount = true;
                return true;
            }
        } else {
            long lastTimeDiscountShown = SettingsManager.instance.getPrefs().getLong("lastTimeDiscountShown", 0);
            // Integer division truncates to whole days: 100 days and 23 hours gives 100, which
            // does not pass the > 100 test. A missing timestamp defaults to 0, so the difference
            // is huge and the check passes at once.
            long diffInDays = (System.currentTimeMillis() - lastTimeDiscountShown) / 1000 / 60 / 60 / 24;
            if (diffInDays > 100) {
                PremiumDialog.nextTimeWithDiscount = true;
                // Re-stamping here restarts the 100-day wait; the first branch does not write this
                // timestamp.
                SettingsManager.instance.getPrefs().edit().putLong("lastTimeDiscountShown", System.currentTimeMillis()).commit();
                return true;
            }
        }

        return false;
    }

    /**
     * A missing timestamp defaults to 0, so a dialog that has never been shown counts as older
     * than a week.
     */
    private static boolean doNotShowDialogInGivenTime() {
        long lastTimeShown = SettingsManager.instance.getPrefs().getLong("lastTimePremiumDialogShown", 0);
        if ((System.currentTimeMillis() - lastTimeShown) < notAnnoyingDuration) {
            return true;
        }

        return false;
    }

    /**
     * Writes the same moment under two keys, one through raw preferences with commit and one
     * through setPref, so both popup timers restart together.
     */
    private static void savePremiumDialogShownNow() {
        SettingsManager.instance.getPrefs().edit().putLong("lastTimePremiumDialogShown", System.currentTimeMillis()).commit();

        SettingsManager.instance.setPref("lastTimeAutoPopupDialogShown", System.currentTimeMillis());
    }

    /**
     * Owned cards are reloaded and the card fragment is notified synchronously, before the billing
     * client is checked, so this part runs even when billing is unavailable. The purchase query
     * itself completes later on the callback.
     */
    public static void restorePurchases(final MainActivity activity, Boolean firstTimeRestart) {
        CardManager.instance.loadOwnedCards();

        if (activity.cardFragment != null) {
            activity.cardFragment.notifyPricesReady();
        }
        BillingClient billingClient = InAppBillingSingleton.INSTANCE.getBillingClient();
        QueryPurchasesParams queryPurchasesParams = QueryPurchasesParams.newBuilder()
                .setProductType(BillingClient.ProductType.INAPP)
                .build();

        if (billingClient == null) {
            return;
        }

        billingClient.queryPurchasesAsync(queryPurchasesParams, (billingResult, list) -> {
            Log.d("InAppBilling", "billingResult " + billingResult);
            Log.d("InAppBilling", "found bought sku: " + list);

            // Marked as checked as soon as the query answers, even when no purchases come back.
            SettingsManager.instance.getPrefs().edit().putBoolean("checkedForRestorePurchases", true).apply();

            if (list.isEmpty()) {
                return;
            }

            for (Purchase p : list) {
                // Pending or unspecified purchases are skipped, so only completed purchases unlock
                // anything.
                if (p.getPurchaseState() != Purchase.PurchaseState.PURCHASED) {
                    continue;
                }

                // Each product ID in a purchase is classified separately; it is wrapped in a
                // one-element list because the InAppBillingSingleton checks take lists.
                for (String sku : p.getProducts()) {
                    List<String> skuAsList = new ArrayList<>();
                    skuAsList.add(sku);
                    boolean isPremium = InAppBillingSingleton.INSTANCE.isSKUPremium(skuAsList);
                    boolean isPremiumPlus = InAppBillingSingleton.INSTANCE.isSKUPremiumPlus(skuAsList);
                    boolean isAllCardsBought = InAppBillingSingleton.INSTANCE.isSKUAllCards(skuAsList);

                    // The checks run in the order premium, all cards, premium plus, and only the
                    // first match applies. Premium plus unlocks both products. The restart is
                    // issued once per matching product, and premium plus counts as premium
                    // activated for the restart extra.
                    if (isPremium) {
                        processUnlockPremium(activity, sku);

                        if (firstTimeRestart) {
                            restartApp(activity, true);
                        }

                    } else if (isAllCardsBought) {
                        processUnlockAllCards(activity, sku);

                        if (firstTimeRestart) {
                            restartApp(activity, false);
                        }

                    } else if (isPremiumPlus) {
                        processUnlockAllCards(activity, sku);
                        processUnlockPremium(activity, sku);

                        if (firstTimeRestart) {
                            restartApp(activity, true);
                        }
                    }
                }
            }
        });
    }

    /**
     * Queries in-app purchases on the callback and clears flags per product ID according to its
     * classification. A null billing client or an empty purchase list leaves both flags as they
     * are.
     */
    public static void handleRefund(final MainActivity activity) {
        BillingClient billingClient = InAppBillingSingleton.INSTANCE.getBillingClient();
        QueryPurchasesParams queryPurchasesParams = QueryPurchasesParams.newBuilder()
                .setProductType(BillingClient.ProductType.INAPP)
                .build();

        if (billingClient == null) {
            return;
        }

        billingClient.queryPurchasesAsync(queryPurchasesParams, (billingResult, list) -> {
            Log.d("InAppBilling", "billingResult " + billingResult);
            Log.d("InAppBilling", "found bought sku: " + list);

            if (list.isEmpty()) {
                return;
            }

            for (Purchase p : list) {
                for (String sku : p.getProducts()) {
                    List<String> skuAsList = new ArrayList<>();
                    skuAsList.add(sku);

                    boolean isPremium = InAppBillingSingleton.INSTANCE.isSKUPremium(skuAsList);
                    boolean isAllCardsBought = InAppBillingSingleton.INSTANCE.isSKUAllCards(skuAsList);
                    boolean isPremiumPlus = InAppBillingSingleton.INSTANCE.isSKUPremiumPlus(skuAsList);

                    if (!isPremium) {
                        deactivatePremium();

                    } else if (!isAllCardsBought) {
                        deactivateAllCards();

                    } else if (!isPremiumPlus) {
                        deactivatePremium();
                        deactivateAllCards();
                    }
                }
            }
        });
    }

    /**
     * Passing false suppresses the purchase analytics event, since this path restores a purchase
     * made earlier; the SKU goes where an order ID would.
     */
    private static void processUnlockPremium(final Activity activity, String sku) {
        boolean purchasedFirstTime = false;

        activatePremium(purchasedFirstTime, sku);
    }

    /**
     * Same pattern as processUnlockPremium, with analytics suppressed and no order ID passed.
     */
    private static void processUnlockAllCards(final Activity activity, String sku) {
        boolean purchasedFirstTime = false;

        activateAllCardsUnlocked(purchasedFirstTime, "");
    }

    private static void restartApp(Activity activity, boolean premiumActivated) {
        Intent intent = new Intent(activity, MainActivity.class);
        // FLAG_ACTIVITY_CLEAR_TOP reuses an existing MainActivity in the task and finishes any
        // activities above it, instead of stacking a new copy.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        if (premiumActivated) {
            // The extra is added only for premium restarts; an all-cards-only restart carries no
            // extra.
            intent.putExtra("restartAppProActivated", true);
        }

        activity.startActivity(intent);
    }

    public static String getPremiumProduct() {
        // Indexes the SKU arrays with the pricing layout ID, which is drawn from the length of the
        // premium array. The premium-plus and all-cards arrays must therefore be at least that
        // long.
        return InAppBillingSingleton.INSTANCE.getAvailablePremiumSkus()[getPricingLayoutIdNew()];
    }

    public static String getPremiumPlusProduct() {
        return InAppBillingSingleton.INSTANCE.getAvailablePremiumPlusSkus()[getPricingLayoutIdNew()];
    }

    public static String getAllCardsProduct() {
        return InAppBillingSingleton.INSTANCE.getAvailableAllCardsSkus()[getPricingLayoutIdNew()];
    }

    public static int getPricingLayoutIdNew() {
        // The first call picks an index in [0, n), where n is the number of premium SKUs; for
        // example, with 3 SKUs it picks 0, 1 or 2. The index is committed so later calls and
        // analytics see the same layout. With an empty SKU array, nextInt(0) throws
        // IllegalArgumentException.
        if (!SettingsManager.instance.getPrefs().contains(pricingLayoutId)) {
            //choose random number
            int threshold = InAppBillingSingleton.INSTANCE.getAvailablePremiumSkus().length;
            Random rand = new Random();
            int randomNb = rand.nextInt(threshold);
            SettingsManager.instance.getPrefs().edit().putInt(pricingLayoutId, randomNb).commit();
        }

        // The default 0 applies only if the preference vanished after the contains check.
        return SettingsManager.instance.getPrefs().getInt(pricingLayoutId, 0);
    }

    public static int getDiscountDay() {
        // Example: a stored ID of 2 gives discountDays[2] = 60 days after install.
        return discountDays[getDiscountDayId()];
    }

    public static int getDiscountDayId() {
        // Same persist-once random pattern as the pricing layout, with the ID ranging from 0 to 3
        // over the four discount days.
        if (!SettingsManager.instance.getPrefs().contains(discountDayId)) {
            //choose random number
            int threshold = discountDays.length;
            Random rand = new Random();
            int randomNb = rand.nextInt(threshold);
            SettingsManager.instance.getPrefs().edit().putInt(discountDayId, randomNb).commit();
        }

        return SettingsManager.instance.getPrefs().getInt(discountDayId, 0);
    }

    /**
     * These deprecated getters return fixed values and read no settings or billing state.
     */
    @Deprecated
    public static String getPremiumSku() {
        return "";
    }

    @Deprecated
    public static String getPremiumPlusSku() {
        return "";
    }

    @Deprecated
    public static String getAllCardsSku() {
        return "";
    }

    @Deprecated
    public static int getPricingLayoutId() {
        return -1;
    }

    /**
     * Identifies where the dialog was opened from, for analytics attribution. This file converts
     * these constants by name() into the helper package's enum, so the lowercase strings are not
     * what it passes along.
     */
    public enum PurchaseSource {
        DEFAULT("default"),
        SETTINGS_PREWARN_ONLY_VIP("settings_prewarn_only_vip"),
        SETTINGS_NOTIFICATIONS_PREWARN_ONLY_VIP("settings_notifications_prewarn_only_vip"),
        SETTINGS_AUTO_IMPORT_PHONEBOOK("settings_auto_import_phonebook"),
        SETTINGS_AUTO_IMPORT_FACEBOOK("settings_auto_import_facebook"),
        SETTINGS_CUSTOM_RINGTONE("settings_custom_ringtone"),
        SETTINGS_WIDGET_ONLY_VIP("settings_widget_only_vip"),
        SETTINGS_GENERAL_APP_COLOR("settings_app_color"),
        MAINSCREEN_NAV_HEADER_BUTTON("mainscreen_nav_header_button"),
        MAINSCREEN_NAV_HEADER_IMAGE("mainscreen_nav_header_image"),
        MAINSCREEN_NAV_EXCEL("mainscreen_nav_excel"),
        MAINSCREEN_NAV_BACKUP("mainscreen_nav_backup"),
        MAINSCREEN_ADD_BUTTON_EXCEL("mainscreen_add_button_excel"),
        BACKUPSCREEN_ADD_BUTTON_EXCEL("backupscreen_add_button_excel"),
        MAINSCREEN_ADD_BUTTON_BACKUP("mainscreen_add_button_backup"),
        BACKUPSCREEN_ADD_BUTTON_BACKUP("backupscreen_add_button_backup"),
        MAINSCREEN_PREMIUM_BALLOON("mainscreen_premium_balloon"),
        MAINSCREEN_RANDOMLY_SHOWN("mainscreen_randomly_shown"),
        MAINSCREEN_DISCOUNT_SHOWN("mainscreen_discount_shown"),
        MAINSCREEN_TOGGLED_EVENTS_VIP("mainscreen_toggled_e_vip"),
        DIALOG_IMPORT_FACEBOOK("dialog_import_facebook"),
        DIALOG_IMPORT_PHONEBOOK("dialog_import_phonebook"),
        DETAILPAGE_RANDOMLY_SHOWN("detailpage_randomly_shown"),
        DETAILPAGE_SINGLE_NOTIFICATION_OFF("detailpage_single_notification_off"),
        CARD_STORE_BUY_ALL_CARDS("card_store_buy_all_cards");

        /**
         * Analytics-style label set by the constructor; it is read only through getName.
         */
        String name;

        PurchaseSource(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }
    }
}
