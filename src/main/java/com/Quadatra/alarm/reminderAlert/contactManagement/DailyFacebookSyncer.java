/*
 * Runs a chain of guards before doing any work. The AUTO_SYNC_FACEBOOK setting must be on, a
 * FACEBOOK_SYNC_PERSONAL_LINK must be stored, and WRITE_EXTERNAL_STORAGE must be granted. Only
 * then does it call TraceLogger.trace and check the account through DateFormatHolder.checkAccount.
 */
package com.Quadatra.alarm.reminderAlert.contactManagement;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import unnamed.DateFormatHolder;
import unnamed.PermissionChecker;
import unnamed.PrefKey;
import unnamed.SettingsPrefs;
import unnamed.TraceLogger;

public class DailyFacebookSyncer extends BroadcastReceiver {

    @Override
    public final void onReceive(Context context, Intent intent) {

        SettingsPrefs.INSTANCE.initPrefs();

        if (!SettingsPrefs.INSTANCE.prefs.getBoolean(PrefKey.AUTO_SYNC_FACEBOOK.getKey(), false))
            return;

        // An empty string is also the default, so a missing link and a blank link both stop here.
        if (SettingsPrefs.INSTANCE.prefs.getString(PrefKey.FACEBOOK_SYNC_PERSONAL_LINK.getKey(), "").equals(""))
            return;

        // This is checked on every receive; without the permission the receiver returns silently.
        if (!PermissionChecker.isGranted(context, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            return;
        }

        TraceLogger.trace();

        if (DateFormatHolder.checkAccount(context, false, null)) {
            SettingsPrefs.INSTANCE.prefs.getString(PrefKey.FACEBOOK_SYNC_PERSONAL_LINK.getKey(), "");
        }
    }
}
