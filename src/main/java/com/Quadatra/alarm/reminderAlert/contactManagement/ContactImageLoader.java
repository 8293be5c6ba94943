package com.Quadatra.alarm.reminderAlert.contactManagement;

import android.content.Context;
import android.net.Uri;

import com.Quadatra.alarm.reminderAlert.helper.NotificationRecipient;
import com.Quadatra.alarm.reminderAlert.helper.TemporaryEvent;

/**
 * This class runs as a thread and loads the photo uris of all contacts with a phone number.
 */
public class ContactImageLoader extends Thread {

    private NotificationRecipient source;
    private Context context;

    public ContactImageLoader(Context context, NotificationRecipient source) {
        this.context = context;
        this.source = source;
    }

    @Override
    public void run() {

        // A null contact list skips loading, but the callback below still runs.
        if (PhoneBook.getInstance().getContactsWithPhoneNumber(this.context) != null) {
            for (TemporaryEvent event : PhoneBook.getInstance().getContactsWithPhoneNumber(this.context)) {

                    // Checked once per contact. Stopping early still reaches the callback, with
                    // only some URIs set.
                    if (isInterrupted()) {
                        break;
                    }

                    Uri imageUri = ContactImportHelper.getPhotoUri(context, event.getId());

                    // A contact without a photo keeps its existing image URI.
                    if (imageUri != null) {
                        event.setImageUri(imageUri);
                    }
            }
        }
        // The callback runs once, whether loading finished, was interrupted or was skipped.
        try {
            //callback all data has been loaded
                source.notifyDataReady(null);
        } catch (Exception e) {

            // Failures of the callback are ignored.
        }
    }
}
