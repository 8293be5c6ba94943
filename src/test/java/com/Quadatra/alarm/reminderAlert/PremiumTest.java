/*
 * Checks that premium features stay locked for an unpaid user, and how purchases and vouchers
 * change the premium flags. With no store answering, most tests click a gated entry and expect the
 * subscription screen to be started. Others reach private members by reflection: the voucher
 * check, and the billing repository's purchase listener, to feed in made-up purchases. startOnTab
 * drains activities started at launch, so nextStarted then returns only what the test's own clicks
 * started.
 */
package com.Quadatra.alarm.reminderAlert;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.Quadatra.alarm.reminderAlert.helper.InAppBillingRepository;
import com.Quadatra.alarm.reminderAlert.helper.PremiumManagerKt;
import com.Quadatra.alarm.reminderAlert.helper.PurchaseSource;
import com.Quadatra.alarm.reminderAlert.helper.SettingsManager;
import com.Quadatra.alarm.reminderAlert.internet.RedeemVoucherManager;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.koin.java.KoinJavaComponent;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.time.Duration;
import java.util.Collections;
import java.util.function.BooleanSupplier;

/**
 * Premium and purchases. No store answers under Robolectric, so the user is unpaid; each premium
 * job is driven from behind its gate.
 */
public class PremiumTest extends AppTestCase {

    /**
     * At most 100 rounds, each moving the looper clock 100 ms and sleeping 20 ms; it never fails
     * by itself, so callers assert after it.
     */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    static Intent nextStarted(Activity activity) {
        // Pops the next started intent from the shadow's queue, or null when none is left.
        return shadowOf(activity).getNextStartedActivity();
    }

    static void assertPremiumScreen(Intent intent) {
        // A null intent throws here instead of failing the assertion cleanly.
        assertEquals(SubscriptionActivity.class.getName(), intent.getComponent().getClassName());
    }

    static MainActivity startOnTab(int tab) {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((BottomNavigationView) activity.findViewById(R.id.bottom_navigation)).setSelectedItemId(tab);
        shadowOf(Looper.getMainLooper()).idle();
        while (nextStarted(activity) != null) ;
        return activity;
    }

    /** Settings -> Help, then the help dialog's item at position. */
    static void clickHelpItem(MainActivity activity, int position) {
        activity.findViewById(R.id.prefs_help).performClick();
        // The latest dialog is taken to be the help dialog just opened.
        ListView items = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        // The position is passed both as the item position and as its id.
        items.performItemClick(null, position, position);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void premiumScreenListsBenefitsAndSaysTheStoreDoesNotAnswer() throws Exception {
        PremiumManagerKt.showPremiumActivity(RuntimeEnvironment.getApplication(), PurchaseSource.DEFAULT);
        // The screen was started from the application context, so the intent is read from the
        // application's shadow.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertPremiumScreen(intent);
        SubscriptionActivity screen = Robolectric.buildActivity(SubscriptionActivity.class, intent).setup().get();
        String notLoaded = screen.getString(R.string.toast_product_could_not_be_loaded);
        // This toast is the screen's sign that the product could not be loaded.
        waitFor(() -> ShadowToast.showedToast(notLoaded));
        String texts = String.join("|", MainActivityTest.shownTexts(screen.getWindow().getDecorView()));
        assertTrue(texts, texts.contains("Cloud backup") && texts.contains("VIP reminders"));
        // the one tab carries the title of the product it shows
        TabLayout tabs = (TabLayout) ((ViewGroup) ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(1);
        assertEquals(screen.getString(R.string.subscription_title), tabs.getTabAt(0).getText().toString());
    }

    @Test
    public void feedbackMailFromHelpNamesTheAppVersion() throws Exception {
        MainActivity activity = startOnTab(R.id.navigation_settings);
        clickHelpItem(activity, 3);
        // The started intent carries the mail intent in EXTRA_INTENT, as a chooser does.
        Intent mail = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        String version = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionName;
        assertEquals("1.0", version);
        // With version "1.0" the subject must contain "(1.0, ".
        assertTrue(mail.getStringExtra(Intent.EXTRA_SUBJECT).contains("(" + version + ", "));
    }

    @Test
    public void premiumEntriesOpenThePremiumScreenForAnUnpaidUser() {
        MainActivity activity = startOnTab(R.id.navigation_settings);
        // past birthdays, auto sync, occasions
        for (int id : new int[]{R.id.prefs_past_birthdays, R.id.pref_auto_sync_item, R.id.prefs_special_occasion}) {
            // Each gated entry must start the subscription screen straight away.
            activity.findViewById(id).performClick();
            assertPremiumScreen(nextStarted(activity));
        }
        activity.findViewById(R.id.pref_tile_app_color).performClick();
        // The colour tile opens the theme screen; that screen is built from the captured intent,
        // and its gated theme entry is clicked.
        Activity colours = Robolectric.buildActivity(ThemeSettingActivity.class, nextStarted(activity)).setup().get();
        colours.findViewById(R.id.prefs_theme).performClick();
        assertPremiumScreen(nextStarted(colours));

        ((BottomNavigationView) activity.findViewById(R.id.bottom_navigation)).setSelectedItemId(R.id.navigation_backups);
        shadowOf(Looper.getMainLooper()).idle();
        // backup, CSV export
        for (int id : new int[]{R.id.btnCreateBackup, R.id.btnExportCSV}) {
            activity.findViewById(id).performClick();
            assertPremiumScreen(nextStarted(activity));
        }
        activity.findViewById(R.id.btnStartSyncing).performClick();
        // The cloud backup screen opens ungated; only its connect button leads to the subscription
        // screen.
        Activity cloud = Robolectric.buildActivity(AutomaticCloudBackupActivity.class, nextStarted(activity)).setup().get();
        cloud.findViewById(R.id.btnConnect).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertPremiumScreen(nextStarted(cloud));
        // None of these clicks may unlock premium.
        assertFalse(PremiumManagerKt.isPremiumUnlocked());
    }

    @Test
    public void purchasesAreRestoredOnceAtStartAndFromHelpWithTheOutcomeShown() throws Exception {
        MainActivity activity = startOnTab(R.id.navigation_settings);
        // The store's "connected" answer starts the one restore at start.
        assertFalse(SettingsManager.instance.getPrefs().contains("checkedForRestorePurchases"));
        // The activity's connection callback is called directly, the way the store would call it
        // on connecting.
        activity.handleInAppBillingInitialized();
        waitFor(() -> SettingsManager.instance.getPrefs().contains("checkedForRestorePurchases"));
        // After the restore attempt the key is stored as true.
        assertTrue(SettingsManager.instance.getPrefs().getBoolean("checkedForRestorePurchases", false));

        // Clearing toasts means the next check sees only the toast from the restore started in
        // help.
        ShadowToast.reset();
        clickHelpItem(activity, 8);
        String noneFound = activity.getString(R.string.restore_purchases_none_found);
        waitFor(() -> ShadowToast.showedToast(noneFound));
        assertTrue(ShadowToast.showedToast(noneFound));
        assertFalse(PremiumManagerKt.isPremiumUnlocked());
    }

    @Test
    public void voucherThatFailsTheCheckIsRefusedWithItsMessage() {
        MainActivity activity = startOnTab(R.id.navigation_settings);
        clickHelpItem(activity, 7);
        AlertDialog voucher = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) voucher.findViewById(R.id.editText)).setText("ABCD-1234-EFGH-5678");
        voucher.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog error = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.dialog_voucher_error_message),
                ((TextView) error.findViewById(android.R.id.message)).getText().toString());
        // A refused voucher leaves both premium and subscription off.
        assertFalse(PremiumManagerKt.isPremiumUnlocked() || PremiumManagerKt.isSubscriber());
    }

    @Test
    public void voucherCheckRefusesMalformedAndWrongDateCodes() throws Exception {
        // The private check is reached by reflection; every code here must be refused, from an
        // empty or undashed code to four-group codes.
        Method isValid = RedeemVoucherManager.class.getDeclaredMethod("isValid", String.class);
        isValid.setAccessible(true);
        for (String code : new String[]{"", "ABCD1234EFGH5678", "ABCD-1234-EFGH", "AB#D-1234-A1B2-5678",
                "ABCD-1234-EFGH-5678", "ABCD-1234-A1B2-5678", "ABCD-1234-1A2B-5678"}) {
            assertFalse(code, (Boolean) isValid.invoke(RedeemVoucherManager.INSTANCE, code));
        }
    }

    /** Which product unlocks what, as the store's purchase answer is turned into premium flags. */
    @Test
    public void eachProductUnlocksItsFeatures() throws Exception {
        // The repository is fetched from Koin, and its private listener is read so purchases can
        // be fed in without a store.
        InAppBillingRepository iab = KoinJavaComponent.get(InAppBillingRepository.class);
        Field field = InAppBillingRepository.class.getDeclaredField("purchasesUpdatedListener");
        field.setAccessible(true);
        PurchasesUpdatedListener listener = (PurchasesUpdatedListener) field.get(iab);
        BillingResult ok = BillingResult.newBuilder().setResponseCode(BillingClient.BillingResponseCode.OK).build();
        // Each row holds a product id, then the expected premium, all-cards and subscription
        // flags.
        Object[][] cases = {
                {"birthdays_premium_1", true, false, false},
                {"birthdays_unlock_all_cards_0", false, true, false},
                {"birthdays_premium_plus_0", true, true, false},
                {"premium_subscription", true, true, true},
        };
        for (Object[] c : cases) {
            // All three flags are reset before each row, so one row's unlocks cannot carry into
            // the next.
            PremiumManagerKt.deactivateSubscription();
            PremiumManagerKt.deactivatePremium();
            PremiumManagerKt.deactivateAllCardsUnlocked();
            // The purchase JSON marks the purchase as acknowledged with a purchaseState of 0; the
            // signature is empty.
            Purchase purchase = new Purchase("{\"productId\":\"" + c[0] + "\",\"purchaseState\":0,"
                    + "\"purchaseToken\":\"token\",\"acknowledged\":true}", "");
            listener.onPurchasesUpdated(ok, Collections.singletonList(purchase));
            assertEquals(c[0] + " premium", c[1], PremiumManagerKt.isPremiumUnlocked());
            assertEquals(c[0] + " cards", c[2], PremiumManagerKt.isAllCardsUnlocked());
            assertEquals(c[0] + " subscription", c[3], PremiumManagerKt.isSubscriber());
            // The account icon must follow the subscription flag exactly.
            assertEquals(c[3], PremiumManagerKt.shouldShowAccountIcon());
        }
        SettingsManager.instance.setPref(SettingsManager.Settings.SYNCING_ENABLE, true);
        PremiumManagerKt.deactivateSubscription();
        // The default is true, so only a stored false passes: ending the subscription must switch
        // syncing off.
        assertFalse(SettingsManager.instance.getBPref(SettingsManager.Settings.SYNCING_ENABLE, true));
    }
}
