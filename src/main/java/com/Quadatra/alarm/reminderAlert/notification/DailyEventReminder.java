/*
 * Shows due-event notifications at most once per day. onReceive runs its work on a new thread.
 * notifyDueEvents records today's date, returns if the notifier is off and
 * reschedules the daily reminder. It then uses LAST_NOTIFICATION_CHECK so that a second run on the
 * same day shows nothing. Events come from the pre-warning days (EVENT_PRE_WARNING_INTERVAL),
 * optionally limited to favourites, plus the events of day 0, and each is shown unless its own
 * "notif_" setting is false.
 */
package com.Quadatra.alarm.reminderAlert.notification;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.Quadatra.alarm.reminderAlert.Event.Event;
import com.Quadatra.alarm.reminderAlert.database.EventDao;
import com.Quadatra.alarm.reminderAlert.database.EventTable;
import com.Quadatra.alarm.reminderAlert.helper.DateFormatHelper;
import com.Quadatra.alarm.reminderAlert.helper.SettingsManager;

import java.util.ArrayList;
import java.util.Calendar;

public class DailyEventReminder extends BroadcastReceiver {

    /**
     * Stores today's check date, reschedules the daily reminder and, at most once
     * per day, shows notifications for the due events.
     */
    public static void notifyDueEvents(Context context) {

        // The date is stored even when the notifier turns out to be off below, and a failed write
        // is ignored.
        String todayString = DateFormatHelper.formatDate(Calendar.getInstance(), "yyyy-MM-dd");
        try {
            SettingsManager.instance.getPrefs().edit().putString("last_reminder_check", todayString).commit();
        } catch (Exception ignored) {
        }

        SettingsManager.instance.initialize();
        if (!SettingsManager.instance.getBPref(SettingsManager.Settings.EVENT_NOTIFIER_ACTIVATED, true)) {
            return;
        }
        NotificationHelper.startNotificationService(1, false);

        // The default of 0 puts the calendar at the epoch, so the very first check always passes.
        long lastCheckMillis = SettingsManager.instance.getLPref(SettingsManager.Settings.LAST_NOTIFICATION_CHECK, 0);
        Calendar lastCheckObj = Calendar.getInstance();
        lastCheckObj.setTimeInMillis(lastCheckMillis);

        Calendar thisCheckObj = Calendar.getInstance();
        DateFormatHelper.clearAccuracy(lastCheckObj);
        DateFormatHelper.clearAccuracy(thisCheckObj);

        // Nur einmal pro Tag notifizieren
        if (thisCheckObj.getTime().getTime() > lastCheckObj.getTime().getTime()) {
            // The day must be strictly later, so a second run on the same normalised day returns
            // below. The stored value is the raw current time, which is normalised again on the
            // next run.
            long ms = System.currentTimeMillis();
            SettingsManager.instance.setPref(SettingsManager.Settings.LAST_NOTIFICATION_CHECK, ms);
        } else {
            return;
        }

        ArrayList<Event> events = new ArrayList<>();
        // A null array, or a first element of -1000, skips all these days and leaves only the day
        // 0 events.
        int[] preWarningDays = SettingsManager.instance.getIArrayPref(
                SettingsManager.Settings.EVENT_PRE_WARNING_INTERVAL, NotificationHelper.defaultPreWarningInterval);

        if (null != preWarningDays && SettingsManager.noPreWarnValue != preWarningDays[0]) {

            boolean onlyVip =
                    SettingsManager.instance.getBPref(SettingsManager.Settings.EVENT_PRE_WARNING_ONLY_VIP, false);
            String vipQuery = null;
            // With onlyVip, the extra clause limits these days to events whose FAVORITE column is
            // 1. Day 0 below is never filtered this way.
            if (onlyVip) {
                vipQuery = " AND " + EventTable.FAVORITE + "=1 ";
            }
            for (int daysBefore : preWarningDays) {
                events.addAll(EventDao.getEventsForParticularDay(daysBefore, vipQuery));
            }
        }

        // Notifizieren
        events.addAll(EventDao.getEventsForParticularDay(0, null));
        for (Event event : events) {
            // Each event is checked against its own key; for example, id 42 reads "notif_42". A
            // missing key counts as true.
            if (SettingsManager.instance.getBPref("notif_" + event.getId(), true)) {
                NotificationHelper.showNotificationForNew(context, event);
            }
        }
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        // goAsync keeps the broadcast alive after onReceive returns, until the PendingResult is
        // finished. The result is finished by the task that runs on the new thread.
        final PendingResult pendingResult = goAsync();
        new Thread(() -> {
            try {
                notifyDueEvents(context);
            } finally {
                // finish runs even when notification fails, ending the asynchronous broadcast.
                pendingResult.finish();
            }
        }).start();
    }

}
