package com.Quadatra.alarm.reminderAlert;

import androidx.appcompat.app.ActionBar;

import com.Quadatra.alarm.reminderAlert.adapter.SelectEventsListAdapter;

/**
 * Selection screen that switches events on or off: the list comes from buildFacebookEventList and
 * the send item saves through importFacebookContacts.
 */
public abstract class EventToggleBaseActivity extends BaseSelectionActivity {

    public ActionBar getAppActionBar() {
        return getSupportActionBar();
    }

    @Override
    public final SelectEventsListAdapter buildEventList() {
        return buildFacebookEventList();
    }

    @Override
    public final void performAction() {
        importFacebookContacts();
    }

    public abstract SelectEventsListAdapter buildFacebookEventList();

    public abstract void importFacebookContacts();

    public abstract void returnToMain();
}
