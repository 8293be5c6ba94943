/*
 * Checks reminder notifications from several entry points: the daily alarm set at app start, the
 * push receiver, the JobScheduler service, notification actions, the later-reminder screen, system
 * broadcasts, the notification settings screen, the permanent notification, and the reminder-off
 * and tips screens. Each test writes events and settings first, then triggers the entry point. It
 * reads back notifications, alarms and started activities through ReminderTestCase's helpers.
 * Started activities are taken with nextStarted, which skips starts of other screens.
 * PendingIntents are fired with send to see which screen they open.
 */
package com.Quadatra.alarm.reminderAlert.notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.app.Notification;
import android.app.PendingIntent;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Looper;
import android.provider.Settings;
import android.widget.LinearLayout;

import androidx.appcompat.app.AlertDialog;

import com.Quadatra.alarm.reminderAlert.EventDetailActivity;
import com.Quadatra.alarm.reminderAlert.LaterButtonActivity;
import com.Quadatra.alarm.reminderAlert.MainActivity;
import com.Quadatra.alarm.reminderAlert.NotificationSettingsActivity;
import com.Quadatra.alarm.reminderAlert.NotificationTipsActivity;
import com.Quadatra.alarm.reminderAlert.R;
import com.Quadatra.alarm.reminderAlert.ReminderOffActivity;
import com.Quadatra.alarm.reminderAlert.helper.DateFormatHelper;
import com.Quadatra.alarm.reminderAlert.helper.RingtoneHelper;
import com.Quadatra.alarm.reminderAlert.helper.SettingsManager;
import com.Quadatra.alarm.reminderAlert.notification.push.DailyPushReceiver;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.timepicker.MaterialTimePicker;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;

/** Native graphics: the Material time picker's shapes take a minute under the legacy ones. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ReminderJobsTest extends ReminderTestCase {

    static SettingsManager prefs() {
        return SettingsManager.instance;
    }

    static void idle() {
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    /** The next started activity of the app for the given screen, skipping others started before. */
    static Intent nextStarted(Class<? extends Activity> screen) {
        // Drains the queue of started activities in order. Intents for other screens, and those
        // without a component, are consumed and dropped, so a later call cannot see them.
        ShadowApplication app = Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication());
        for (Intent intent = app.getNextStartedActivity(); intent != null; intent = app.getNextStartedActivity()) {
            if (intent.getComponent() != null && intent.getComponent().getClassName().equals(screen.getName())) {
                return intent;
            }
        }
        // The queue ran out with no start of the wanted screen.
        throw new AssertionError(screen.getSimpleName() + " not started");
    }

    static Intent send(PendingIntent pendingIntent, Class<? extends Activity> screen) throws Exception {
        // Firing the PendingIntent queues its activity start, which nextStarted then picks out.
        pendingIntent.send();
        return nextStarted(screen);
    }

    static void setDaysSinceLastReminder(int days) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_YEAR, -days);
        // Stores the date from the given number of days back under last_reminder_check, in the
        // app's default date format. For 5, that is five days before today. commit writes it at
        // once, so code run next reads it.
        prefs().getPrefs().edit().putString("last_reminder_check", DateFormatHelper.formatDateDefault(calendar)).commit();
    }

    @Test
    public void dailyReminderFromStartNotifiesDueEventsAndSetsNextAlarm() throws Exception {
        // The reminder time is stored as hour#minute, here 09:30. With a pre-warning interval of
        // 3, the events saved with 0 and 3 are expected in the notifications and the one saved
        // with 5 is not.
        prefs().setPref(SettingsManager.Settings.EVENT_NOTIFIER_TIME, "09#30");
        prefs().setIArrayPref(SettingsManager.Settings.EVENT_PRE_WARNING_INTERVAL, new Integer[]{3});
        saveEvent("Ada", 0, false);
        saveEvent("Bob", 3, false);
        saveEvent("Cy", 5, false);
        // Starting the main screen sets the daily alarm.
        Robolectric.buildActivity(MainActivity.class).setup();

        ShadowAlarmManager.ScheduledAlarm alarm = alarmFor(DailyEventReminder.class);
        // Compared in seconds, because triggerAtTime is in milliseconds.
        assertEquals(at(0, 9, 30), alarm.triggerAtTime / 1000);
        alarms().fireAlarm(alarm);
        awaitNotifications(2);

        assertEquals(Arrays.asList("Ada", "Bob"), notificationTitles());
        // After firing, the alarm must be set again for 09:30 one day later.
        assertEquals(at(1, 9, 30), alarmFor(DailyEventReminder.class).triggerAtTime / 1000);
    }

    static Intent push(String languages) {
        // Builds a push whose message extra is the JSON payload. The languages argument is
        // inserted as a raw JSON array.
        return new Intent(context(), DailyPushReceiver.class).putExtra("message", "{\"type\":\"displayNotification\","
                + "\"intendedLanguages\":" + languages + ",\"headline\":{\"default\":\"News\"},"
                + "\"body\":{\"default\":\"New cards\"},\"destination\":\"cards\"}");
    }

    @Test
    public void pushReceiverShowsItsMessageForTheUsersLanguageElseTheDueEvents() throws Exception {
        saveEvent("Ada", 0, false);
        // A push aimed only at a language the user does not have shows nothing.
        new DailyPushReceiver().onReceive(context(), push("[\"xyz\"]"));
        assertEquals(0, notifications().size());

        new DailyPushReceiver().onReceive(context(), push("[]"));
        // With an empty language list the headline is shown. Notification 23 opens the main screen
        // carrying the payload's destination extra.
        assertEquals(Collections.singletonList("News"), notificationTitles());
        assertEquals("cards", send(notifications().getNotification(23).contentIntent, MainActivity.class).getStringExtra("destination"));

        clearNotifications();
        // An intent without a message extra makes the receiver notify the due events instead; the
        // test waits for that notification.
        new DailyPushReceiver().onReceive(context(), new Intent(context(), DailyPushReceiver.class));
        awaitNotifications(1);
        assertEquals(Collections.singletonList("Ada"), notificationTitles());
    }

    @Test
    public void jobSchedulerPathNotifiesDueEvents() throws Exception {
        saveEvent("Ada", 0, false);
        NotificationHelper.doJobSchedulerScheduling(0);
        // The first pending job must target DailyReminderJobScheduler.
        JobInfo job = ((JobScheduler) context().getSystemService(Context.JOB_SCHEDULER_SERVICE)).getAllPendingJobs().get(0);
        assertEquals(DailyReminderJobScheduler.class.getName(), job.getService().getClassName());

        DailyReminderJobScheduler service = Robolectric.buildService(DailyReminderJobScheduler.class).create().get();
        // A true return from onStartJob means the job goes on after the call returns, so the test
        // waits for its notification.
        assertTrue(service.onStartJob(null));
        awaitNotifications(1);
        assertEquals(Collections.singletonList("Ada"), notificationTitles());
    }

    @Test
    public void notificationActionsOpenDetailsCongratulationAndGifts() throws Exception {
        prefs().setIArrayPref(SettingsManager.Settings.EVENT_PRE_WARNING_INTERVAL, new Integer[]{3});
        // saveEvent returns the event id, which the test also uses as the notification id.
        int today = saveEvent("Ada", 0, false);
        int soon = saveEvent("Bob", 3, false);
        DailyEventReminder.notifyDueEvents(context());
        Notification todays = notifications().getNotification(today);

        Intent tap = send(todays.contentIntent, EventDetailActivity.class);
        assertEquals(today, tap.getIntExtra("eventId", -1));
        // The first action of today's notification opens details with fromNotification set. The
        // first action of the event saved with 3 opens the main screen with directOpenGifts for
        // that event.
        Intent congratulate = send(todays.actions[0].actionIntent, EventDetailActivity.class);
        assertEquals(today, congratulate.getIntExtra("eventId", -1));
        Intent gift = send(notifications().getNotification(soon).actions[0].actionIntent, MainActivity.class);
        assertEquals(soon, gift.getIntExtra("eventId", -1));
        assertTrue(gift.getBooleanExtra("directOpenGifts", false));
        assertTrue(congratulate.getBooleanExtra("fromNotification", false));
    }

    @Test
    public void laterActionShowsTheNotificationAgainAtTheChosenTime() throws Exception {
        // The app asks for exact alarms at start (MainActivity); the later alarm needs them (AlarmHelper).
        ShadowAlarmManager.setCanScheduleExactAlarms(true);
        int id = saveEvent("Ada", 0, false);
        DailyEventReminder.notifyDueEvents(context());
        // The second action is the later button and opens LaterButtonActivity.
        Intent later = send(notifications().getNotification(id).actions[1].actionIntent, LaterButtonActivity.class);

        Robolectric.buildActivity(LaterButtonActivity.class, later).setup();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The dialog lists one entry per string in laterButtonReminderTimes.
        assertEquals(context().getResources().getStringArray(R.array.laterButtonReminderTimes).length,
                dialog.getListView().getAdapter().getCount());
        // Choosing the second entry must remove the notification and set a single-event alarm 3
        // hours ahead: now in seconds plus 10800, within 5 s.
        Shadows.shadowOf(dialog.getListView()).performItemClick(1);
        idle();
        assertEquals(0, notifications().size());

        ShadowAlarmManager.ScheduledAlarm alarm = alarmFor(SingleEventReminder.class);
        assertEquals(System.currentTimeMillis() / 1000 + 3 * 3600, alarm.triggerAtTime / 1000, 5);
        // Firing that alarm shows the notification again.
        alarms().fireAlarm(alarm);
        idle();
        assertEquals(Collections.singletonList("Ada"), notificationTitles());
    }

    @Test
    public void closingTheLaterChoiceClosesItsScreen() throws Exception {
        int id = saveEvent("Ada", 0, false);
        DailyEventReminder.notifyDueEvents(context());
        Intent later = send(notifications().getNotification(id).actions[1].actionIntent, LaterButtonActivity.class);
        LaterButtonActivity activity = Robolectric.buildActivity(LaterButtonActivity.class, later).setup().get();
        // Cancelling the dialog without a choice must finish the screen.
        ShadowDialog.getLatestDialog().cancel();
        idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void bootUpdateAndPermissionChangeRescheduleAndTellTheReminderWasOff() {
        // The last check is set five days back, so each broadcast is also expected to post the
        // reminder-off notice.
        setDaysSinceLastReminder(5);
        String offTitle = context().getString(R.string.notification_reminder_off_title);
        for (String action : new String[]{Intent.ACTION_BOOT_COMPLETED, Intent.ACTION_MY_PACKAGE_REPLACED,
                "android.app.action.SCHEDULE_EXACT_ALARM_PERMISSION_STATE_CHANGED"}) {
            // Notifications and the daily alarm are cleared before each broadcast, so each action
            // must reschedule and notify on its own.
            clearNotifications();
            cancelAlarm(DailyEventReminder.class);
            context().sendBroadcast(new Intent(action));
            idle();
            assertNotNull(action, alarmFor(DailyEventReminder.class));
            assertEquals(action, Collections.singletonList(offTitle), notificationTitles());
        }
    }

    @Test
    public void notificationSettingsAreKeptAndUsedByTheDailyAlarm() {
        prefs().setPref(SettingsManager.Settings.PREMIUM_ACTIVATED, true); // paid state, set by the test only
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((BottomNavigationView) main.findViewById(R.id.bottom_navigation)).setSelectedItemId(R.id.navigation_settings);
        idle();
        // The notification tile starts the notification settings screen, which is built from that
        // intent.
        main.findViewById(R.id.pref_tile_notification).performClick();
        NotificationSettingsActivity screen = Robolectric.buildActivity(NotificationSettingsActivity.class,
                nextStarted(NotificationSettingsActivity.class)).setup().get();

        screen.findViewById(R.id.prefs_event_notifier_time).performClick();
        idle();
        // The picker is found by its fragment tag. Setting 7 and 15 and pressing OK must store
        // 07#15 and reset the daily alarm, as checked below.
        MaterialTimePicker picker = (MaterialTimePicker) screen.getSupportFragmentManager().findFragmentByTag("reminder_time");
        picker.setHour(7);
        picker.setMinute(15);
        picker.requireView().findViewById(com.google.android.material.R.id.material_timepicker_ok_button).performClick();

        screen.findViewById(R.id.pref_event_pre_warning_interval).performClick();
        AlertDialog days = (AlertDialog) ShadowDialog.getLatestDialog();
        Shadows.shadowOf(days.getListView()).performItemClick(2); // 3 days
        days.getButton(AlertDialog.BUTTON_POSITIVE).performClick();

        // Turns the VIP-only pre-warning on.
        screen.findViewById(R.id.pref_event_pre_warning_only_vip).performClick();

        // The sound tile starts a ringtone picker, and its result is fed back with the picked URI.
        screen.findViewById(R.id.prefs_event_custom_sound).performClick();
        Intent picked = new Intent().putExtra(RingtoneManager.EXTRA_RINGTONE_PICKED_URI, Uri.parse("content://media/ringtone/7"));
        Shadows.shadowOf(screen).receiveResult(Shadows.shadowOf(screen).getNextStartedActivity(), Activity.RESULT_OK, picked);

        assertEquals("07#15", NotificationHelper.getReminderTimeString());
        // The daily alarm must now fire at 07:15 today, compared in seconds.
        assertEquals(at(0, 7, 15), alarmFor(DailyEventReminder.class).triggerAtTime / 1000);
        assertEquals("[3]", Arrays.toString(prefs().getIArrayPref(SettingsManager.Settings.EVENT_PRE_WARNING_INTERVAL, null)));
        assertTrue(prefs().getBPref(SettingsManager.Settings.EVENT_PRE_WARNING_ONLY_VIP, false));
        assertEquals(Uri.parse("content://media/ringtone/7"), RingtoneHelper.instance.getSelectedRingtoneUri());
    }

    @Test
    public void permanentNotificationIsShownRestartedAtStartAndSwitchedOff() {
        // Posting the permanent notification is tested with this permission granted.
        Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        NotificationSettingsActivity screen = Robolectric.buildActivity(NotificationSettingsActivity.class).setup().get();
        // Turning the switch on posts the permanent notification under its fixed request code.
        screen.findViewById(R.id.prefs_event_permanent_notification_activated).performClick();
        assertNotNull(notifications().getNotification(NotificationHelper.PERMANENT_NOTIFICATION_REQUEST_CODE));

        clearNotifications();
        // After clearing, starting the main screen must post it again, because the setting is
        // still on.
        Robolectric.buildActivity(MainActivity.class).setup();
        assertNotNull(notifications().getNotification(NotificationHelper.PERMANENT_NOTIFICATION_REQUEST_CODE));

        // A second click turns it off, removes the notification and stores false; the getter's
        // default of true shows the value was written.
        screen.findViewById(R.id.prefs_event_permanent_notification_activated).performClick();
        assertNull(notifications().getNotification(NotificationHelper.PERMANENT_NOTIFICATION_REQUEST_CODE));
        assertFalse(prefs().getBPref(SettingsManager.Settings.EVENT_PERMANENT_NOTIFICATION_ACTIVATED, true));
    }

    @Test
    public void reminderOffScreenLeadsToTheTips() throws Exception {
        PackageInfo cleaner = new PackageInfo();
        cleaner.packageName = "com.example.phonecleaner";
        // Installs one extra package; the phone scan below is then expected to list exactly one
        // app.
        Shadows.shadowOf(context().getPackageManager()).installPackage(cleaner);
        saveEvent("Ada", -2, false);
        setDaysSinceLastReminder(5);
        Robolectric.buildActivity(MainActivity.class).setup();
        // With a past event and a last check five days back, the test advances the main looper 16
        // seconds after start so delayed work can start ReminderOffActivity.
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(16));

        ReminderOffActivity off = Robolectric.buildActivity(ReminderOffActivity.class, nextStarted(ReminderOffActivity.class)).setup().get();
        // The fix button starts the tips screen, which is built from that intent.
        off.findViewById(R.id.btn_fix).performClick();
        NotificationTipsActivity tips = Robolectric.buildActivity(NotificationTipsActivity.class, nextStarted(NotificationTipsActivity.class)).setup().get();
        // The battery-optimisation exemption is asked for as the tips open.
        assertEquals(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS, Shadows.shadowOf(tips).getNextStartedActivity().getAction());

        tips.findViewById(R.id.btn_tip_scan_phone).performClick();
        LinearLayout found = tips.findViewById(R.id.layout_found_apps);
        // The scan finishes off the main thread. The test polls up to 200 times at 25 ms, about 5
        // s, idling each time until a row appears.
        for (int i = 0; i < 200 && found.getChildCount() == 0; i++) {
            Thread.sleep(25);
            idle();
        }
        assertEquals(1, found.getChildCount());

        // Each remaining tip button is checked by its effect: the permanent notification is
        // posted, the exact-alarm settings request starts, and support starts some activity.
        tips.findViewById(R.id.btn_tip4).performClick();
        assertNotNull(notifications().getNotification(NotificationHelper.PERMANENT_NOTIFICATION_REQUEST_CODE));
        tips.findViewById(R.id.btn_allow_alarm_and_reminder).performClick();
        assertEquals("android.settings.REQUEST_SCHEDULE_EXACT_ALARM", Shadows.shadowOf(tips).getNextStartedActivity().getAction());
        tips.findViewById(R.id.btn_support).performClick();
        assertNotNull(Shadows.shadowOf(tips).getNextStartedActivity());
    }
}
