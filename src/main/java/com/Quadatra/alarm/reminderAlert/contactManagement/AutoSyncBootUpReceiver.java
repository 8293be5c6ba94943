/*
 * On device boot, schedules the daily phone-book sync again through AutoSyncerPhoneBook, but only
 * when the AUTO_SYNC_PHONE_BOOK setting is on. Any other broadcast action is ignored.
 */
package com.Quadatra.alarm.reminderAlert.contactManagement;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.Quadatra.alarm.reminderAlert.helper.SettingsManager;

public class AutoSyncBootUpReceiver extends BroadcastReceiver {

    @Override
    public final void onReceive(Context context, Intent intent) {

        // Preferences are initialised on every broadcast, before prefs is read below.
        SettingsManager.instance.initialize();

        if (!intent.getAction().equals("android.intent.action.BOOT_COMPLETED"))
            return;

        // Defaults to false, so nothing runs until the setting has been stored as true.
        if (SettingsManager.instance.getBPref(SettingsManager.Settings.AUTO_SYNC_PHONE_BOOK, false)) {
            AutoSyncerPhoneBook.startAutoSyncProcess();
        }
    }
}
