/*
 * Runs a chain of guards before doing any work. The AUTO_SYNC_FACEBOOK setting must be on, a
 * FACEBOOK_SYNC_PERSONAL_LINK must be stored, and WRITE_EXTERNAL_STORAGE must be granted. Only
 * then does it schedule the next run through AutoSyncerFacebook and check the network through
 * Helper.isNetworkAvailableIfNotShowDialog.
 */
package com.Quadatra.alarm.reminderAlert.contactManagement;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import androidx.core.content.PermissionChecker;

import com.Quadatra.alarm.reminderAlert.helper.Helper;
import com.Quadatra.alarm.reminderAlert.helper.SettingsManager;

public class DailyFacebookSyncer extends BroadcastReceiver {

    @Override
    public final void onReceive(Context context, Intent intent) {

        SettingsManager.instance.initialize();

        if (!SettingsManager.instance.getBPref(SettingsManager.Settings.AUTO_SYNC_FACEBOOK, false))
            return;

        // An empty string is also the default, so a missing link and a blank link both stop here.
        if (SettingsManager.instance.getSPref(SettingsManager.Settings.FACEBOOK_SYNC_PERSONAL_LINK, "").equals(""))
            return;

        // This is checked on every receive; without the permission the receiver returns silently.
        if (PermissionChecker.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PermissionChecker.PERMISSION_GRANTED) {
            return;
        }

        AutoSyncerFacebook.startAutoSyncProcess();

        // Only the link is read here; the app has no Facebook import left to hand it to.
        if (Helper.isNetworkAvailableIfNotShowDialog(context, false, null)) {
            SettingsManager.instance.getSPref(SettingsManager.Settings.FACEBOOK_SYNC_PERSONAL_LINK, "");
        }
    }
}
