/*
 * Daily phone-book sync trigger. When AUTO_SYNC_PHONE_BOOK is on and READ_CONTACTS is granted, it
 * first schedules the next run through AutoSyncerPhoneBook. It then starts the phone-book import,
 * which PhoneBookKt runs in the background.
 */
package com.Quadatra.alarm.reminderAlert.contactManagement;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import androidx.core.content.PermissionChecker;

import com.Quadatra.alarm.reminderAlert.helper.SettingsManager;

public class DailyPhoneBookSyncer extends BroadcastReceiver {

    @Override
    public final void onReceive(Context context, Intent intent) {

        SettingsManager.instance.initialize();

        // Defaults to false, so the sync never runs until the setting has been stored as true.
        if (!SettingsManager.instance.getBPref(SettingsManager.Settings.AUTO_SYNC_PHONE_BOOK, false))
            return;

        // Without contact access the receiver returns before any rescheduling or import.
        if (PermissionChecker.checkSelfPermission(context, Manifest.permission.READ_CONTACTS) != PermissionChecker.PERMISSION_GRANTED)
            return;

        // The next run is always scheduled before the import is launched.
        AutoSyncerPhoneBook.startAutoSyncProcess();

        PhoneBookKt.INSTANCE.syncPhoneBookBirthdaysAndAnniversaries(context);
    }
}
