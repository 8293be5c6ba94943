/*
 * On device boot, calls TraceLogger.trace when the AUTO_SYNC_PHONE_BOOK setting is on. It reads
 * the same key that AutoSyncBootUpReceiver reads.
 */
package com.Quadatra.alarm.reminderAlert.contactManagement;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import unnamed.PrefKey;
import unnamed.SettingsPrefs;
import unnamed.TraceLogger;

public class AutoSyncFacebookBootUpReceiver extends BroadcastReceiver {

    @Override
    public final void onReceive(Context context, Intent intent) {

        // Preferences are initialised before the action check, so this happens for every broadcast
        // received.
        SettingsPrefs.INSTANCE.initPrefs();

        if (!intent.getAction().equals("android.intent.action.BOOT_COMPLETED"))
            return;

        // Defaults to false, so a missing setting means no call.
        if (SettingsPrefs.INSTANCE.prefs.getBoolean(PrefKey.AUTO_SYNC_PHONE_BOOK.getKey(), false)) {
            TraceLogger.trace();
        }
    }
}
