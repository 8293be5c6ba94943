/*
 * On device boot, schedules the daily Facebook sync again through AutoSyncerFacebook when the
 * AUTO_SYNC_PHONE_BOOK setting is on. It reads the same key that AutoSyncBootUpReceiver reads.
 */
package com.Quadatra.alarm.reminderAlert.contactManagement;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.Quadatra.alarm.reminderAlert.helper.SettingsManager;

public class AutoSyncFacebookBootUpReceiver extends BroadcastReceiver {

    @Override
    public final void onReceive(Context context, Intent intent) {

        // Preferences are initialised before the action check, so this happens for every broadcast
        // received.
        SettingsManager.instance.initialize();

        if (!intent.getAction().equals("android.intent.action.BOOT_COMPLETED"))
            return;

        // Defaults to false, so a missing setting means no call.
        if (SettingsManager.instance.getBPref(SettingsManager.Settings.AUTO_SYNC_PHONE_BOOK, false)) {
            AutoSyncerFacebook.startAutoSyncProcess();
        }
    }
}
