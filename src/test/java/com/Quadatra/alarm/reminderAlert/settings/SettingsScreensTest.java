/*
 * Exercises the Settings tab and the screens it opens: switches kept in SettingsManager prefs,
 * premium-only entries that lead to the subscription screen, theme and appearance choices,
 * onboarding, legal pages, analytics consent, feedback, sharing and the test screen. openSettings
 * starts MainActivity on the Settings tab and drains the intents started at launch, so that click
 * can return just the intent started by one press. Each step idles the main looper before reading
 * results, because clicks post work there.
 */
package com.Quadatra.alarm.reminderAlert.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.AlarmManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.util.TypedValue;
import android.view.View;
import android.webkit.WebView;

import androidx.appcompat.app.AlertDialog;

import com.Quadatra.alarm.reminderAlert.AppTestCase;
import com.Quadatra.alarm.reminderAlert.InAppBrowserActivity;
import com.Quadatra.alarm.reminderAlert.MainActivity;
import com.Quadatra.alarm.reminderAlert.PhoneBookTest;
import com.Quadatra.alarm.reminderAlert.R;
import com.Quadatra.alarm.reminderAlert.SubscriptionActivity;
import com.Quadatra.alarm.reminderAlert.TestActivity;
import com.Quadatra.alarm.reminderAlert.ThemeSettingActivity;
import com.Quadatra.alarm.reminderAlert.database.EventTypeDAO;
import com.Quadatra.alarm.reminderAlert.helper.SettingsManager;
import com.Quadatra.alarm.reminderAlert.helper.SettingsManager.Settings;
import com.Quadatra.alarm.reminderAlert.models.EventTypeObj;
import com.Quadatra.alarm.reminderAlert.onboarding.OnBoardingScreen3Fragment;
import com.Quadatra.alarm.reminderAlert.onboarding.OnboardingActivity;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

public class SettingsScreensTest extends AppTestCase {

    /**
     * The shared settings instance; each test sets the prefs it relies on through it.
     */
    private final SettingsManager prefs = SettingsManager.instance;

    @Before
    public void tutorialSeen() {
        // Runs before each test, so launching MainActivity does not start with onboarding; the
        // first-run test turns this back off itself.
        prefs.setPref(Settings.TUTORIAL_SHOWN, true);
    }

    static void idle() {
        // Runs everything queued on the main looper, so that the effects of posted clicks and
        // navigation are visible.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    /** Starts the app, opens the Settings tab and forgets the screens opened at start. */
    static MainActivity openSettings() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        ((BottomNavigationView) activity.findViewById(R.id.bottom_navigation))
                .setSelectedItemId(R.id.navigation_settings);
        idle();
        // Drains every intent started during launch, so that later reads see only those that
        // clicks start.
        while (Shadows.shadowOf(activity).getNextStartedActivity() != null) { }
        return activity;
    }

    static Intent click(android.app.Activity activity, int id) {
        activity.findViewById(id).performClick();
        idle();
        // Gives the next started intent, or null when the click started no activity.
        return Shadows.shadowOf(activity).getNextStartedActivity();
    }

    static void chooseItem(int position) {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Picks a row of the latest AlertDialog's list as a tap would, with the position also used
        // as the row id.
        dialog.getListView().performItemClick(null, position, position);
        idle();
    }

    @Test
    public void settingsSwitchesAreKeptAndPremiumOnesGated() {
        MainActivity activity = openSettings();
        click(activity, R.id.prefs_zodiac_sign);
        // The zodiac switch defaults to on, so one click turns it off, both in the pref and in its
        // checkbox.
        assertFalse(prefs.getBPref(Settings.ZODIAC_SIGN, true));
        assertFalse(((android.widget.CompoundButton) activity.findViewById(R.id.pref_zodiac_checkbox)).isChecked());

        // unpaid: the premium switches open the premium screen and stay off
        assertEquals(SubscriptionActivity.class.getName(),
                click(activity, R.id.pref_auto_sync_item).getComponent().getClassName());
        // No premium yet: the switch opens the subscription screen and its pref stays at its
        // default, false.
        assertFalse(prefs.getBPref(Settings.AUTO_SYNC_PHONE_BOOK, false));

        // Once premium is on, the same clicks switch auto sync and past birthdays on.
        prefs.setPref(Settings.PREMIUM_ACTIVATED, true);
        click(activity, R.id.pref_auto_sync_item);
        click(activity, R.id.prefs_past_birthdays);
        assertTrue(prefs.getBPref(Settings.AUTO_SYNC_PHONE_BOOK, false));
        assertTrue(prefs.getBPref(Settings.PAST_BIRTHDAYS, false));
        AlarmManager alarms = (AlarmManager) activity.getSystemService(Context.ALARM_SERVICE);
        // Turning auto sync on also leaves an alarm scheduled.
        assertNotNull("daily phone-book sync scheduled", Shadows.shadowOf(alarms).getNextScheduledAlarm());
    }

    @Test
    public void appColourTileChangesAppearanceAndGatesTheme() {
        MainActivity main = openSettings();
        // The app colour tile gives the intent for the theme screen, which is then built from it.
        Intent tile = click(main, R.id.pref_tile_app_color);
        ThemeSettingActivity activity = Robolectric.buildActivity(ThemeSettingActivity.class, tile).setup().get();

        // The theme entry is premium-only and premium is never set in this test.
        assertEquals(SubscriptionActivity.class.getName(),
                click(activity, R.id.prefs_theme).getComponent().getClassName());

        click(activity, R.id.prefs_theme_appearance);
        // Row 1 of the appearance dialog is stored as appearance 1; the screen then starts
        // MainActivity afresh and finishes itself.
        chooseItem(1);
        assertEquals(1, prefs.getIPref(Settings.APP_APPEARANCE, -1));
        assertEquals(MainActivity.class.getName(),
                Shadows.shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    /** Utils.applyTheme: appearance x app colour to the four styles; system follows night mode. */
    @Test
    public void themeChoiceSelectsStyle() {
        // Appearance 0 is light and 1 is dark; 2 follows the night qualifier, so {2,0,night} is
        // dark and {2,1,notnight} is light. Theme 1 picks the classic style, and the out-of-range
        // pair 7 and 9 is expected to give light with the default colours.
        int[][] cases = {  // appearance, theme, night qualifier, light?, classic?
                {0, 0, 0, 1, 0}, {1, 0, 0, 0, 0}, {0, 1, 0, 1, 1}, {1, 1, 0, 0, 1},
                {2, 0, 1, 0, 0}, {2, 1, 0, 1, 1}, {7, 9, 0, 1, 0}};
        for (int[] c : cases) {
            // The qualifier is set before the activity is created, so its theme is resolved under
            // that night mode.
            RuntimeEnvironment.setQualifiers(c[2] == 1 ? "night" : "notnight");
            prefs.setPref(Settings.APP_APPEARANCE, c[0]);
            prefs.setPref(Settings.APP_THEME, c[1]);
            ActivityController<InAppBrowserActivity> controller =
                    Robolectric.buildActivity(InAppBrowserActivity.class).create();
            TypedValue light = new TypedValue();
            TypedValue primary = new TypedValue();
            controller.get().getTheme().resolveAttribute(R.attr.isLightTheme, light, true);
            controller.get().getTheme().resolveAttribute(R.attr.colorPrimary, primary, true);
            String which = java.util.Arrays.toString(c);
            // The boolean isLightTheme resolves to non-zero data when true.
            assertEquals(which, c[3] == 1, light.data != 0);
            // The classic style's colorPrimary must equal the colorAccent resource, and the
            // default style's must equal colorPrimary.
            int expected = controller.get().getColor(c[4] == 1 ? R.color.colorAccent : R.color.colorPrimary);
            assertEquals(which, expected, primary.data);
            // Destroying the activity makes every case start with an activity of its own.
            controller.destroy();
        }
    }

    @Test
    public void firstRunShowsOnboardingOnceAndHelpShowsItAgain() {
        // Overrides the @Before so that this launch counts as the first run.
        prefs.setPref(Settings.TUTORIAL_SHOWN, false);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        ShadowActivity shadow = Shadows.shadowOf(main);
        Intent onboarding = null;
        // The launch starts several activities; the loop keeps the last one aimed at
        // OnboardingActivity.
        for (Intent i; (i = shadow.getNextStartedActivity()) != null; ) {
            if (i.getComponent() != null && i.getComponent().getClassName().equals(OnboardingActivity.class.getName())) onboarding = i;
        }
        assertNotNull("onboarding on first run", onboarding);

        OnboardingActivity tour = Robolectric.buildActivity(OnboardingActivity.class, onboarding).setup().get();
        // The flag is already set as the tour opens, so the next launch will not show it again.
        assertTrue(prefs.getBPref(Settings.TUTORIAL_SHOWN, false));
        click(tour, R.id.btnSkip);
        // Skip jumps straight to the third onboarding screen, whose later button closes the tour.
        assertTrue(tour.getSupportFragmentManager().findFragmentById(R.id.content_frame) instanceof OnBoardingScreen3Fragment);
        click(tour, R.id.btnLater);
        assertTrue(tour.isFinishing());

        MainActivity again = openSettings();
        click(again, R.id.prefs_help);
        // Row 6 of the help dialog opens the tour again, whatever the flag says.
        chooseItem(6);
        assertEquals(OnboardingActivity.class.getName(),
                Shadows.shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void legalLicencesOpenBundledPageInBrowser() {
        MainActivity main = openSettings();
        click(main, R.id.prefs_legal);
        // Row 2 of the legal dialog opens the in-app browser.
        chooseItem(2);
        Intent browser = Shadows.shadowOf(main).getNextStartedActivity();
        assertEquals(InAppBrowserActivity.class.getName(), browser.getComponent().getClassName());
        InAppBrowserActivity page = Robolectric.buildActivity(InAppBrowserActivity.class, browser).setup().get();
        WebView web = page.findViewById(R.id.webView);
        // The licences page is loaded from the app's bundled assets.
        assertEquals("file:///android_asset/licenses.html", Shadows.shadowOf(web).getLastLoadedUrl());
    }

    /** In a sandbox of its own, as the analytics library keeps the first test's application for the JVM's life. */
    @Test
    @Config(instrumentedPackages = "com.google.firebase.analytics")
    public void analyticsConsentAsksOnThirdLaunchOnly() {
        // The consent dialog is recognised by its positive button, whose text is the agree string.
        String agree = RuntimeEnvironment.getApplication().getString(R.string.dialog_agree);
        for (int launch = 1; launch <= 4; launch++) {
            // Only dialogs shown during this launch are searched, counted from the size before it.
            int before = ShadowDialog.getShownDialogs().size();
            Robolectric.buildActivity(MainActivity.class).setup();
            idle();
            AlertDialog consent = null;
            java.util.List<android.app.Dialog> shown = ShadowDialog.getShownDialogs();
            for (android.app.Dialog d : shown.subList(before, shown.size())) {
                if (d instanceof AlertDialog && ((AlertDialog) d).getButton(DialogInterface.BUTTON_POSITIVE)
                        .getText().toString().equals(agree)) consent = (AlertDialog) d;
            }
            // Across four launches, the consent must appear on the third and on no other.
            assertEquals("launch " + launch, launch == 3, consent != null);
            // Declining is what should turn collection off, as checked below.
            if (consent != null) consent.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        }
        // Disagree turns analytics collection off.
        android.content.SharedPreferences measurement = RuntimeEnvironment.getApplication()
                .getSharedPreferences("com.google.android.gms.measurement.prefs", android.content.Context.MODE_PRIVATE);
        // The analytics library records its enabled state in its own prefs file; this waits for
        // that flag to become false.
        PhoneBookTest.waitFor(() -> !measurement.getBoolean("measurement_enabled_from_api", true));
    }

    @Test
    public void sendFeedbackRateNowOpensStorePage() {
        MainActivity main = openSettings();
        click(main, R.id.prefs_send_feedback);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(prefs.getBPref("pressedOnRating", false));
        Intent store = Shadows.shadowOf(main).getNextStartedActivity();
        assertEquals("market://details?id=" + main.getPackageName(), store.getDataString());
    }

    @Test
    public void shareMenuSendsAppLink() {
        MainActivity main = openSettings();
        ((BottomNavigationView) main.findViewById(R.id.bottom_navigation)).setSelectedItemId(R.id.navigation_birthdays);
        idle();
        Shadows.shadowOf(main).clickMenuItem(R.id.action_share_events);
        idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        Intent chooser = Shadows.shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(main.getString(R.string.share_text), send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void settingsTestEntryOpensTestScreen() {
        MainActivity main = openSettings();
        // The test entry is hidden, yet performClick still calls its listener, because visibility
        // does not block a direct performClick.
        assertEquals(View.GONE, main.findViewById(R.id.prefs_test).getVisibility());
        Intent test = click(main, R.id.prefs_test);
        assertEquals(TestActivity.class.getName(), test.getComponent().getClassName());
        TestActivity screen = Robolectric.buildActivity(TestActivity.class, test).setup().get();
        click(screen, R.id.btnCreateNewEventType);
        boolean found = false;
        // Every event type is scanned, and |= records whether any of them is named "Test", the one
        // the button creates.
        for (EventTypeObj type : new EventTypeDAO().getAllEventTypes()) found |= type.name.equals("Test");
        assertTrue(found);
    }
}
