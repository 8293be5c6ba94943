/*
 * Opens a screen for creating a new birthday or anniversary, and on save stores it as a new event.
 * initializeContent clears the name and date and picks the event type from the intent extras, with
 * birthday as the default. It offers contact suggestions when the setting allows and the contacts
 * permission is held, and asks for the permission otherwise. processSave marks the event as coming
 * from the phone book when a contact was connected, and as created locally when none was. It then
 * saves the event, invalidates the event cache and closes the screen.
 */
package com.Quadatra.alarm.reminderAlert;

import android.os.Bundle;

import com.Quadatra.alarm.reminderAlert.Event.Event;
import com.Quadatra.alarm.reminderAlert.Event.EventListCache;
import com.Quadatra.alarm.reminderAlert.Event.EventType;
import com.Quadatra.alarm.reminderAlert.Event.Source;
import com.Quadatra.alarm.reminderAlert.contactManagement.PhoneBook;
import com.Quadatra.alarm.reminderAlert.database.EventDao;
import com.Quadatra.alarm.reminderAlert.helper.SettingsManager;
import com.Quadatra.alarm.reminderAlert.permissions.Permission;
import com.afollestad.materialdialogs.MaterialDialog;

import java.util.GregorianCalendar;

public class CreateEventActivity extends CreateOrEditEventActivity {

    /**
     * Fixed once in initializeContent and reused on save, both to build the event and to choose
     * the incomplete-fields dialog.
     */
    EventType eventToCreateType;

    @Override
    public void initializeContent() {
        setName(null);
        setDate(null);

        toggleConnectButton(true);

        // The suggestion setting defaults to on when it has never been stored.
        boolean suggestContacts = SettingsManager.instance.getBPref(SettingsManager.Settings.SUGGEST_FROM_PHONE_BOOK, true);
        boolean permissionsGiven = hasPermissions(createStringArray(Permission.READ_CONTACTS));

        // With suggestions turned off, neither suggestions nor a permission request happen.
        if (suggestContacts && permissionsGiven) {
            initializeContactSuggestions();
        } else if (suggestContacts && !permissionsGiven) {
            requestPermissions(102,
                    new Permission[]{Permission.READ_CONTACTS});
        }

        eventToCreateType = obtainEventToCreateType(getIntent().getExtras());
        eventType = eventToCreateType;

        adaptForEventType(eventType);
        setTitle(getString(eventType == EventType.BIRTHDAY ? R.string.toolbar_title_new_birthday
                : R.string.toolbar_title_new_anniversary));
        changeNameLabelIcon(eventType);
    }

    @Override
    public void processSave() {
        if (requiredFieldsSet()) {
            GregorianCalendar date = handleNoYearSet();
            // A connected contact stores its id and contact details with a phone book source,
            // while an unlinked event gets empty strings for both.
            final Event eventToCreate = connectedContact != null
                    ? Event.getBluePrint(getName(), eventToCreateType, date, copyImageAndGetImagePath(), selectedImageType, false,
                        Source.PHONEBOOK, connectedContact.getId(), PhoneBook.getContactInformation(connectedContact, getApplicationContext()))
                    : Event.getBluePrint(getName(), eventToCreateType, date, copyImageAndGetImagePath(), selectedImageType, false,
                        Source.LOCALLY_CREATED, "", "");
            EventDao.saveEventToDatabase(this, eventToCreate);
            // The base class save runs only after the new event is in the database, followed by
            // the cache invalidation and the flag that tells MainActivity a manual entry was
            // added.
            super.processSave();

            EventListCache.instance.invalidate();
            MainActivity.JUST_ADDED_MANUALLY_CONTACT = true;

            finish();
        } else {
            showPleaseFillInAllFieldsDialog(eventToCreateType);
        }
    }

    private void showDialog(String dialogText) {
        MaterialDialog.Builder builder = new MaterialDialog.Builder(this);
            builder.title("Name ungültig").content(dialogText).positiveText(R.string.dialog_okay).show();
    }

    private EventType obtainEventToCreateType(Bundle extras) {
        // Missing extras or a missing key fall back to birthday; otherwise the stored integer is
        // mapped through EventType.getFromId.
        if (extras != null && extras.containsKey("eventToCreateType")) {
            return EventType.getFromId(extras.getInt("eventToCreateType"));
        } else {
            return EventType.BIRTHDAY;
        }
    }
}
