/*
 * Shows one saved event (a birthday or other dated entry) with its header image, dates, zodiac
 * sign, notes and contact shortcuts, and lets the user edit, delete, favourite or message the
 * contact. The event is looked up by the "eventId" extra in both onCreate and onResume, and nearly
 * every method reads it again through getEventOrClose, so it must cope with a null result. Notes
 * are stored on the event as a JSON object whose "content" array holds text/timestamp pairs;
 * addNote and removeNote rewrite that array through saveNotes, which persists it and refreshes the
 * note views. When started with "oneClickCongratulation", the activity skips the UI setup, asks
 * for a permission with code 108, and then either loads WhatsApp data in the background or falls
 * back to handlePendingAction.
 */
package com.Quadatra.alarm.reminderAlert;

import android.app.NotificationManager;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.Quadatra.alarm.reminderAlert.Event.Event;
import com.Quadatra.alarm.reminderAlert.Event.EventType;
import com.Quadatra.alarm.reminderAlert.Event.ImageType;
import com.Quadatra.alarm.reminderAlert.Event.Source;
import com.Quadatra.alarm.reminderAlert.Event.ZodiacSign;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.imageview.ShapeableImageView;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.io.File;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.GregorianCalendar;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.IconUtils;
import unnamed.EventEditor;
import unnamed.PermissionActivity;
import unnamed.PrefKey;
import unnamed.WhatsAppStatusLoader;
import unnamed.SettingsPrefs;
import unnamed.SavedStateUtils;
import unnamed.AppBootstrap;
import unnamed.SyncingHelper;
import unnamed.LazyViewModel;
import unnamed.EventActionListener;
import unnamed.DetailDialogCallback;
import unnamed.ConfirmClickListener;
import unnamed.StringUtils;
import unnamed.ClickAction;
import unnamed.EventDateListener;
import unnamed.EditNoteListener;
import unnamed.ContactChoiceListener;
import unnamed.SheetDialog;
import unnamed.DialogShowListener;
import unnamed.AppActionBar;
import unnamed.NoteItemClickListener;
import unnamed.InAppBillingHelper;
import unnamed.DialogBuilder;
import unnamed.NotificationHelper;
import unnamed.NotificationMenuListener;
import unnamed.ZodiacSignMap;
import unnamed.LazyMode;
import unnamed.ViewModelFactory;
import unnamed.DateFormatHolder;
import unnamed.Assertions;
import unnamed.ColorCompat;
import unnamed.EventRepository;
import unnamed.ArgumentChecks;
import unnamed.AppEventsUtil;
import unnamed.ImageLoader;
import unnamed.ImageRequestBuilder;
import unnamed.AlertDialogBuilder;
import unnamed.TaskStackUtils;
import unnamed.AlertDialog2;
import unnamed.ActivityErrors;
import unnamed.CloseableUtils;
import unnamed.DateFormatter;
import unnamed.PurchaseListener;
import unnamed.SubscriptionTier;

/**
 * Handles its own view clicks for the add-note button and the contact FAB, and gets purchase
 * callbacks after connecting the billing helper at the end of onCreate.
 */
public final class EventDetailActivity extends PermissionActivity implements View.OnClickListener, PurchaseListener {

    /**
     * When non-null, handlePendingAction and shareViaWhatsApp message this number directly instead
     * of choosing one from the event's contact data.
     */
    public String phoneNumber;
    /**
     * Set only by loadEventFromBundle; it can stay null if the lookup fails, which is why
     * getEventOrClose guards every read.
     */
    public Event event;
    public TextView nameText;
    public TextView shortDetailText;
    public TextView birthdayText;
    public TextView typeText;
    public TextView zodiacText;
    public ImageView headerImage;
    public ImageView headerPlaceholder;
    public ImageView headerHider;
    /**
     * Set in onCreate for one-click congratulation launches; onResume checks it and skips all view
     * binding, because onCreate returned before any views were looked up.
     */
    public boolean congratulationMode;
    public ShapeableImageView profileImage;
    public MenuItem vipMenuItem;
    public MenuItem notificationMenuItem;
    public FloatingActionButton contactFab;
    public ChipGroup chipGroup;
    /**
     * The "+" chip stays in the chip group while notes change; it is removed and re-added after
     * each rebuild so that it always ends up last.
     */
    public Chip addChip;
    public String titleText;
    public RelativeLayout addNoteButton;
    /**
     * Bottom sheet holding the call, SMS, messenger, mail and card buttons; it is created in
     * onCreate before its buttons are looked up inside it.
     */
    public SheetDialog contactInfoSheet;
    public View callButton;
    public View smsButton;
    public View whatsAppButton;
    public View telegramButton;
    public View facebookButton;
    public View messengerButton;
    public View mailButton;
    public View cardButton;
    /**
     * Bottom sheet with share, edit and delete entries, opened from the toolbar menu item.
     */
    public SheetDialog eventMenuSheet;
    public View shareContactButton;
    public View editButton;
    public View deleteButton;
    /**
     * Created lazily and synchronized on first getValue(); onCreate casts the value to
     * InAppBillingHelper and connects it with this activity as listener.
     */
    public final LazyViewModel lazyDependency = ArgumentChecks.lazy(LazyMode.SYNCHRONIZED, new ViewModelFactory(this, (byte) 0));
    /**
     * Static, so it is shared by every instance of this activity; it is reassigned in each
     * onCreate before the first analytics call and also passed to the rating prompt in addNote.
     */
    public static FirebaseAnalytics analytics;

    /**
     * Handles request codes 105 and 108, the same codes this class passes to
     * requestPermissionsWithDialog. Any other code is ignored.
     */
    @Override
    public final void pickContact(int requestCode) {
        if (requestCode == 105) {
            Event evt = this.getEventOrClose();
            if (evt != null) {
                EventEditor.open(this, evt);
            }
        } else if (requestCode == 108) {
            // Runs the WhatsApp loader on a new plain thread so its work stays off the UI thread.
            new Thread(new WhatsAppStatusLoader(this, (byte) 0)).start();
        }
    }

    /**
     * A null chip is allowed and only skips the styling; the theme's secondary colour is still
     * resolved first.
     */
    public final void styleChip(Chip chip) {
        int color = AppBootstrap.resolveThemeColor(this, R.attr.colorSecondary);
        if (chip != null) {
            // A state list with a single empty state set matches every view state, so the chip
            // gets the same background whether it is pressed, checked or disabled.
            chip.setChipBackgroundColor(new ColorStateList(new int[][]{new int[0]}, new int[]{color}));
            chip.setTextColor(this.getResources().getColor(R.color.white, null));
            chip.setChipStrokeWidth(0.0f);
        }
    }

    /**
     * The note's timestamp is stored as the chip's tag, so a click handler can tell which note the
     * chip belongs to.
     */
    public final Chip createNoteChip(String text, long timestamp) {
        Chip chip = new Chip(this);
        chip.setText(text);
        chip.setTag(timestamp);
        this.styleChip(chip);
        EventActionListener listener = new EventActionListener(this, (byte) 10);
        chip.setOnClickListener(listener);
        return chip;
    }

    /**
     * Builds a rounded, single-colour rectangle used as the zodiac-tinted background of note
     * views; when darken is true the colour is first reduced in brightness for the pressed and
     * focused states.
     */
    public final GradientDrawable createGradientDrawable(int color, boolean darken) {
        if (darken) {
            float[] hsv = new float[3];
            Color.colorToHSV(color, hsv);
            // Only the HSV value (brightness) channel is scaled, so hue and saturation stay the
            // same: a value of 1.0 becomes 0.8 and 0.5 becomes 0.4.
            hsv[2] = hsv[2] * 0.8f;
            color = Color.HSVToColor(hsv);
        }

        // All three gradient stops are the same colour, so the linear gradient renders as a flat
        // fill and the gradient centre set below has no visible effect.
        GradientDrawable drawable = new GradientDrawable(GradientDrawable.Orientation.TL_BR, new int[]{color, color, color});
        drawable.setGradientType(GradientDrawable.LINEAR_GRADIENT);

        // setCornerRadii takes eight values, an x and y radius for each of the four corners, so
        // all of them get 16dp; on a screen with density 2.0 that is 32 pixels.
        float[] radii = new float[8];
        for (int i = 0; i < 8; i++) {
            radii[i] = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16.0f,
                    this.getApplicationContext().getResources().getDisplayMetrics());
        }
        drawable.setCornerRadii(radii);
        drawable.setGradientCenter(0.0f, 0.45f);

        return drawable;
    }

    /**
     * If there is no event or no zodiac sign, both drawables stay null and every state of the view
     * gets no background.
     */
    public final void applyZodiacBackground(View view) {
        Event evt = this.getEventOrClose();
        GradientDrawable normalDrawable = null;
        GradientDrawable pressedDrawable = null;

        if (evt != null) {
            ZodiacSign zodiac = evt.getZodiacSign();
            if (zodiac != null) {
                normalDrawable = this.createGradientDrawable(zodiac.getKeyColor(), false);
            }
        }

        // The event is read again for the pressed drawable; getEventOrClose returns the same field
        // each time, so both drawables come from the same zodiac colour.
        evt = this.getEventOrClose();
        if (evt != null) {
            ZodiacSign zodiac = evt.getZodiacSign();
            if (zodiac != null) {
                pressedDrawable = this.createGradientDrawable(zodiac.getKeyColor(), true);
            }
        }

        // StateListDrawable uses the first entry whose states all match the view, so the pressed
        // and focused entries must come before the plain enabled entry, which would otherwise
        // match every enabled view and the darker colour would never show.
        StateListDrawable stateListDrawable = new StateListDrawable();
        stateListDrawable.addState(new int[]{android.R.attr.stateNotNeeded}, normalDrawable);
        stateListDrawable.addState(new int[]{android.R.attr.state_pressed, android.R.attr.state_enabled}, pressedDrawable);
        stateListDrawable.addState(new int[]{android.R.attr.state_focused, android.R.attr.state_enabled}, pressedDrawable);
        stateListDrawable.addState(new int[]{android.R.attr.state_enabled}, normalDrawable);

        view.setBackground(stateListDrawable);
    }

    /**
     * finish() only schedules the activity to close; the method still returns the field, so a null
     * result must be checked by the caller. Each call on a missing event shows the toast again.
     */
    public final Event getEventOrClose() {
        if (this.event == null) {
            Toast.makeText((Context) this, (CharSequence) "Event not found. Closing activity.", (int) 0).show();
            this.finish();
        }
        return this.event;
    }

    /**
     * Output order matches the input array, so an index picked from the chooser dialog refers to
     * the same entry in the array given to ContactChoiceListener. An entry with number "0151 2"
     * gives the localized type label followed by " ( 0151 2)".
     */
    public final String[] formatPhoneNumbers(JSONArray phoneNumbers) throws JSONException {
        String[] result = new String[phoneNumbers.length()];
        int size = phoneNumbers.length();

        for (int i = 0; i < size; ++i) {
            Object obj = phoneNumbers.get(i);
            String number = ((JSONObject) obj).getString("number");
            obj = phoneNumbers.get(i);
            String type = ((JSONObject) obj).getString("type");
            result[i] = DateFormatHolder.formatType(this.getApplicationContext(), type) + " ( " + number + ")";
        }
        return result;
    }

    /**
     * Returns the event's phone entries with duplicates dropped; without an event the result is an
     * empty array. A missing phone key or non-object entries make the JSON calls throw, which the
     * callers catch.
     */
    public final JSONArray getUniquePhoneNumbers() throws JSONException {
        Event evt = this.getEventOrClose();
        if (evt == null) {
            return new JSONArray();
        }

        // Contact information is stored on the event as a JSON string, and the key of the phone
        // array comes from a string resource.
        JSONObject contactInfo = new JSONObject(evt.getContactInformation());
        Object obj = contactInfo.get(this.getString(R.string.json_phone_numbers));
        JSONArray phoneNumbers = (JSONArray) obj;
        JSONArray uniqueNumbers = new JSONArray();
        ArrayList<String> seenNumbers = new ArrayList<String>();

        int size = phoneNumbers.length();
        for (int i = 0; i < size; ++i) {
            obj = phoneNumbers.get(i);
            JSONObject phoneEntry = (JSONObject) obj;
            // Duplicates are compared with spaces removed, so "+49 151 123" and "+49151123" count
            // as the same number. Only the first entry is kept, with its original spacing and
            // type.
            String number = StringUtils.replace(phoneEntry.getString("number"), " ", "", false);
            if (!seenNumbers.contains(number)) {
                uniqueNumbers.put(phoneEntry);
                seenNumbers.add(number);
            }
        }

        return uniqueNumbers;
    }

    /**
     * Deletion happens only through the positive button's listener; the negative button only
     * closes the dialog.
     */
    public final void confirmDelete() {
        ConfirmClickListener positiveListener = new ConfirmClickListener(this, (byte) 0);
        AlertDialogBuilder builder = new AlertDialogBuilder(this);
        builder.setTitle(R.string.dialog_sure_to_delete_events_title);
        builder.setMessage(R.string.delete_event_confirmation);
        builder.setPositiveButton(R.string.dialog_delete, positiveListener);
        builder.setNegativeButton(R.string.dialog_break, new ClickAction((byte) 13));
        builder.show();
    }

    /**
     * Phone-book events require one more permission than other events before the editor opens,
     * since they are tied to a device contact.
     */
    public final void editEvent() {
        Event evt = this.getEventOrClose();
        int[] perms = new int[]{2};
        if (evt.getSource() == Source.PHONEBOOK) {
            perms = new int[]{2, 1};
        }
        // Without the permissions the editor is not opened here; pickContact opens it for request
        // code 105.
        if (this.hasPermissions(PermissionActivity.toPermissionNames(perms))) {
            EventEditor.open(this, evt);
        } else {
            this.requestPermissionsWithDialog(perms, 105);
        }
    }

    /**
     * Runs when permission request 108 is denied during a one-click congratulation. It tries, in
     * order, WhatsApp with a known number, then Facebook Messenger, then a normal reopening of
     * this screen.
     */
    public final void handlePendingAction() {
        if (this.phoneNumber != null) {
            this.shareViaWhatsApp();
            this.finish();
        } else {
            boolean shouldOpenMessenger = false;
            try {
                // getApplicationInfo throws NameNotFoundException when Messenger is not installed,
                // which leaves shouldOpenMessenger false and skips the source checks.
                this.getApplicationContext().getPackageManager().getApplicationInfo("com.facebook.orca", 0);
                Event sourceEvent = this.getEventOrClose();
                if (Source.FACEBOOK == (sourceEvent != null ? sourceEvent.getSource() : null)) {
                    shouldOpenMessenger = true;
                } else {
                    sourceEvent = this.getEventOrClose();
                    if (Source.FACEBOOK_WITH_PHONE_CONTACT == (sourceEvent != null ? sourceEvent.getSource() : null)) {
                        shouldOpenMessenger = true;
                    }
                }
            } catch (PackageManager.NameNotFoundException e) {
                // do nothing
            }

            if (shouldOpenMessenger) {
                this.openMessenger();
                this.finish();
            } else {
                // The relaunch carries "fromNotification" but not "oneClickCongratulation", so the
                // new instance takes the normal display path and cancels the event's notification.
                Bundle extras = new Bundle();
                Event evt = this.getEventOrClose();
                if (evt != null) {
                    extras.putInt("eventId", evt.getId());
                }
                extras.putBoolean("fromNotification", true);

                Intent intent = new Intent(this.getApplicationContext(), EventDetailActivity.class);
                intent.putExtras(extras);
                this.startActivity(intent);
                this.finish();
            }
        }
    }

    /**
     * A missing or unknown id closes the activity and leaves the previous event in place. Because
     * onResume calls this again, the screen picks up whatever the repository holds for that id on
     * every return.
     */
    public final void loadEventFromBundle(Bundle extras) {
        Event foundEvent = null;
        if (extras != null && extras.containsKey("eventId")) {
            foundEvent = EventRepository.instance.getById(extras.getInt("eventId"));
        }
        if (foundEvent != null) {
            this.event = foundEvent;
        } else {
            this.finish();
        }
    }

    /**
     * Opens the device contact whose id is the event's source id, appended to the contacts content
     * URI; source id 42 gives the contact URI ending in /42.
     */
    public final void openConnectedContact() {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        Uri uri = android.provider.ContactsContract.Contacts.CONTENT_URI;
        Event evt = this.getEventOrClose();
        String sourceId = String.valueOf(evt != null ? evt.getSourceId() : null);
        intent.setData(Uri.withAppendedPath(uri, sourceId));
        startActivity(intent);
    }

    /**
     * actionType 0 opens the dialer with the number filled in, which places no call by itself; any
     * other value opens an SMS. With several numbers the user picks one first, and the listener
     * gets the same array and action.
     */
    public final void dialOrTextContact(int actionType) {
        try {
            JSONArray phoneNumbers = this.getUniquePhoneNumbers();
            // An event without phone numbers does nothing; a JSON error is also swallowed, so the
            // tap has no visible result.
            if (phoneNumbers.length() == 0) return;

            if (phoneNumbers.length() == 1) {
                Object singlePhone = phoneNumbers.get(0);
                String phoneNumber = ((JSONObject) singlePhone).getString("number");
                if (actionType == 0) {
                    Intent dialIntent = new Intent(Intent.ACTION_DIAL, Uri.fromParts("tel", phoneNumber, null));
                    this.startActivity(dialIntent);
                } else {
                    this.sendSms(phoneNumber);
                }
            } else {
                DialogBuilder dialog = new DialogBuilder(this);
                dialog.setTitle(R.string.detail_contact_which_number);
                String[] formatted = this.formatPhoneNumbers(phoneNumbers);
                dialog.setItems(Arrays.copyOf(formatted, formatted.length));
                dialog.itemsCallback = new ContactChoiceListener(phoneNumbers, actionType, this, (byte) 0);
                dialog.show();
            }
        } catch (JSONException e) {
            // do nothing
        }
    }

    /**
     * Rebuilds the note chips from the event's stored notes. Removing indexes from the highest
     * down keeps the indexes not yet visited valid, since removeViewAt shifts later children left.
     */
    public final void reloadNoteChips() {
        View child;
        ChipGroup chips = this.chipGroup;
        // Remove every note chip, keeping the "+" add chip
        for (int i = chips.getChildCount() - 1; -1 < i; --i) {
            chips = this.chipGroup;
            // A chip is identified as the add chip only by its "+" text, so a note whose whole
            // text is "+" would also survive this pass.
            if ((child = chips.getChildAt(i)) instanceof Chip && !ActivityErrors.equal(((Chip) child).getText().toString(), "+")) {
                chips = this.chipGroup;
                chips.removeViewAt(i);
            }
        }

        try {
            Event evt = this.getEventOrClose();
            if (evt != null) {
                // If the notes cannot be parsed, no chips are added and the add chip is still
                // moved to the end below.
                JSONArray notes = new JSONObject(evt.getNotes()).getJSONArray("content");
                int size = notes.length();

                for (int i = 0; i < size; i++) {
                    Object note = notes.get(i);
                    JSONObject noteObj = (JSONObject) note;
                    String noteText = noteObj.getString("text");
                    long timestamp = noteObj.getLong("timestamp");
                    Chip noteChip = this.createNoteChip(noteText, timestamp);

                    chips = this.chipGroup;
                    chips.addView((View) noteChip);
                }
            }
        } catch (JSONException e) {
            // do nothing
        }

        // Removing and then adding the add chip moves it behind the note chips that were just
        // appended.
        chips = this.chipGroup;
        if (chips != null) {
            chips.removeView((View) this.addChip);
        }
        chips = this.chipGroup;
        if (chips != null) {
            chips.addView((View) this.addChip);
        }
    }

    /**
     * Creates a fresh add-note button and one inflated item per note, styled with the zodiac
     * background and wired to this activity or a NoteItemClickListener. On success it also caches
     * the raw notes JSON under the event's UID; any failure is only logged.
     */
    public final void refreshNotesList() {
        Log.d("EventDetailActivity", "refreshNotesList");

        // Inflated with no parent, so no layout parameters from a container are applied.
        RelativeLayout addNoteBtnView = (RelativeLayout) this.getLayoutInflater().inflate(R.layout.detail_add_note_button, null);
        this.addNoteButton = addNoteBtnView;
        this.applyZodiacBackground((View) addNoteBtnView);
        if (this.addNoteButton != null) {
            this.addNoteButton.setOnClickListener(this);
        }

        Event evt = this.getEventOrClose();
        if (evt != null) {
            String notesStr = evt.getNotes();
            if (notesStr != null) {
                try {
                    JSONArray notes = new JSONObject(notesStr).getJSONArray("content");
                    int size = notes.length();

                    for (int i = 0; i < size; i++) {
                        Object note = notes.get(i);
                        JSONObject noteObj = (JSONObject) note;
                        String noteText = noteObj.getString("text");
                        long timestamp = noteObj.getLong("timestamp");

                        View itemView = this.getLayoutInflater().inflate(R.layout.detail_single_note_item, null);
                        TextView tvNote = (TextView) itemView;
                        this.applyZodiacBackground((View) tvNote);
                        tvNote.setText(noteText);
                        // The listener gets both the timestamp, which identifies the note, and its
                        // current text, which can prefill an edit dialog.
                        tvNote.setOnClickListener(new NoteItemClickListener(timestamp, this, noteText));
                    }

                    // Caching runs only after every note parsed, because any exception in the loop
                    // jumps straight to the log.
                    String uid = evt.getUID();
                    SyncingHelper.cacheNotes(notesStr, uid);
                } catch (Exception e) {
                    Log.e("EventDetailActivity", "refreshNotesList: ", (Throwable) e);
                }
            }
        }
    }

    /**
     * The timestamp acts as the note's key: every note with an equal timestamp is dropped, so two
     * notes sharing a timestamp are removed together. If none matches, the same list is saved
     * again.
     */
    public final void removeNote(long timestamp) {
        try {
            Event evt = this.getEventOrClose();
            if (evt != null) {
                JSONArray notes = new JSONObject(evt.getNotes()).getJSONArray("content");
                JSONArray newNotes = new JSONArray();
                int size = notes.length();

                for (int i = 0; i < size; i++) {
                    Object note = notes.get(i);
                    JSONObject noteObj = (JSONObject) note;
                    if (noteObj.getLong("timestamp") != timestamp) {
                        newNotes.put(noteObj);
                    }
                }
                this.saveNotes(newNotes);
            }
        } catch (JSONException e) {
            // do nothing
        }
    }

    /**
     * Appends a note and saves it, then asks for a rating the first time a note is ever added.
     */
    public final void addNote(String noteText, long timestamp) {
        try {
            Event evt = this.getEventOrClose();
            if (evt != null) {
                JSONArray notes = new JSONObject(evt.getNotes()).getJSONArray("content");
                JSONObject newNote = new JSONObject();
                newNote.put("text", noteText);
                newNote.put("timestamp", timestamp);
                // Appending keeps insertion order, so chips and note items appear oldest first.
                notes.put(newNote);
                this.saveNotes(notes);

                SettingsPrefs prefs = SettingsPrefs.INSTANCE;
                // The flag is written with commit() before the prompt is shown, so the prompt from
                // this path is tried at most once even if the user leaves quickly.
                boolean hasAsked = prefs.prefs.getBoolean("askedForRatingAfterAddingGift", false);
                if (!hasAsked) {
                    prefs.prefs.edit().putBoolean("askedForRatingAfterAddingGift", true).commit();
                    AppEventsUtil.maybeShowRatingDialog(4, this, analytics);
                }
            }
        } catch (JSONException e) {
            // do nothing
        }
    }

    /**
     * The listener carries the note's timestamp so it can change that note; the show listener puts
     * the current text into the dialog's field once it is displayed.
     */
    public final void showEditNoteDialog(String initialText, long timestamp) {
        AlertDialogBuilder builder = new AlertDialogBuilder(this);
        builder.setView(R.layout.dialog_edit_note);
        builder.setTitle(R.string.detail_dialog_edit_note_title);
        builder.setNegativeButton(android.R.string.cancel, null);
        builder.setPositiveButton(android.R.string.ok, new EditNoteListener(this, timestamp, (byte) 1));

        AlertDialog2 dialog = builder.create();
        dialog.setOnShowListener(new DialogShowListener(dialog, initialText, (byte) 1));
        dialog.show();
    }

    /**
     * Builds the Messenger user URI from the numeric Facebook id, so id "1234" ends in /user/1234.
     * A non-numeric id throws NumberFormatException, and a missing app ends in an exception too;
     * both are swallowed.
     */
    public final void openMessenger() {
        try {
            Uri uri = Uri.parse("fb-messenger://user/");
            Event evt = this.getEventOrClose();
            String fbSourceId = evt != null ? evt.getFacebookSourceId() : null;
            if (fbSourceId != null) {
                long fbId = Long.parseLong(fbSourceId);
                uri = ContentUris.withAppendedId(uri, fbId);
            } else {
                uri = null;
            }
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            this.startActivity(intent);
        } catch (Exception e) {
            // do nothing
        }
    }

    /**
     * The number is appended without encoding, for example "sms:+49151"; the messaging app chooses
     * how to handle the view intent.
     */
    public final void sendSms(String phoneNumber) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse("sms:".concat(phoneNumber)));
        this.startActivity(intent);
    }

    /**
     * Prefers the explicit phoneNumber field; otherwise it uses the contact's mobile numbers. If
     * no single usable number exists, it opens WhatsApp's share screen so the user picks a chat.
     */
    public final void shareViaWhatsApp() {
        String number;
        try {
            if (this.phoneNumber != null && !this.phoneNumber.equals("")) {
                number = this.phoneNumber;
                this.openWhatsAppChat(number);
                return;
            } else {
                JSONArray phoneNumbers = this.getUniquePhoneNumbers();
                JSONArray mobileNumbers = new JSONArray();

                int size = phoneNumbers.length();
                for (int i = 0; i < size; i++) {
                    Object entry = phoneNumbers.get(i);
                    JSONObject jsonObj = (JSONObject) entry;
                    // Only entries whose type is exactly "mobile" are used; other types are
                    // ignored even if they are mobile numbers.
                    if (ActivityErrors.equal(jsonObj.getString("type"), "mobile")) {
                        mobileNumbers.put(phoneNumbers.get(i));
                    }
                }

                size = mobileNumbers.length();
                for (int i = 0; i < size; i++) {
                    mobileNumbers.getJSONObject(i).getString("number");
                }

                // A direct chat opens only for exactly one mobile number not starting with "0";
                // numbers in local format, zero or several mobile numbers fall through to the
                // share screen.
                if (mobileNumbers.length() == 1 && !(number = mobileNumbers.getJSONObject(0).getString("number")).startsWith("0")) {
                    this.openWhatsAppChat(number);
                    return;
                }
            }
        } catch (Exception e) {
            // do nothing
        }

        // Sends a one-space text to WhatsApp's package; without WhatsApp installed, startActivity
        // throws and a long toast is shown.
        try {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_SEND);
            intent.putExtra(Intent.EXTRA_TEXT, " ");
            intent.setType("text/plain");
            intent.setPackage("com.whatsapp");
            this.startActivity(intent);
        } catch (Exception e) {
            Toast.makeText(this, (CharSequence) "WhatsApp not installed", (int) 1).show();
        }
    }

    /**
     * Opens a WhatsApp chat for a number through the send URL with an empty, URL-encoded message,
     * limited to the WhatsApp package.
     */
    public final void openWhatsAppChat(String phoneNumber) {
        // Removes every "+" and space, so "+49 151 2345" becomes "491512345"; dashes, brackets and
        // leading zeros are left as they are.
        String cleanNumber = StringUtils.replace(StringUtils.replace(phoneNumber, "+", "", false), " ", "", false);
        this.getPackageManager();
        Intent intent = new Intent(Intent.ACTION_VIEW);
        try {
            String message = "";
            String url = "https://api.whatsapp.com/send?phone=" + cleanNumber + "&text=" + URLEncoder.encode(message, "UTF-8");

            intent.setPackage("com.whatsapp");
            intent.setData(Uri.parse(url));
            this.startActivity(intent);
        } catch (Exception e) {
            Toast.makeText(this, (CharSequence) "Please write our support team via Menu -> Help.", (int) 0).show();
            e.printStackTrace();
        }
    }

    /**
     * Puts the new array under "content" in the event's existing notes object, keeping any other
     * keys, then stores the string on the event, writes it to the database and refreshes the note
     * views. Callers build the array from the current notes, so the order of these steps decides
     * what is saved.
     */
    public final void saveNotes(JSONArray notesArray) throws JSONException {
        Event evt = this.getEventOrClose();
        JSONObject notesObj = null;
        if (evt != null) {
            String notesStr = evt.getNotes();
            if (notesStr != null) {
                notesObj = new JSONObject(notesStr);
            }
        }

        if (notesObj != null) {
            notesObj.put("content", notesArray);
        }

        evt = this.getEventOrClose();
        if (evt != null) {
            evt.setNotes(String.valueOf(notesObj));
        }

        evt = this.getEventOrClose();
        if (evt != null) {
            evt.updateNoteInDatabase();
        }

        this.refreshNotesList();
    }

    /**
     * After a purchase, returns to MainActivity with the "proActivated" extra and closes this
     * screen so it is not left on the back stack.
     */
    @Override
    public final void onProActivated(String productId, SubscriptionTier tier) {
        Intent intent = new Intent(this.getApplicationContext(), MainActivity.class);
        intent.setFlags(67108864);
        intent.putExtra("proActivated", true);
        this.startActivity(intent);
        this.finish();
    }

    @Override
    public final void onDialogDismissed() {
    }

    @Override
    public void onClick(View view) {
        view.getClass();
        int id = view.getId();
        // Clicks on the birthday field are ignored here.
        if (id == R.id.edit_text_contact_birthday) {
            return;
        }
        // Opens a text-input dialog for a new note; the DetailDialogCallback instances receive the
        // hint and the entered text.
        if (id == R.id.btn_new_note) {
            String hintText = this.getString(R.string.detail_dialog_new_note_hint);
            DialogBuilder dialog = new DialogBuilder(this);
            dialog.setTitle(R.string.detail_dialog_new_note_title);
            dialog.setContent(R.string.detail_dialog_new_note_text);
            dialog.inputType = 1;
            dialog.negativeLabel = this.getText(android.R.string.cancel);
            dialog.setPositiveLabel(R.string.dialog_save);
            dialog.positiveColorSet = true;
            dialog.positiveColor = CloseableUtils.tint(this, ColorCompat.getColor(this, R.color.colorAccent));
            dialog.negativeColorSet = true;
            dialog.negativeColor = CloseableUtils.tint(this, ColorCompat.getColor(this, R.color.colorAccent));
            dialog.neutralColorSet = true;
            dialog.neutralColor = CloseableUtils.tint(this, ColorCompat.getColor(this, R.color.dialog_transparent_button));
            dialog.customColorsSet = true;
            DetailDialogCallback callback = new DetailDialogCallback(this);
            // A dialog with a custom view cannot also have content text, so in that case the
            // method stops before the dialog is shown.
            if (dialog.customView != null) {
                Assertions.fail("You cannot set content() when you're using a custom view.");
                return;
            }
            dialog.hintListener = callback;
            dialog.hintText = hintText;
            dialog.inputText = "";
            dialog.hasInput = true;
            dialog.inputListener = new DetailDialogCallback(this);
            dialog.show();
            return;
        }
        if (id == R.id.contact_info_fab) {
            this.contactInfoSheet.show();
        }
    }

    /**
     * Order matters: the theme is applied before the layout is inflated, both sheets exist before
     * their buttons are looked up, and the event is loaded before any view reads it.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        MaterialToolbar toolbar;
        super.onCreate(savedInstanceState);
        AppBootstrap.applyTheme(this);
        this.setContentView(R.layout.activity_event_detail_new);

        this.contactInfoSheet = new SheetDialog(this);
        this.contactInfoSheet.setContentView(R.layout.bottom_sheet_contact_info);

        this.eventMenuSheet = new SheetDialog(this);
        this.eventMenuSheet.setContentView(R.layout.bottom_sheet_event_menu);

        analytics = FirebaseAnalytics.getInstance(this);
        // If the id is missing or unknown, finish() is called but onCreate keeps going, so the
        // code below still null-checks the event.
        this.loadEventFromBundle(this.getIntent().getExtras());

        Intent intent = this.getIntent();
        intent.getClass();
        boolean oneClickCongratulation = intent.getBooleanExtra("oneClickCongratulation", false);

        // One-click congratulation: the event's notification is cancelled by its id, the
        // permission is requested with code 108, and onCreate returns before any view binding.
        // pickContact or onPermissionDenied then continue the flow.
        if (oneClickCongratulation) {
            SavedStateUtils.logOneClickActivated(analytics, true);
            this.congratulationMode = true;
            Event evt = this.getEventOrClose();
            if (evt != null) {
                Context context = this.getApplicationContext();
                int eventId = evt.getId();
                int[] NOTIFICATION_IDS = NotificationHelper.zeroIds;
                NotificationManager nm = (NotificationManager) context.getSystemService("notification");
                nm.cancel(eventId);
            }
            this.requestPermissionsWithDialog(new int[]{1}, 108);
            return;
        }

        // Only normal (non-congratulation) opens log the profile event.
        analytics.a(null, "profile_opened");
        // The zodiac setting defaults to true when never stored.
        boolean showZodiac = SettingsPrefs.INSTANCE.prefs.getBoolean(PrefKey.ZODIAC_SIGN.key(), true);

        View collapsingToolbar = this.findViewById(R.id.event_detail_collapseToolbar);
        CollapsingToolbarLayout collapseLayout = (CollapsingToolbarLayout) collapsingToolbar;

        View mainToolbarView = this.findViewById(R.id.toolbar);
        toolbar = (MaterialToolbar) mainToolbarView;

        View simpleToolbarView = this.findViewById(R.id.simpleToolbar);
        MaterialToolbar simpleToolbar = (MaterialToolbar) simpleToolbarView;

        EventType eventType = null;
        Event evt = this.getEventOrClose();
        if (evt != null) {
            eventType = evt.getEventType();
        }
        if (eventType == null) {
            eventType = EventType.BIRTHDAY;
        }

        MaterialToolbar finalToolbar;
        // The collapsing image header is used only for birthdays with the zodiac setting on; every
        // other case uses the plain toolbar and hides the collapsing layout. An event with no type
        // is treated as a birthday.
        if (eventType == EventType.BIRTHDAY && showZodiac) {
            simpleToolbar.setVisibility(8);
            toolbar.setVisibility(0);
            collapseLayout.setVisibility(0);
            finalToolbar = toolbar;
        } else {
            toolbar.setVisibility(8);
            simpleToolbar.setVisibility(0);
            collapseLayout.setVisibility(8);
            finalToolbar = simpleToolbar;
        }

        // The title is cleared because the name is shown in its own text view.
        finalToolbar.setTitle("");
        this.setSupportActionBar(finalToolbar);
        AppActionBar actionBar = this.getSupportActionBar();
        if (actionBar != null) {
            actionBar.setHomeAsUpEnabled(true);
        }

        this.profileImage = (ShapeableImageView) this.findViewById(R.id.iv_profile_image);
        this.headerImage = (ImageView) this.findViewById(R.id.header_image);
        this.headerPlaceholder = (ImageView) this.findViewById(R.id.header_image_placeholder);
        this.headerHider = (ImageView) this.findViewById(R.id.header_image_hider_while_loading);

        this.findViewById(R.id.section_content1);
        this.findViewById(R.id.section_content2);
        this.nameText = (TextView) this.findViewById(R.id.tv_event_name);
        this.shortDetailText = (TextView) this.findViewById(R.id.tv_event_short_detail);
        this.birthdayText = (TextView) this.findViewById(R.id.tv_birthday);
        this.typeText = (TextView) this.findViewById(R.id.tv_event_type);
        this.zodiacText = (TextView) this.findViewById(R.id.tv_zodiac_sign);
        this.chipGroup = (ChipGroup) this.findViewById(R.id.DetailPageChipGroup);
        this.contactFab = (FloatingActionButton) this.findViewById(R.id.contact_info_fab);

        // The note chips are built here once; later changes go through reloadNoteChips and
        // refreshNotesList.
        Event evt2 = this.getEventOrClose();
        if (evt2 != null) {
            this.addChip = (Chip) this.findViewById(R.id.DetailPageChipAddBtn);
            if (this.addChip != null && evt2.getZodiacSign() != null) {
                this.addChip.setBackgroundColor(evt2.getZodiacSign().getKeyColor());
            }
            this.styleChip(this.addChip);

            try {
                JSONArray notes = new JSONObject(evt2.getNotes()).getJSONArray("content");
                int size = notes.length();
                for (int i = 0; i < size; i++) {
                    Object noteEntry = notes.get(i);
                    JSONObject noteObj = (JSONObject) noteEntry;
                    String text = noteObj.getString("text");
                    long ts = noteObj.getLong("timestamp");
                    Chip chip = this.createNoteChip(text, ts);
                    this.chipGroup.addView((View) chip);
                }
            } catch (JSONException e) {
                // do nothing
            }

            // The add chip is part of the layout, so removing and re-adding it puts it after the
            // note chips just added.
            if (this.chipGroup != null) {
                this.chipGroup.removeView((View) this.addChip);
            }
            if (this.chipGroup != null) {
                this.chipGroup.addView((View) this.addChip);
            }
            if (this.addChip != null) {
                this.addChip.setOnClickListener(new EventActionListener(this, (byte) 6));
            }
        }

        // The contact buttons live in the bottom sheet's layout, so they are looked up through the
        // sheet, not the activity. Any that are missing stay null and are skipped below.
        this.callButton = this.contactInfoSheet.findViewById(R.id.bs_contact_info_call);
        this.smsButton = this.contactInfoSheet.findViewById(R.id.bs_contact_info_sms);
        this.whatsAppButton = this.contactInfoSheet.findViewById(R.id.bs_contact_info_whatsapp);
        this.telegramButton = this.contactInfoSheet.findViewById(R.id.bs_contact_info_telegram);
        this.facebookButton = this.contactInfoSheet.findViewById(R.id.bs_contact_info_facebook);
        this.messengerButton = this.contactInfoSheet.findViewById(R.id.bs_contact_info_facebook_messenger);
        this.mailButton = this.contactInfoSheet.findViewById(R.id.bs_contact_info_send_mail);
        this.cardButton = this.contactInfoSheet.findViewById(R.id.bs_contact_info_send_card);

        if (this.callButton != null) {
            this.callButton.setOnClickListener(new EventActionListener(this, (byte) 12));
        }
        if (this.whatsAppButton != null) {
            this.whatsAppButton.setOnClickListener(new EventActionListener(this, (byte) 13));
        }
        if (this.smsButton != null) {
            this.smsButton.setOnClickListener(new EventActionListener(this, (byte) 0));
        }
        if (this.telegramButton != null) {
            this.telegramButton.setOnClickListener(new EventActionListener(this, (byte) 1));
        }
        if (this.facebookButton != null) {
            this.facebookButton.setOnClickListener(new EventActionListener(this, (byte) 2));
        }
        if (this.messengerButton != null) {
            this.messengerButton.setOnClickListener(new EventActionListener(this, (byte) 3));
        }
        if (this.mailButton != null) {
            this.mailButton.setOnClickListener(new EventActionListener(this, (byte) 4));
        }
        if (this.cardButton != null) {
            this.cardButton.setOnClickListener(new EventActionListener(this, (byte) 5));
        }

        this.shareContactButton = this.eventMenuSheet != null
                ? this.eventMenuSheet.findViewById(R.id.bs_contact_menu_share_contact) : null;
        this.editButton = this.eventMenuSheet != null
                ? this.eventMenuSheet.findViewById(R.id.bs_contact_menu_edit) : null;
        this.deleteButton = this.eventMenuSheet != null
                ? this.eventMenuSheet.findViewById(R.id.bs_contact_menu_delete) : null;

        if (this.shareContactButton != null) {
            this.shareContactButton.setOnClickListener(new EventActionListener(this, (byte) 7));
        }
        if (this.editButton != null) {
            this.editButton.setOnClickListener(new EventActionListener(this, (byte) 8));
        }
        if (this.deleteButton != null) {
            this.deleteButton.setOnClickListener(new EventActionListener(this, (byte) 9));
        }

        // The placeholder behind the header shows the zodiac colour until the header image loads.
        Event evt3 = this.getEventOrClose();
        if (evt3 != null) {
            ZodiacSign zodiac = evt3.getZodiacSign();
            if (zodiac != null && this.headerPlaceholder != null) {
                this.headerPlaceholder.setBackgroundColor(zodiac.getKeyColor());
            }
        }

        // Names the profile image for a shared-element transition; the up button uses
        // finishAfterTransition so the return animation can run.
        this.profileImage.setTransitionName("profileImage");

        // The connected-contact view is shown only for events linked to a phone-book contact,
        // directly or through Facebook; its click listener is attached either way.
        View connectedContact = this.findViewById(R.id.connected_contact);
        Event sourceEvent = this.getEventOrClose();
        boolean isPhonebookSource = Source.PHONEBOOK == (sourceEvent != null ? sourceEvent.getSource() : null);
        boolean isFbWithPhone = false;
        if (!isPhonebookSource) {
            sourceEvent = this.getEventOrClose();
            isFbWithPhone = Source.FACEBOOK_WITH_PHONE_CONTACT == (sourceEvent != null ? sourceEvent.getSource() : null);
        }

        if (isPhonebookSource || isFbWithPhone) {
            connectedContact.setVisibility(0);
        } else {
            connectedContact.setVisibility(8);
        }
        connectedContact.setOnClickListener(new EventActionListener(this, (byte) 11));

        if (this.contactFab != null) {
            this.contactFab.setOnClickListener(this);
        }

        // When opened from a notification, that notification is cancelled by the event id and the
        // extra is removed, so later reads of this intent do not see it.
        boolean fromNotification = this.getIntent().getBooleanExtra("fromNotification", false);
        if (fromNotification) {
            SavedStateUtils.logOneClickActivated(analytics, false);
            Event evt4 = this.getEventOrClose();
            if (evt4 != null) {
                Context context = this.getApplicationContext();
                int eventId = evt4.getId();
                int[] NOTIFICATION_IDS = NotificationHelper.zeroIds;
                NotificationManager nm = (NotificationManager) context.getSystemService("notification");
                nm.cancel(eventId);
            }
            this.getIntent().getBooleanExtra("directOpenGifts", false);
            this.getIntent().removeExtra("fromNotification");
        }

        ((InAppBillingHelper) this.lazyDependency.getValue()).connect(this);
    }

    /**
     * Sets the favourite and notification icons from the event's current state and attaches the
     * notification toggle listener.
     */
    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        menu.getClass();
        this.getMenuInflater().inflate(R.menu.toolbar_detail_screen, menu);

        this.vipMenuItem = menu.findItem(R.id.toolbar_vip);
        menu.findItem(R.id.toolbar_open_connected_contact);
        this.notificationMenuItem = menu.findItem(R.id.toolbar_toggle_notification);

        if (this.vipMenuItem != null) {
            this.vipMenuItem.setVisible(true);
        }
        if (this.vipMenuItem != null) {
            this.vipMenuItem.setIcon(R.drawable.ic_vip);
        }

        // Favourite events show the marked VIP icon; the icon set just above is the default when
        // there is no event.
        Event evt = this.getEventOrClose();
        if (evt != null) {
            boolean isFavorite = evt.isFavorite();
            if (isFavorite) {
                if (this.vipMenuItem != null) {
                    this.vipMenuItem.setIcon(R.drawable.ic_vip_marked);
                }
            } else {
                if (this.vipMenuItem != null) {
                    this.vipMenuItem.setIcon(R.drawable.ic_vip);
                }
            }
        }

        if (this.notificationMenuItem != null) {
            SettingsPrefs prefs = SettingsPrefs.INSTANCE;
            // Notification state is kept per event under "notif_" plus its id, so event 17 uses
            // "notif_17"; a missing key counts as enabled and shows the unmarked icon.
            boolean notifEnabled = prefs.prefs.getBoolean("notif_" + this.getEventOrClose().getId(), true);
            this.notificationMenuItem.setIcon(notifEnabled ? R.drawable.ic_notification_new : R.drawable.ic_notification_new_marked);
        }

        MenuItem notifMenuItem = this.notificationMenuItem;
        notifMenuItem.getClass();
        notifMenuItem.setOnMenuItemClickListener(new NotificationMenuListener(this));

        boolean superResult = super.onCreateOptionsMenu(menu);
        return superResult;
    }

    /**
     * Replaces the stored intent so the next onResume loads the event named in the new intent
     * instead of the old one.
     */
    @Override
    public final void onNewIntent(Intent intent) {
        intent.getClass();
        super.onNewIntent(intent);
        this.setIntent(intent);
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        item.getClass();
        int id = item.getItemId();
        if (id == android.R.id.home) {
            this.finishAfterTransition();
            return true;
        } else if (id == R.id.toolbar_vip) {
            // The VIP toggle runs only when a network is available.
            AppBootstrap.runIfNetworkAvailable((Context) this, new EventDateListener(this, (byte) 3));
            return true;
        } else if (id == R.id.toolbar_edit) {
            this.editEvent();
            return true;
        } else if (id == R.id.toolbar_delete) {
            this.confirmDelete();
            return true;
        } else if (id == R.id.toolbar_open_connected_contact) {
            this.openConnectedContact();
            return true;
        } else if (id == R.id.toolbar_menu) {
            this.eventMenuSheet.show();
            return true;
        } else {
            boolean superResult = super.onOptionsItemSelected(item);
            return superResult;
        }
    }

    /**
     * Reloads the event and, unless in congratulation mode, rebinds every view from it. This runs
     * after each return from the editor or another screen, so changes show without recreating the
     * activity.
     */
    @Override
    public final void onResume() {
        int resId;
        this.loadEventFromBundle(this.getIntent().getExtras());

        if (!this.congratulationMode) {
            ImageLoader loader = ImageLoader.get();
            Event evt = this.getEventOrClose();
            ZodiacSign zodiac = evt != null ? evt.getZodiacSign() : null;

            // A null sign maps to -1 and falls to the default branch, as does any mapped value not
            // listed here, such as 7; all of these show the Leo drawable.
            switch (zodiac == null ? -1 : ZodiacSignMap.$SwitchMap$com$Birthdays$alarm$reminderAlert$Event$ZodiacSign[zodiac.ordinal()]) {
                case 1:
                    resId = R.drawable.zodiac_aquarius;
                    break;
                case 2:
                    resId = R.drawable.zodiac_pisces;
                    break;
                case 3:
                    resId = R.drawable.zodiac_aries;
                    break;
                case 4:
                    resId = R.drawable.zodiac_taurus;
                    break;
                case 5:
                    resId = R.drawable.zodiac_gemini;
                    break;
                case 6:
                    resId = R.drawable.zodiac_cancer;
                    break;
                case 8:
                    resId = R.drawable.zodiac_virgio;
                    break;
                case 9:
                    resId = R.drawable.zodiac_libra;
                    break;
                case 10:
                    resId = R.drawable.zodiac_scorpio;
                    break;
                case 11:
                    resId = R.drawable.zodiac_sagittarius;
                    break;
                case 12:
                    resId = R.drawable.zodiac_capricorn;
                    break;
                default:
                    resId = R.drawable.zodiac_leo;
                    break;
            }

            ImageRequestBuilder request = new ImageRequestBuilder(loader, null, resId);
            request.into(this.headerImage, null);

            if (this.headerHider != null) {
                // The hider view is made invisible but keeps its layout space.
                this.headerHider.setVisibility(4);
            }

            evt = this.getEventOrClose();
            // Events with an image use the default icon for an empty path, a URI for cloud images
            // and a local file for everything else; both loaded cases show the default avatar
            // while loading.
            if (evt != null && AppBootstrap.hasImage(evt)) {
                String imagePath = evt.getImagePath();
                if (imagePath == null || imagePath.length() == 0) {
                    IconUtils.loadProfileIcon(this.getEventOrClose(), this.profileImage);
                } else if (evt.getImageType() == ImageType.CLOUD_IMAGE) {
                    request = ImageLoader.get().fromUri(Uri.parse(evt.getImagePath()));
                    request.placeholder(R.drawable.avatar_default);
                    request.into(this.profileImage, null);
                } else {
                    request = ImageLoader.get().fromFile(new File(evt.getImagePath()));
                    request.placeholder(R.drawable.avatar_default);
                    request.into(this.profileImage, null);
                }
            }

            if (this.nameText != null) {
                Event evt2 = this.getEventOrClose();
                this.nameText.setText(evt2 != null ? evt2.getName() : null);
            }

            evt = this.getEventOrClose();
            if (evt != null) {
                String title = TaskStackUtils.buildTaskTitle(this, this.getEventOrClose());
                if (this.shortDetailText != null) {
                    this.shortDetailText.setText((CharSequence) title);
                }

                // Year 9999 on the event's date selects the format without a year; any other year
                // uses the format with weekday.
                boolean hasYear = evt.getDate().get(1) != 9999;
                if (this.birthdayText != null) {
                    GregorianCalendar date = evt.getDate();
                    String formatStr = this.getString(hasYear ? R.string.birth_date_format_with_weekday : R.string.birth_date_format);
                    String dateStr = DateFormatter.format(date, hasYear ? formatStr : this.getString(R.string.birth_date_format_no_year));
                    this.birthdayText.setText((CharSequence) dateStr);
                }
            }

            if (this.typeText != null) {
                evt = this.getEventOrClose();
                String typeName = null;
                if (evt != null) {
                    String eventTypeName = evt.getEventTypeName();
                    if (eventTypeName != null) {
                        // The type name is lower-cased with the root locale so the result does not
                        // depend on the device language, then passed to AppBootstrap.capitalize.
                        String lowerCase = eventTypeName.toLowerCase(Locale.ROOT);
                        typeName = AppBootstrap.capitalize(lowerCase);
                    }
                }
                this.typeText.setText((CharSequence) typeName);
            }

            if (this.zodiacText != null) {
                evt = this.getEventOrClose();
                String zodiacName = null;
                if (evt != null) {
                    ZodiacSign zodiac2 = evt.getZodiacSign();
                    if (zodiac2 != null) {
                        zodiacName = zodiac2.getName(this.getApplicationContext());
                    }
                }
                this.zodiacText.setText((CharSequence) zodiacName);
            }

            this.refreshNotesList();

            evt = this.getEventOrClose();
            if (evt != null) {
                // The FAB is shown for every event, and each contact button is hidden first, so
                // buttons from a previous resume do not stay visible when data changes.
                if (this.contactFab != null) {
                    this.contactFab.setVisibility(0);
                }
                if (this.callButton != null) {
                    this.callButton.setVisibility(8);
                }
                if (this.smsButton != null) {
                    this.smsButton.setVisibility(8);
                }
                if (this.whatsAppButton != null) {
                    this.whatsAppButton.setVisibility(8);
                }
                if (this.mailButton != null) {
                    this.mailButton.setVisibility(8);
                }
                if (this.facebookButton != null) {
                    this.facebookButton.setVisibility(8);
                }
                if (this.messengerButton != null) {
                    this.messengerButton.setVisibility(8);
                }

                // Facebook events always show the Facebook button; the Messenger button is shown
                // only when getApplicationInfo finds the Messenger app.
                if (evt.isFacebookEvent()) {
                    if (this.facebookButton != null) {
                        this.facebookButton.setVisibility(0);
                    }
                    Context context = this.getApplicationContext();
                    boolean isMessengerInstalled = false;
                    try {
                        context.getPackageManager().getApplicationInfo("com.facebook.orca", 0);
                        isMessengerInstalled = true;
                    } catch (PackageManager.NameNotFoundException e) {
                        isMessengerInstalled = false;
                    }
                    if (isMessengerInstalled && this.messengerButton != null) {
                        this.messengerButton.setVisibility(0);
                    }
                }

                // Call, SMS and mail appear only when the stored contact JSON has a non-empty
                // array for that kind; a parse error leaves them hidden.
                if (!ActivityErrors.equal(evt.getContactInformation(), "")) {
                    this.showPermissionsPrompt(new DetailDialogCallback(this), 1);
                    try {
                        JSONObject contactInfo = new JSONObject(evt.getContactInformation());

                        if (contactInfo.has(this.getString(R.string.json_phone_numbers))) {
                            Object numbers = contactInfo.get(this.getString(R.string.json_phone_numbers));
                            JSONArray phoneNumbers = (JSONArray) numbers;
                            if (phoneNumbers.length() > 0) {
                                if (this.callButton != null) {
                                    this.callButton.setVisibility(0);
                                }
                                if (this.smsButton != null) {
                                    this.smsButton.setVisibility(0);
                                }
                            }
                        }

                        if (contactInfo.has(this.getString(R.string.json_mail_addresses))) {
                            Object emails = contactInfo.get(this.getString(R.string.json_mail_addresses));
                            JSONArray emailArray = (JSONArray) emails;
                            if (emailArray.length() > 0 && this.mailButton != null) {
                                this.mailButton.setVisibility(0);
                            }
                        }
                    } catch (JSONException e) {
                        // do nothing
                    }

                    // getPackageInfo throws NameNotFoundException when Telegram is not installed,
                    // and the Telegram button is then hidden.
                    Context context = this.getApplicationContext();
                    boolean isTelegramInstalled = false;
                    try {
                        context.getPackageManager().getPackageInfo("org.telegram.messenger", 1);
                        isTelegramInstalled = true;
                    } catch (PackageManager.NameNotFoundException e) {
                        isTelegramInstalled = false;
                    }

                    if (isTelegramInstalled) {
                        if (this.telegramButton != null) {
                            this.telegramButton.setVisibility(0);
                        }
                    } else if (this.telegramButton != null) {
                        this.telegramButton.setVisibility(8);
                    }
                }
            }

            if (this.nameText != null) {
                this.nameText.setSelected(true);
            }

            evt = this.getEventOrClose();
            // The zodiac row is shown only for birthdays; it is looked up by id each time because
            // no field holds it.
            boolean isBirthday = EventType.BIRTHDAY == (evt != null ? evt.getEventType() : null);
            if (isBirthday) {
                this.findViewById(R.id.layout_zodiac_sign).setVisibility(0);
            } else {
                this.findViewById(R.id.layout_zodiac_sign).setVisibility(8);
            }
        }

        super.onResume();
    }

    /**
     * Only request code 108, the one-click congratulation flow, has a fallback; other denied
     * requests are ignored here.
     */
    @Override
    public final void onPermissionDenied(int requestCode) {
        if (requestCode == 108) {
            this.handlePendingAction();
        }
    }
}
