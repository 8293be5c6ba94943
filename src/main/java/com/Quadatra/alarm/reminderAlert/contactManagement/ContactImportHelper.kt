/*
 * Reads one device contact from the Android contacts provider and turns it into data the reminder
 * app can use. obtainContactFromLocalLookupKey builds a lookup URI and passes it to
 * obtainContactFromLocalUri, which takes the first row's id and display name, asks getPhotoUri for
 * a photo link, and wraps the three in a TemporaryEvent. Separately, getContactInformationById
 * queries the phone and email tables for a contact id and puts the results into one JSON string.
 * obtainPhoneNumbers and addNumbers fill a single shared JSONArray, grouped by number type.
 */
package com.Quadatra.alarm.reminderAlert.contactManagement

import android.content.ContentUris
import android.content.Context
import android.database.Cursor
import android.net.Uri
import android.provider.ContactsContract
import android.util.Log

import com.Quadatra.alarm.reminderAlert.R
import com.Quadatra.alarm.reminderAlert.helper.TemporaryEvent

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

object ContactImportHelper {

    /**
     * Combines the phone and email arrays under keys taken from string resources. The phone key is
     * left out when obtainPhoneNumbers returns null; the email key is added even when its array is
     * empty. For example, one mobile number and no email gives
     * {phoneKey:[{"type":"mobile","number":"555-1"}], mailKey:[]}. A JSONException yields "".
     */
    @JvmStatic
    fun getContactInformationById(contactId: String, context: Context): String {
        try {
            val obj = JSONObject()
            val phoneNumbers = obtainPhoneNumbers(contactId, context)
            val mailAddresses = obtainMails(contactId, context)
            phoneNumbers?.let { obj.put(context.getString(R.string.json_phone_numbers), it) }
            obj.put(context.getString(R.string.json_mail_addresses), mailAddresses)
            return if (obj.length() == 0) "" else obj.toString()
        } catch (e: JSONException) {
            return ""
        }
    }

    @JvmStatic
    fun getPhotoUri(context: Context, contactId: String): Uri? {
        var photoUri: Uri? = null
        var cursor: Cursor? = null
        try {
            // The contact id is passed as a bound argument, while the photo MIME type constant is
            // written directly into the selection string.
            cursor = context.contentResolver.query(ContactsContract.Data.CONTENT_URI, null,
                ContactsContract.Data.CONTACT_ID + "=? AND "
                        + ContactsContract.Data.MIMETYPE + "='" +
                        ContactsContract.CommonDataKinds.Photo.CONTENT_ITEM_TYPE + "'", arrayOf(contactId), null)
            if (cursor != null) {
                if (!cursor.moveToFirst()) {
                    return null
                }
                photoUri = ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI,
                    java.lang.Long.valueOf(contactId).toLong())
                return Uri.withAppendedPath(photoUri, ContactsContract.Contacts.Photo.CONTENT_DIRECTORY)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            return null
        } finally {
            // Runs on the early returns as well, so the cursor is closed on every exit from the
            // try.
            cursor?.close()
        }
        // Reached only when the query returns a null cursor, so this returns null.
        return photoUri
    }

    /**
     * Reads only the first row of whatever URI is given, using Phone column names in the
     * projection. Returns null when the context is null, the cursor is empty or the _id is null. A
     * null name is still accepted. A null source throws at the !! call.
     */
    @JvmStatic
    fun obtainContactFromLocalUri(context: Context?, source: Uri?): TemporaryEvent? {
        var temporaryEvent: TemporaryEvent? = null
        val checkedContext = context ?: return null
        val projection = arrayOf(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
            ContactsContract.CommonDataKinds.Phone._ID,
            ContactsContract.CommonDataKinds.Phone.PHOTO_URI,
            ContactsContract.CommonDataKinds.Phone.PHOTO_ID,
            ContactsContract.CommonDataKinds.Phone.PHOTO_FILE_ID)
        val cursor = checkedContext.contentResolver.query(source!!, projection, null, null, null)
        if (cursor != null && cursor.moveToFirst()) {
            var contactId: String? = null
            var columnIndex = cursor.getColumnIndex("_id")
            if (!cursor.isNull(columnIndex)) {
                contactId = cursor.getString(columnIndex)
            }
            var name: String? = null
            columnIndex = cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME)
            if (!cursor.isNull(columnIndex)) {
                name = cursor.getString(columnIndex)
            }
            // The photo lookup and the TemporaryEvent both need an id, so a row without one
            // produces no event.
            if (contactId != null) {
                val photoUri = getPhotoUri(checkedContext, contactId)
                temporaryEvent = TemporaryEvent(name, contactId, photoUri)
            }
        }
        cursor?.close()
        return temporaryEvent
    }

    private fun obtainMails(contactId: String, context: Context): JSONArray {
        val addedMails = ArrayList<String>()
        val finalJsonArray = JSONArray()
        val emailCursor = context.contentResolver.query(ContactsContract.CommonDataKinds.Email.CONTENT_URI, null,
            "contact_id = ?", arrayOf(contactId), null)
        while (emailCursor!!.moveToNext()) {
            val columnIndex = emailCursor.getColumnIndex(ContactsContract.CommonDataKinds.Email.DATA)
            var email: String? = null
            if (!emailCursor.isNull(columnIndex)) {
                email = emailCursor.getString(columnIndex)
            }
            if (email != null && email != "" && !addedMails.contains(email)) addedMails.add(email)
        }
        emailCursor.close()
        for (i in addedMails) {
            val obj = JSONObject()
            obj.put("address", i)
            finalJsonArray.put(obj)
        }
        return finalJsonArray
    }

    /**
     * Unlike getPhotoUri, this reads the PHOTO_URI value stored on the contact row. It is null
     * when there is no matching row, the column is absent or the contact has no photo.
     */
    fun getPhotoUriById(context: Context, contactId: String): Uri? {
        var photoUri: Uri? = null
        val cursor = context.contentResolver.query(ContactsContract.Contacts.CONTENT_URI,
            null,
            ContactsContract.Contacts._ID + " = ?",
            arrayOf(contactId),
            null)

        if (cursor != null && cursor.moveToFirst()) {
            val photoUriStringIndex = cursor.getColumnIndex(ContactsContract.Contacts.PHOTO_URI)
            if (photoUriStringIndex != -1) {
                val photoUriString = cursor.getString(photoUriStringIndex)
                photoUriString?.let {
                    photoUri = Uri.parse(it)
                }
            }
        }

        cursor?.close()
        return photoUri
    }

    /**
     * The lookup key is logged at debug level, then resolved through the lookup URI, so the
     * returned event carries the _id the provider reports for that URI.
     */
    fun obtainContactFromLocalLookupKey(context: Context, lookupKey: String): TemporaryEvent? {
        Log.d("max", "got lookup key: " + lookupKey)
        return obtainContactFromLocalUri(context, Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_LOOKUP_URI, lookupKey))
    }

    /**
     * Numbers go into four buckets by TYPE. Any type other than home, mobile or work, including a
     * null type, goes into others.
     */
    private fun obtainPhoneNumbers(contactId: String, context: Context): JSONArray? {
        val finalJsonArray: JSONArray = JSONArray()
        // numbers are collected per type without duplicates
        val homeNumbers = ArrayList<String>()
        val mobileNumbers = ArrayList<String>()
        val workNumbers = ArrayList<String>()
        val otherNumbers = ArrayList<String>()
        val numberCursor = context.contentResolver.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null,
            "contact_id = ?", arrayOf(contactId), null)
        if (numberCursor != null) {
            while (numberCursor.moveToNext()) {
                var columnIndex = numberCursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER)
                var number: String? = null
                if (!numberCursor.isNull(columnIndex)) {
                    number = numberCursor.getString(columnIndex)
                }
                columnIndex = numberCursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.TYPE)
                var type: Int? = null
                if (!numberCursor.isNull(columnIndex)) {
                    type = numberCursor.getInt(columnIndex)
                }
                if (type == ContactsContract.CommonDataKinds.Phone.TYPE_HOME) {
                    if (!homeNumbers.contains(number)) {
                        homeNumbers.add(number ?: "")
                    }
                } else if (type == ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE) {
                    if (!mobileNumbers.contains(number)) {
                        mobileNumbers.add(number ?: "")
                    }
                } else if (type == ContactsContract.CommonDataKinds.Phone.TYPE_WORK) {
                    if (!workNumbers.contains(number)) {
                        workNumbers.add(number ?: "")
                    }
                } else {
                    if (!otherNumbers.contains(number)) {
                        otherNumbers.add(number ?: "")
                    }
                }
            }
        }

        numberCursor?.close()
        // The output order is fixed as home, mobile, work, others, and each bucket keeps cursor
        // order. For rows (mobile "555-1", home "555-2", mobile "555-1"), the result is
        // [{home,"555-2"},{mobile,"555-1"}].
        addNumbers(finalJsonArray, "home", homeNumbers)
        addNumbers(finalJsonArray, "mobile", mobileNumbers)
        addNumbers(finalJsonArray, "work", workNumbers)
        addNumbers(finalJsonArray, "others", otherNumbers)
        // When nothing is found this returns null rather than an empty array, and that null makes
        // the caller leave out the phone key.
        return if (finalJsonArray.length() == 0) {
            null
        } else finalJsonArray
    }

    /**
     * Changes the passed array in place, adding one {"type","number"} object per number after
     * whatever entries are already there.
     */
    private fun addNumbers(jsonArray: JSONArray, type: String, foundNumbers: ArrayList<String>) {
        for (number in foundNumbers) {
            val numberJson = JSONObject()
            numberJson.put("type", type)
            numberJson.put("number", number)
            jsonArray.put(numberJson)
        }
    }
}
