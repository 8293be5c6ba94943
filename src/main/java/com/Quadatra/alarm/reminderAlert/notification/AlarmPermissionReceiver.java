/*
 * Reacts to a change of the exact-alarm permission state by refreshing the reminder state. It
 * shows the reminder-off notification when that refresh returns false. If EVENT_NOTIFIER_ACTIVATED
 * is on, it also schedules the daily reminder again.
 */
package com.Quadatra.alarm.reminderAlert.notification;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.Quadatra.alarm.reminderAlert.helper.SettingsManager;

public class AlarmPermissionReceiver extends BroadcastReceiver {

    @Override
    public final void onReceive(Context context, Intent intent) {

        SettingsManager.instance.initialize();

        if (!intent.getAction().equals("android.app.action.SCHEDULE_EXACT_ALARM_PERMISSION_STATE_CHANGED"))
            return;

        // The notification is shown only when the refresh reports false; scheduling below runs
        // either way.
        if (!ReminderServiceHelper.isReminderOn()) {
            NotificationHelper.showNotificationAfterRestartThatReminderWasOff(context);
        }

        // Defaults to true, so the reminder is rescheduled unless the setting was stored as false.
        if (SettingsManager.instance.getBPref(SettingsManager.Settings.EVENT_NOTIFIER_ACTIVATED, true)) {
            NotificationHelper.startNotificationService(0, false);
        }
    }
}
