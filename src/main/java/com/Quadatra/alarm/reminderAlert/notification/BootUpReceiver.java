/*
 * On device boot, refreshes the reminder state and shows the reminder-off notification when that
 * returns false. It then schedules the daily reminder again if EVENT_NOTIFIER_ACTIVATED is on.
 */
package com.Quadatra.alarm.reminderAlert.notification;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.Quadatra.alarm.reminderAlert.helper.SettingsManager;

/**
 * Handling boot up event.
 */
public class BootUpReceiver extends BroadcastReceiver {

    @Override
    public final void onReceive(Context context, Intent intent) {

        SettingsManager.instance.initialize();

        if (!intent.getAction().equals("android.intent.action.BOOT_COMPLETED"))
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
