/*
 * Lets the user link events imported from Facebook to phone book contacts and then saves those
 * links. On create, the cached Facebook events are listed, and any that already carry a phone
 * contact are recorded in connectedContacts with a null value. connect asks for the contacts
 * permission and then opens the system contact picker, and the picked contact is stored against
 * the event that started the pick. Saving runs a background thread that writes disconnections and
 * new connections to the database and invalidates the cache. It then starts a profile picture
 * download whose completion notification opens the main screen.
 */
package com.Quadatra.alarm.reminderAlert;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.provider.ContactsContract;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.Quadatra.alarm.reminderAlert.Event.Event;
import com.Quadatra.alarm.reminderAlert.Event.EventListCache;
import com.Quadatra.alarm.reminderAlert.Event.ImageType;
import com.Quadatra.alarm.reminderAlert.Event.Source;
import com.Quadatra.alarm.reminderAlert.adapter.ConnectPhoneBookListAdapter;
import com.Quadatra.alarm.reminderAlert.contactManagement.FacebookImageAndNameImporter;
import com.Quadatra.alarm.reminderAlert.contactManagement.PhoneBook;
import com.Quadatra.alarm.reminderAlert.helper.FacebookHelper;
import com.Quadatra.alarm.reminderAlert.helper.FileHelper;
import com.Quadatra.alarm.reminderAlert.helper.Helper;
import com.Quadatra.alarm.reminderAlert.helper.NotificationRecipient;
import com.Quadatra.alarm.reminderAlert.helper.TemporaryEvent;
import com.Quadatra.alarm.reminderAlert.helper.dialogs.DialogHelper;
import com.Quadatra.alarm.reminderAlert.permissions.Permission;
import com.Quadatra.alarm.reminderAlert.permissions.PermissionManagementActivity;
import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ConnectEventsWithPhoneBookActivity extends PermissionManagementActivity implements NotificationRecipient {

    /**
     * Events count as connected exactly when they are keys here; a null value marks a link that
     * existed before this screen and is left as it is, while a non-null value is a newly picked
     * contact that save must write.
     */
    public Map<Event, TemporaryEvent> connectedContacts;
    public MaterialDialog imageLoader;

    private RecyclerView eventList;
    /**
     * Blocks a second tap on save from starting another thread and importer; it is never reset, so
     * each instance of the activity saves at most once.
     */
    private boolean saveTapped = false;
    /**
     * Holds the event a pick was started for, because the picker result arrives later in
     * onActivityResult without saying which event it belongs to.
     */
    private Event currentConnectingEvent;
    /**
     * Serves both as the adapter's list and as the baseline for save: any of these events missing
     * from connectedContacts is reverted to a plain Facebook event.
     */
    private ArrayList<Event> previouslyShownFacebookContacts;

    private static final int GET_CONTACT = 3007;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_connect_events_with_phone_book);

        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(getString(R.string.toolbar_title_connect_facebook_events));
        setSupportActionBar(toolbar);
        FacebookHelper.colorToolAndStatusBar(toolbar, this);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        connectedContacts = new HashMap<>();
        previouslyShownFacebookContacts = EventListCache.instance.getFacebookEvents(false);

        // Starting existing links with a null value keeps them as connected in the list while save
        // skips rewriting them, unless the user disconnects them.
        for(Event event: previouslyShownFacebookContacts) {
            if(Source.FACEBOOK_WITH_PHONE_CONTACT == event.getSource()) {
                connectedContacts.put(event, null);
            }
        }

        eventList = (RecyclerView) findViewById(R.id.event_list);
        eventList.setLayoutManager(new LinearLayoutManager(this));
        final ConnectPhoneBookListAdapter adapter = new ConnectPhoneBookListAdapter(this, previouslyShownFacebookContacts);
        eventList.setAdapter(adapter);
        eventList.invalidate();

        DialogHelper.showMessageDialog(this, R.string.dialog_connect_phone_book_events_title,
                R.string.dialog_connect_phone_book_events_message, R.string.dialog_okay);
    }

    private void handleSave() {
        if (!saveTapped) {
            saveTapped = true;
            final MaterialDialog loader = DialogHelper.showLoader(getString(R.string.dialog_fb_loader_import_contacts), this);

            // Gets its own fresh event list from the cache before the background thread
            // invalidates it.
            final FacebookImageAndNameImporter importer = new FacebookImageAndNameImporter(
                    EventListCache.instance.getFacebookEvents(false), this, this);
            MaterialDialog.SingleButtonCallback singleButtonCallback = new MaterialDialog.SingleButtonCallback() {
                @Override
                public void onClick(MaterialDialog dialog, DialogAction which) {
                    // The abort flag is shared with the importer, and this check stops a second
                    // tap from scheduling a second finish; the 600 ms delay lets the dismissal
                    // settle before the screen changes.
                    if (!importer.pictureDownloadAborted) {
                        importer.pictureDownloadAborted = true;
                        dialog.dismiss();
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                finishAndStartMain();
                            }
                        }, 600);
                    }
                }
            };
            // Built now but hidden, and only shown on the UI thread once the database writes
            // finish and the first loader is dismissed.
            imageLoader = DialogHelper.showLoader(getString(R.string.dialog_fb_loader_import_profile_pictures), this,
                    false, singleButtonCallback);
            imageLoader.hide();

            new Thread(new Runnable() {
                @Override
                public void run() {
                    for(Event event: previouslyShownFacebookContacts) {
                        if(!connectedContacts.containsKey(event)) {
                            saveDisconnection(event);
                        }
                    }

                    for(Map.Entry<Event, TemporaryEvent> connectedContact: connectedContacts.entrySet()) {
                        if(connectedContact.getValue() != null) {
                            saveConnection(connectedContact.getKey(), connectedContact.getValue());
                        }
                    }

                    // Forces the next cache read to reload the events just changed in the
                    // database.
                    EventListCache.instance.invalidate();

                    // Dialogs may only be touched on the UI thread, so the loader swap is posted
                    // there while the download starts from this worker thread.
                    ConnectEventsWithPhoneBookActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            loader.dismiss();
                            imageLoader.show();
                        }
                    });
                    importer.startPictureDownload();
                }
            }).start();
        }
    }

    private void saveDisconnection(Event event) {
        // Undoes a link: the source becomes Facebook again, the contact details are cleared and
        // the source id goes back to the bare Facebook id.
        event.setSource(Source.FACEBOOK);
        event.setContactInformation("");
        event.setSourceId(event.getFacebookSourceId());
        event.updateEditScreenChangesInDatabase();
    }

    private void saveConnection(Event event, TemporaryEvent contact) {
        // sourceId structure: phoneBookId##!##facebookId (old facebookId)
        event.setSource(Source.FACEBOOK_WITH_PHONE_CONTACT);
        String oldFacebookId = event.getFacebookSourceId();
        // For a contact id 42 and Facebook id 1001 this stores "42##!##1001", which keeps the
        // Facebook id recoverable for a later disconnection.
        event.setSourceId(contact.getId() + "##!##" + oldFacebookId);

        String imagePath = copyPhoneBookImageIfAvailable(contact);
        // An empty path means the contact has no photo, so the event keeps its current image and
        // image type.
        if (!imagePath.equals("")) {
            event.setImagePath(imagePath);
            event.setImageType(ImageType.IMPORTED_FROM_PHONEBOOK);
        }

        event.setContactInformation(PhoneBook.getContactInformation(contact, getApplicationContext()));

        // Import birthday if present
        final String phoneBookDate = PhoneBook.getBirthdayForPhoneBookId(getApplicationContext(),
                contact.getId());
        // Only a birthday actually found in the phone book replaces the event date, and the
        // uniform date is refreshed after the new date is set.
        if (phoneBookDate != null) {
            event.setDate(Helper.readSimpleDate(phoneBookDate));
            event.updateDateUniformed();
        }

        event.updateEditScreenChangesInDatabase();
    }

    private String copyPhoneBookImageIfAvailable(TemporaryEvent contact) {
        // Returns an empty string when there is no contact or the contact has no image URI, which
        // saveConnection treats as having no photo.
        if (contact != null && contact.getImageUri() != null) {
            return FileHelper.copyContactImageToBirthdayFolder(getApplicationContext(), contact.getId());
        } else {
            return "";
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.toolbar_connect_events, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The send action is the save button, while the Up arrow and the back key both return
            // to ToggleFacebookEventsActivity without saving.
            case R.id.toolbar_send:
                handleSave();
                return true;
            case android.R.id.home:
                finishAndGoBack();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    public void connect(Event eventToConnectTo) {
        // Remembered before the permission request, because the picker result comes back
        // asynchronously.
        currentConnectingEvent = eventToConnectTo;

        Permission permission = Permission.READ_CONTACTS;
        requestPermissions(PermissionManagementActivity.CONNECT_CONTACT_FROM_PHONE_BOOK, new Permission[]{permission});
    }

    public void disconnect(Event eventToDisconnectFrom) {
        // Removing the key is enough: save later reverts this event if it was in the original
        // list.
        connectedContacts.remove(eventToDisconnectFrom);
        RecyclerView.Adapter adapter = eventList.getAdapter();
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void permissionsGranted(int requestCode) {
        // Only this request code opens the picker, so other permission grants in the base activity
        // do nothing here.
        if (requestCode == PermissionManagementActivity.CONNECT_CONTACT_FROM_PHONE_BOOK) {
            Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
            startActivityForResult(intent, GET_CONTACT);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == GET_CONTACT) {
            TemporaryEvent result = PhoneBook.readContactFromIntent(data, getApplicationContext());
            // A contact that cannot be read leaves the map unchanged and only shows a short toast.
            if (result != null) {
                connectContact(result);
            } else {
                CharSequence text = getString(R.string.create_could_not_import_contact);
                Toast toast = Toast.makeText(this, text, Toast.LENGTH_SHORT);
                toast.show();
            }
        }
    }

    @Override
    public void onBackPressed() {
        finishAndGoBack();
    }

    @Override
    public void notifyDataReady(NotificationCode notificationCode) {
        // Other notification codes are ignored, so only a finished picture import closes the
        // screen.
        if (NotificationCode.FACEBOOK_PICTURES_IMPORTED == notificationCode) {
            imageLoader.dismiss();
            finishAndStartMain();
        }
    }

    private void finishAndStartMain() {
        // The flag is set before MainActivity starts so the main screen can see that an import
        // just happened.
        MainActivity.JUST_IMPORTED_FROM_FB = true;
        startActivity(new Intent(getApplicationContext(), MainActivity.class));
        finish();
    }

    private void finishAndGoBack() {
        startActivity(new Intent(getApplicationContext(), ToggleFacebookEventsActivity.class));
        finish();
    }

    private void connectContact(TemporaryEvent connectedContact) {
        if (connectedContact == null) {
            return;
        }

        // put replaces any contact picked earlier for the same event, so each event holds at most
        // one link.
        connectedContacts.put(currentConnectingEvent, connectedContact);
        currentConnectingEvent = null;

        eventList.getAdapter().notifyDataSetChanged();
    }
}
