/*
 * Checks which events the daily reminder announces, how often it runs and when its next alarm is
 * set, all through the shared settings, the event database and Robolectric's notification and
 * alarm shadows. Each check resets the day's state with notifyAsOnNewDay, so that every assertion
 * sees only the notifications of one run.
 */
package com.Quadatra.alarm.reminderAlert.notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.Quadatra.alarm.reminderAlert.helper.SettingsManager;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlarmManager;

import java.util.Arrays;
import java.util.Collections;

/**
 * The rules of the daily reminder (DailyEventReminder.notifyDueEvents, NotificationHelper.startNotificationService).
 */
public class ReminderRulesTest extends ReminderTestCase {

    /**
     * The shared instance, so the prefs set here are the ones the reminder runs against.
     */
    private final SettingsManager settings = SettingsManager.instance;

    /** Lets the next check run as on a new day. */
    private void notifyAsOnNewDay() {
        // Removing the last-check pref lifts the once-a-day gate (the second test shows that
        // gate), and clearing notifications leaves only this run's posts to be counted.
        settings.deletePref(SettingsManager.Settings.LAST_NOTIFICATION_CHECK);
        clearNotifications();
        DailyEventReminder.notifyDueEvents(context());
    }

    @Test
    public void dueEventsFollowPreWarningDaysOnlyVipAndTheEventSwitch() {
        // Today's id is kept for the per-event switch, whose pref key is "notif_" plus that id.
        int today = saveEvent("Today", 0, false);
        saveEvent("InThree", 3, false);
        saveEvent("VipInThree", 3, true);
        saveEvent("VipInFive", 5, true);
        // A day in the past is never due, not even for a VIP, so "Yesterday" shows up in none of
        // the lists below.
        saveEvent("Yesterday", -1, true);
        // With {3}, events three days ahead are due as well as those on the event day.
        settings.setIArrayPref(SettingsManager.Settings.EVENT_PRE_WARNING_INTERVAL, new Integer[]{3});

        // VIP-only narrows just the pre-warnings: VipInThree stays and InThree goes, while "Today"
        // is shown without being a VIP.
        settings.setPref(SettingsManager.Settings.EVENT_PRE_WARNING_ONLY_VIP, true);
        notifyAsOnNewDay();
        // Titles come back sorted, so the lists are alphabetical and not in posting order.
        assertEquals(Arrays.asList("Today", "VipInThree"), notificationTitles());

        settings.setPref(SettingsManager.Settings.EVENT_PRE_WARNING_ONLY_VIP, false);
        notifyAsOnNewDay();
        assertEquals(Arrays.asList("InThree", "Today", "VipInThree"), notificationTitles());

        // Adding 5 to the chosen days brings in VipInFive too, with VIP-only still off.
        settings.setIArrayPref(SettingsManager.Settings.EVENT_PRE_WARNING_INTERVAL, new Integer[]{3, 5});
        notifyAsOnNewDay();
        assertEquals(Arrays.asList("InThree", "Today", "VipInFive", "VipInThree"), notificationTitles());

        // No pre-warning day chosen: only the event day.
        settings.setIArrayPref(SettingsManager.Settings.EVENT_PRE_WARNING_INTERVAL, new Integer[]{SettingsManager.noPreWarnValue});
        notifyAsOnNewDay();
        assertEquals(Collections.singletonList("Today"), notificationTitles());

        // An event whose own notification is switched off is left out.
        settings.setPref("notif_" + today, false);
        // With Today's own switch off, nothing is due: the other events lie only on pre-warning
        // days, and none are chosen.
        notifyAsOnNewDay();
        assertEquals(Collections.emptyList(), notificationTitles());
    }

    @Test
    public void remindsAtMostOnceADayAndNotAtAllWhenOff() {
        saveEvent("Today", 0, false);
        notifyAsOnNewDay();
        // On the first run of the day, the single event on today's date gives one notification.
        assertEquals(1, notifications().size());

        clearNotifications();
        // Same day and last check not reset: this second run posts nothing.
        DailyEventReminder.notifyDueEvents(context());
        assertEquals(0, notifications().size());

        // The last check was yesterday: today's reminder is due.
        settings.setPref(SettingsManager.Settings.LAST_NOTIFICATION_CHECK, System.currentTimeMillis() - 24 * 3600 * 1000L);
        DailyEventReminder.notifyDueEvents(context());
        assertEquals(1, notifications().size());

        settings.setPref(SettingsManager.Settings.EVENT_NOTIFIER_ACTIVATED, false);
        // The alarm is cancelled first, so the assertNull below shows that a run with the notifier
        // off sets no new one.
        cancelAlarm(DailyEventReminder.class);
        notifyAsOnNewDay();
        assertEquals(0, notifications().size());
        assertNull(alarmFor(DailyEventReminder.class));
    }

    @Test
    public void nextAlarmIsAtTheChosenTimeAndReplacesTheLastOne() {
        // The reminder time is stored as hour and minute joined by '#'.
        settings.setPref(SettingsManager.Settings.EVENT_NOTIFIER_TIME, "06#45");
        NotificationHelper.startNotificationService(0, false);
        // triggerAtTime is in milliseconds; dividing by 1000 matches at(), which gives seconds, so
        // 06:45:00 today must match to the second.
        assertEquals(at(0, 6, 45), alarmFor(DailyEventReminder.class).triggerAtTime / 1000);

        // After a reminder the next one is set for the following day; exact when the system allows it.
        ShadowAlarmManager.setCanScheduleExactAlarms(true);
        saveEvent("Today", 0, false);
        notifyAsOnNewDay();
        // Only one alarm after the run: the next day's alarm replaces the earlier one and is not
        // added beside it.
        assertEquals(1, alarms().getScheduledAlarms().size());
        ShadowAlarmManager.ScheduledAlarm next = alarmFor(DailyEventReminder.class);
        // at(1, 6, 45) is tomorrow at 06:45:00, so the reminder moved on by one day and kept the
        // chosen time.
        assertEquals(at(1, 6, 45), next.triggerAtTime / 1000);
        assertTrue(next.isAllowWhileIdle());
    }
}
