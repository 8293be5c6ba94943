/*
 * Runs one-time upgrade work: while the stored version is below APP_VERSION, it resets the default
 * ringtone and then saves APP_VERSION, so later calls do nothing.
 */
package com.Quadatra.alarm.reminderAlert.helper

import android.util.Log

object AppUpdateChecker {
    private const val KEY = "app_version"
    private const val APP_VERSION = 1
    private const val TAG = "AppUpdateChecker"
    private val sp = SettingsManager.instance

    fun checkForUpdate() {
        // A missing key reads as 0, so fresh installs run it too.
        val currentVersion: Int = sp.getIPref(KEY, 0)

        if (currentVersion < APP_VERSION) {
            RingtoneHelper.instance.setDefaultRingtone()
            Log.d(TAG, "checkForUpdate: $currentVersion, code executed")
            sp.setPref(KEY, APP_VERSION)
        }
    }
}
