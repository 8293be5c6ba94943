/*
 * Screen that shows its layout and toolbar title, enables the home button and attaches a click
 * listener to each of its two buttons: contact support writes a mail, go-to-app leaves. Every way
 * out, the toolbar item handled in onOptionsItemSelected or the back key, goes through
 * goToMainActivity. That method finishes this screen and then starts MainActivity with fixed intent
 * flags.
 */
package com.Quadatra.alarm.reminderAlert.newOwner;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.Quadatra.alarm.reminderAlert.MainActivity;
import com.Quadatra.alarm.reminderAlert.R;
import com.google.firebase.analytics.FirebaseAnalytics;

public class NewOwnerPart2Activity extends AppCompatActivity {

    public FirebaseAnalytics firebaseAnalytics;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_owner_part2);

        firebaseAnalytics = FirebaseAnalytics.getInstance(this);
        firebaseAnalytics.logEvent("no_part2_shown", null);

        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(getString(R.string.new_owner_part2_headline));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        View contactSupportButton = this.findViewById(R.id.btn_contact_support);
        contactSupportButton.setOnClickListener(v -> {
            firebaseAnalytics.logEvent("no_part2_support", null);

            final String[] recipient = new String[]{getString(R.string.cancel_mail)};
            final String subject = getString(R.string.new_owner_part2_support_subject);

            final Intent emailIntent = new Intent(Intent.ACTION_SEND);
            emailIntent.putExtra(Intent.EXTRA_EMAIL, recipient);
            emailIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
            emailIntent.setType("message/rfc822");
            startActivity(Intent.createChooser(emailIntent, ""));
        });

        View goToAppButton = this.findViewById(R.id.btn_go_to_app);
        goToAppButton.setOnClickListener(v -> {
            firebaseAnalytics.logEvent("no_part2_continue", null);
            goToMainActivity();
        });

    }

    /**
     * This screen is finished before MainActivity is started. The intent is built from the
     * application context rather than from this activity.
     */
    public final void goToMainActivity() {
        finish();
        Intent intent = new Intent(this.getApplicationContext(), MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        switch(item.getItemId()) {
            // This id is the only menu item handled here; all others fall through to the
            // superclass.
            case android.R.id.home:
                goToMainActivity();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public final void onBackPressed() {
        // The default back behaviour is replaced, so back leads to MainActivity just like the
        // handled toolbar item.
        goToMainActivity();
    }

    public static final int defaultFlag = 0;
}
