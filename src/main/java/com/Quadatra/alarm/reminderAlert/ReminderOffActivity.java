/*
 * Tells the user that reminders were off. The message is filled with the day count and pending
 * birthday count held in ReminderServiceHelper static fields, each followed by a plural-aware word. "Fix"
 * closes this screen and opens NotificationTipsActivity. "Never show again" stores a preference
 * flag and closes. Showing the screen, pressing fix and pressing up are each recorded in Firebase
 * Analytics.
 */
package com.Quadatra.alarm.reminderAlert;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.Quadatra.alarm.reminderAlert.helper.SettingsManager;
import com.Quadatra.alarm.reminderAlert.notification.ReminderServiceHelper;
import com.google.firebase.analytics.FirebaseAnalytics;

public class ReminderOffActivity extends AppCompatActivity implements View.OnClickListener {
    public TextView messageText;
    public FirebaseAnalytics firebaseAnalytics;

    @Override
    public final void onBackPressed() {
        this.finishAfterTransition();
    }

    @Override
    public void onClick(View clickedView) {
        if (clickedView.getId() == R.id.btn_fix) { // show instructions
            this.firebaseAnalytics.logEvent("reminder_off_fix_pressed", null);
            // Finishing before starting the tips activity removes this screen from the back stack,
            // so back from the tips does not return here.
            this.finishAfterTransition();
            Intent intent = new Intent(this.getApplicationContext(), NotificationTipsActivity.class);
            this.startActivity(intent);
        } else if (clickedView.getId() == R.id.btn_never_show_again) {
            // commit writes synchronously, so the flag is saved before the screen closes.
            SettingsManager.instance.getPrefs().edit().putBoolean("never_show_again_reminder_off", true).commit();

            this.finishAfterTransition();
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reminder_off);

        findViewById(R.id.btn_fix).setOnClickListener(this);
        findViewById(R.id.btn_never_show_again).setOnClickListener(this);

        this.messageText = findViewById(R.id.tv_line2);

        // The arguments must stay in this order to match the format string: days first, birthdays
        // second. Each count picks its plural form, so a count of 1 uses the singular form of the
        // word.
        Object[] args = {ReminderServiceHelper.daysWhereReminderWasOff + " " + getResources().getQuantityString(
                        R.plurals.day,
                        ReminderServiceHelper.daysWhereReminderWasOff
                ),
                ReminderServiceHelper.missedBirthdaysWhileReminderWasOff + " " + getResources().getQuantityString(
                        R.plurals.word_birthday,
                        ReminderServiceHelper.missedBirthdaysWhileReminderWasOff
                )};
        // The template comes from resources and is formatted with the default locale.
        String message = String.format(
                getResources().getString(R.string.This_should_not_have_happened_Reminder_were_off_fo),
                args
        );
        this.messageText.setText(message);

        // toolbar menu
        Toolbar toolbar = findViewById(R.id.toolbar);
        // The title is cleared; the toolbar only supplies the up arrow and the background color.
        toolbar.setTitle("");
        this.setSupportActionBar(toolbar);
        this.getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        int toolbarColor = ContextCompat.getColor(this.getApplicationContext(), R.color.reminder_off_background);
        toolbar.setBackground(new ColorDrawable(toolbarColor));
        // status bar gets a darker shade of the toolbar color
        Window window = this.getWindow();
        // Same darkening as the tips screen: the HSV value is multiplied by 0.8. For example, 1.0
        // becomes 0.8.
        float[] hsv = new float[3];
        Color.colorToHSV(toolbarColor, hsv);
        hsv[2] *= 0.8F;
        window.setStatusBarColor(Color.HSVToColor(hsv));

        TextView tv_line1 = findViewById(R.id.tv_line1);
        TextView tv_line2 = findViewById(R.id.tv_line2);
        Button btn_never_show_again = findViewById(R.id.btn_never_show_again);

        // Set at the end of onCreate. The click handler and the up handler both use it, so those
        // must only run after this point.
        this.firebaseAnalytics = FirebaseAnalytics.getInstance(this) ;
        this.firebaseAnalytics.logEvent("reminder_off_screen_shown", null);
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        if (item.getItemId() == android.R.id.home) {
            this.firebaseAnalytics.logEvent("reminder_off_back_pressed", null);
            this.finishAfterTransition();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }
}
