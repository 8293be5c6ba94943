/*
 * Lists upcoming events that came from Facebook so the user can choose which to keep, reusing the
 * toggle screen flow from EventToggleBaseActivity. buildFacebookEventList filters and sorts the
 * events, then fills the adapter's shared selected and activated lists from the events already
 * activated. Saving runs on a background thread while a progress dialog is shown, and both back
 * and returnToMain start MainActivity and close this screen.
 */
package com.Quadatra.alarm.reminderAlert;

import android.content.Intent;
import android.os.Bundle;

import androidx.core.content.ContextCompat;

import com.Quadatra.alarm.reminderAlert.Event.Event;
import com.Quadatra.alarm.reminderAlert.Event.EventListCache;
import com.Quadatra.alarm.reminderAlert.Event.Source;
import com.Quadatra.alarm.reminderAlert.adapter.SelectEventsListAdapter;
import com.Quadatra.alarm.reminderAlert.database.EventDao;
import com.Quadatra.alarm.reminderAlert.helper.EventComparator;
import com.Quadatra.alarm.reminderAlert.helper.dialogs.DialogHelper;
import com.afollestad.materialdialogs.MaterialDialog;

import java.util.ArrayList;
import java.util.Collections;

public class ToggleFacebookEventsActivity extends EventToggleBaseActivity {
    /**
     * Created when the save starts; it stays on the activity so the save can be followed while it
     * runs on another thread.
     */
    public MaterialDialog progressDialog;


    /**
     * Back does not just pop this screen: it starts MainActivity and finishes this activity.
     */
    @Override
    public final void onBackPressed() {

        Intent startMainActivity = new Intent(getApplicationContext(),
                MainActivity.class);
        startActivity(startMainActivity);
        finish();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getAppActionBar().setTitle(getString(R.string.toolbar_title_toggle_facebook_events));
        // The toolbar and status bar take Facebook-specific colours to set this screen apart from
        // the other toggle screens.
        toolbar.setBackgroundColor(ContextCompat.getColor(
                getApplicationContext(), R.color.fb_toolbar_color));
        getWindow().setStatusBarColor(ContextCompat
                .getColor(getApplicationContext(), R.color.fb_status_bar_color));
    }

    @Override
    public final SelectEventsListAdapter buildFacebookEventList() {

        ArrayList<Event> facebookEvents = new ArrayList<Event>();

        for (Event event : EventDao.getEventsSortedFromDatabase(null, -1, false, true)) {
            // Both FACEBOOK and FACEBOOK_WITH_PHONE_CONTACT count as Facebook events; this matches
            // Event.isFacebookEvent.
            if (Source.FACEBOOK == event.getSource() || Source.FACEBOOK_WITH_PHONE_CONTACT == event.getSource()) {
                facebookEvents.add(event);
            }
        }

        Collections.sort(facebookEvents, new EventComparator());

        SelectEventsListAdapter eventListAdapter = new SelectEventsListAdapter(this, facebookEvents);

        // Runs after the adapter is constructed and walks the static allEvents list, not the local
        // list. Every event already activated is marked as both selected and activated, so the
        // list opens with the current state checked.
        for (Event selectedFacebookEvents : SelectEventsListAdapter.allEvents) {
            if (selectedFacebookEvents.isActivated()) {
                SelectEventsListAdapter.selectedEvents.add(selectedFacebookEvents);
                SelectEventsListAdapter.defaultSelectedEvents.add(selectedFacebookEvents);
            }
        }

        return eventListAdapter;
    }

    @Override
    public final void importFacebookContacts() {
        // The dialog is created before the thread starts, so it already exists when the background
        // work begins.
        this.progressDialog = DialogHelper.showLoader(getString(R.string.dialog_fb_loader_save_contacts), this);
        // The save runs off the UI thread.
        Thread t = new Thread(() -> {
            // Only events whose checked state differs from their activated state change: checked
            // but inactive ones are activated, activated but unchecked ones are deactivated.
            for (Event event : SelectEventsListAdapter.allEvents) {
                boolean selected = SelectEventsListAdapter.selectedEvents.contains(event);
                boolean activated = SelectEventsListAdapter.defaultSelectedEvents.contains(event);
                if (selected == activated) {
                    continue;
                }
                event.setActivated(selected);
                event.updateEditScreenChangesInDatabase();
            }
            // Reloads once all saves are done, then goes on to linking the Facebook events with
            // phone contacts.
            EventListCache.instance.invalidate();
            runOnUiThread(() -> {
                progressDialog.dismiss();
                startActivity(new Intent(getApplicationContext(), ConnectEventsWithPhoneBookActivity.class));
                finish();
            });
        });
        t.start();
    }

    @Override
    public final void returnToMain() {
        Intent startMainActivity = new Intent(getApplicationContext(),
                MainActivity.class);
        startActivity(startMainActivity);
        finish();
    }
}
