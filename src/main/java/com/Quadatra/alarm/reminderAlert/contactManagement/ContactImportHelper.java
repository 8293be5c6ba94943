/*
 * Reads contact data from the Android contacts provider through the given Context's
 * ContentResolver. It can turn a single contact, found by lookup key or URI, into a TemporaryEvent
 * with name, id and photo URI. It can find a contact's photo URI, and it can build a JSON string
 * of a contact's phone numbers and email addresses. Phone numbers are grouped by type and emails
 * deduplicated before serializing; the outer JSON keys come from string resources, while the inner
 * keys are fixed.
 */
package com.Quadatra.alarm.reminderAlert.contactManagement;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.provider.ContactsContract.Contacts;
import android.util.Log;

import com.Quadatra.alarm.reminderAlert.R;
import com.Quadatra.alarm.reminderAlert.helper.TemporaryEvent;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ContactImportHelper {
    public static TemporaryEvent obtainContactFromLocalLookupKey(Context context, String contactUri){
        Log.d("dev", "got lookup key: " + contactUri);
        // The lookup key is appended to the contacts lookup URI, which the provider resolves to
        // the matching contact.
        Uri uri =  Uri.withAppendedPath(Contacts.CONTENT_LOOKUP_URI, contactUri);
        return obtainContactFromLocalUri(context, uri);
    }

    public static TemporaryEvent obtainContactFromLocalUri(Context context, Uri contactUri){
        String[] projection = {
                Contacts.DISPLAY_NAME,
                Contacts._ID,
                Contacts.PHOTO_URI,
                Contacts.PHOTO_ID,
                Contacts.PHOTO_FILE_ID,

        };
        ContentResolver cr = context.getContentResolver();
        Cursor cur = cr.query(contactUri,projection, null, null,null);
        // Only the first row is used; the cursor is closed on both the found and the not-found
        // path, and null means no contact matched.
        if (cur.moveToFirst()) {

            String id = cur.getString(cur.getColumnIndex( Contacts._ID ));
            String name = cur.getString(cur.getColumnIndex(Contacts.DISPLAY_NAME));
            // The photo URI comes from a separate Data query, so the PHOTO_ columns in the
            // projection are not read here.
            Uri photo = getPhotoUri(context, id);
            cur.close();
            TemporaryEvent ev = new TemporaryEvent(name,id, photo);
            return ev;
        }
        cur.close();
        return null;
    }

    /**
     * @param contactId - The contact's CONTACT_ID
     * @return A Uri to the full photo for this contact.
     */
    public static Uri getPhotoUri(Context context, String contactId) {
        try {
            ContentResolver contentResolver = context.getContentResolver();
            // Looks for a data row of the photo mime type for this contact; the query only tests
            // that such a row exists and reads none of its columns.
            Cursor cursor = contentResolver.query(ContactsContract.Data.CONTENT_URI,
                    null,
                    ContactsContract.Data.CONTACT_ID + "=? AND "
                            + ContactsContract.Data.MIMETYPE + "='"
                            + ContactsContract.CommonDataKinds.Photo.CONTENT_ITEM_TYPE + "'", new String[]{contactId},
                    null);
            if (cursor == null) {
                return null;
            }
            if (!cursor.moveToFirst()) {
                cursor.close();
                return null;
            }
            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return Uri.withAppendedPath(ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, Long.parseLong(contactId)),
                ContactsContract.Contacts.Photo.CONTENT_DIRECTORY);
    }

    public static Uri getPhotoUriById(Context context, String contactId) {
        Uri photoUri = null;
        ContentResolver cr = context.getContentResolver();
        String[] selectionParams = {contactId};
        // Reads the photo URI from the contact's phone rows, so a contact with no phone number
        // yields null even when it has a photo.
        Cursor cursor = cr.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, "contact_id = ?", selectionParams,
                null);
        String photoUriStr = null;
        // Only the first phone row is read.
        if (cursor.moveToNext()) {
            photoUriStr = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.PHOTO_URI));
        }
        cursor.close();
        if (photoUriStr != null) {
            photoUri = Uri.parse(photoUriStr);
        }

        return photoUri;
    }

    /**
     * The given string is used as the CONTACT_ID in both queries. A section is added only when its
     * helper returns non-null, and a JSONException leaves the empty string as the result.
     */
    public static String getContactInformationById(String rawContactInformation, Context context) {
        String contactInfo = "";
        try {
            JSONObject information = new JSONObject();
            JSONArray phoneNumbers = obtainPhoneNumbers(rawContactInformation, context);
            JSONArray mailAddresses = obtainMails(rawContactInformation, context);

            if(phoneNumbers != null) {
                information.put(context.getString(R.string.json_phone_numbers), phoneNumbers);
            }
            if(mailAddresses != null) {
                information.put(context.getString(R.string.json_mail_addresses), mailAddresses);
            }
            if(information.length() != 0){
                contactInfo = information.toString();
            }

        } catch (JSONException ex){}

        return contactInfo;
    }

    private static JSONArray obtainPhoneNumbers(String rawContactInformation, Context context) throws JSONException{
        JSONArray phoneNumbers = new JSONArray();
        // Each per-type list keeps numbers in the order read and drops exact repeats within that
        // type; the same number stored as both home and mobile appears under both.
        ArrayList<String> home = new ArrayList<>();
        ArrayList<String> mobile = new ArrayList<>();
        ArrayList<String> work = new ArrayList<>();
        ArrayList<String> others = new ArrayList<>();
        ContentResolver cr = context.getContentResolver();
        Cursor cursorInfo = cr.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null,
                ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?", new String[]{rawContactInformation}, null);
        while (cursorInfo.moveToNext()) {
            String phoneNumber = cursorInfo.getString(cursorInfo.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
            int type = cursorInfo.getInt(cursorInfo.getColumnIndex(ContactsContract.CommonDataKinds.Phone.TYPE));

            // Any type other than home, mobile or work, custom types included, falls into others.
            switch (type) {
                case ContactsContract.CommonDataKinds.Phone.TYPE_HOME:
                    if(!home.contains(phoneNumber)) {
                        home.add(phoneNumber);
                    }
                break;

                case ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE:
                    if(!mobile.contains(phoneNumber)) {
                        mobile.add(phoneNumber);
                    }
                break;

                case ContactsContract.CommonDataKinds.Phone.TYPE_WORK:
                    if(!work.contains(phoneNumber)) {
                        work.add(phoneNumber);
                    }
                break;

                default:
                    if(!others.contains(phoneNumber)) {
                        others.add(phoneNumber);
                    }
                break;
            }
        }
        cursorInfo.close();
        // These calls fix the output order. For example, rows mobile A, home B, mobile A and a fax
        // number C give [{home,B},{mobile,A},{others,C}].
        addNumbers(phoneNumbers, "home", home);
        addNumbers(phoneNumbers, "mobile", mobile);
        addNumbers(phoneNumbers, "work", work);
        addNumbers(phoneNumbers, "others", others);

        // An empty array becomes null, so the caller leaves the phone section out.
        return phoneNumbers.length() ==  0 ? null : phoneNumbers;
    }

    /**
     * Appends one object with "type" and "number" keys per list entry, in list order.
     */
    private static void addNumbers(JSONArray toAddTo, String type, ArrayList<String> list)throws JSONException{
        for(String nbr : list){
            JSONObject o = new JSONObject();
            o.put("type", type);
            o.put("number", nbr);
            toAddTo.put(o);
        }
    }

    private static JSONArray obtainMails(String rawContactInformation, Context context) throws JSONException{
        ArrayList<String> mails = new ArrayList<>();
        JSONArray jsonMails = new JSONArray();
        ContentResolver cr = context.getContentResolver();
        Cursor cursorInfo = cr.query(ContactsContract.CommonDataKinds.Email.CONTENT_URI, null,
                ContactsContract.CommonDataKinds.Email.CONTACT_ID + " = ?", new String[]{rawContactInformation}, null);
        while (cursorInfo.moveToNext()) {
            String address = cursorInfo.getString(cursorInfo.getColumnIndex(ContactsContract.CommonDataKinds.Email.DATA1));

            // Null and empty addresses are skipped and repeats are dropped, keeping the order in
            // which addresses are first seen.
            if (address != null && !address.equals("")) {
                if(!mails.contains(address)) {
                    mails.add(address);
                }
            }

        }
        cursorInfo.close();

        for(String address : mails){
            JSONObject o = new JSONObject();
            o.put("address", address);
            jsonMails.put(o);
        }
        // Unlike obtainPhoneNumbers, this returns the array even when it is empty, never null.
        return jsonMails;
    }
}
