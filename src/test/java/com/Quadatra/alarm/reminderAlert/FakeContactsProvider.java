/*
 * Serves the contact rows that tests add through addContact to anything querying
 * ContactsContract.AUTHORITY, once install has registered the provider. query picks rows by URI
 * path and selection, copies each row, adds the computed columns that kind of query needs, and
 * fills a MatrixCursor with the requested columns. Photo URIs get a small generated PNG instead of
 * rows.
 */
package com.Quadatra.alarm.reminderAlert;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.ContactsContract;

import org.robolectric.Robolectric;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The contacts provider as the test's phone holds it: each contact has an id (also its lookup key),
 * a name, a phone number, a photo and event rows (type and start date, as ContactsContract stores
 * them). Answers the queries the app makes on Data, Phone, Email, contact lookup and photo URIs.
 */
public class FakeContactsProvider extends ContentProvider {
    /**
     * Shared by every provider instance and by every test run in the same JVM.
     */
    static final List<Map<String, Object>> rows = new ArrayList<>();

    /** Registers the provider for ContactsContract.AUTHORITY with no contacts. */
    static void install() {
        // Cleared first because the static list outlives each test.
        rows.clear();
        Robolectric.setupContentProvider(FakeContactsProvider.class, ContactsContract.AUTHORITY);
    }

    /** Adds a contact with one event row of the given ContactsContract event type. */
    static void addContact(String id, String name, int eventType, String startDate) {
        Map<String, Object> row = new HashMap<>();
        row.put("_id", id);
        row.put(ContactsContract.Data.CONTACT_ID, id);
        row.put(ContactsContract.Data.LOOKUP_KEY, id);
        row.put(ContactsContract.Data.DISPLAY_NAME, name);
        // Ends in "photo", so querying this URI reaches the photo branch of query.
        row.put(ContactsContract.Data.PHOTO_URI, "content://com.android.contacts/contacts/" + id + "/photo");
        row.put(ContactsContract.Data.HAS_PHONE_NUMBER, 1);
        // The raw keys "type" and "date" are read by the event branch of query, which copies the
        // date into data1.
        row.put("type", eventType);
        row.put("date", startDate);
        rows.add(row);
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
        List<String> path = uri.getPathSegments();
        // A path ending in photo gets one row whose photo column holds a 4×4 PNG, whatever the
        // contact.
        if (path.get(path.size() - 1).equals("photo")) {
            MatrixCursor photo = new MatrixCursor(new String[]{ContactsContract.Contacts.Photo.PHOTO});
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
            photo.addRow(new Object[]{png.toByteArray()});
            return photo;
        }
        // When no projection is asked for, a default column set is used; columns a row lacks come
        // out null.
        String[] columns = projection != null ? projection : new String[]{"_id", "contact_id", "display_name",
                "data1", "data2", "photo_uri"};
        MatrixCursor cursor = new MatrixCursor(columns);
        // The second path segment, such as phones for a data/phones query.
        String kind = path.size() > 1 ? path.get(1) : "";
        for (Map<String, Object> row : rows) {
            Object id = row.get("_id");
            boolean match;
            Map<String, Object> values = new HashMap<>(row);
            // Lookup and id URIs both match on the last segment, since id and lookup key hold the
            // same value.
            if (path.get(0).equals("contacts")) { // contacts/lookup/<key> or contacts/<id>
                match = path.get(path.size() - 1).equals(id);
            } else if (kind.equals("phones")) {
                match = args[0].equals(id);
                // The phone number is built from the id: id "7" gives "+1 555 017".
                values.put("data1", "+1 555 01" + id);
                values.put("data2", ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE);
            } else if (kind.equals("emails")) {
                // No contact has an email.
                match = false;
            } else if (selection == null) {
                match = true;
            } else if (selection.contains(ContactsContract.CommonDataKinds.Photo.CONTENT_ITEM_TYPE)) {
                match = args[0].equals(id);
            } else {
                // Any other selection is read as an event query ending in "=<type>", so a row
                // matches only when its event type number closes the selection.
                match = selection.endsWith("=" + row.get("type"));
                values.put("data1", row.get("date"));
            }
            if (!match) continue;
            Object[] out = new Object[columns.length];
            for (int i = 0; i < columns.length; i++) out[i] = values.get(columns[i]);
            cursor.addRow(out);
        }
        return cursor;
    }

    /**
     * Read-only: no MIME types are given, and inserts, deletes and updates store nothing and
     * report no rows.
     */
    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
