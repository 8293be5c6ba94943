/*
 * Screen that shows its layout and toolbar title, enables the home button and attaches a click
 * listener to each of its two buttons: objection opens NewOwnerPart2Activity, go-to-app leaves.
 * Every way out, the toolbar item handled in onOptionsItemSelected or the back key, goes through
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

public class NewOwnerPart1Activity extends AppCompatActivity {

    public FirebaseAnalytics firebaseAnalytics;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_owner_part1);

        firebaseAnalytics = FirebaseAnalytics.getInstance(this);
        firebaseAnalytics.logEvent("no_part1_shown", null);

        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(getString(R.string.new_owner_part1_headline));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        View objectionButton = this.findViewById(R.id.btn_use_right_of_objection);
        // The objection leads on to the second part, which offers to contact support. Its way out
        // clears this screen together with it on the way back to MainActivity.
        objectionButton.setOnClickListener(v -> {
            firebaseAnalytics.logEvent("no_part1_objection", null);
            startActivity(new Intent(this.getApplicationContext(), NewOwnerPart2Activity.class));
        });

        View goToAppButton = this.findViewById(R.id.btn_go_to_app);
        goToAppButton.setOnClickListener(v -> {
            firebaseAnalytics.logEvent("no_part1_continue", null);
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
