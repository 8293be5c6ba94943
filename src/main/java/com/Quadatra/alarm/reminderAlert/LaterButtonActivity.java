/*
 * Shows a single-choice dialog of "later" reminder times for the event whose id came in the
 * launching intent. The choice sets an alarm that makes SingleEventReminder show the event's
 * notification again, hides the current one and closes the activity. If
 * the intent carries no "eventId", the activity closes before any dialog is built. Back simply
 * finishes it.
 */
package com.Quadatra.alarm.reminderAlert;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Bundle;

import com.Quadatra.alarm.reminderAlert.helper.AlarmHelper;
import com.Quadatra.alarm.reminderAlert.notification.NotificationHelper;
import com.Quadatra.alarm.reminderAlert.notification.SingleEventReminder;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.Calendar;

public class LaterButtonActivity extends Activity {

    public static final int DEFAULT_INDEX = 0;
    /**
     * Hours from now for each item of R.array.laterButtonReminderTimes: 1, 3, 6 hours, tomorrow.
     */
    private static final int[] LATER_HOURS = {1, 3, 6, 24};
    public int eventId;

    @Override
    public final void onBackPressed() {
        finish();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Utils.INSTANCE.applyTheme(this);
        setContentView(R.layout.activity_later_button);
        FirebaseAnalytics.getInstance(this).logEvent("notification_later", null);
        Intent myIntent = getIntent();
        // -1 is the default when the extra is absent. The check below depends on this exact
        // default to detect a launch without an event.
        eventId = myIntent.getIntExtra("eventId", -1);

        if (-1 == eventId) {
            finish();
            return;
        }

        MaterialAlertDialogBuilder listSelectionDialogBuilder = new MaterialAlertDialogBuilder(this);
        listSelectionDialogBuilder.setTitle(R.string.notification_button_later_selection_title);
        // The listener runs after eventId has already been stored in the field.
        listSelectionDialogBuilder.setItems(R.array.laterButtonReminderTimes, (dialog, which) -> {
            Calendar trigger = Calendar.getInstance();
            trigger.add(Calendar.HOUR_OF_DAY, LATER_HOURS[which]);
            Intent reminderIntent = new Intent(this, SingleEventReminder.class);
            reminderIntent.putExtra("eventId", eventId);
            // The event id as request code keeps one pending reminder per event; a new choice
            // replaces it.
            AlarmHelper.scheduleAlarmFor(this, trigger, PendingIntent.getBroadcast(this, eventId, reminderIntent,
                    PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT));
            NotificationHelper.hideNotification(this, eventId);
            finish();
        });
        listSelectionDialogBuilder.setOnCancelListener(dialog -> finish());
        listSelectionDialogBuilder.show();
    }
}
