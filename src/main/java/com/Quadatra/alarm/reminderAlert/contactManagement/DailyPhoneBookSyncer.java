/*
 * Daily phone-book sync trigger. When AUTO_SYNC_PHONE_BOOK is on and READ_CONTACTS is granted, it
 * first refreshes data through DataRefresher. It then hands the import work to CoroutineLauncher,
 * with a TaskContinuation2 built from the context, in a scope made by CoroutineScopeFactory.
 */
package com.Quadatra.alarm.reminderAlert.contactManagement;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import unnamed.CoroutineLauncher;
import unnamed.CoroutineScopeFactory;
import unnamed.DataRefresher;
import unnamed.Dispatchers;
import unnamed.PermissionChecker;
import unnamed.PhoneBookImporter;
import unnamed.PrefKey;
import unnamed.SettingsPrefs;
import unnamed.TaskContinuation2;

public class DailyPhoneBookSyncer extends BroadcastReceiver {

    @Override
    public final void onReceive(Context context, Intent intent) {

        SettingsPrefs.INSTANCE.initPrefs();

        // Defaults to false, so the sync never runs until the setting has been stored as true.
        if (!SettingsPrefs.INSTANCE.prefs.getBoolean(PrefKey.AUTO_SYNC_PHONE_BOOK.getKey(), false))
            return;

        // Without contact access the receiver returns before any refresh or import.
        if (!PermissionChecker.isGranted(context, Manifest.permission.READ_CONTACTS))
            return;

        // The refresh always happens before the import is launched.
        DataRefresher.refreshData();

        PhoneBookImporter importer = PhoneBookImporter.INSTANCE;
        CoroutineLauncher.launch(CoroutineScopeFactory.create(Dispatchers.b), null,
                new TaskContinuation2(context, null, (byte) 6), 3);
    }
}
