/*
 * Sends usage events to Firebase Analytics through static methods that hold no state of their own.
 * Each method builds a Bundle of named parameters from the keys declared here and calls logEvent
 * with one of the event-name constants; logSimpleEvent sends an event with no parameters. Callers
 * pass in the FirebaseAnalytics instance. Only logScreen checks it for null; the other methods
 * call it directly. Most numbers and booleans are sent as strings built by concatenation, for
 * example "" + 42 gives "42". A few methods use putInt or putLong instead. logAppConfig and
 * logPurchaseSuccessful also read app-wide state from PremiumManagerKt, EventListCache and Helper.
 */
package com.Quadatra.alarm.reminderAlert.helper;

import android.app.Activity;
import android.os.Bundle;

import com.Quadatra.alarm.reminderAlert.CardEditorActivity;
import com.Quadatra.alarm.reminderAlert.Event.EventListCache;
import com.google.firebase.analytics.FirebaseAnalytics;

public class AnalyticsHelper {

    /**
     * These public event-name constants are not used by the methods in this class. Callers
     * elsewhere can reference them directly.
     */
    public static final String CREATE_SPECIAL_OCCASION_OPENED = "create_special_occasion_opened";
    public static final String CHOOSE_SPECIAL_OCCASION_OPENED = "choose_special_occasion_opened";
    public static final String SPECIAL_OCCASION_SETTINGS_OPENED = "special_occasion_settings_opened";
    public static final String ADD_SPECIAL_OCCASION_OPENED = "add_special_occasion_opened";
    public static final String EDIT_SPECIAL_OCCASION_OPENED = "edit_special_occasion_opened";

    /**
     * The private constants below are event names and parameter keys used only by this class's own
     * methods.
     */
    private static final String AGREED_ON_TRACKING = "agreed_on_tracking";
    public static final String EVENT_ACCOUNT_DELETED = "account_deleted";
    private static final String EVENT_SHARE_BIRTHDAYS_SUCCESSFUL = "share_birthdays_successful";
    private static final String EVENTS_SHARED = "events_shared";

    private static final String ONE_CLICK_ACTIVATED = "one_click_activated";

    private static final String PURCHASE_SOURCE = "purchase_source";

    /**
     * Premium-dialog parameter keys. PREMIUM_PRICING_LAYOUT values always get a "layout_" prefix.
     */
    private static final String SKU_CATEGORY = "premium_sku_cat_name";
    private static final String PRODUCT_TITLE = "product_title";
    private static final String PREMIUM_PRICING_LAYOUT = "pricing_layout";

    private static final String TOTAL_EVENTS_SYNCED = "total_events_synced";
    private static final String LOGIN_METHOD = "login_method";

    private static final String MENU_TRACKING = "menu_tracking";

    public static final String EVENT_CARDS_CARD_PURCHASED = "card_purchased";
    public static final String EVENT_CARDS_LOCKED_CARD_CLICKED = "card_locked_clicked";

    public static final String EVENT_MAIN_ACTIVITY_OPENED = "main_activity_opened";
    /**
     * This key carries a string in logPurchaseSuccessful but a long in logAppConfig, so the same
     * key has different types in the two events.
     */
    private static final String DAYS_SINCE_INSTALL = "days_since_install";
    private static final String IS_PREMIUM = "is_premium";
    private static final String IS_SUBSCRIBER = "is_subscriber";
    private static final String EVENT_AMOUNT = "event_amount";
    private static final String VIP_AMOUNT = "vip_amount";

    public static final String EVENT_CARDS_ACTIVITY_OPENED = "cards_activity_opened";
    public static final String EVENT_CARD_EDITOR_CARD_SENT = "card_editor_sent";
    /**
     * These parameter keys are public, so code outside the class can build matching bundles.
     */
    public static final String PRICE_STRING = "price_string";
    public static final String SKU = "sku";
    public static final String SEND_ACTION = "send_action";
    public static final String EVENT_MENU_OPENED = "menu_opened";
    public static final String EVENT_LOGIN_EMAIL = "event_login_email";
    public static final String EVENT_LOGIN_GOOGLE = "event_login_google";
    public static final String EVENT_LOGIN_FB = "event_login_fb";
    public static final String EVENT_MENU_GET_PREMIUM_PRESSED = "m_get_premium_pressed";
    public static final String EVENT_SIGNUP_ACTIVITY_OPENED = "signup_opened";
    public static final String EVENT_CLOUD_BACKUP_ACTIVITY_OPENED = "cloud_backup_opened";
    public static final String EVENT_CLOUD_BACKUP_STARTED = "cloud_backup_started";
    public static final String EVENT_CLOUD_BACKUP_STOPPED = "cloud_backup_stopped";
    public static final String EVENT_NOTIFICATION_CONGRATULATE_PRESSED = "notification_congratulate";
    public static final String EVENT_MY_ACCOUNT_ACTIVITY_OPENED = "my_account_opened";
    public static final String EVENT_CONNECT_FACEBOOK_PRESSED = "connect_facebook_pressed";
    public static final String EVENT_IMPORT_PHONE_CONTACTS_PRESSED = "import_phone_contacts_pressed";
    public static final String EVENT_EXCEL_PRESSED = "excel_pressed";
    public static final String EVENT_BACKUP_PRESSED = "backup_pressed";
    public static final String EVENT_NEW_OWNER_PART1_SHOWN = "no_part1_shown";
    public static final String EVENT_NEW_OWNER_PART1_OBJECT = "no_part1_object";
    public static final String EVENT_NEW_OWNER_PART1_CONTINUE = "no_part1_continue";
    public static final String EVENT_NEW_OWNER_PART2_SHOWN = "no_part2_shown";
    public static final String EVENT_NEW_OWNER_PART2_SUPPORT = "no_part2_support";
    public static final String EVENT_NEW_OWNER_PART2_CONTINUE = "no_part2_continue";
    public static final String EVENT_NEW_OWNER_DIALOG_SHOWN = "no_dialog_shown";
    public static final String EVENT_NEW_OWNER_DIALOG_CONTINUE = "no_dialog_continue";
    public static final String EVENT_NEW_OWNER_DIALOG_MORE_INFORMATION = "no_dialog_more_information";
    public static final String EVENT_NEW_OWNER_ERROR = "no_dialog_error";
    public static final String EVENT_ADD_BIRTHDAY_PRESSED = "add_birthday_pressed";
    public static final String EVENT_ADD_ANNIVERSARY_PRESSED = "add_anniversary_pressed";
    public static final String ANSWER = "answer";
    public static final String EVENT_PRINT_SURVEY_STAGE = "print_survey";
    public static final String EVENT_SHARE_BIRTHDAYS_PRESSED = "share_birthdays_pressed";
    public static final String EVENT_SHARE_BUTTON_PRESSED = "share_pressed";
    public static final String EVENT_SHARE_LINK_PRESSED = "share_link_pressed";
    public static final String RATING_STRING = "rating_string";
    public static final String EVENT_RATING_EVENT = "rating_event";
    public static final String COUNT = "count";
    public static final String EVENT_SPECIAL_OCCASION_COUNT = "special_occasion_count";
    public static final String EVENT_SPECIAL_OCCASION_CREATED = "special_occasion_created";
    public static final String EVENT_SPECIAL_OCCASION_UPDATED = "special_occasion_updated";
    public static final String EVENT_SPECIAL_OCCASION_DELETED = "special_occasion_deleted";
    public static final String EVENT_CARDS_TAB_OPENED = "cards_tab_opened";
    public static final String CALENDAR_VIEW_PRESSED = "calendar_view_opened";

    /**
     * Event names for the premium purchase flow, used by the logPremiumDialog and
     * logPurchaseSuccessful methods.
     */
    public static final String EVENT_PREMIUM_DIALOG_SHOWN = "premium_dialog_shown_new";
    public static final String EVENT_PREMIUM_DIALOG_USER_SELECTED_DIFFERENT_PRODUCT = "premium_dialog_p_selected";
    public static final String EVENT_PREMIUM_DIALOG_BUY_PRESSED = "premium_dialog_buy_pressed_new";
    public static final String EVENT_PROFILE_OPENED = "profile_opened";
    public static final String EVENT_PURCHASE_SUCCESSFUL = "purchase_successful";

    public static final String SCREEN_BIRTHDAY_LIST = "screen_birthday_list";
    public static final String SCREEN_GIFT_PAGE = "screen_gift_page";
    public static final String SCREEN_TUTORIAL = "screen_tutorial";
    public static final String EVENT_DISCOUNT_DIALOG_SHOWN = "discount_dialog_shown";
    public static final String EVENT_DISCOUNT_DIALOG_BUY = "discount_dialog_buy";
    public static final String DISCOUNT_IDENTIFIER_BUY = "discount_ident_buy";
    public static final String DISCOUNT_IDENTIFIER = "discount_identifier";
    public static final String EVENT_MAIN_COMPETITOR_IMPORTED = "main_competitor_imported";
    public static final String EVENT_UPCOMING_IMPORTED = "upcoming_imported";
    public static final String EVENT_CARD_EDITOR_OPENED = "card_editor_opened";

    public static final String EVENT_REMINDER_PERM_NOTIFICATION_OFF = "perm_notification_off";
    public static final String EVENT_REMINDER_PERM_NOTIFICATION_ON = "perm_notification_on";
    public static final String EVENT_REMINDER_OFF_BACK_PRESSED = "reminder_off_back_pressed";
    public static final String EVENT_REMINDER_OFF_FIX_PRESSED = "reminder_off_fix_pressed";
    public static final String EVENT_REMINDER_OFF_ACTIVITY_SHOWN = "reminder_off_screen_shown";
    public static final String EVENT_LOGIN_ACTIVITY_OPENED = "login_opened";
    public static final String EVENT_NOTIFICATION_LATER_PRESSED = "notification_later";

    /**
     * Converts the enum to its constant name. A null action becomes the empty string, so
     * SEND_ACTION is always put into the bundle with a string value.
     */
    private static String getActionString(CardEditorActivity.ActionAfterwards action){
        if (action == null) return "";

        return action.name();
    }

    /**
     * Sends the card-editor-opened event with the follow-up action's name and the card SKU.
     */
    public static void logCardEditorOpened(FirebaseAnalytics mFirebaseAnalytics, String sku, CardEditorActivity.ActionAfterwards actionAfterwards) {
        Bundle bundle = new Bundle();
        bundle.putString(SEND_ACTION, getActionString(actionAfterwards));
        bundle.putString(SKU, sku);

        mFirebaseAnalytics.logEvent(EVENT_CARD_EDITOR_OPENED, bundle);
    }

    /**
     * Sends only the follow-up action's name; no SKU is attached.
     */
    public static void logCardsActivityOpened(FirebaseAnalytics mFirebaseAnalytics, CardEditorActivity.ActionAfterwards action) {
        Bundle bundle = new Bundle();
        bundle.putString(SEND_ACTION, getActionString(action));

        mFirebaseAnalytics.logEvent(EVENT_CARDS_ACTIVITY_OPENED, bundle);
    }
    /**
     * viewType is passed through as given under the MENU_TRACKING key.
     */
    public static void logMenuOpenedEvent(FirebaseAnalytics mFirebaseAnalytics, String viewType) {
        Bundle bundle = new Bundle();
        bundle.putString(MENU_TRACKING, viewType);

        mFirebaseAnalytics.logEvent(EVENT_MENU_OPENED, bundle);
    }

    public static void logCloudBackupActivityOpened(FirebaseAnalytics mFirebaseAnalytics) {
        logSimpleEvent(mFirebaseAnalytics, EVENT_CLOUD_BACKUP_ACTIVITY_OPENED);
    }

    /**
     * This is the only method here that swallows exceptions. If logging fails, backup start goes
     * on without any error reaching the caller. The count is sent as a decimal string.
     */
    public static void logCloudBackupStart(FirebaseAnalytics mFirebaseAnalytics, int totalEventCount){
        try {
            Bundle bundle = new Bundle();
            bundle.putString(TOTAL_EVENTS_SYNCED, "" + totalEventCount);

            mFirebaseAnalytics.logEvent(EVENT_CLOUD_BACKUP_STARTED, bundle);
        } catch (Exception e) {}
    }

    /**
     * Sends the signup-opened event name. The synced-event count is passed already as a string and
     * stored unchanged.
     */
    public static void logLogin(FirebaseAnalytics mFirebaseAnalytics, String totalEventsSynced) {
        Bundle bundle = new Bundle();
        bundle.putString(TOTAL_EVENTS_SYNCED, totalEventsSynced);

        mFirebaseAnalytics.logEvent(EVENT_SIGNUP_ACTIVITY_OPENED, bundle);
    }

    /**
     * Sends the same signup-opened event name as logLogin and logCreateAccountOpened, but with no
     * parameters.
     */
    public static void logLogout(FirebaseAnalytics mFirebaseAnalytics) {
        logSimpleEvent(mFirebaseAnalytics, EVENT_SIGNUP_ACTIVITY_OPENED);
    }

    public static void logCreateAccountOpened(FirebaseAnalytics mFirebaseAnalytics) {
        logSimpleEvent(mFirebaseAnalytics, EVENT_SIGNUP_ACTIVITY_OPENED);
    }

    public static void logCloudBackupStopped(FirebaseAnalytics mFirebaseAnalytics){
        logSimpleEvent(mFirebaseAnalytics, EVENT_CLOUD_BACKUP_STOPPED);
    }

    /** If the user presses congratulate
     * */
    public static void logCongratulatePressed(FirebaseAnalytics mFirebaseAnalytics, boolean oneClickEnabled) {
        Bundle bundle = new Bundle();
        // The boolean is sent as the string "true" or "false".
        bundle.putString(ONE_CLICK_ACTIVATED, "" + oneClickEnabled);
        mFirebaseAnalytics.logEvent(EVENT_NOTIFICATION_CONGRATULATE_PRESSED, bundle);
    }

    public static void logMenuGetPremiumPressedEvent(FirebaseAnalytics mFirebaseAnalytics, String viewType) {
        Bundle bundle = new Bundle();
        bundle.putString(MENU_TRACKING, viewType);

        // Shares the MENU_TRACKING key with logMenuOpenedEvent, so both events can be split by the
        // same view type.
        mFirebaseAnalytics.logEvent(AnalyticsHelper.EVENT_MENU_GET_PREMIUM_PRESSED, bundle);
    }

    public static void logCardPurchased(FirebaseAnalytics mFirebaseAnalytics, String sku, String price) {
        Bundle bundle = new Bundle();
        bundle.putString(AnalyticsHelper.SKU, sku);
        // The price parameter joins SKU and price with " || ". For example, SKU "card_x" and price
        // "2.00" give "card_x || 2.00".
        bundle.putString(AnalyticsHelper.PRICE_STRING, sku + " || " + price);

        mFirebaseAnalytics.logEvent(AnalyticsHelper.EVENT_CARDS_CARD_PURCHASED, bundle);
    }

    /**
     * Same bundle shape as logCardEditorOpened, but under the card-sent event name.
     */
    public static void logCardSent(FirebaseAnalytics mFirebaseAnalytics, String sku, CardEditorActivity.ActionAfterwards action) {
        Bundle bundle = new Bundle();
        bundle.putString(AnalyticsHelper.SEND_ACTION, getActionString(action));
        bundle.putString(AnalyticsHelper.SKU, sku);

        mFirebaseAnalytics.logEvent(AnalyticsHelper.EVENT_CARD_EDITOR_CARD_SENT, bundle);
    }

    public static void logMyAccountOpened(FirebaseAnalytics mFirebaseAnalytics) {
        logSimpleEvent(mFirebaseAnalytics, AnalyticsHelper.EVENT_MY_ACCOUNT_ACTIVITY_OPENED);
    }

    public static void logShareBirthdaysSuccessful(FirebaseAnalytics mFirebaseAnalytics, int amountOfEvents) {
        Bundle bundle = new Bundle();
        // The int count is widened to long by putLong, so this parameter is numeric, not a string.
        bundle.putLong(EVENTS_SHARED, amountOfEvents);

        mFirebaseAnalytics.logEvent(AnalyticsHelper.EVENT_SHARE_BIRTHDAYS_SUCCESSFUL, bundle);
    }

    public static void logProfileOpened(FirebaseAnalytics mFirebaseAnalytics) {
        logSimpleEvent(mFirebaseAnalytics, AnalyticsHelper.EVENT_PROFILE_OPENED);
    }

    /**
     * A null Bundle sends the event with no parameters. eventTitle is used as given.
     */
    public static void logSimpleEvent(FirebaseAnalytics mFirebaseAnalytics, String eventTitle) {
        mFirebaseAnalytics.logEvent(eventTitle, null);
    }

    public static void logScreen(FirebaseAnalytics mFirebaseAnalytics, Activity activity, String name){
        // A missing analytics instance makes this a no-op instead of throwing.
        if (mFirebaseAnalytics == null) return;
        // The null class name leaves the screen class to the SDK's default; only the custom screen
        // name is set.
        mFirebaseAnalytics.setCurrentScreen(activity, name, null);
    }

    public static void logLockedCardClicked(FirebaseAnalytics mFirebaseAnalytics, String sku) {
        Bundle bundle = new Bundle();
        bundle.putString(AnalyticsHelper.SKU, sku);

        mFirebaseAnalytics.logEvent(AnalyticsHelper.EVENT_CARDS_LOCKED_CARD_CLICKED, bundle);
    }

    public static void logSpecialOccasionCount(FirebaseAnalytics mFirebaseAnalytics, int size) {
        Bundle bundle = new Bundle();
        // Stored as an int parameter, unlike most counts in this class, which are sent as strings.
        bundle.putInt(AnalyticsHelper.COUNT, size);

        mFirebaseAnalytics.logEvent(AnalyticsHelper.EVENT_SPECIAL_OCCASION_COUNT, bundle);
    }

    public static void logSpecialOccasionDeleted(FirebaseAnalytics mFirebaseAnalytics) {
        logSimpleEvent(mFirebaseAnalytics, AnalyticsHelper.EVENT_SPECIAL_OCCASION_DELETED);
    }

    public static void logSpecialOccasionUpdated(FirebaseAnalytics mFirebaseAnalytics) {
        logSimpleEvent(mFirebaseAnalytics, AnalyticsHelper.EVENT_SPECIAL_OCCASION_UPDATED);
    }

    public static void logSpecialOccasionCreated(FirebaseAnalytics mFirebaseAnalytics) {
        logSimpleEvent(mFirebaseAnalytics, AnalyticsHelper.EVENT_SPECIAL_OCCASION_CREATED);
    }

    public static void logRatingEvent(FirebaseAnalytics mFirebaseAnalytics, String ratingString) {
        Bundle bundle = new Bundle();
        bundle.putString(AnalyticsHelper.RATING_STRING, ratingString);

        mFirebaseAnalytics.logEvent(AnalyticsHelper.EVENT_RATING_EVENT, bundle);
    }

    public static void logPrintCalendarSurvey(FirebaseAnalytics mFirebaseAnalytics, String answer) {
        Bundle bundle = new Bundle();
        bundle.putString(AnalyticsHelper.ANSWER, answer);

        mFirebaseAnalytics.logEvent(AnalyticsHelper.EVENT_PRINT_SURVEY_STAGE, bundle);
    }

    /**
     * purchaseSource must be non-null because getName() is called on it. For example, layout "2"
     * is sent as "layout_2".
     */
    public static void logPremiumDialogOpened(FirebaseAnalytics mFirebaseAnalytics, PurchaseSource purchaseSource, String layout) {
        LH.log("TRACKING __ dialog opened");
        Bundle bundle = new Bundle();
        bundle.putString(PURCHASE_SOURCE, purchaseSource.getName());
        bundle.putString(PREMIUM_PRICING_LAYOUT, "layout_" + layout);
        mFirebaseAnalytics.logEvent(EVENT_PREMIUM_DIALOG_SHOWN, bundle);
    }

    /**
     * Uses the same "layout_" prefix as logPremiumDialogOpened, so layout values match across the
     * two events.
     */
    public static void logPremiumDialogProductSelected(FirebaseAnalytics mFirebaseAnalytics, String productTitle, String pricingLayoutIdentifier) {
        LH.log("TRACKING __ product selected");
        Bundle bundle = new Bundle();
        bundle.putString(PRODUCT_TITLE, productTitle);
        bundle.putString(PREMIUM_PRICING_LAYOUT, "layout_" + pricingLayoutIdentifier);
        mFirebaseAnalytics.logEvent(EVENT_PREMIUM_DIALOG_USER_SELECTED_DIFFERENT_PRODUCT, bundle);
    }

    /**
     * Records which SKU category was chosen when buy was pressed, along with where the dialog was
     * opened from.
     */
    public static void logPremiumDialogUnlockPressed(FirebaseAnalytics mFirebaseAnalytics, PurchaseSource purchaseSource, String skuCategoryIdentifier) {
        LH.log("TRACKING __ unlock pressed");
        Bundle bundle = new Bundle();
        bundle.putString(PURCHASE_SOURCE, purchaseSource.getName());
        bundle.putString(SKU_CATEGORY, skuCategoryIdentifier);
        mFirebaseAnalytics.logEvent(EVENT_PREMIUM_DIALOG_BUY_PRESSED, bundle);
    }

    /**
     * Besides the source and SKU, attaches the days since install, taken at logging time and sent
     * as a string.
     */
    public static void logPurchaseSuccessful(FirebaseAnalytics mFirebaseAnalytics, PurchaseSource purchaseSource, String sku) {
        LH.log("TRACKING __ purchase successful");
        Bundle bundle = new Bundle();
        bundle.putString(PURCHASE_SOURCE, purchaseSource.getName());
        bundle.putString(AnalyticsHelper.SKU, sku);
        bundle.putString(DAYS_SINCE_INSTALL, "" + Helper.getDaysSinceInstall());
        mFirebaseAnalytics.logEvent(EVENT_PURCHASE_SUCCESSFUL, bundle);
    }

    /**
     * The boolean is sent as "true" or "false". The event name is a string literal rather than one
     * of the constants above.
     */
    public static void logTutorialComplete(FirebaseAnalytics mFirebaseAnalytics, boolean agreedOnTracking) {
        Bundle bundle = new Bundle();
        bundle.putString(AGREED_ON_TRACKING, "" + agreedOnTracking);

        mFirebaseAnalytics.logEvent("tutorial_complete", bundle);
    }

    public static void logAccountDeleted(FirebaseAnalytics mAnalytics){
        logSimpleEvent(mAnalytics, EVENT_ACCOUNT_DELETED);
    }

    /**
     * Sends an empty Bundle rather than null; both result in an event with no parameters.
     */
    public static void logDiscountDialogOpened(FirebaseAnalytics mAnalytics) {
        Bundle bundle = new Bundle();
        mAnalytics.logEvent(EVENT_DISCOUNT_DIALOG_SHOWN, bundle);
    }
    public static void logDiscountDialogBuyPressed(FirebaseAnalytics mAnalytics, String productIdentifier) {
        Bundle bundle = new Bundle();
        // The product identifier goes under DISCOUNT_IDENTIFIER_BUY, not under
        // DISCOUNT_IDENTIFIER.
        bundle.putString(DISCOUNT_IDENTIFIER_BUY, productIdentifier);
        mAnalytics.logEvent(EVENT_DISCOUNT_DIALOG_BUY, bundle);
    }

    /**
     * Takes a snapshot of app state when the main screen opens: premium and subscriber flags, the
     * total and VIP event counts, and days since install. EventListCache.instance must already
     * exist, and getAllEventList must not return null.
     */
    public static void logAppConfig(FirebaseAnalytics mAnalytics) {
        Bundle bundle = new Bundle();
        bundle.putString(IS_PREMIUM, "" + PremiumManagerKt.isPremiumUnlocked());
        bundle.putString(IS_SUBSCRIBER, "" + PremiumManagerKt.isSubscriber());
        // The total is the size of the full cached event list, sent as a string.
        bundle.putString(EVENT_AMOUNT, "" + EventListCache.instance.getAllEventList().size());
        bundle.putString(VIP_AMOUNT, "" + EventListCache.instance.getVIPAmount());
        bundle.putLong(DAYS_SINCE_INSTALL, Helper.getDaysSinceInstall());

        mAnalytics.logEvent(EVENT_MAIN_ACTIVITY_OPENED, bundle);
    }

}
