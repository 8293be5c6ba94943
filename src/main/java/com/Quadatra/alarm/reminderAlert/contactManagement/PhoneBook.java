/*
 * Reads dated entries (birthday, anniversary, other and custom events) and phone-number rows from
 * the Android contacts data table, turns their free-form date text into the app's default date
 * format, and mirrors them into the event database. A sync starts with
 * syncPhoneBookBirthdaysAndAnniversaries, which resets the per-sync state and starts a background
 * thread. That thread first creates new events or updates the dates of matched ones, then
 * refreshes images and contact information of every phone-book-sourced event. When a caller was
 * given, it then posts a summary dialog and notifies the caller. The shared instance also holds a
 * lazily loaded list of contacts with a phone number, which invalidate clears so that the next
 * request reloads it.
 */
package com.Quadatra.alarm.reminderAlert.contactManagement;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.provider.ContactsContract;

import com.Quadatra.alarm.reminderAlert.Event.Event;
import com.Quadatra.alarm.reminderAlert.Event.EventType;
import com.Quadatra.alarm.reminderAlert.Event.ImageType;
import com.Quadatra.alarm.reminderAlert.Event.Source;
import com.Quadatra.alarm.reminderAlert.R;
import com.Quadatra.alarm.reminderAlert.Utils;
import com.Quadatra.alarm.reminderAlert.database.EventDao;
import com.Quadatra.alarm.reminderAlert.helper.DateFormatHelper;
import com.Quadatra.alarm.reminderAlert.helper.FileHelper;
import com.Quadatra.alarm.reminderAlert.helper.Helper;
import com.Quadatra.alarm.reminderAlert.helper.LH;
import com.Quadatra.alarm.reminderAlert.helper.NotificationRecipient;
import com.Quadatra.alarm.reminderAlert.helper.TemporaryEvent;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import java.io.File;
import java.io.StringWriter;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.regex.Pattern;

/**
 * This class is responsible for loading contacts from the phone contact database.
 * Furthermore, this class abstracts details about contact reading away.
 * This class is written as a singleton, since reading the whole phone database takes a good amount of time.
 * Intermediate results are cached by this class in order to make the read, creation and deletion of events faster.
 */
@Deprecated
public final class PhoneBook {

    /**
     * Each constant selects which rows getContactCursor queries and how loadContactsFromPhone
     * turns a row into a TemporaryEvent.
     */
    public enum ContactQueryCondition {
        HAS_PHONE_NUMBER, HAS_BIRTHDAY, HAS_ANNIVERSARY, HAS_DATE_OTHER, HAS_DATE_CUSTOM
    }

    /**
     * Created when the class loads and returned by getInstance, so every caller of getInstance
     * shares the caches and counters below.
     */
    private static final PhoneBook phoneBook = new PhoneBook();
    /**
     * Receives the name and raw date text of each dated row that loadContactsFromPhone handles, as
     * consecutive lines. Birthday rows are added only when their date is non-null.
     */
    private final StringWriter test = new StringWriter();
    /**
     * Filled lazily by getContactsWithPhoneNumber. Null means not loaded yet, which
     * isSuggestionListAvailable reports and invalidate restores.
     */
    private ArrayList<TemporaryEvent> contactsWithPhoneNumber;
    /**
     * Replaced at the start of each sync. While it is non-null, both loops cast their context to
     * Activity, so a sync with a caller needs an Activity context.
     */
    private NotificationRecipient caller;
    /**
     * Progress counters that each loop pass resets. amount is the size of the list being walked,
     * and current is the 1-based position of the item in hand.
     */
    private int current;
    private int amount;
    private MaterialDialog dialog;
    /**
     * Static, so failures from every normalizeDate call land here, including lookups made outside
     * a sync. Each unparseable input is appended, and each sync starts with a fresh list.
     */
    private static ArrayList<String> wrongDates = new ArrayList<>();
    /**
     * names already used for anniversaries, so that equal names get a numbered suffix.
     */
    private Set<String> alreadyFoundAnniversaries;

    /**
     * Answers whether at least one phone-number data row exists for the contact id, so a contact
     * that still exists but has no number counts as invalid here. The cursor is closed in the
     * finally block on both outcomes.
     */
    private static boolean contactIdValid(final Context context, final String id) {
        Cursor cursor = context.getContentResolver().query(
                ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null,
                ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?", new String[]{id}, null);

        try {
            if (cursor.moveToFirst()) {
                return true;
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return false;
    }

    /**
     * Returns the START_DATE of the contact's birthday row, normalized by normalizeDate. It
     * returns null when the contact has no birthday row or the text can't be parsed. If several
     * birthday rows exist, only the first the provider returns is used. The date must be non-null,
     * since normalizeDate trims it first.
     */
    public static String getBirthdayForPhoneBookId(Context context, String phoneBookId) {
        Uri uri = ContactsContract.Data.CONTENT_URI;

        ArrayList<String> projectionList = new ArrayList<>();
        // The order matches the two placeholders in the selection: the mime type first, then the
        // contact id.
        String[] selectionArguments = {ContactsContract.CommonDataKinds.Event.CONTENT_ITEM_TYPE, String.valueOf(phoneBookId)};
        projectionList.add(ContactsContract.CommonDataKinds.Event.START_DATE);

        // The birthday type constant is an int, so it is concatenated into the selection directly;
        // only the mime type and the id are bound as arguments.
        String selection = ContactsContract.CommonDataKinds.Event.MIMETYPE + "= ? AND "
                + ContactsContract.CommonDataKinds.Event.TYPE + "=" + ContactsContract.CommonDataKinds.Event.TYPE_BIRTHDAY + ""
                + " AND " + ContactsContract.Data.CONTACT_ID + "=?";

        Cursor cursor = context.getContentResolver().query(uri, projectionList.toArray(new String[projectionList.size()]), selection,
                selectionArguments, null);
        try {
            // On an empty result moveToFirst leaves the cursor past the end, which the isAfterLast
            // check below detects.
            cursor.moveToFirst();
            if (cursor.isAfterLast()) {
                return null;
            } else {
                return normalizeDate(cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Event.START_DATE)));
            }
        } finally {
            cursor.close();
        }
    }

    /**
     * Every query shares a projection of name, label, contact id, photo URI and lookup key, and
     * each condition adds one column. HAS_PHONE_NUMBER passes no selection, so it returns every
     * data row of every contact, each carrying that contact's has-phone-number flag. One contact
     * can therefore appear many times, which getContactsWithPhoneNumber later collapses. The date
     * conditions keep only event-mime rows of the matching type and add START_DATE. The caller
     * owns and must close the returned cursor.
     */
    private Cursor getContactCursor(Context context, ContactQueryCondition condition) {
        Uri uri = ContactsContract.Data.CONTENT_URI;
        ArrayList<String> list = new ArrayList<>();
        list.add(ContactsContract.Contacts.DISPLAY_NAME);
        list.add(ContactsContract.CommonDataKinds.Event.LABEL);
        list.add(ContactsContract.CommonDataKinds.Event.CONTACT_ID);
        list.add(ContactsContract.CommonDataKinds.StructuredName.PHOTO_URI);
        list.add(ContactsContract.CommonDataKinds.StructuredName.LOOKUP_KEY);
        String anniversary = ContactsContract.CommonDataKinds.Event.TYPE_ANNIVERSARY + "";
        String other = ContactsContract.CommonDataKinds.Event.TYPE_OTHER + "";
        String custom = ContactsContract.CommonDataKinds.Event.TYPE_CUSTOM + "";
        String birthday = ContactsContract.CommonDataKinds.Event.TYPE_BIRTHDAY + "";
        String selection;
        // Binds the single MIMETYPE placeholder used by each date selection below.
        String[] selectionArguments = {ContactsContract.CommonDataKinds.Event.CONTENT_ITEM_TYPE};
        switch (condition) {
            case HAS_PHONE_NUMBER:
                list.add(ContactsContract.CommonDataKinds.Phone.HAS_PHONE_NUMBER);
                return context.getContentResolver().query(uri,
                        list.toArray(new String[list.size()]),
                        null,
                        null,
                        null);
            case HAS_BIRTHDAY:
                list.add(ContactsContract.CommonDataKinds.Event.START_DATE);
                selection = ContactsContract.CommonDataKinds.Event.MIMETYPE + "= ? AND " + ContactsContract.CommonDataKinds.Event.TYPE + "=" + birthday;
                return context.getContentResolver().query(uri,
                        list.toArray(new String[list.size()]),
                        selection,
                        selectionArguments,
                        null);
            case HAS_ANNIVERSARY:
                list.add(ContactsContract.CommonDataKinds.Event.START_DATE);
                selection = ContactsContract.CommonDataKinds.Event.MIMETYPE + "= ? AND " + ContactsContract.CommonDataKinds.Event.TYPE + "=" + anniversary;
                return context.getContentResolver().query(uri,
                        list.toArray(new String[list.size()]),
                        selection,
                        selectionArguments,
                        null);
            case HAS_DATE_OTHER:
                list.add(ContactsContract.CommonDataKinds.Event.START_DATE);
                selection = ContactsContract.CommonDataKinds.Event.MIMETYPE + "= ? AND " + ContactsContract.CommonDataKinds.Event.TYPE + "=" + other;
                return context.getContentResolver().query(uri,
                        list.toArray(new String[list.size()]),
                        selection,
                        selectionArguments,
                        null);
            case HAS_DATE_CUSTOM:
                list.add(ContactsContract.CommonDataKinds.Event.START_DATE);
                selection = ContactsContract.CommonDataKinds.Event.MIMETYPE + "= ? AND " + ContactsContract.CommonDataKinds.Event.TYPE + "=" + custom;
                return context.getContentResolver().query(uri,
                        list.toArray(new String[list.size()]),
                        selection,
                        selectionArguments,
                        null);
            default:
                return null;

        }
    }

    /**
     * Gives an empty string for a null contact; otherwise it looks up the details by contact id
     * through the application context.
     */
    public static String getContactInformation(TemporaryEvent contact, Context context) {
        if (contact != null) {
            return ContactImportHelper.getContactInformationById(contact.getId(), context.getApplicationContext());
        }
        return "";
    }

    /**
     * Filters on the TYPE column alone, with no mime-type condition. It hands the open cursor to
     * the caller, who must close it.
     */
    private Cursor getContactsWithBirthdayCursor(Context context) {
        Uri uri = ContactsContract.Data.CONTENT_URI;
        String[] projection = {ContactsContract.Contacts.DISPLAY_NAME,
                ContactsContract.CommonDataKinds.Event.CONTACT_ID,
                ContactsContract.CommonDataKinds.StructuredName.PHOTO_URI,
                ContactsContract.CommonDataKinds.Phone.HAS_PHONE_NUMBER,
                ContactsContract.CommonDataKinds.StructuredName.LOOKUP_KEY,
                ContactsContract.CommonDataKinds.Event.START_DATE,
                ContactsContract.CommonDataKinds.Event.TYPE,
                ContactsContract.CommonDataKinds.Event.LABEL,
                ContactsContract.Data.MIMETYPE};

        String selection =
                ContactsContract.CommonDataKinds.Event.TYPE + "=" + ContactsContract.CommonDataKinds.Event.TYPE_BIRTHDAY + "";
        Cursor cursor = context.getContentResolver().query(uri, projection, selection, null, null);
        return cursor;
    }

    /**
     * Variant for patterns that contain a year, so the parsed year is kept.
     */
    private static String getDateFromDateStringAndTryAllLocales(String example, String pattern) throws ParseException {
        return getDateFromDateStringAndTryAllLocales(example, pattern, true);
    }

    /**
     * Tries each installed locale in the order Locale.getAvailableLocales gives them and keeps the
     * first successful parse; failures in between are swallowed. When none succeeds it throws a
     * ParseException, which normalizeDate catches and turns into a recorded wrong date. With
     * yearSet false the parsed year is overwritten with yearWhenNoYearIsSet. For example, "26
     * January" with "dd MMMMM" stores that shared placeholder year.
     */
    private static String getDateFromDateStringAndTryAllLocales(String example, String pattern, boolean yearSet) throws ParseException {
        Calendar date = null;
        for (Locale loc : Locale.getAvailableLocales()) {
            try {
                date = DateFormatHelper.getDateFromString(example, pattern, loc);
                break;
            } catch (Exception e) {
            }
        }
        if (date != null) {
            if (yearSet == false) {
                date.set(Calendar.YEAR, DateFormatHelper.yearWhenNoYearIsSet);
            }
            return DateFormatHelper.formatDateDefault(date);
        } else {
            throw new ParseException("", 0);
        }
    }

    /**
     * Returns the instance created at class load; no lazy creation or locking is involved.
     */
    public static PhoneBook getInstance() {
        return phoneBook;
    }

    /**
     * Keeps names unique within one sync. The first occurrence stays unchanged and later ones get
     * the lowest free numeric suffix. For example, "X", "X", "X" come out as "X", "X 1", "X 2".
     * Suffixed names are stored too, so a later raw "X 1" would itself become "X 1 1". The set
     * must already exist, which syncPhoneBookBirthdaysAndAnniversaries ensures.
     */
    private String handleNameOfAnniversaryOtherOrCustom(String name) {
        if (alreadyFoundAnniversaries.contains(name)) {
            int i = 1;
            while (alreadyFoundAnniversaries.contains(name + " " + i)) {
                i++;
            }
            name = name + " " + i;
        }
        alreadyFoundAnniversaries.add(name);

        return name;
    }

    /**
     * The dialog is hidden through a post to the main looper, so this can be called from the
     * import thread; the null check runs inside the posted task.
     */
    private void hideDialog(Context context, MaterialDialog dialog) {
        new Handler(context.getMainLooper()).post(() -> {
            if (dialog != null) {
                dialog.hide();
            }
        });
    }

    /**
     * Walks every dated contact row and either creates a new PHONEBOOK event or updates the date,
     * image, contact information and, if needed, source id of the event matched by source id, type
     * and name. Only new events are counted: "birthdays" for BIRTHDAY and "anniversaries" for
     * every other type, including other and custom dates. startImportAndUpdateProcess adds
     * "updatedEvents" to the returned map before the dialog reads it. Because the match includes
     * the name, an anniversary's suffixed name must come out the same on each sync for its event
     * to be found again.
     */
    private Map<String, Integer> importNewPhoneBookEventsAndUpdateExistingDates(Context context) {
        ArrayList<TemporaryEvent> tempEvents = getContactsWithBirthdayOrAnniversary(context);
        int found = 0;
        int foundAnniversary = 0;
        // Progress starts over for this pass; updateExistingPhoneBookEvents resets the same
        // counters for its own pass.
        amount = tempEvents.size();
        current = 0;
        for (TemporaryEvent contact : tempEvents) {
            current++;
            if (caller != null) {
                ((Activity) context).runOnUiThread(new Runnable() {
                    public void run() {
                    }
                });
            }
            // No matching event exists yet. A null image path from the copy is treated like an
            // empty one and marks the event NO_IMAGE_SET. The contact id becomes the event's
            // source id, and each new event gets a freshly generated UID.
            if (EventDao.getWithPhoneBookConnectedEventBySourceIdAndTypeAndName(contact) == null) {
                LH.log("new");
                String imagePath = FileHelper.copyContactImageToBirthdayFolder(context, contact.getId());
                if (imagePath == null) imagePath = "";
                String contactInformation = ContactImportHelper.getContactInformationById(contact.getId(), context);
                ImageType imageType = ImageType.IMPORTED_FROM_PHONEBOOK;
                if (imagePath.equals(""))
                    imageType = ImageType.NO_IMAGE_SET;
                EventDao.saveEventToDatabase(Event.getBluePrint(
                        contact.getName(), contact.getEventType(), contact.getEventDate(), imagePath, imageType, false,
                        Source.PHONEBOOK, contact.getId(), contactInformation, Utils.INSTANCE.generateUID(), null, "", ""));
                // Every event that isn't a BIRTHDAY counts toward anniversaries, including other
                // and custom dates.
                if (contact.getEventType() == EventType.BIRTHDAY) {
                    found++;
                } else {
                    foundAnniversary++;
                }
            } else {
                LH.log("edit it");
                // The same lookup runs again to fetch the matched event for editing.
                Event event = EventDao.getWithPhoneBookConnectedEventBySourceIdAndTypeAndName(contact);
                // A null date skips the whole update, including the image, contact information and
                // id migration.
                if (contact.getEventDate() != null) {
                    event.setDate(contact.getEventDate());
                    event.updateDateUniformed();
                    // Images set from Facebook or by the user are never replaced. For the other
                    // image types, the old file is deleted and replaced only when a new contact
                    // image was actually copied.
                    if (ImageType.FACEBOOK_IMAGE != event.getImageType()
                            && ImageType.CUSTOM_IMAGE != event.getImageType()) {
                        String imagePath = FileHelper.copyContactImageToBirthdayFolder(context, contact.getId());
                        if (imagePath == null) imagePath = "";
                        if (!imagePath.equals("")) {
                            // the image does already exist, delete the old one
                            try {
                                // A failed delete, or an exception while deleting, is only logged
                                // or ignored, and the new path is stored anyway.
                                File imageToDelete = new File(event.getImagePath());
                                LH.log("deleted image? " + imageToDelete.delete());
                            } catch (Exception e) {

                            }
                            event.setImagePath(imagePath);
                            event.setImageType(ImageType.IMPORTED_FROM_PHONEBOOK);
                        }
                    }
                    String contactInformation = ContactImportHelper.getContactInformationById(contact.getId(), context);
                    event.setContactInformation(contactInformation);
                    // When the stored source id no longer has phone rows but this row's contact id
                    // does, the event moves to the new id. Facebook-linked events keep their
                    // Facebook id by joining it on, e.g. contact "42" and Facebook id "abc" give
                    // "42##!##abc".
                    boolean sourceIdValid = contactIdValid(context, event.getSourceId());
                    boolean idValid = contactIdValid(context, contact.getId());
                    if (!sourceIdValid) {
                        // here we finally migrate the event to the new id!!!
                        if (idValid) {
                            String newId = contact.getId();
                            if (Source.FACEBOOK_WITH_PHONE_CONTACT == event.getSource()) {
                                String facebookId = event.getFacebookSourceId();
                                newId = contact.getId() + "##!##" + facebookId;
                            }
                            event.setSourceId(newId);
                        }
                    }
                    // Writes all the changes made above for this event in a single call.
                    event.updateEditScreenChangesInDatabase();
                }
            }
        }
        LH.log("finished importing new");
        // Only these two keys are filled here; "updatedEvents" is added later by the thread in
        // startImportAndUpdateProcess.
        Map<String, Integer> result = new HashMap<>();
        result.put("birthdays", found);
        result.put("anniversaries", foundAnniversary);
        return result;
    }

    /**
     * Trims the input and tries a fixed sequence of patterns, where the first matching branch
     * decides the format. It returns the date in DateFormatHelper's default format. Forms without
     * a year get yearWhenNoYearIsSet. A ParseException from any branch ends the search at once, so
     * later patterns are not tried. On no match or a failure it returns null and appends the
     * trimmed text to wrongDates. The input must be non-null, which loadContactsFromPhone checks
     * before calling.
     */
    public static String normalizeDate(String date) {
        date = date.trim();
        try {
            String[] dateSeparators = new String[]{"-", ".", "/"};
            for (String dateSeparator : dateSeparators) {
                // Year-first dates. The separator sits inside a character class, so "." is
                // literal, and the trailing ".*" allows a time part. Example: "1990-05-07" matches
                // with "-" and is parsed as "yyyy-MM-dd".
                if (Pattern.compile("[0-9]{4}[" + dateSeparator + "][0-9]{1,2}[" + dateSeparator + "][0-9]{1,2}.*").matcher(date).matches()) {
                    return DateFormatHelper.formatDateDefault(DateFormatHelper.getDateFromString(date, "yyyy" + dateSeparator + "MM" + dateSeparator + "dd"));
                }
            }

            // Month and day after two dashes with no year, e.g. "--05-07"; the placeholder year is
            // then set.
            if (Pattern.compile("[\\-]{2}[0-9]{2}[\\-][0-9]{2}").matcher(date).matches()) {
                Calendar cal = DateFormatHelper.getDateFromString(date, "--MM-dd");
                cal.set(Calendar.YEAR, DateFormatHelper.yearWhenNoYearIsSet);
                return DateFormatHelper.formatDateDefault(cal);
            }
            // Same as above with a single leading dash, e.g. "-05-07".
            if (Pattern.compile("[\\-]{1}[0-9]{2}[\\-][0-9]{2}").matcher(date).matches()) {
                Calendar cal = DateFormatHelper.getDateFromString(date, "-MM-dd");
                cal.set(Calendar.YEAR, DateFormatHelper.yearWhenNoYearIsSet);
                return DateFormatHelper.formatDateDefault(cal);
            }
            // A HashMap gives no iteration order. When an input fits more than one key, the
            // pattern used is whichever entry the map yields first; for example, "26.01.2015" fits
            // both dotted keys, since ".*" absorbs the extra digits.
            Map<String, String> patterns = new HashMap<>();

            // Dashed pattern, e.g. "26-01-2015"
            patterns.put("[0-9]{1,2}[-][0-9]{1,2}[-][0-9]{2}.*", "dd-MM-yy");

            // with time behind it, e.g. "26.01.15 11:59"
            patterns.put("[0-9]{1,2}[.][0-9]{1,2}[.][0-9]{2}.*", "dd.MM.yy");
            // Four-digit-year form of the dotted date, e.g. "26.01.2015".
            patterns.put("[0-9]{1,2}[.][0-9]{1,2}[.][0-9]{4}.*", "dd.MM.yyyy");

            // with space as separator
            patterns.put("[0-9]{1,2}[\\s][0-9]{1,2}[\\s][0-9]{4}.*", "dd MM yyyy");

            // Slashed dates are read month first, so "05/07/1990" becomes May 7.
            patterns.put("[0-9]{1,2}[/][0-9]{1,2}[/][0-9]{4}.*", "MM/dd/yyyy");
            // Eight leading digits are read year first, e.g. "19900507".
            patterns.put("[0-9]{8}.*", "yyyyMMdd");

            for (Map.Entry<String, String> entry : patterns.entrySet()) {
                if (Pattern.compile(entry.getKey()).matcher(date).matches()) {
                    return DateFormatHelper.formatDateDefault(DateFormatHelper.getDateFromString(date, entry.getValue()));
                }
            }

            // e.g. "Jan 26, 2015"
            if (Pattern.compile("[A-Za-zÀ-ÖØ-öø-ÿ]{3}[\\s][0-9]{1,2}[,][\\s][0-9]{4}").matcher(date).matches()) {
                // Month names are resolved by the locale loop, so an abbreviation in any installed
                // language can parse.
                return getDateFromDateStringAndTryAllLocales(date, "MMM d, yyyy");
            }

            // not only 3, e.g. "January 26, 2015"
            if (Pattern.compile("[A-Za-zÀ-ÖØ-öø-ÿ]+[\\s][0-9]{1,2}[,][\\s][0-9]{4}").matcher(date).matches()) {
                // Full month names of any length, e.g. "January 26, 2015".
                return getDateFromDateStringAndTryAllLocales(date, "MMMMM d, yyyy");
            }

            // e.g. "26 Jan 2015"
            if (Pattern.compile("[0-9]{1,2}[\\s][A-Za-zÀ-ÖØ-öø-ÿ]{3}[\\s][0-9]{4}").matcher(date).matches()) {
                // Day first, then a three-letter month and the year, e.g. "26 Jan 2015".
                return getDateFromDateStringAndTryAllLocales(date, "d MMM yyyy");
            }

            // e.g. "10 Sep. 1790"
            if (Pattern.compile("[0-9]{1,2}[\\s][A-Za-zÀ-ÖØ-öø-ÿ]{3}[.][\\s][0-9]{4}").matcher(date).matches()) {
                // The dotted abbreviation goes through the same pattern as the undotted form
                // above.
                return getDateFromDateStringAndTryAllLocales(date, "d MMM yyyy");
            }

            // full date with weekday, time and time zone
            if (Pattern.compile("[a-zA-ZÀ-ÖØ-öø-ÿ]{3}[\\s]{1}[a-zA-ZÀ-ÖØ-öø-ÿ]{3}[\\s]{1}[0-9]+[\\s]{1}[0-9]{2}[:]{1}[0-9]{2}.*[0-9]{4}").matcher(date).matches()) {
                // MESZ is not technically correct
                date = date.replace("MEZ", "GMT+01:00");
                // Both zone names get an explicit offset so the "z" field can parse them.
                date = date.replace("MESZ", "GMT+01:00");
                // The layout of Date.toString, e.g. "Sat Jan 26 11:59:00 GMT+01:00 2015".
                return getDateFromDateStringAndTryAllLocales(date, "EEE MMM dd HH:mm:ss z yyyy");
            }

            if (Pattern.compile("[0-9]{1,2}[\\s]{1}[a-zA-ZÀ-ÖØ-öø-ÿ]{3}").matcher(date).matches()) {
                // Checked before the next branch, which would also match three letters, so
                // abbreviations use the short-month pattern; the year becomes the placeholder.
                return getDateFromDateStringAndTryAllLocales(date, "dd MMM", false);
            }

            if (Pattern.compile("[0-9]{1,2}[\\s]{1}[a-zA-ZÀ-ÖØ-öø-ÿ]+").matcher(date).matches()) {
                // Day and a month word of any length with no year, e.g. "26 January"; the year
                // becomes the placeholder.
                return getDateFromDateStringAndTryAllLocales(date, "dd MMMMM", false);
            }

            // Only exactly seven digits reach here, because eight digits were handled above.
            if (Pattern.compile("[0-9]{7}").matcher(date).matches()) {
                // the day is stored with only one digit
                String newDate = date.substring(0, 6) + "0" + date.charAt(date.length() - 1);
                return DateFormatHelper.formatDateDefault(DateFormatHelper.getDateFromString(newDate, "yyyyMMdd"));
            }

            // day and month without a year
            if (Pattern.compile("[0-9]{1,2}[.][0-9]{1,2}").matcher(date).matches()) {
                // Dotted day and month without a year, e.g. "7.5" is day 7, month 5. The dotted
                // patterns above need a third part, so they don't take this form.
                Calendar cal = DateFormatHelper.getDateFromString(date, "dd.MM");
                cal.set(Calendar.YEAR, DateFormatHelper.yearWhenNoYearIsSet);
                return DateFormatHelper.formatDateDefault(cal);
            }

            // Polish, e. g. "11. maja"
            if (Pattern.compile("[0-9]{1,2}[.]{1}[\\s]{1}[A-Za-zÀ-ÖØ-öø-ÿ]+").matcher(date).matches()) {
                // Day, dot and month word without a year; the year becomes the placeholder.
                return getDateFromDateStringAndTryAllLocales(date, "dd. MMMMM", false);
            }

            // Date millis, e.g "-1535022671000"
            if (Pattern.compile("[-]{1}[0-9]{12,13}").matcher(date).matches()) {
                // Only negative millisecond values of 12 or 13 digits match, i.e. instants before
                // 1970. The calendar uses the device's default time zone.
                Calendar cal = Calendar.getInstance();
                cal.setTimeInMillis(Long.parseLong(date));
                return DateFormatHelper.formatDateDefault(cal);
            }

            // German: 26 Feb. 1977
            if (Pattern.compile("[0-9]{1,2}[\\s]{1}[a-zA-ZÀ-ÖØ-öø-ÿ.]+[\\s]{1}[0-9]{4}").matcher(date).matches()) {
                // Catches longer or dotted month words between day and year that the three-letter
                // branches above did not take.
                return getDateFromDateStringAndTryAllLocales(date, "dd MMM yyyy");
            }
            // e.g. "10Aug. 2016"
            if (Pattern.compile("[0-9]{1,2}[a-zA-ZÀ-ÖØ-öø-ÿ.]+[\\s]{1}[0-9]{4}").matcher(date).matches()) {
                // Day and month word written together, followed by the year.
                return getDateFromDateStringAndTryAllLocales(date, "ddMMMMM yyyy");
            }

            // e.g. "30-6"
            if (Pattern.compile("[0-9]{1,2}[-]{1}[0-9]{1,2}").matcher(date).matches()) {
                // Parsed month first, so "6-30" reads as June 30; the year becomes the
                // placeholder.
                return getDateFromDateStringAndTryAllLocales(date, "MM-dd", false);
            }

            // e.g. "24/Jun/2018"
            if (Pattern.compile("[0-9]{1,2}[/]{1}[a-zA-ZÀ-ÖØ-öø-ÿ]{3}[/]{1}[0-9]{4}").matcher(date).matches()) {
                // Slash-separated day, three-letter month and year.
                return getDateFromDateStringAndTryAllLocales(date, "dd/MMM/yyyy");
            }

        } catch (ParseException e) {
            // ignore it this time
        }
        // Also reached after a ParseException. In the time-zone branch the text recorded is the
        // form after the zone names were replaced.
        wrongDates.add(date);
        return null;
    }

    /**
     * Resolves the contact URI carried by the intent. Any exception, including one from a null
     * intent, gives null.
     */
    public static TemporaryEvent readContactFromIntent(Intent data, Context context) {
        try {
            TemporaryEvent temp =
                    ContactImportHelper.obtainContactFromLocalUri(context, data.getData());
            return temp;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * The map must hold all three keys, since each one is unboxed. Birthdays use a plural
     * resource; the other two words take the singular only for exactly 1, so 0 gets the plural.
     * The format arguments alternate count and word: birthdays, anniversaries, then updated
     * events.
     */
    private void showImportAndUpdateStats(final Context context, Map<String, Integer> stats) {
        String anniversaryString = context.getString(stats.get("anniversaries") == 1 ? R.string.word_anniversary : R.string.word_anniversary_plural);
        String eventUpdateString = context.getString(stats.get("updatedEvents") == 1 ? R.string.word_event : R.string.word_event_plural);
        String bodyText =
                String.format(
                        context.getString(R.string.dialog_phone_book_synced_message),
                        stats.get("birthdays"),
                        context.getResources().getQuantityString(R.plurals.word_birthday, stats.get("birthdays")),
                        stats.get("anniversaries"),
                        anniversaryString,
                        stats.get("updatedEvents"),
                        eventUpdateString);
        // Posted to the main looper because this runs on the import thread.
        new Handler(context.getMainLooper()).post(() -> new MaterialAlertDialogBuilder(context)
                .setTitle(context.getString(R.string.dialog_phone_book_synced_title))
                .setMessage(bodyText)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> dialog.dismiss()).show());
    }

    private void startImportAndUpdateProcess(final Context context, final boolean showDialog) {
        // The caller is copied before the thread starts, so a later sync that replaces the field
        // doesn't change who this run notifies.
        final NotificationRecipient runCaller = caller;
        Thread t = new Thread(() -> {
            int existing = 0;
            // The import always runs first. existing stays 0 when showDialog is false, which
            // syncPhoneBookBirthdaysAndAnniversaries never passes.
            Map<String, Integer> stats = importNewPhoneBookEventsAndUpdateExistingDates(context);
            if (showDialog) {
                LH.log("start updating existing");
                existing = updateExistingPhoneBookEvents(context);
            }
            if (runCaller != null) {
                // "updatedEvents" is added only here, and showImportAndUpdateStats, which needs
                // it, runs only on this path.
                stats.put("updatedEvents", existing);
                showImportAndUpdateStats(context, stats);

                runCaller.notifyDataReady(NotificationRecipient.NotificationCode.PHONE_BOOK_SYNCED);
                if (wrongDates.size() > 0) {
                }
            }
        });
        // The thread is not joined; the calling method returns at once and results arrive through
        // the dialog and the caller notification.
        t.start();
    }

    /**
     * Refetches details by the event's stored source id and saves them through
     * updateContactInformationInDatabase.
     */
    private void updateContactInformation(Context context, Event event) {
        String contactInformation = ContactImportHelper.getContactInformationById(event.getSourceId(), context);
        event.setContactInformation(contactInformation);
        event.updateContactInformationInDatabase();
    }

    /**
     * Revisits every event from the phone book or from Facebook with a phone contact. It refreshes
     * the image only for images imported from the phone book, and refreshes the contact
     * information of every event. The counter grows once per event whether or not anything
     * changed, so the result equals the number of events found.
     */
    private int updateExistingPhoneBookEvents(Context context) {
        ArrayList<Event> events = EventDao.getEventsBySourceType(Source.PHONEBOOK, null);
        events.addAll(EventDao.getEventsBySourceType(Source.FACEBOOK_WITH_PHONE_CONTACT, null));
        LH.log("found " + events.size());
        amount = events.size();
        current = 0;
        int counter = 0;
        for (Event event : events) {
            current++;
            if (caller != null) {
                ((Activity) context).runOnUiThread(new Runnable() {
                    public void run() {
                    }
                });
            }
            LH.log("found one to update");
            if (event.getImageType() == ImageType.IMPORTED_FROM_PHONEBOOK) {
                updateImage(context, event);
            }
            updateContactInformation(context, event);
            counter++;
        }
        return counter;
    }

    /**
     * The old file is deleted only after the database points at the new path, and only when the
     * copy produced a non-empty path; otherwise the event is left untouched.
     */
    private void updateImage(Context context, Event event) {
        LH.log("Updating image..");
        String newPicturePath = FileHelper.copyContactImageToBirthdayFolder(context, event.getSourceId());
        String currentPicturePath = event.getImagePath();
        LH.log(newPicturePath);
        LH.log(currentPicturePath);
        if (newPicturePath != null && !newPicturePath.equals("")) {
            event.setImagePath(newPicturePath);
            event.updateImagePathInDatabase();

            LH.log("deleting old = " + new File(currentPicturePath).delete());
        }
    }

    /**
     * Builds a fresh list on every call, with no caching. Rows are loaded in the order birthdays,
     * anniversaries, other dates, custom dates. Anniversary and other names share one suffix set,
     * so this order decides which duplicate gets which number.
     */
    public ArrayList<TemporaryEvent> getContactsWithBirthdayOrAnniversary(Context context) {
        ArrayList<TemporaryEvent> result = new ArrayList<>();
        loadContactsFromPhone(context, ContactQueryCondition.HAS_BIRTHDAY, result);
        loadContactsFromPhone(context, ContactQueryCondition.HAS_ANNIVERSARY, result);
        loadContactsFromPhone(context, ContactQueryCondition.HAS_DATE_OTHER, result);
        loadContactsFromPhone(context, ContactQueryCondition.HAS_DATE_CUSTOM, result);
        return result;
    }

    /**
     * Loads once and reuses the list until invalidate. A row is dropped only when its id was seen
     * before with the same name as the last one stored for that id. Example: (5,"Ann"), (5,"Ann"),
     * (5,"Annie"), (5,"Ann") keeps three rows. The second is dropped, then "Annie" replaces the
     * stored name, and the last "Ann" differs from "Annie".
     */
    public ArrayList<TemporaryEvent> getContactsWithPhoneNumber(Context context) {
        if (contactsWithPhoneNumber == null) {
            contactsWithPhoneNumber = new ArrayList<>();
            loadContactsFromPhone(context, ContactQueryCondition.HAS_PHONE_NUMBER, contactsWithPhoneNumber);

            // remove multi phone number contacts
            Map<String, String> idToNameMap = new HashMap<>();
            ArrayList<TemporaryEvent> newList = new ArrayList<>();
            for (TemporaryEvent u : contactsWithPhoneNumber) {
                if (!(idToNameMap.containsKey(u.getId()) && idToNameMap.get(u.getId()).equals(u.getName()))) {
                    idToNameMap.put(u.getId(), u.getName());
                    newList.add(u);
                }
            }
            contactsWithPhoneNumber = newList;
        }
        return contactsWithPhoneNumber;
    }

    /**
     * The next getContactsWithPhoneNumber call queries the provider again.
     */
    public void invalidate() {
        contactsWithPhoneNumber = null;
    }

    /**
     * True once the phone-number list has been loaded and not invalidated since.
     */
    public boolean isSuggestionListAvailable() {
        return contactsWithPhoneNumber != null;
    }

    /**
     * Appends to the given list without clearing it, and returns early if no cursor is produced.
     * Each row's display name is escaped and its photo URI parsed only when present. The row then
     * becomes an event according to the condition, and the cursor is closed after the last row.
     */
    public void loadContactsFromPhone(Context context, ContactQueryCondition conditionToFulfill, ArrayList<TemporaryEvent> array) {
        Cursor cursor = getContactCursor(context, conditionToFulfill);
        if (cursor == null) return;
        String id, name, dateString, label, photo_uri, key, normalizedDate;
        Uri photo_uri_uri;
        while (cursor.moveToNext()) {
            id = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Event.CONTACT_ID));
            name = Helper.escapeString(cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME)));
            key = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.StructuredName.LOOKUP_KEY));
            photo_uri = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.StructuredName.PHOTO_URI));
            photo_uri_uri = null;
            if (photo_uri != null) {
                photo_uri_uri = Uri.parse(photo_uri);
            }

            switch (conditionToFulfill) {
                case HAS_PHONE_NUMBER:
                    int hasPhoneNumber = cursor.getInt(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.HAS_PHONE_NUMBER));
                    // Phone rows are kept only when the contact has a number and a non-empty id.
                    if (hasPhoneNumber > 0 && !id.equals("")) {
                        array.add(new TemporaryEvent(name, id, photo_uri_uri, key));
                    }
                    break;
                case HAS_BIRTHDAY:
                    dateString = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Event.START_DATE));
                    if (dateString != null) {
                        test.append(name + "\n" + dateString + "\n");
                        normalizedDate = normalizeDate(dateString);
                        if (normalizedDate != null)
                            array.add(new TemporaryEvent(name, id, photo_uri_uri, key, Helper.readSimpleDate(normalizedDate)));
                    }
                    break;
                case HAS_ANNIVERSARY:
                    // The prefix and uniqueness suffix are applied before the date is checked, so
                    // a row later dropped for a missing or bad date still uses up its name.
                    name = handleNameOfAnniversaryOtherOrCustom(context.getString(R.string.anniversary_prefix) + " " + name);
                    dateString = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Event.START_DATE));
                    test.append(name + "\n" + dateString + "\n");
                    normalizedDate = dateString == null ? null : normalizeDate(dateString);
                    if (normalizedDate != null)
                        array.add(new TemporaryEvent(name, id, photo_uri_uri, key, Helper.readSimpleDate(normalizedDate), true));
                    break;
                case HAS_DATE_OTHER:
                    // Other dates are named exactly like anniversaries and share the same suffix
                    // set.
                    name = handleNameOfAnniversaryOtherOrCustom(context.getString(R.string.anniversary_prefix) + " " + name);
                    dateString = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Event.START_DATE));
                    test.append(name + "\n" + dateString + "\n");
                    normalizedDate = dateString == null ? null : normalizeDate(dateString);
                    if (normalizedDate != null)
                        array.add(new TemporaryEvent(name, id, photo_uri_uri, key, Helper.readSimpleDate(normalizedDate), true));
                    break;
                case HAS_DATE_CUSTOM:
                    label = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Event.LABEL));
                    // Custom dates get the row's label appended instead of the prefix, and they
                    // skip the uniqueness step.
                    name = name + " " + label;
                    dateString = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Event.START_DATE));
                    test.append(name + "\n" + dateString + "\n");
                    normalizedDate = dateString == null ? null : normalizeDate(dateString);
                    if (normalizedDate != null)
                        array.add(new TemporaryEvent(name, id, photo_uri_uri, key, Helper.readSimpleDate(normalizedDate), true));
                    break;
                default:
                    break;
            }
        }
        cursor.close();
    }

    /**
     * Imports birthdays and anniversaries asynchronously without notifying a caller.
     */
    public void syncPhoneBookBirthdaysAndAnniversaries(final Context context) {
        syncPhoneBookBirthdaysAndAnniversaries(context, null);
    }

    /**
     * Imports birthdays and anniversaries asynchronously and notifies the caller, if given, when done.
     */
    public void syncPhoneBookBirthdaysAndAnniversaries(Context context, NotificationRecipient caller) {
        // Per-sync state is reset before the background thread starts, so the thread sees an empty
        // failure list and an empty name set.
        wrongDates = new ArrayList<>();
        this.caller = caller;
        alreadyFoundAnniversaries = new HashSet<>();
        // Always passes true, so the refresh pass over existing events runs on every sync.
        startImportAndUpdateProcess(context, true);
    }
}
