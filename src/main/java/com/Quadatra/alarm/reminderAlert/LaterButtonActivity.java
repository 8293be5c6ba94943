/*
 * Shows a single-choice dialog of "later" reminder times for the event whose id came in the
 * launching intent. The choice is handled by a DialogItemListener that is given this activity. If
 * the intent carries no "eventId", the activity closes before any dialog is built. Back simply
 * finishes it.
 */
package com.Quadatra.alarm.reminderAlert;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

import java.time.LocalDate;

import unnamed.AppBootstrap;
import unnamed.DialogItemListener;
import unnamed.tp1;

public class LaterButtonActivity extends Activity {

    public static final int DEFAULT_INDEX = 0;
    public int eventId;

    @Override
    public final void onBackPressed() {
        finish();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LocalDate today = AppBootstrap.today;
        AppBootstrap.applyTheme(this);
        setContentView(R.layout.activity_later_button);
        FirebaseAnalytics.getInstance(this).a(null, "notification_later");
        Intent myIntent = getIntent();
        // -1 is the default when the extra is absent. The check below depends on this exact
        // default to detect a launch without an event.
        eventId = myIntent.getIntExtra("eventId", -1);

        if (-1 == eventId) {
            finish();
            return;
        }

        tp1 listSelectionDialogBuilder = new tp1(this);
        listSelectionDialogBuilder.j(R.string.notification_button_later_selection_title);
        // The listener gets this activity after eventId has already been stored in the field.
        listSelectionDialogBuilder.e(R.array.laterButtonReminderTimes, new DialogItemListener(this, (byte) 7));
        listSelectionDialogBuilder.d();
    }
}
