/*
 * Returns a random UUID device id, created and committed to preferences on the first call and
 * reused afterwards.
 */
package com.Quadatra.alarm.reminderAlert.helper;

import java.util.UUID;

public class SecurityManager {
    public static String getXDeviceId() {
        if (!SettingsManager.instance.getPrefs().contains("x-device-id")) {
            SettingsManager.instance.getPrefs().edit().putString("x-device-id", UUID.randomUUID().toString()).commit();
        }

        return SettingsManager.instance.getPrefs().getString("x-device-id", "DEFAULT");
    }
}
