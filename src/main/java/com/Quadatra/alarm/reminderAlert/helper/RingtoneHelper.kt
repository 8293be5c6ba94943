/*
 * Resolves the notification sound to play from a URI string kept in shared preferences under one
 * key, falling back to the system default notification sound. setDefaultRingtone seeds that key
 * only when it is empty, so later lookups find a stored URI. Callers share the companion's
 * instance.
 */
package com.Quadatra.alarm.reminderAlert.helper

import android.content.Context
import android.media.Ringtone
import android.media.RingtoneManager
import android.net.Uri

class RingtoneHelper {

    private fun getDefaultRingtone(context: Context): Ringtone {
        return RingtoneManager.getRingtone(context, getDefaultRingtoneUri())
    }

    private fun getDefaultRingtoneUri(): Uri {
        return RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
    }

    fun getSelectedRingtone(context: Context): Ringtone {
        // Falls back to the default when no URI is stored, and also when RingtoneManager cannot
        // build a ringtone from the stored URI.
        val uri = getSelectedRingtoneUri() ?: return getDefaultRingtone(context)
        val sound = RingtoneManager.getRingtone(context, uri)
        if (sound != null) { return sound }
        return getDefaultRingtone(context)
    }

    fun getSelectedRingtoneOrNull(context: Context) : Ringtone? {
        // Unlike getSelectedRingtone, this never substitutes the default and returns null when
        // nothing is stored.
        val uri = getSelectedRingtoneUri() ?: return null
        return RingtoneManager.getRingtone(context, uri)
    }

    fun getSelectedRingtoneUri() : Uri? {
        val current = SettingsManager.instance.prefs.getString(NOTIFICATION_PREF_KEY, null)
        LH.log("current $current")
        return if(current == null) null else Uri.parse(current)
    }

    fun setDefaultRingtone() {
        val selectedUri = SettingsManager.instance.getSPref(NOTIFICATION_PREF_KEY, null)
        // Writes only when no value reads back, so an existing choice is kept.
        if (selectedUri == null) {
            SettingsManager.instance.prefs.edit().putString(NOTIFICATION_PREF_KEY, getDefaultRingtoneUri().toString()).apply()
        }
    }

    companion object {

        const val NOTIFICATION_PREF_KEY = "customNotificationSound"

        @JvmField
        var instance = RingtoneHelper()
    }
}
