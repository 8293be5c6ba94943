/*
 * On device boot, asks DataRefresher to refresh the data, but only when the AUTO_SYNC_PHONE_BOOK
 * setting is on. Any other broadcast action is ignored.
 */
package com.Quadatra.alarm.reminderAlert.contactManagement;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import unnamed.DataRefresher;
import unnamed.PrefKey;
import unnamed.SettingsPrefs;

public class AutoSyncBootUpReceiver extends BroadcastReceiver {

    @Override
    public final void onReceive(Context context, Intent intent) {

        // Preferences are initialised on every broadcast, before prefs is read below.
        SettingsPrefs.INSTANCE.initPrefs();

        if (!intent.getAction().equals("android.intent.action.BOOT_COMPLETED"))
            return;

        // Defaults to false, so nothing runs until the setting has been stored as true.
        if (SettingsPrefs.INSTANCE.prefs.getBoolean(PrefKey.AUTO_SYNC_PHONE_BOOK.getKey(), false)) {
            DataRefresher.refreshData();
        }
    }
}
