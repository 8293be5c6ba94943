/*
 * Reads birthday, anniversary, other and custom dates from the Android contacts provider, turns
 * each raw date string into one default format, and stores the results as events, creating new
 * ones and updating the date, image, contact details and source id of existing ones. An import
 * starts at asyncPhoneBookImport or syncPhoneBookBirthdaysAndAnniversaries. Both clear wrongDates
 * and call startImportAndUpdateProcess, which imports new or changed dates first, then refreshes
 * every stored phone-book event, then hands both lists to SyncingHelper and notifies the caller.
 * Contact rows come from getContactCursor, loadContactsFromPhone turns them into TemporaryEvents,
 * and their dates pass through normalizeDate. The object keeps shared state across calls: the
 * caller and progress counters, the anniversary names already used, the unparsable dates and a
 * cache of contacts with phone numbers.
 */
package com.Quadatra.alarm.reminderAlert.contactManagement

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.database.Cursor
import android.net.Uri
import android.provider.ContactsContract
import android.util.Log
import com.Quadatra.alarm.reminderAlert.Event.Event
import com.Quadatra.alarm.reminderAlert.Event.EventType
import com.Quadatra.alarm.reminderAlert.Event.ImageType
import com.Quadatra.alarm.reminderAlert.Event.Source
import com.Quadatra.alarm.reminderAlert.R
import com.Quadatra.alarm.reminderAlert.Utils
import com.Quadatra.alarm.reminderAlert.database.EventDao
import com.Quadatra.alarm.reminderAlert.helper.DateFormatHelper
import com.Quadatra.alarm.reminderAlert.helper.DateFormatHelper.formatDateDefault
import com.Quadatra.alarm.reminderAlert.helper.DateFormatHelper.getDateFromString
import com.Quadatra.alarm.reminderAlert.helper.FileHelper
import com.Quadatra.alarm.reminderAlert.helper.Helper
import com.Quadatra.alarm.reminderAlert.helper.Helper.readSimpleDate
import com.Quadatra.alarm.reminderAlert.helper.LH
import com.Quadatra.alarm.reminderAlert.helper.NotificationRecipient
import com.Quadatra.alarm.reminderAlert.helper.SyncingHelper
import com.Quadatra.alarm.reminderAlert.helper.TemporaryEvent
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.File
import java.io.StringWriter
import java.text.ParseException
import java.util.ArrayList
import java.util.Calendar
import java.util.HashMap
import java.util.HashSet
import java.util.Locale
import java.util.regex.Pattern

/**
 * Singleton, so all its fields live for the whole process and are shared by every import. Two
 * imports running at once would write the same caller, amount, current, wrongDates and
 * alreadyFoundAnniversaries.
 */
object PhoneBookKt {

    /**
     * While null, handleNameOfAnniversaryOtherOrCustom returns names unchanged and records
     * nothing. It only becomes a fresh empty set after an import finishes, so numbering takes
     * effect from the second import on, and each later import starts with an empty set.
     */
    internal var alreadyFoundAnniversaries: MutableSet<String>? = null
    /**
     * Filled lazily by getContactsWithPhoneNumber and set back to null by invalidate, so the
     * provider is queried again only after invalidation.
     */
    private var contactsWithPhoneNumber: ArrayList<TemporaryEvent>? = null
    /**
     * Total and position of the current progress loop. Both loops reset them, so the update pass
     * restarts progress at 1 with its own total.
     */
    private var amount = 0
    private var current = 0

    private val TAG = "PhoneBookKt"  // For logging and debugging

    /**
     * Set by asyncPhoneBookImport, and nothing here clears it. While it is non-null, both import
     * loops cast the context to Activity to post progress, and startImportAndUpdateProcess adds
     * "updatedEvents" and sends the synced notification.
     */
    internal var caller: NotificationRecipient? = null

    /**
     * A contact id counts as valid only if the provider still has at least one phone-number row
     * for it. A null or empty cursor gives false, and use closes the cursor in every case.
     */
    private fun contactIdValid(context: Context, contactId: String): Boolean {
        val cursor = context.contentResolver.query(
            ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
            null,
            ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?",
            arrayOf(contactId),
            null
        )
        return cursor?.use { it.moveToFirst() } ?: false
    }

    /**
     * Reads START_DATE from the first birthday Event row of one contact and returns it normalized.
     * Returns null when no row matches, when the column is null, or when normalizeDate cannot
     * parse the value; only the last case also adds to wrongDates.
     */
    @JvmStatic
    fun getBirthdayForPhoneBookId(
        context: Context,
        phoneBookId: String
    ): String? {
        val uri = ContactsContract.Data.CONTENT_URI
        val projection = ArrayList<String>()


        // The argument order must match the two placeholders in the selection below: mimetype
        // first, contact id second. The birthday type constant is concatenated into the SQL
        // instead of bound.
        val whereArgs = arrayOf(ContactsContract.CommonDataKinds.Event.CONTENT_ITEM_TYPE, phoneBookId)

        projection.add(ContactsContract.CommonDataKinds.Event.START_DATE)

        val cursor = context.contentResolver.query(
            uri,
            projection.toTypedArray(),
            ContactsContract.CommonDataKinds.Event.MIMETYPE + "= ? " +
                    "AND " + ContactsContract.CommonDataKinds.Event.TYPE + "=" +
                    ContactsContract.CommonDataKinds.Event.TYPE_BIRTHDAY +
                    "" + " AND " + ContactsContract.Data.CONTACT_ID + "=?",
            whereArgs,
            null
        )


        // On an empty cursor moveToFirst leaves isAfterLast true, so control falls through to the
        // null return.
        cursor?.moveToFirst()
        if (cursor != null && !cursor.isAfterLast) {
            val columnIndex =
                cursor.getColumnIndex(ContactsContract.CommonDataKinds.Event.START_DATE)
            var result: String? = null
            if (!cursor.isNull(columnIndex)) {
                result = cursor.getString(columnIndex)
            }
            result = normalizeDate(result)
            cursor.close()
            return result
        }
        cursor?.close()
        return null
    }


    /**
     * Builds one Data query per condition. Each of the four date conditions selects rows whose
     * MIMETYPE is the event item type and whose TYPE equals one event type constant, and adds
     * START_DATE to the shared projection.
     */
    private fun getContactCursor(
        context: Context,
        condition: ContactQueryCondition
    ): Cursor? {
        val uri = ContactsContract.Data.CONTENT_URI
        val projection = ArrayList<String>()

        // Select the columns we need the data for
        projection.add(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME)
        projection.add(ContactsContract.CommonDataKinds.Event.LABEL)
        projection.add(ContactsContract.CommonDataKinds.Phone.CONTACT_ID)
        projection.add(ContactsContract.CommonDataKinds.Phone.PHOTO_URI)
        projection.add(ContactsContract.Contacts.Entity.LOOKUP_KEY)

        // Now we filter for the structured data type
        val whereArgs = arrayOf(ContactsContract.CommonDataKinds.Event.CONTENT_ITEM_TYPE)

        return when (condition) {
            // With no selection this returns every Data row of every contact, usually several rows
            // per contact. That is why getContactsWithPhoneNumber removes repeats afterwards.
            ContactQueryCondition.HAS_PHONE_NUMBER -> {
                projection.add(ContactsContract.CommonDataKinds.Phone.HAS_PHONE_NUMBER)
                context.contentResolver.query(
                    uri,
                    projection.toTypedArray(),
                    null,
                    null,
                    null
                )
            }

            ContactQueryCondition.HAS_BIRTHDAY -> {
                projection.add(ContactsContract.CommonDataKinds.Event.START_DATE)
                context.contentResolver.query(
                    uri, projection.toTypedArray(),
                    ContactsContract.CommonDataKinds.Event.MIMETYPE + "= ? " +
                            "AND " + ContactsContract.CommonDataKinds.Event.TYPE + "=" +
                            ContactsContract.CommonDataKinds.Event.TYPE_BIRTHDAY,
                    whereArgs,
                    null
                )
            }

            ContactQueryCondition.HAS_ANNIVERSARY -> {
                projection.add(ContactsContract.CommonDataKinds.Event.START_DATE)
                context.contentResolver.query(
                    uri, projection.toTypedArray(),
                    ContactsContract.CommonDataKinds.Event.MIMETYPE + "= ? " +
                            "AND " + ContactsContract.CommonDataKinds.Event.TYPE + "=" +
                            ContactsContract.CommonDataKinds.Event.TYPE_ANNIVERSARY,
                    whereArgs,
                    null
                )
            }

            ContactQueryCondition.HAS_DATE_OTHER -> {
                projection.add(ContactsContract.CommonDataKinds.Event.START_DATE)
                context.contentResolver.query(
                    uri,
                    projection.toTypedArray(),
                    ContactsContract.CommonDataKinds.Event.MIMETYPE + "= ? " +
                            "AND " + ContactsContract.CommonDataKinds.Event.TYPE + "=" +
                            ContactsContract.CommonDataKinds.Event.TYPE_OTHER,
                    whereArgs,
                    null
                )
            }

            ContactQueryCondition.HAS_DATE_CUSTOM -> {
                projection.add(ContactsContract.CommonDataKinds.Event.START_DATE)
                context.contentResolver.query(
                    uri,
                    projection.toTypedArray(),
                    ContactsContract.CommonDataKinds.Event.MIMETYPE + "= ? " +
                            "AND " + ContactsContract.CommonDataKinds.Event.TYPE + "=" +
                            ContactsContract.CommonDataKinds.Event.TYPE_CUSTOM,
                    whereArgs,
                    null
                )
            }
        }
    }

    /**
     * Receives display name and raw start date of each dated contact row, one value per line, for
     * the life of the object. Nothing here resets it.
     */
    private val test = StringWriter( )

    /**
     * A null event gives an empty string; otherwise contact details are looked up by the event's
     * id with the application context.
     */
    @JvmStatic
    fun getContactInformation(temporaryEvent: TemporaryEvent?, c: Context): String {
        return if (temporaryEvent == null) "" else ContactImportHelper.getContactInformationById(
            temporaryEvent
                .getId(), c.applicationContext
        )
    }

    /**
     * Concatenates the four date queries in fixed order: birthdays, anniversaries, other, custom.
     * The order matters because the import's key fallback and the name numbering depend on which
     * row of a contact comes first. A query that yields no cursor adds nothing.
     */
    private fun getContactsWithBirthdayOrAnniversary(context: Context): ArrayList<TemporaryEvent> {
        val contacts = ArrayList<TemporaryEvent>()
        val birthdays =
            loadContactsFromPhone(context, ContactQueryCondition.HAS_BIRTHDAY)
        contacts.addAll(birthdays ?: java.util.ArrayList())
        val anniversarys =
            loadContactsFromPhone(context, ContactQueryCondition.HAS_ANNIVERSARY)
        contacts.addAll(anniversarys ?: java.util.ArrayList())
        val other =
            loadContactsFromPhone(context, ContactQueryCondition.HAS_DATE_OTHER)
        contacts.addAll(other ?: java.util.ArrayList())
        val custom =
            loadContactsFromPhone(context, ContactQueryCondition.HAS_DATE_CUSTOM)
        contacts.addAll(custom ?: java.util.ArrayList())
        return contacts
    }

    /**
     * Tries to parse the date with every available locale.
     *
     * @throws ParseException if no locale can parse the date
     */
    private fun getDateFromDateStringAndTryAllLocales(
        dateString: String, format: String,
        includeYear: Boolean = true
    ): String {
        var parsedDate: Calendar? = null
        //Try all the different locales
        for (l in Locale.getAvailableLocales()) {
            try {
                // The first locale whose parse does not throw wins and ends the loop. Every
                // exception counts as a failed attempt, so a month word such as "Mai" parses only
                // once a locale that knows that name is reached.
                parsedDate = DateFormatHelper.getDateFromString(
                    dateString, format, l
                )

                break
            } catch (e: Exception) {
            }
        }
        if (parsedDate == null) {
            // Reaching this point means every locale failed. normalizeDate catches this exception
            // and records the string in wrongDates.
            throw ParseException("", 0)
        }

        if (!includeYear) {
            // Year 9999 marks a date without a year. It is the same marker normalizeDate sets for
            // "--MM-dd", "-MM-dd" and "dd.MM".
            parsedDate.set(Calendar.YEAR, 9999)
        }

        return DateFormatHelper.formatDateDefault(parsedDate)
    }

    /**
     * Gives repeated names a numeric suffix. With "X" and "X 1" already in the set, a new "X"
     * becomes "X 2" and is added. A name seen for the first time is added unchanged.
     */
    private fun handleNameOfAnniversaryOtherOrCustom(displayName: String): String {
        var displayName = displayName
        if (alreadyFoundAnniversaries != null) {
            if (alreadyFoundAnniversaries!!.contains(displayName)) {
                var i = 1
                while (alreadyFoundAnniversaries!!.contains("$displayName $i")) {

                    i++
                }
                displayName += " $i"
            }
            alreadyFoundAnniversaries!!.add(displayName)
        }
        return displayName
    }



    /**
     * Walks all dated contact rows. Rows whose comparison key has no stored event become new
     * events; rows with a stored event update its date, image, contact details and possibly source
     * id. Returns the counts of new birthdays and anniversaries, plus the new and the changed
     * events for syncing.
     */
    private fun importNewPhoneBookEventsAndUpdateExistingDates(context: Context): ImportResult {
        val newBirthdays = ArrayList<Event>()
        val newAnniversarys = ArrayList<Event>()
        val eventsToDoARestoreFor = ArrayList<Event>()
        val contacts = getContactsWithBirthdayOrAnniversary(context)
        amount = contacts.size
        current = 0
        // Lives for one run only. It decides whether a key is the first of its kind in this
        // import.
        val usedKeys = HashSet<String>()

        for (newContact in contacts) {
            current++
            if (caller != null) {
                (context as Activity).runOnUiThread(Runnable {
                    // Posting progress requires the context to be an Activity whenever caller is
                    // set. The lambda reads the shared field current when it runs on the UI
                    // thread, so it can show a later value than the one current had when posted.
                    caller!!.showProgress(
                        current, amount
                    )
                })
            }
            // The key combines contact ID and event type ID, so one contact's birthday and
            // anniversary become separate events. Anniversary, other and custom dates share one
            // type, so each date after the first one in this run also puts its name into the key.
            val contactKey = Utils.generateComparisonKey(
                newContact.id,
                newContact.eventType.id
            )
            // add returns false for a repeat. For example, a second anniversary-type row of
            // contact 42 falls back to a key built from "42 " plus its already numbered name, so
            // it does not overwrite the first.
            val comparisonKey = if (usedKeys.add(contactKey)) contactKey else Utils.generateComparisonKey(
                newContact.id + " " + newContact.name, newContact.eventType.id
            )
            val trailing: String
            trailing = if (newContact.eventType == EventType.BIRTHDAY) {
                "\uD83C\uDF70" //cake emoji
            } else {
                "\uD83D\uDC90" //bouquet emoji
            }
            val title =
                if (newContact.eventType == EventType.BIRTHDAY) Utils.getTextBirthday() else Utils.getTextAnniversary()
            // Null means no stored event has this key, so the row becomes a new event.
            val event = EventDao.getEventByComparisonKey(comparisonKey)
            if (event == null) {
                //new one found
                LH.log( "new")
                // The image is copied before the event is built. An empty path means the contact
                // had no photo to copy.
                val photoPath =
                    FileHelper.copyContactImageToBirthdayFolder(context, newContact.id)
                val contactInformation =
                    ContactImportHelper.getContactInformationById(newContact.id, context)

                // photoPath is asserted non-null, and an empty string selects NO_IMAGE_SET. The
                // event stores the comparison key computed above so the next import finds it
                // again.
                val event = Event.getBluePrint(
                    newContact.name,
                    newContact.eventType,
                    newContact.eventDate,
                    photoPath,
                    if (photoPath!!.isEmpty()) ImageType.NO_IMAGE_SET else ImageType.IMPORTED_FROM_PHONEBOOK,
                    false,
                    Source.PHONEBOOK,
                    newContact.id,
                    contactInformation,
                    Utils.generateUID(), comparisonKey, title, trailing
                )
                // Saved before it is sorted into a list. The returned counts are the sizes of
                // these two lists.
                EventDao.saveEventToDatabase(event!!)
                if (newContact.eventType == EventType.BIRTHDAY) {
                    newBirthdays.add(event)
                } else {
                    newAnniversarys.add(event)
                }
            } else {
                LH.log( "edit it")
                val existingEvent = EventDao.getEventByComparisonKey(comparisonKey)
                // A stored event changes only when the contact row produced a date. With a null
                // eventDate the event stays untouched and is left out of eventsToUpdate.
                if (newContact.eventDate != null) {
                    existingEvent?.setDate(newContact.eventDate)
                    // Called after setDate so that it works on the new date.
                    existingEvent?.updateDateUniformed()
                    //Also update image and contact information
                    if (ImageType.FACEBOOK_IMAGE != existingEvent?.imageType && ImageType.CUSTOM_IMAGE != existingEvent?.imageType) {
                        //Only apply the new image if it's neither the Facebook image nor a custom image
                        val photoPath = FileHelper.copyContactImageToBirthdayFolder(
                            context, newContact
                                .id
                        )
                        // The old image file is deleted only when a new copy exists. A failing
                        // delete is ignored, and the new path is stored either way.
                        if (photoPath!!.isNotEmpty()) {
                            try {
                                val oldImage = existingEvent?.imagePath?.let { File(it) }
                                LH.log( "deleted image? " + oldImage?.delete())
                            } catch (e: Exception) {
                            }
                            existingEvent?.imagePath = photoPath
                            existingEvent?.imageType = ImageType.IMPORTED_FROM_PHONEBOOK
                        }
                    }
                    existingEvent?.setContactInformation(
                        ContactImportHelper.getContactInformationById(newContact.id, context)
                    )
                    // The source id is re-pointed only when the stored id has no phone rows any
                    // more and this row's contact id has them. For example, stored id 12 gone and
                    // row id 57 present gives sourceId 57.
                    var foundContactNotValidAnymore = false
                    var eventSourceIdContactValid: Boolean? = null
                    if (existingEvent != null) {
                        eventSourceIdContactValid =
                            contactIdValid(
                                context, existingEvent.sourceId
                            )
                    }
                    val newSourceIdContactValid =
                        contactIdValid(
                            context, newContact.id
                        )
                    if (eventSourceIdContactValid == false && newSourceIdContactValid) {
                        foundContactNotValidAnymore = true
                    }

                    if (foundContactNotValidAnymore && existingEvent != null) {
                        var newSourceId: String = newContact.id
                        // Facebook-linked events keep their Facebook id after the "##!##"
                        // separator, giving "<new id>##!##<facebook id>".
                        if (Source.FACEBOOK_WITH_PHONE_CONTACT == existingEvent
                                .source) {
                            newSourceId =
                                newContact.id + "##!##" + existingEvent.facebookSourceId
                        }
                        existingEvent.setSourceId(newSourceId)
                    }
                    if (existingEvent != null) {
                        // Written to the database and queued for syncing even when only the
                        // contact details changed.
                        existingEvent.updateEditScreenChangesInDatabase()
                        eventsToDoARestoreFor.add(existingEvent)
                    }
                }
            }
        }
        LH.log("finished importing new")

        // showImportAndUpdateStats reads these keys, and startImportAndUpdateProcess extends this
        // map with "updatedEvents".
        val result = HashMap<String, Int?>()
        result["birthdays"] = newBirthdays.size
        result["anniversaries"] = newAnniversarys.size

        // eventsToAdd lists all new birthdays before all new anniversaries.
        return ImportResult(result, newBirthdays + newAnniversarys, eventsToDoARestoreFor)
    }

    /**
     * Returns null only when the query yields no cursor; otherwise a list, possibly empty. Date
     * rows whose date is missing or cannot be normalized are dropped. The cursor is read forward
     * once and closed at the end.
     */
    private fun loadContactsFromPhone(
        context: Context,
        condition: ContactQueryCondition
    ): ArrayList<TemporaryEvent>? {
        val cursor = getContactCursor(context, condition)

        if (cursor == null) {
            return null
        }
        val allContacts =
            ArrayList<TemporaryEvent>()
        while (cursor.moveToNext()) {
            var contactId: String? = null
            var displayName: String? = null
            var lookUpKey: String? = null
            var photoUri: String? = null
            // Each column is read only when non-null, so absent values stay null in the
            // TemporaryEvent.
            val columnIndex2 =
                cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.CONTACT_ID)
            if (!cursor.isNull(columnIndex2)) {
                contactId = cursor.getString(columnIndex2)
            }

            val columnIndex3 =
                cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME)
            displayName = Helper.escapeString(
                if (cursor.isNull(columnIndex3)) null else cursor.getString(columnIndex3)
            )

            val columnIndex6 = cursor.getColumnIndex(ContactsContract.Contacts.Entity.LOOKUP_KEY)
            if (!cursor.isNull(columnIndex6)) {
                lookUpKey = cursor.getString(columnIndex6)
            }

            val columnIndex5 = cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.PHOTO_URI)
            if (!cursor.isNull(columnIndex5)) {
                photoUri = cursor.getString(columnIndex5)
            }

            // Keeps a row only when HAS_PHONE_NUMBER is above zero. A row with an empty contact id
            // is skipped, while a null id is not caught by this check.
            if (condition == ContactQueryCondition.HAS_PHONE_NUMBER) {
                //Amount of Phonenumbers for this contact
                val columnIndex =
                    cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.HAS_PHONE_NUMBER)
                var amountPhones: Int? = null
                if (!cursor.isNull(columnIndex)) {
                    amountPhones = cursor.getInt(columnIndex)
                }
                if (amountPhones != null && amountPhones > 0) {

                    if (contactId != "") {
                        allContacts.add(
                            TemporaryEvent(
                                displayName,
                                contactId,
                                if (photoUri == null) null else Uri.parse(photoUri),
                                lookUpKey
                            )
                        )
                    }
                }
            } else if (condition == ContactQueryCondition.HAS_BIRTHDAY) {
                val columnIndex7 =
                    cursor.getColumnIndex(ContactsContract.CommonDataKinds.Event.START_DATE)
                var startDate: String? = null
                if (!cursor.isNull(columnIndex7)) {
                    startDate = cursor.getString(columnIndex7)
                }

                // A birthday row without a start date is skipped before normalizing, so it never
                // reaches wrongDates.
                if (startDate != null) {
                    test.append(displayName).append("\n").append(startDate).append("\n")
                    val normalized = normalizeDate(startDate)
                    if (normalized != null) {
                        val tmp = TemporaryEvent(
                            displayName,
                            contactId,
                            if (photoUri == null) null else Uri.parse(photoUri),
                            lookUpKey,
                            readSimpleDate(
                                normalized
                            )
                        )
                        allContacts.add(tmp)
                    }
                }
            } else if (condition == ContactQueryCondition.HAS_ANNIVERSARY) {
                // The resource prefix goes before the name, then the name is numbered against
                // earlier ones. The name stays recorded even if the date below is rejected.
                displayName = handleNameOfAnniversaryOtherOrCustom(
                    context.getString(R.string.anniversary_prefix) + " " + displayName
                )
                val columnIndex8 =
                    cursor.getColumnIndex(ContactsContract.CommonDataKinds.Event.START_DATE)
                var startDate: String? = null
                if (!cursor.isNull(columnIndex8)) {
                    startDate = cursor.getString(columnIndex8)
                }
                // startDate may be null here. normalizeDate then returns null and the row is
                // dropped.
                test.append(displayName).append("\n").append(startDate).append("\n")
                val normalized = normalizeDate(startDate)
                if (normalized != null) {
                    val tmp = TemporaryEvent(
                        displayName,
                        contactId,
                        if (photoUri == null) null else Uri.parse(photoUri),
                        lookUpKey,
                        readSimpleDate(normalized),
                        true
                    ) //anniversary = true

                    allContacts.add(tmp)
                }
            } else if (condition == ContactQueryCondition.HAS_DATE_OTHER) {
                // Other dates use the same prefix and the same numbering set as anniversaries. An
                // anniversary and an other date of one contact therefore get distinct names, such
                // as "X" and "X 1".
                displayName = handleNameOfAnniversaryOtherOrCustom(
                    context.getString(R.string.anniversary_prefix) + " " + displayName
                )
                val columnIndex9 =
                    cursor.getColumnIndex(ContactsContract.CommonDataKinds.Event.START_DATE)
                var startDate: String? = null
                if (!cursor.isNull(columnIndex9)) {
                    startDate = cursor.getString(columnIndex9)
                }
                test.append(displayName).append("\n").append(startDate).append("\n")
                val normalized = normalizeDate(startDate)
                if (normalized != null) {
                    val tmp = TemporaryEvent(
                        displayName,
                        contactId,
                        if (photoUri == null) null else Uri.parse(photoUri),
                        lookUpKey,
                        readSimpleDate(
                            normalized
                        ),

                        true
                    ) //anniversary = true
                    allContacts.add(tmp)
                }
            } else if (condition == ContactQueryCondition.HAS_DATE_CUSTOM) {
                // Custom dates skip the numbering and get their label appended to the name after a
                // space.
                val columnIndex10 =
                    cursor.getColumnIndex(ContactsContract.CommonDataKinds.Event.LABEL)
                var label: String? = null
                if (!cursor.isNull(columnIndex10)) {
                    label = cursor.getString(columnIndex10)
                }
                //Added the label to the name right here
                displayName += " $label"
                val columnIndex11 =
                    cursor.getColumnIndex(ContactsContract.CommonDataKinds.Event.START_DATE)
                var startDate: String? = null
                if (!cursor.isNull(columnIndex11)) {
                    startDate = cursor.getString(columnIndex11)
                }
                test.append(displayName).append("\n").append(startDate).append("\n")
                val normalized = normalizeDate(startDate)
                if (normalized != null) {
                    val tmp = TemporaryEvent(
                        displayName,
                        contactId,
                        if (photoUri == null) null else Uri.parse(photoUri),
                        lookUpKey,
                        readSimpleDate(
                            normalized
                        ),

                        true
                    ) //anniversary = true
                    allContacts.add(tmp)
                }
            }
        }
        cursor.close()
        return allContacts
    }

    /**
     * Tries the patterns in a fixed sequence, and the first one that matches decides the format.
     * If nothing matches, or parsing throws ParseException, the string is added to wrongDates and
     * null is returned. Other exceptions are not caught here. Null input returns null without
     * recording anything.
     */
    @JvmStatic
    fun normalizeDate(date: String?): String? {
        var date = date ?: return null
        // Trims spaces and every control character below the space character from both ends.
        date = date.trim { it <= ' ' }
        try {
            //Check for special pattern: 2000-12-25 and 2000.12.25 and 2000/12/25
            for (c in arrayOf<String>("-", ".", "/")) {
                // Inside the character class the delimiter is literal, and both separators must be
                // the same one. The trailing ".*" lets "2000-12-25 10:00" match as well.
                if (Pattern.compile("[0-9]{4}[" + c + "][0-9]{1,2}[" + c + "][0-9]{1,2}.*").matcher(
                        date
                    ).matches()
                ) {
                    val delimiter = c
                    val dt = getDateFromString(
                        date,
                        "yyyy" + delimiter + "MM" + delimiter + "dd"
                    )
                    return formatDateDefault(dt)
                }
            }


            //Special Handling for "--" Dates:
            if (Pattern.compile("[\\-]{2}[0-9]{2}[\\-][0-9]{2}").matcher(date)
                    .matches()
            ) {
                // "--12-25" parses as month 12, day 25, and gets year 9999.
                val c = getDateFromString(date, "--MM-dd")
                c[Calendar.YEAR] = 9999 //Date has no year
                return formatDateDefault(c)
            }

            //Special Handling for "-" Dates:
            if (Pattern.compile("[\\-]{1}[0-9]{2}[\\-][0-9]{2}").matcher(date)
                    .matches()
            ) {
                // Same as the case above for a single leading dash, such as "-12-25".
                val c = getDateFromString(date, "-MM-dd")
                c[Calendar.YEAR] = 9999 //Date has no year
                return formatDateDefault(c)
            }


            //Now the numeric ones like: 15.11.00 and sometimes this also is a timestamp like 15.11.12 15:22:00
            val possiblePatternsAndFormatsAbsolute: MutableMap<String, String> =
                HashMap()
            // A HashMap has no fixed iteration order, so the first matching pattern tried is not
            // necessarily the first one inserted. "15.11.2000" matches both the "dd.MM.yy" and the
            // "dd.MM.yyyy" patterns.
            possiblePatternsAndFormatsAbsolute["[0-9]{1,2}[-][0-9]{1,2}[-][0-9]{2}.*"] =
                "dd-MM-yy"
            possiblePatternsAndFormatsAbsolute["[0-9]{1,2}[.][0-9]{1,2}[.][0-9]{2}.*"] =
                "dd.MM.yy"
            possiblePatternsAndFormatsAbsolute["[0-9]{1,2}[.][0-9]{1,2}[.][0-9]{4}.*"] =
                "dd.MM.yyyy"
            possiblePatternsAndFormatsAbsolute["[0-9]{1,2}[\\s][0-9]{1,2}[\\s][0-9]{4}.*"] =
                "dd MM yyyy"
            //USA
            possiblePatternsAndFormatsAbsolute["[0-9]{1,2}[/][0-9]{1,2}[/][0-9]{4}.*"] =
                "MM/dd/yyyy"
            //String form without seperators: 19710523
            possiblePatternsAndFormatsAbsolute["[0-9]{8}.*"] =
                "yyyyMMdd"

            // Returns on the first pattern in iteration order that matches; its format is passed
            // to getDateFromString.
            for ((key, value) in possiblePatternsAndFormatsAbsolute) {
                if (Pattern.compile(key).matcher(date).matches()) {
                    val s = value
                    return formatDateDefault(getDateFromString(date, s))
                }
            }


            //North America
            //Jan 2, 2016
            if (Pattern.compile("[A-Za-zÀ-ÖØ-öø-ÿ]{3}[\\s][0-9]{1,2}[,][\\s][0-9]{4}")
                    .matcher(date).matches()
            ) {
                // Month names are parsed against every locale in turn, so non-English three-letter
                // months can also match.
                return getDateFromDateStringAndTryAllLocales(date, "MMM d, yyyy")
            }

            //North America
            //January 2, 2016
            if (Pattern.compile("[A-Za-zÀ-ÖØ-öø-ÿ]+[\\s][0-9]{1,2}[,][\\s][0-9]{4}")
                    .matcher(date).matches()
            ) {
                // Three-letter month names were already handled above, so this branch receives the
                // longer ones.
                return getDateFromDateStringAndTryAllLocales(date, "MMMMM d, yyyy")
            }

            //Europe
            //2 Jan 2017
            if (Pattern.compile("[0-9]{1,2}[\\s][A-Za-zÀ-ÖØ-öø-ÿ]{3}[\\s][0-9]{4}")
                    .matcher(date).matches()
            ) {
                return getDateFromDateStringAndTryAllLocales(date, "d MMM yyyy")
            }

            //Portuguese
            //2 Jan. 2017
            if (Pattern.compile("[0-9]{1,2}[\\s][A-Za-zÀ-ÖØ-öø-ÿ]{3}[.][\\s][0-9]{4}")
                    .matcher(date).matches()
            ) {
                return getDateFromDateStringAndTryAllLocales(date, "d MMM yyyy")
            }


            //German format: "Mon Feb 15 00:00:00 MEZ 1971" or "Mon Feb 15 00:00:00 MESZ 1971"
            if (Pattern.compile(
                    "[a-zA-ZÀ-ÖØ-öø-ÿ]{3}[\\s]{1}[a-zA-ZÀ-ÖØ-öø-ÿ]{3}[\\s]{1}[0-9]+[\\s]{1}[0-9]{2}[:]{1}[0-9]{2}.*[0-9]{4}"
                )
                    .matcher(date).matches()
            ) {
                //Special for this: German Text: Mon Feb 15 00:00:00 MEZ 1971
                date = date.replace("MEZ".toRegex(), "GMT+01:00")
                // "MESZ" does not contain "MEZ", so each replacement affects only its own
                // abbreviation. Both become GMT+01:00 so the "z" field can parse them.
                date = date.replace("MESZ".toRegex(), "GMT+01:00")
                return getDateFromDateStringAndTryAllLocales(
                    date,
                    "EEE MMM dd HH:mm:ss z yyyy"
                )
            }


            //Europe dates without year
            //2 Jan
            if (Pattern.compile("[0-9]{1,2}[\\s]{1}[a-zA-ZÀ-ÖØ-öø-ÿ]{3}")
                    .matcher(date).matches()
            ) {
                // "2 Jan" parses with year 9999.
                return getDateFromDateStringAndTryAllLocales(date, "dd MMM", false)
            }


            //Special Case 3 Mai
            //"dd MMMMM"
            if (Pattern.compile("[0-9]{1,2}[\\s]{1}[a-zA-ZÀ-ÖØ-öø-ÿ]+")
                    .matcher(date).matches()
            ) {
                // Runs after the three-letter case, so only other month word lengths, such as "3
                // Mai", arrive here. The result gets year 9999.
                return getDateFromDateStringAndTryAllLocales(date, "dd MMMMM", false)
            }


            //Special Case 2014036: yyyyMM followed by a single-digit day
            //"yyyyMMdd"
            if (Pattern.compile("[0-9]{7}").matcher(date).matches()) {
                // "2014036" becomes "201403" + "0" + "6" = "20140306", read as yyyyMMdd.
                val part = date.substring(0, 6)
                return formatDateDefault(
                    getDateFromString(
                        part + "0" + date[date.length - 1],
                        "yyyyMMdd"
                    )
                )
            }


            //German Special case: 11.05
            //"dd.MM"
            if (Pattern.compile("[0-9]{1,2}[.][0-9]{1,2}").matcher(date).matches()) {
                // "11.05" is day 11, month 5, with year 9999. The earlier numeric patterns all
                // need a third part, so a two-part date reaches this case.
                val c = getDateFromString(date, "dd.MM")
                c[Calendar.YEAR] = 9999 //Date has no year
                return formatDateDefault(c)
            }

            //Special Case 26. Jun
            //"dd. MMMMM"
            if (Pattern.compile("[0-9]{1,2}[.]{1}[\\s]{1}[A-Za-zÀ-ÖØ-öø-ÿ]+")
                    .matcher(date).matches()
            ) {
                // "26. Jun" parses across locales and gets year 9999.
                return getDateFromDateStringAndTryAllLocales(date, "dd. MMMMM", false)
            }


            //Special Case Timestamp: -291358800000
            if (Pattern.compile("[-]{1}[0-9]{12,13}").matcher(date).matches()) {
                // Only negative values with 12 or 13 digits match. "-291358800000" loses its sign,
                // is parsed as 291358800000 and negated back into milliseconds before the epoch.
                val c = Calendar.getInstance()
                date = date.substring(1)
                c.timeInMillis = -date.toLong()
                return formatDateDefault(c)
            }

            // Special Case 18 Aug. 2024
            // "dd MMM yyyy"
            if (Pattern.compile("[0-9]{1,2}[\\s]{1}[a-zA-ZÀ-ÖØ-öø-ÿ.]+[\\s]{1}[0-9]{4}")
                    .matcher(date).matches()
            ) {
                // Gets forms the earlier cases reject, such as a month word longer than three
                // letters or one with a dot inside, for example "18 September 2024".
                return getDateFromDateStringAndTryAllLocales(date, "dd MMM yyyy")
            }

            if (Pattern.compile("[0-9]{1,2}[a-zA-ZÀ-ÖØ-öø-ÿ.]+[\\s]{1}[0-9]{4}")
                    .matcher(date).matches()
            ) {
                // Covers a day written directly against the month word, such as "18August 2024".
                return getDateFromDateStringAndTryAllLocales(date, "ddMMMMM yyyy")
            }

            // Handle date formats like 03-28
            if (Pattern.compile("[0-9]{1,2}[-]{1}[0-9]{1,2}").matcher(date).matches()) {
                // "03-28" is month 3, day 28, with year 9999.
                return getDateFromDateStringAndTryAllLocales(date, "MM-dd", false)
            }

            //18/Aug/2024
            if (Pattern.compile("[0-9]{1,2}[/]{1}[a-zA-ZÀ-ÖØ-öø-ÿ]{3}[/]{1}[0-9]{4}")
                    .matcher(date).matches()
            ) {
                // "18/Aug/2024" uses a three-letter month between slashes.
                return getDateFromDateStringAndTryAllLocales(date, "dd/MMM/yyyy")
            }


        } catch (ex: ParseException) {
        }

        // Records the trimmed string; in the zone-name case it records the rewritten one.
        wrongDates.add(date)
        return null
    }


    /**
     * Replaced by an empty list at the start of each import, then filled by normalizeDate.
     */
    internal var wrongDates: ArrayList<String> = ArrayList()

    /**
     * Any exception while reading the picked contact gives null.
     */
    @JvmStatic
    fun readContactFromIntent(data: Intent, context: Context?): TemporaryEvent? {
        var temporaryEvent: TemporaryEvent? = null
        try {
            temporaryEvent = ContactImportHelper.obtainContactFromLocalUri(context, data.data)
        } catch (e: Exception) {
        }
        return temporaryEvent
    }




    /**
     * Builds the summary from the result map. The anniversary word is singular only for exactly
     * one, and the event word is singular only when "updatedEvents" is 1. A missing "birthdays"
     * key throws on the non-null assertion.
     */
    private fun showImportAndUpdateStats(c: Context, result: Map<String, Int?>) {
        val i = result["anniversaries"]
        var word = c.getString(R.string.word_anniversary_plural)
        if (i != null && i == 1) {
            word = c.getString(R.string.word_anniversary)
        }

        val updatedEventsPluralOrNot =
            c.getString(if (result["updatedEvents"] == 1) R.string.word_event else R.string.word_event_plural)

        val updateBlock = c.getString(R.string.dialog_phone_book_synced_message)
            .format(
                result["birthdays"],
                c.resources.getQuantityString(R.plurals.word_birthday, result["birthdays"]!!),
                result["anniversaries"],
                word,
                result["updatedEvents"],
                updatedEventsPluralOrNot
            )

        // The dialog is always shown on the main dispatcher, whatever thread calls this, so c must
        // be able to host a dialog.
        CoroutineScope(Dispatchers.Main).launch {
            MaterialAlertDialogBuilder(c)
                .setTitle(c.getString(R.string.dialog_phone_book_synced_title))
                .setMessage(updateBlock)
                .setPositiveButton(android.R.string.ok) { dialog, which ->
                    dialog.dismiss()
                }
                .show()
        }
    }


    /**
     * Imports new phone book events, updates the existing ones and syncs the changes.
     */
    internal suspend fun startImportAndUpdateProcess(context: Context): Map<String, Int?> {

        // The import runs first. The refresh pass below loads events by source, so it also visits
        // the events this import just saved.
        val importResult = importNewPhoneBookEventsAndUpdateExistingDates(context)
        val result = importResult.result
        LH.log( "start updating existing")
        val updatedEvents = updateExistingPhoneBookEvents(context)


        // Both lists from the import are synced on the IO dispatcher. Events changed only by the
        // refresh pass are not in these lists.
        withContext(Dispatchers.IO) {
            SyncingHelper.syncPhoneBookEvent(importResult.eventsToAdd, importResult.eventsToUpdate)
        }
        if (caller != null) {
            //sync finished message
            withContext(Dispatchers.IO) {
                // "updatedEvents" is added only when a caller is set, so without one the returned
                // map holds just the two import counts.
                result["updatedEvents"] = updatedEvents
                caller?.notifyDataReady(NotificationRecipient.NotificationCode.PHONE_BOOK_SYNCED)
            }
        }

        return result
    }

    /**
     * Reloads contact details by the stored sourceId and writes only that field to the database.
     */
    private fun updateContactInformation(context: Context, existingEvent: Event) {
        existingEvent.setContactInformation(
            ContactImportHelper.getContactInformationById(existingEvent.sourceId, context)
        )
        existingEvent.updateContactInformationInDatabase()
    }

    /**
     * Returns how many events were visited, not how many actually changed.
     */
    private fun updateExistingPhoneBookEvents(context: Context): Int {
        val phoneBookEvents =
            EventDao.getEventsBySourceType(Source.PHONEBOOK, null)
        // Relies on getEventsBySourceType returning a mutable list.
        phoneBookEvents.addAll(
            EventDao.getEventsBySourceType(
                Source.FACEBOOK_WITH_PHONE_CONTACT, null
            )
        )
        LH.log("found " + phoneBookEvents.size)
        amount = phoneBookEvents.size
        current = 0

        for (existingEvent in phoneBookEvents) {
            current++
            if (caller != null) {
                (context as Activity).runOnUiThread(Runnable {
                    caller!!.showProgress(
                        current, amount
                    )
                })
            }
            LH.log("found one to update")
            // Only images that came from the phone book are refreshed; Facebook and custom images
            // are kept.
            if (existingEvent.imageType == ImageType.IMPORTED_FROM_PHONEBOOK) {
                updateImage(context, existingEvent)
            }
            //Always update the contact information
            updateContactInformation(context, existingEvent)
        }

        return phoneBookEvents.size
    }


    /**
     * Copies the contact photo again. Only when the copy yields a path is the new one stored and
     * saved, and the old file deleted after that. An empty path leaves the event and the old file
     * as they are.
     */
    private fun updateImage(context: Context, existingEvent: Event) {
        LH.log("Updating image..")
        val newImagePath =
            FileHelper.copyContactImageToBirthdayFolder(context, existingEvent.sourceId)

        //old path
        val deletePath = existingEvent.imagePath

        LH.log(newImagePath)
        LH.log(deletePath)

        if (newImagePath!!.isNotEmpty()) {
            existingEvent.setImagePath(newImagePath)
            existingEvent.updateImagePathInDatabase()

            val deleteImage = File(deletePath)
            //delete old file
            LH.log("deleting old = " + deleteImage.delete())
        }
    }


    /**
     * Resets wrongDates and sets the caller before the run, and resets the anniversary name set
     * only after it succeeds. On failure it logs and rethrows, so that set keeps its state from
     * the failed run.
     */
    suspend fun asyncPhoneBookImport(
        context: Context,
        caller: NotificationRecipient
    ): Map<String, Int?> {
        try {
            wrongDates = ArrayList()

            PhoneBookKt.caller = caller

            val map = startImportAndUpdateProcess(context)

            alreadyFoundAnniversaries = HashSet()

            return map
        } catch (e: Exception) {
            Log.e(TAG, "Failed during phone book import: ${e.message}", e)
            throw e
        }
    }


    /**
     * Returns all Contacts which has a phonenumber. (Does have a Birthday or not)
     *
     * @param context Context
     *
     * @return ArrayList with TemporaryEvents
     */
    fun getContactsWithPhoneNumber(context: Context): ArrayList<TemporaryEvent>? {
        // A non-null cache is returned as it is, even if contacts changed since; call invalidate
        // to reload.
        if (contactsWithPhoneNumber == null) {
            val birthdays = loadContactsFromPhone(
                context, ContactQueryCondition.HAS_PHONE_NUMBER
            )

            val result =
                (birthdays ?: ArrayList())

            val all =
                HashMap<String, String>()

            val cleanWithoutContactIdDoublets =
                ArrayList<TemporaryEvent>()

            // A row is skipped only when its id was last seen with the same name. For rows
            // (7,"Ann"), (7,"Ann"), (7,"Annie"), (7,"Ann"), the first, third and fourth are kept.
            for (bday in result) {
                if (all.containsKey(bday.id) && all[bday.id] == bday.name) {
                    continue
                }
                all[bday.id] = bday.name
                cleanWithoutContactIdDoublets.add(bday)
            }

            contactsWithPhoneNumber = cleanWithoutContactIdDoublets
        }
        return contactsWithPhoneNumber
    }

    /**
     * Clears the cached contacts with phone number.
     */
    fun invalidate() {
        contactsWithPhoneNumber = null
    }


    /**
     * Returns at once and discards the result map. Errors are only logged. Any caller left from an
     * earlier asyncPhoneBookImport still gets progress and the notification.
     */
    fun syncPhoneBookBirthdaysAndAnniversaries(context: Context) {
        CoroutineScope(Dispatchers.IO).launch {
            try {
                wrongDates = ArrayList()

                startImportAndUpdateProcess(context)

                alreadyFoundAnniversaries = HashSet()

                LH.log("Sync process completed successfully.")
            } catch (e: Exception) {
                LH.log("Error during sync process: ${e.message}")
            }
        }
    }


    /**
     * One value per provider query built by getContactCursor. Apart from HAS_PHONE_NUMBER, each
     * value selects one event type.
     */
    enum class ContactQueryCondition {
        HAS_PHONE_NUMBER,
        HAS_BIRTHDAY,
        HAS_ANNIVERSARY,
        HAS_DATE_OTHER,
        HAS_DATE_CUSTOM
    }

    /**
     * Holds the new-event counts keyed "birthdays" and "anniversaries", the newly created events,
     * and the existing events whose date was updated.
     */
    data class ImportResult(
        val result: MutableMap<String, Int?>,
        val eventsToAdd: List<Event>,
        val eventsToUpdate: List<Event>
    )
}
