/*
 * Saves a notification toggle to SettingsPrefs when a switch on the notification settings screen
 * changes, with one listener class serving two switches chosen by mode.
 */
package unnamed;

import android.widget.CompoundButton;

import com.Quadatra.alarm.reminderAlert.NotificationSettingsActivity;

public final class NotificationSwitchListener implements CompoundButton.OnCheckedChangeListener {

    // region Fields

    public final NotificationSettingsActivity settingsActivity;

    /**
     * 0 for the one-click notification, anything else for the permanent notification
     */
    public final byte mode;

    // endregion

    public NotificationSwitchListener(NotificationSettingsActivity settingsActivity, byte mode) {
        this.mode = mode;
        this.settingsActivity = settingsActivity;
    }

    @Override
    public final void onCheckedChanged(CompoundButton v, boolean isChecked) {
        final SettingsPrefs settings = SettingsPrefs.INSTANCE;
        final NotificationSettingsActivity settingsActivity = this.settingsActivity;

        // Only mode 0 selects the one-click switch; any other value, such as 1 or -1, falls to
        // default and handles the permanent one.
        switch (mode) {
            case 0 -> {
                // The new checked state is written only while the activity's oneClickActive flag
                // is set, and otherwise the change is not saved.
                if (settingsActivity.oneClickActive) {
                    settings.putBooleanSetting(SettingKey.ONE_CLICK_NOTIFICATION_ACTIVATED, isChecked);
                }
            }
            default -> {
                if (settingsActivity.permanentActive) {
                    settings.putBooleanSetting(SettingKey.EVENT_PERMANENT_NOTIFICATION_ACTIVATED, isChecked);
                    // Besides storing the flag, this turns the permanent notification itself on or
                    // off, using the application context and the activity's shared analytics
                    // instance.
                    NotificationHelper.setPermanentNotificationEnabled(settingsActivity.getApplicationContext(), isChecked, NotificationSettingsActivity.firebaseAnalytics);
                }
            }
        }
    }
}
