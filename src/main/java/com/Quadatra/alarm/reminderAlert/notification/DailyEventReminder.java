/*
 * Shows due-event notifications at most once per day. onReceive hands its work to a DeferredTask
 * on a new thread. notifyDueEvents records today's date, returns if the notifier is off and
 * reschedules the daily reminder. It then uses LAST_NOTIFICATION_CHECK so that a second run on the
 * same day shows nothing. Events come from the days in NotificationHelper.zeroIds, optionally
 * limited to favourites, plus the events of day 0, and each is shown unless its own "notif_"
 * setting is false.
 */
package com.Quadatra.alarm.reminderAlert.notification;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.Quadatra.alarm.reminderAlert.Event.Event;

import java.util.ArrayList;
import java.util.Calendar;

import unnamed.DateFormatter;
import unnamed.DeferredTask;
import unnamed.EventColumn;
import unnamed.EventManager;
import unnamed.NotificationHelper;
import unnamed.PrefKey;
import unnamed.SettingsPrefs;

public class DailyEventReminder extends BroadcastReceiver {

    /**
     * Stores today's check date, reschedules the daily reminder and, at most once
     * per day, shows notifications for the due events.
     */
    public static void notifyDueEvents(Context context) {

        // The date is stored even when the notifier turns out to be off below, and a failed write
        // is ignored.
        String todayString = DateFormatter.format(Calendar.getInstance(), "yyyy-MM-dd");
        try {
            SettingsPrefs.INSTANCE.prefs.edit().putString("last_reminder_check", todayString).commit();
        } catch (Exception ignored) {
        }

        SettingsPrefs.INSTANCE.initPrefs();
        if (!SettingsPrefs.INSTANCE.prefs.getBoolean(PrefKey.EVENT_NOTIFIER_ACTIVATED.getKey(), true)) {
            return;
        }
        NotificationHelper.scheduleDailyReminder(1, false);

        // The default of 0 puts the calendar at the epoch, so the very first check always passes.
        long lastCheckMillis = SettingsPrefs.INSTANCE.prefs.getLong(PrefKey.LAST_NOTIFICATION_CHECK.getKey(), 0);
        Calendar lastCheckObj = Calendar.getInstance();
        lastCheckObj.setTimeInMillis(lastCheckMillis);

        Calendar thisCheckObj = Calendar.getInstance();
        DateFormatter.normalize(lastCheckObj);
        DateFormatter.normalize(thisCheckObj);

        // Nur einmal pro Tag notifizieren
        if (thisCheckObj.getTime().getTime() > lastCheckObj.getTime().getTime()) {
            // The day must be strictly later, so a second run on the same normalised day returns
            // below. The stored value is the raw current time, which is normalised again on the
            // next run.
            long ms = System.currentTimeMillis();
            SettingsPrefs.INSTANCE.prefs.edit().putLong(PrefKey.LAST_NOTIFICATION_CHECK.getKey(), ms).commit();
        } else {
            return;
        }

        ArrayList<Event> events = new ArrayList<>();
        // A null array, or a first element of -1000, skips all these days and leaves only the day
        // 0 events.
        int[] zeroDaysTimestamp = SettingsPrefs.INSTANCE.getIntArray(NotificationHelper.zeroIds);

        if (null != zeroDaysTimestamp && -1000 != zeroDaysTimestamp[0]) {

            boolean onlyVip =
                    SettingsPrefs.INSTANCE.prefs.getBoolean(PrefKey.EVENT_PRE_WARNING_ONLY_VIP.getKey(), false);
            String vipQuery = null;
            // With onlyVip, the extra clause limits these days to events whose FAVORITE column is
            // 1. Day 0 below is never filtered this way.
            if (onlyVip) {
                vipQuery = " AND " + EventColumn.FAVORITE + "=1 ";
            }
            for (int zeroId : zeroDaysTimestamp) {
                events.addAll(EventManager.getEventsForDay(zeroId, vipQuery));
            }
        }

        // Notifizieren
        events.addAll(EventManager.getEventsForDay(0, null));
        for (Event event : events) {
            // Each event is checked against its own key; for example, id 42 reads "notif_42". A
            // missing key counts as true.
            if (SettingsPrefs.INSTANCE.prefs.getBoolean("notif_" + event.getId(), true)) {
                NotificationHelper.showEventNotification(context, event);
            }
        }
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        // goAsync keeps the broadcast alive after onReceive returns, until the PendingResult is
        // finished. The result is passed to the task that runs on the new thread.
        final PendingResult pendingResult = goAsync();
        new Thread(new DeferredTask(context,
                pendingResult,
                (byte) 17)).start();
    }

}
