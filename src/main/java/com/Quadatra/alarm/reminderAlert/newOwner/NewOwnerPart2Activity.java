/*
 * Screen that shows its layout and toolbar title, enables the home button and attaches a
 * Part2ClickListener to each of its two buttons. Every way out, the toolbar item handled in
 * onOptionsItemSelected or the back key, goes through goToMainActivity. That method finishes this
 * screen and then starts MainActivity with fixed intent flags.
 */
package com.Quadatra.alarm.reminderAlert.newOwner;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.Toolbar;

import com.Quadatra.alarm.reminderAlert.MainActivity;
import com.Quadatra.alarm.reminderAlert.R;
import com.google.firebase.analytics.FirebaseAnalytics;

import unnamed.AppCompatDelegateHost;
import unnamed.Part2ClickListener;

public class NewOwnerPart2Activity extends AppCompatDelegateHost {

    public FirebaseAnalytics firebaseAnalytics;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_owner_part2);

        firebaseAnalytics = FirebaseAnalytics.getInstance(this);
        firebaseAnalytics.a(null, "no_part2_shown");

        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(getString(R.string.new_owner_part2_headline));
        setToolbar(toolbar);
        getToolbarHelper().setHomeEnabled(true);

        View contactSupportButton = this.findViewById(R.id.btn_contact_support);
        // Both buttons get a listener of the same class built with this activity. Only the byte
        // argument differs: 0 for the support button and 1 for the go-to-app button.
        contactSupportButton.setOnClickListener(new Part2ClickListener(this, (byte) 0));

        View goToAppButton = this.findViewById(R.id.btn_go_to_app);
        goToAppButton.setOnClickListener(new Part2ClickListener(this, (byte) 1));

    }

    /**
     * This screen is finished before MainActivity is started. The intent is built from the
     * application context rather than from this activity.
     */
    public final void goToMainActivity() {
        finish();
        Intent intent = new Intent(this.getApplicationContext(), MainActivity.class);
        intent.setFlags(67108864);
        startActivity(intent);
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        switch(item.getItemId()) {
            // This id is the only menu item handled here; all others fall through to the
            // superclass.
            case 16908332:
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
