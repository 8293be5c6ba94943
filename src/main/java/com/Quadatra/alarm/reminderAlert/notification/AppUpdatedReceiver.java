/*
 * After the app package is replaced, refreshes the reminder state and shows the reminder-off
 * notification if that returns false. It then schedules the daily reminder again while
 * EVENT_NOTIFIER_ACTIVATED is on.
 */
package com.Quadatra.alarm.reminderAlert.notification;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.Quadatra.alarm.reminderAlert.helper.SettingsManager;

public class AppUpdatedReceiver extends BroadcastReceiver {

    @Override
    public final void onReceive(Context context, Intent intent) {

        // Any exception from preferences, the reminder state or scheduling is dropped, so a
        // failure ends this receive quietly and skips the steps after it.
        try {

            SettingsManager.instance.initialize();

            if (!intent.getAction().equals("android.intent.action.MY_PACKAGE_REPLACED")) {
                return;
            }

            if (!ReminderServiceHelper.isReminderOn()) {
                NotificationHelper.showNotificationAfterRestartThatReminderWasOff(context);
            }

            // Defaults to true, so rescheduling happens unless the setting was stored as false.
            if (SettingsManager.instance.getBPref(SettingsManager.Settings.EVENT_NOTIFIER_ACTIVATED, true)) {
                NotificationHelper.startNotificationService(0, false);
            }

        } catch (Exception ignored) {
        }
    }
}
