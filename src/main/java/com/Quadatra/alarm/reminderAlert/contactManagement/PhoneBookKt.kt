/*
 * Imports dated entries (birthday, anniversary, other and custom) from the device contacts into
 * the app's events, and refreshes events already linked to a contact. An entry point resets the
 * per-run state and calls startImportAndUpdateProcess. That method queries the contacts provider
 * once per date kind through getContactCursor and loadContactsFromPhone, turning each raw date
 * into the default format with normalizeDate. Each contact row is then matched to a stored event
 * by comparison key, or else by name plus day and month, and the event is created or updated.
 * Next, every phone-book-sourced event gets its image and contact information refreshed, and the
 * added and updated events go to SyncingHelper. The fields are shared: alreadyFoundAnniversaries
 * must be a set during a run for names to be numbered, wrongDates collects unparsable date
 * strings, caller is notified at the end, and contactsWithPhoneNumber caches a list until
 * invalidate is called.
 */
package com.Quadatra.alarm.reminderAlert.contactManagement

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
import com.Quadatra.alarm.reminderAlert.helper.FileHelper
import com.Quadatra.alarm.reminderAlert.helper.Helper
import com.Quadatra.alarm.reminderAlert.helper.LH
import com.Quadatra.alarm.reminderAlert.helper.NotificationRecipient
import com.Quadatra.alarm.reminderAlert.helper.SyncingHelper
import com.Quadatra.alarm.reminderAlert.helper.TemporaryEvent
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import java.text.ParseException
import java.util.Calendar
import java.util.HashMap
import java.util.HashSet
import java.util.Locale
import java.util.regex.Pattern
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * As a Kotlin object there is one instance per process, so the fields below are shared by every
 * caller; the public entry points reset the run-specific ones before importing.
 */
object PhoneBookKt {

    private const val TAG = "PhoneBookKt"

    /**
     * Set only by asyncPhoneBookImport and cleared in its finally block; while it is non-null,
     * startImportAndUpdateProcess adds the "updatedEvents" count and sends PHONE_BOOK_SYNCED to
     * it.
     */
    internal var caller: NotificationRecipient? = null
    /**
     * Progress total, set to the size of whichever loop is running (import rows first, then
     * refreshed events) and paired with current.
     */
    private var amount = 0
    /**
     * Incremented once per item in the same loops, so after a loop it equals amount.
     */
    private var current = 0
    /**
     * Cache for getContactsWithPhoneNumber; null means not loaded yet, and invalidate puts it back
     * to null so the next call queries again.
     */
    private var contactsWithPhoneNumber: ArrayList<TemporaryEvent>? = null
    /**
     * Names already handed to anniversary and other-date rows in the current run;
     * startImportAndUpdateProcess creates it and the entry points null it afterwards, and while it
     * is null no numbering happens.
     */
    internal var alreadyFoundAnniversaries: MutableSet<String>? = null
    /**
     * Trimmed date strings that normalizeDate could not turn into a date; every normalizeDate call
     * appends here, and the two entry points replace it with an empty list before each run.
     */
    internal var wrongDates: ArrayList<String> = ArrayList()

    /**
     * Each value picks one query in getContactCursor and one row mapping in loadContactsFromPhone;
     * HAS_PHONE_NUMBER serves getContactsWithPhoneNumber, and the four date values serve the
     * import.
     */
    enum class ContactQueryCondition { HAS_PHONE_NUMBER, HAS_BIRTHDAY, HAS_ANNIVERSARY, HAS_DATE_OTHER, HAS_DATE_CUSTOM }

    /**
     * result holds counts under "birthdays" and "anniversaries", and later "updatedEvents"; the
     * import loop keeps any event id in at most one of eventsToAdd and eventsToUpdate.
     */
    data class ImportResult(val result :  MutableMap<String, Int>, val eventsToAdd: List<Event>, val eventsToUpdate: List<Event>)

    /**
     * For each dated contact row, looks for a stored event by comparison key, then by name, type,
     * day and month, and otherwise creates one. New events get a copied image and contact
     * information, are saved at once and are counted. Matched events take the contact's date
     * (keeping a known year), get a missing image filled in and fresh contact information, and are
     * re-pointed to the incoming contact when only that one still has phone rows; they are then
     * saved. The database is written per row, and the returned lists only tell the sync step what
     * changed.
     */
    private fun importNewPhoneBookEventsAndUpdateExistingDates(context: Context): ImportResult
    {
        val eventsToAdd = ArrayList<Event>()
        val eventsToUpdate = ArrayList<Event>()
        // Rows arrive in a fixed order: birthdays, anniversaries, other dates, then custom dates,
        // so the first non-birthday row of a contact in that order claims the plain key.
        val contactsWithBirthdayOrAnniversary = getContactsWithBirthdayOrAnniversary(context)
        // A copy of the cached events, so events created during this run can be appended and found
        // by later rows without changing Utils.events itself.
        val allEvents = Utils.events.toMutableList()
        amount = contactsWithBirthdayOrAnniversary.size
        current = 0
        var importedBirthday = 0
        var importedAnniversaries = 0
        // Collects the plain keys claimed in this run; add returns false for a repeat. For
        // example, a contact with id 42 and two anniversary-type dates gets the key for (42, type)
        // on the first row, and on the second row a key built from "42 " plus that row's numbered
        // name.
        val usedKeys = HashSet<String>()
        for (tempPhoneBookWrapper in contactsWithBirthdayOrAnniversary) {
            current++
            val contactKey = Utils.generateComparisonKey(
                tempPhoneBookWrapper.id, tempPhoneBookWrapper.eventType.id
            )
            // A contact's anniversary, other and custom dates share one event type, so each date
            // after the first one in this run also puts its (numbered) name into the key.
            val key = if (usedKeys.add(contactKey)) contactKey else Utils.generateComparisonKey(
                tempPhoneBookWrapper.id + " " + tempPhoneBookWrapper.name, tempPhoneBookWrapper.eventType.id
            )
            // Picks one of two fixed symbol strings by whether the row is a birthday; only events
            // created below receive it.
            val facePrefix = if (tempPhoneBookWrapper.eventType == EventType.BIRTHDAY) "\uD83C\uDF70" else "\uD83D\uDC90"
            // Every non-birthday row, including other and custom dates, gets the anniversary text.
            val prefix =if (tempPhoneBookWrapper.eventType== EventType.BIRTHDAY) Utils.getTextBirthday() else Utils.getTextAnniversary()
            // The key combines contact id and event type id, so one contact's birthday and
            // anniversary stay separate events; further dates of the same type add the name.
            var existingEvent: Event? = EventDao.getEventByComparisonKey(key)
            // Reached for rows that no event has claimed by key yet, such as events typed in by
            // hand or imported from another source, which can only be recognised by name and date.
            if (existingEvent == null) {
                val existingEventByNameDate = findMatchingEventByNameAndDate(
                    allEvents, tempPhoneBookWrapper.name,
                    tempPhoneBookWrapper.eventDate, tempPhoneBookWrapper.eventType
                )

                if (existingEventByNameDate != null) {
                    LH.log("Merging existing event (" + existingEventByNameDate.source + ") with PhoneBook ID: " + tempPhoneBookWrapper.id)
                    // An event already tied to both a Facebook friend and a phone contact keeps
                    // both links: with phone id 42 and facebookSourceId abc, the sourceId becomes
                    // "42##!##abc".
                    if (existingEventByNameDate.source == Source.FACEBOOK_WITH_PHONE_CONTACT) {
                        val existingFacebookFriendId =
                            existingEventByNameDate.facebookSourceId
                        existingEventByNameDate.sourceId =
                            tempPhoneBookWrapper.id + "##!##" + existingFacebookFriendId
                    } else {
                        existingEventByNameDate.source = Source.PHONEBOOK
                        existingEventByNameDate.sourceId = tempPhoneBookWrapper.id
                    }
                    // Storing the key now lets the next run find this event directly by key. The
                    // merged fields are written by the update branch below, which this event now
                    // enters.
                    existingEventByNameDate.comparisonKey = key
                    existingEvent=existingEventByNameDate
                }
            }

            if (existingEvent == null) { //CREATE EVENT
                LH.log("new")
                // An empty path means the contact had no image to copy, which selects NO_IMAGE_SET
                // below.
                val imagePath = FileHelper.copyContactImageToBirthdayFolder(
                    context,
                    tempPhoneBookWrapper.id
                )
                val contactInfo = ContactImportHelper.getContactInformationById(tempPhoneBookWrapper.id, context)
                val imageType =
                    if (imagePath.isEmpty()) ImageType.NO_IMAGE_SET else ImageType.IMPORTED_FROM_PHONEBOOK
                val wrapper = Event.getBluePrint(
                    tempPhoneBookWrapper.name,
                    tempPhoneBookWrapper.eventType,
                    tempPhoneBookWrapper.eventDate,
                    imagePath,
                    imageType,
                    false,
                    Source.PHONEBOOK,
                    tempPhoneBookWrapper.id,
                    contactInfo,
                    Utils.generateUID(),
                    key,
                    prefix,
                    facePrefix
                )
                // Saved at once and also added to allEvents, so a later row with the same type,
                // name, day and month in this run merges into this event instead of creating a
                // second one.
                EventDao.saveEventToDatabase(wrapper)
                eventsToAdd.add(wrapper)
                allEvents.add(wrapper)
                // Other and custom dates fall into the anniversary count because only BIRTHDAY is
                // told apart.
                if (tempPhoneBookWrapper.eventType == EventType.BIRTHDAY) importedBirthday++ else importedAnniversaries ++
            }  //EDIT/Update EVENT
            else{LH.log("edit / merge it")
                // A row without a date skips to the next row, so nothing about this match is saved
                // or listed.
                val incomingDate = tempPhoneBookWrapper.eventDate ?:continue
                val existingDate =existingEvent.date
                // A yearless contact date carries yearWhenNoYearIsSet; if the stored event has a
                // real year, that year is kept. For example, a stored 12 May 1990 and an incoming
                // yearless 12 May stay 12 May 1990.
                if (incomingDate.get(Calendar.YEAR) == DateFormatHelper.yearWhenNoYearIsSet && existingDate !=null&&existingDate.get(Calendar.YEAR) !=DateFormatHelper.yearWhenNoYearIsSet
                ) incomingDate[Calendar.YEAR] = existingDate[Calendar.YEAR]
                existingEvent.date = incomingDate
                existingEvent.updateDateUniformed()

                val imagePath = existingEvent.imagePath
                // Only a missing image is filled in; images the event already has, set by the user
                // or by an earlier import, are kept.
                if (existingEvent.imageType  == ImageType.NO_IMAGE_SET || imagePath.isNullOrEmpty()) {
                    val photoPath =FileHelper.copyContactImageToBirthdayFolder(
                        context, tempPhoneBookWrapper.id
                    )
                    if (photoPath.isNotEmpty()) {
                        existingEvent.imagePath = photoPath
                        existingEvent.imageType = ImageType.IMPORTED_FROM_PHONEBOOK
                    }
                }
                existingEvent.contactInformation = ContactImportHelper.getContactInformationById(tempPhoneBookWrapper.id, context)
                val existingId = existingEvent.sourceId
                // contactIdValid is true only when the contact id still has at least one phone
                // number row, so a deleted contact, or one whose numbers were removed, counts as
                // invalid.
                val validContactExisting = existingId != null && contactIdValid(context, existingId)
                val validContactIncoming = contactIdValid(context, tempPhoneBookWrapper.id)
                // The link moves only when the stored contact is gone and the incoming one exists,
                // for example after a contact was deleted and re-created under a new id; otherwise
                // the stored sourceId and key stay.
                if (!validContactExisting && validContactIncoming) {
                    var incomingSourceId = tempPhoneBookWrapper.id
                    if (Source.FACEBOOK_WITH_PHONE_CONTACT == existingEvent.source) {
                        val existingFacebookFriendId = existingEvent.facebookSourceId
                        incomingSourceId = tempPhoneBookWrapper.id + "##!##" + existingFacebookFriendId
                    }
                    existingEvent.sourceId = incomingSourceId
                    existingEvent.comparisonKey = key
                }
                // One database write per matched row, made after all field changes above.
                existingEvent.updateEditScreenChangesInDatabase()

                // The same event can be matched by several rows in one run. If it was created
                // earlier in this run, its entry in eventsToAdd is replaced by the current state;
                // otherwise it is listed once in eventsToUpdate.
                val addIndex = eventsToAdd.indexOfFirst { it.id ==  existingEvent.id }
                if (addIndex != -1) {
                    eventsToAdd[addIndex] = existingEvent
                } else if (eventsToUpdate.none { it.id ==  existingEvent.id }) {
                    eventsToUpdate.add(existingEvent)
                }
            }
        }
        LH.log("finished importing new")

        // Only the two import counts are set here; startImportAndUpdateProcess adds
        // "updatedEvents" when a caller is set.
        val stats = HashMap<String, Int>()
        stats["birthdays"] =  importedBirthday
        stats["anniversaries"] =   importedAnniversaries

        return ImportResult(stats,eventsToAdd,eventsToUpdate)
    }

    /**
     * Concatenates the four date queries in order; a query that yields no cursor adds nothing.
     */
    private fun getContactsWithBirthdayOrAnniversary(context: Context): ArrayList<TemporaryEvent> {
        val allContacts = ArrayList<TemporaryEvent>()
        val birthdayContacts = loadContactsFromPhone(context, ContactQueryCondition.HAS_BIRTHDAY)
        allContacts.addAll(birthdayContacts ?: ArrayList())
        val anniversaryContacts = loadContactsFromPhone(context,ContactQueryCondition.HAS_ANNIVERSARY)
        allContacts.addAll(anniversaryContacts ?: ArrayList())
        val dateOtherContacts = loadContactsFromPhone(context,ContactQueryCondition.HAS_DATE_OTHER)
        allContacts.addAll(dateOtherContacts ?: ArrayList())
        val dateCustomContacts = loadContactsFromPhone(context,ContactQueryCondition.HAS_DATE_CUSTOM)
        allContacts.addAll(dateCustomContacts ?: ArrayList())

        return allContacts
    }

    /**
     * Returns the first event in list order that has the same event type, the same name after
     * trimming and lowercasing with Locale.ROOT, and the same day and month; the year is ignored.
     * For example, " Anna " born 3 March 1990 matches a stored "anna" on a yearless 3 March. A
     * null incoming date always returns null.
     */
    private fun findMatchingEventByNameAndDate(
        allExistingEvents: List<Event>, incomingName: String,
        incomingDate: Calendar?, incomingEventType: EventType
    ): Event? {
        if (incomingDate != null) {
            val normalizedIncomingName = incomingName.trim().lowercase(Locale.ROOT)
            val incomingDay = incomingDate[Calendar.DAY_OF_MONTH]
            val incomingMonth = incomingDate[Calendar.MONTH]
            for (storedEvent in allExistingEvents) {
                val storedDate = storedEvent.date
                if (storedEvent.eventType != incomingEventType) {
                    continue
                }
                val normalizedStoredName = storedEvent.name.trim().lowercase(Locale.ROOT)
                if (normalizedStoredName == normalizedIncomingName && storedDate != null) {
                    if (storedDate[Calendar.DAY_OF_MONTH] == incomingDay && storedDate[Calendar.MONTH] == incomingMonth)
                        return storedEvent
                }
            }
        }
        return null
    }

    /**
     * Returns null only when the provider gave no cursor; otherwise it returns a list, possibly
     * empty. Date rows whose date cannot be normalized are left out.
     */
    private fun loadContactsFromPhone(context: Context, type: ContactQueryCondition): ArrayList<TemporaryEvent>? {
        val resultContacts = ArrayList<TemporaryEvent>()
        val cursor = getContactCursor(context, type)
        if (cursor != null) {
            // use closes the cursor when the loop ends, even if reading a row throws.
            cursor.use {
                while (cursor.moveToNext()) {
                    // handle values
                    val id = cursor.getString(cursor.getColumnIndex(ContactsContract.Data.CONTACT_ID))
                    val displayName = cursor.getString(cursor.getColumnIndex(ContactsContract.Data.DISPLAY_NAME))
                    val safeDisplayName = Helper.escapeString(displayName)
                    val lookupKey = cursor.getString(cursor.getColumnIndex(ContactsContract.Data.LOOKUP_KEY))
                    val photoUriString = cursor.getString(cursor.getColumnIndex(ContactsContract.Data.PHOTO_URI))
                    // A missing photo leaves photoUri null instead of parsing a null string.
                    val photoUri: Uri? = if (photoUriString != null) Uri.parse(photoUriString) else null

                    when(type){
                        ContactQueryCondition.HAS_PHONE_NUMBER->{
                            val hasPhoneNumber = cursor.getInt(cursor.getColumnIndex(ContactsContract.Data.HAS_PHONE_NUMBER))
                            // The phone number query has no selection, so it returns every data
                            // row of every contact; rows are kept when the contact has a phone
                            // number and a non-empty id, and getContactsWithPhoneNumber later
                            // removes the repeats per contact.
                            if (hasPhoneNumber > 0) {
                                if (!id.isNullOrEmpty()) {

                                    resultContacts.add(
                                        TemporaryEvent(
                                            safeDisplayName,
                                            id,
                                            photoUri,
                                            lookupKey
                                        )
                                    )
                                }
                            }
                        }
                        ContactQueryCondition.HAS_BIRTHDAY->{
                            // Birthday rows keep the plain display name; a null date or one
                            // normalizeDate rejects drops the row.
                            val birthdayStingDirty = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Event.START_DATE))
                            birthdayStingDirty?.let {
                                // readSimpleDate below turns this normalized string into the date
                                // stored in TemporaryEvent.
                                val birthdayString = normalizeDate (birthdayStingDirty)
                                birthdayString?.let{
                                    resultContacts.add(
                                        TemporaryEvent(
                                            safeDisplayName,
                                            id,
                                            photoUri,
                                            lookupKey,
                                            Helper.readSimpleDate(it)
                                        )
                                    )
                                }
                            }
                        }
                        ContactQueryCondition.HAS_ANNIVERSARY->{

                            // The name is numbered before the date is checked, so a row dropped
                            // for a bad date still uses up its name in alreadyFoundAnniversaries
                            // and later rows get the next number.
                            val prefix = context.getString(R.string.anniversary_prefix)
                            val anniversaryName = handleNameOfAnniversaryOtherOrCustom("$prefix $safeDisplayName")
                            val dateString = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Event.START_DATE))
                            val normalizedDate = normalizeDate (dateString)
                            normalizedDate?.let{
                                resultContacts.add(
                                    TemporaryEvent(
                                        anniversaryName,
                                        id,
                                        photoUri,
                                        lookupKey,
                                        Helper.readSimpleDate(it),
                                        true

                                    )
                                )
                            }
                        }
                        // Other dates use the same localized prefix and the same numbering as
                        // anniversaries, so they look and count like anniversaries.
                        ContactQueryCondition.HAS_DATE_OTHER->{
                            val prefix = context.getString(R.string.anniversary_prefix)
                            val anniversaryName =  handleNameOfAnniversaryOtherOrCustom("$prefix $safeDisplayName")
                            val dateString = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Event.START_DATE))
                            val normalizedDate = normalizeDate (dateString)
                            normalizedDate?.let{
                                resultContacts.add(
                                    TemporaryEvent(
                                        anniversaryName,
                                        id,
                                        photoUri,
                                        lookupKey,
                                        Helper.readSimpleDate(it),
                                        true
                                    )
                                )
                            }
                        }
                        // Custom dates are named by display name plus the contact's own label and
                        // skip the numbering, so two custom dates with the same label rely on the
                        // name-based key fallback in the import loop.
                        ContactQueryCondition.HAS_DATE_CUSTOM->{
                            val customLabel = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Event.LABEL))
                            val eventName =safeDisplayName + " " + customLabel
                            val dateString = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Event.START_DATE))
                            val normalizedDate = normalizeDate (dateString)
                            normalizedDate?.let{
                                resultContacts.add(
                                    TemporaryEvent(
                                        eventName,
                                        id,
                                        photoUri,
                                        lookupKey,
                                        Helper.readSimpleDate(it),
                                        true
                                    )
                                )
                            }
                        }
                    }
                }
            }
            return resultContacts

        }
        return null
    }

    /**
     * Cursor over the contact data rows matching the given condition
     * @param type selects phone number rows or the event rows of the requested event type
     */
    private fun getContactCursor(context: Context, type: ContactQueryCondition): Cursor? {
        // All queries read ContactsContract.Data rows with the same base columns. Each date query
        // binds the event MIME type through the ? placeholder and writes the event type constant
        // into the selection; the phone query adds HAS_PHONE_NUMBER and filters nothing.
        val cr = context.contentResolver
        val uri = ContactsContract.Data.CONTENT_URI
        val projection  = ArrayList<String>()
        projection.add(ContactsContract.Contacts.DISPLAY_NAME)
        projection.add(ContactsContract.CommonDataKinds.Event.LABEL)
        projection.add(ContactsContract.Data.CONTACT_ID)
        projection.add(ContactsContract.Data.PHOTO_URI)
        projection.add(ContactsContract.Data.LOOKUP_KEY)

        val selectionArgs = arrayOf(ContactsContract.CommonDataKinds.Event.CONTENT_ITEM_TYPE)

        when(type){
            ContactQueryCondition.HAS_PHONE_NUMBER->{
                projection.add(ContactsContract.Contacts.HAS_PHONE_NUMBER)
                return cr.query(uri,projection.toTypedArray(),null,null,null)
            }
            ContactQueryCondition.HAS_BIRTHDAY->{
                val selection = ContactsContract.Data.MIMETYPE + "= ? AND " + ContactsContract.CommonDataKinds.Event.TYPE + "=" + ContactsContract.CommonDataKinds.Event.TYPE_BIRTHDAY
                projection.add(ContactsContract.CommonDataKinds.Event.START_DATE)
                return cr.query(uri, projection.toTypedArray(), selection, selectionArgs, null)
            }
            ContactQueryCondition.HAS_ANNIVERSARY->{
                val selection = ContactsContract.Data.MIMETYPE + "= ? AND " + ContactsContract.CommonDataKinds.Event.TYPE + "=" + ContactsContract.CommonDataKinds.Event.TYPE_ANNIVERSARY
                projection.add(ContactsContract.CommonDataKinds.Event.START_DATE)
                return cr.query(uri, projection.toTypedArray(), selection, selectionArgs, null)
            }
            ContactQueryCondition.HAS_DATE_OTHER->{
                val selection = ContactsContract.Data.MIMETYPE + "= ? AND " + ContactsContract.CommonDataKinds.Event.TYPE + "=" + ContactsContract.CommonDataKinds.Event.TYPE_OTHER
                projection.add(ContactsContract.CommonDataKinds.Event.START_DATE)
                return cr.query(uri, projection.toTypedArray(), selection, selectionArgs, null)
            }
            ContactQueryCondition.HAS_DATE_CUSTOM->{
                val selection = ContactsContract.Data.MIMETYPE + "= ? AND " + ContactsContract.CommonDataKinds.Event.TYPE + "=" + ContactsContract.CommonDataKinds.Event.TYPE_CUSTOM
                projection.add(ContactsContract.CommonDataKinds.Event.START_DATE)
                return cr.query(uri, projection.toTypedArray(), selection, selectionArgs, null)
            }
        }
    }

    /**
     * Looks for a localized contact information of the given contact
     *
     * @param t Contact whose ID is looked up
     * @param c Context
     */
    @JvmStatic
    fun getContactInformation(t: TemporaryEvent?, c: Context): String {
        // A null contact gives an empty string; the lookup uses the application context.
        if (t != null) {
            return ContactImportHelper.getContactInformationById(t.id, c.applicationContext)
        }
        return ""
    }

    /**
     * Checks if a given contact format is known and of known format this method tries to convert it into the default date format
     *
     * @param date Input string to be parsed into a comparable format
     * @return If input is null output will be null as well otherwise a formatted date string
     */
    @JvmStatic
    fun normalizeDate(date: String?): String? {
        //Sanitize input
        if (date == null) {
            return null
        }
        // Strips leading and trailing characters whose code is at most that of a space, as
        // String.trim does; for example "  1990-05-12\n" becomes "1990-05-12". An all-whitespace
        // input ends up empty, matches no pattern and is recorded in wrongDates.
        var date = date
        var start = 0
        var end = date.length - 1
        var beforeTrimmed = true
        while (start <= end) {
            val c = date[if (beforeTrimmed) start else end]
            val whiteSpace = c.code <= ' '.code
            if (beforeTrimmed) {
                if (!whiteSpace) {
                    beforeTrimmed = false
                } else {
                    start++
                }
            } else {
                if (!whiteSpace) {
                    break
                }

                end--
            }
        }
        date = date.subSequence(start, end + 1).toString()
        try {
            // Year-first dates with one separator used twice; the separator goes inside a
            // character class, so "." matches only a dot. For example "1990/5/12" matches on "/"
            // and is read with "yyyy/MM/dd". Every successful branch returns the date in the
            // formatDateDefault format.
            for (separator in arrayOf("-", ".", "/")) {
                if (Pattern.compile("[0-9]{4}[$separator][0-9]{1,2}[$separator][0-9]{1,2}.*").matcher(date)
                        .matches()
                ) {
                    val parsedDate = DateFormatHelper.getDateFromString(date, "yyyy" + separator + "MM" + separator + "dd")
                    return DateFormatHelper.formatDateDefault(parsedDate)
                }
            }
            // Dates stored without a year take yearWhenNoYearIsSet, which later code compares
            // against to tell yearless dates apart.
            if (Pattern.compile("[\\-]{2}[0-9]{2}[\\-][0-9]{2}").matcher(date).matches()) {
                // birthday import from PhoneBook
                val parsedDate = DateFormatHelper.getDateFromString(date, "--MM-dd")
                parsedDate[Calendar.YEAR] = DateFormatHelper.yearWhenNoYearIsSet
                return DateFormatHelper.formatDateDefault(parsedDate)
            }
            if (Pattern.compile("[\\-]{1}[0-9]{2}[\\-][0-9]{2}").matcher(date).matches()) {
                // a specific date provided,  which is incorrect. We just assume that it is part of the birthday stuff
                val parsedDate = DateFormatHelper.getDateFromString(date, "-MM-dd")
                parsedDate[Calendar.YEAR] = DateFormatHelper.yearWhenNoYearIsSet
                return DateFormatHelper.formatDateDefault(parsedDate)
            }
            // A HashMap does not iterate in insertion order, so if a string matches more than one
            // of these patterns, the first match in the map's own order decides the format.
            val specificFormats: MutableMap<String, String?> = HashMap()
            specificFormats["[0-9]{1,2}[-][0-9]{1,2}[-][0-9]{2}.*"] = "dd-MM-yy"
            specificFormats["[0-9]{1,2}[.][0-9]{1,2}[.][0-9]{2}.*"] = "dd.MM.yy" // 23.05.99
            specificFormats["[0-9]{1,2}[.][0-9]{1,2}[.][0-9]{4}.*"] = "dd.MM.yyyy" // 23.05.1999
            specificFormats["[0-9]{1,2}[\\s][0-9]{1,2}[\\s][0-9]{4}.*"] = "dd MM yyyy" // 23 05 1999
            // Slash dates with a four-digit year are read month first: "05/23/1999" becomes 23 May
            // 1999.
            specificFormats["[0-9]{1,2}[/][0-9]{1,2}[/][0-9]{4}.*"] = "MM/dd/yyyy"
            specificFormats["[0-9]{8}.*"] = "yyyyMMdd"
            for ((pattern, dateFormat) in specificFormats) {
                if (Pattern.compile(pattern).matcher(date).matches()) {
                    val parsedDate = DateFormatHelper.getDateFromString(date, dateFormat)
                    return DateFormatHelper.formatDateDefault(parsedDate)
                }
            }

            //Some occidental permutations
            if (Pattern.compile("[A-Za-zÀ-ÖØ-öø-ÿ]{3}[\\s][0-9]{1,2}[,][\\s][0-9]{4}").matcher(date).matches()) {
                //e.g. 'Oct 10, 1991'
                return getDateFromDateStringAndTryAllLocales(date, "MMM d, yyyy")
            }
            if (Pattern.compile("[A-Za-zÀ-ÖØ-öø-ÿ]+[\\s][0-9]{1,2}[,][\\s][0-9]{4}").matcher(date).matches()) {
                //e.g. 'October 10, 1991'
                return getDateFromDateStringAndTryAllLocales(date, "MMMMM d, yyyy")
            }
            if (Pattern.compile("[0-9]{1,2}[\\s][A-Za-zÀ-ÖØ-öø-ÿ]{3}[\\s][0-9]{4}").matcher(date).matches()) {
                //e.g. '30 nov 1900'
                return getDateFromDateStringAndTryAllLocales(date, "d MMM yyyy")
            }
            if (Pattern.compile("[0-9]{1,2}[\\s][A-Za-zÀ-ÖØ-öø-ÿ]{3}[.][\\s][0-9]{4}").matcher(date).matches()) {
                //e.g. '30 nov. 1900'
                return getDateFromDateStringAndTryAllLocales(date, "d MMM yyyy")
            }
            // The strings "MEZ" and "MESZ" are replaced by a numeric offset so the z pattern can
            // parse the zone.
            if (Pattern.compile("[a-zA-ZÀ-ÖØ-öø-ÿ]{3}[\\s]{1}[a-zA-ZÀ-ÖØ-öø-ÿ]{3}[\\s]{1}[0-9]+[\\s]{1}[0-9]{2}[:]{1}[0-9]{2}.*[0-9]{4}")
                    .matcher(date)
                    .matches()
            ) {
                //Sat Mar 31 00:00:00 MEZ 1962
                date = date.replace("MEZ", "GMT+01:00")
                date = date.replace("MESZ", "GMT+01:00")
                return getDateFromDateStringAndTryAllLocales(date, "EEE MMM dd HH:mm:ss z yyyy")
            }
            // With checkYear false, the year is set to yearWhenNoYearIsSet after parsing.
            if (Pattern.compile("[0-9]{1,2}[\\s]{1}[a-zA-ZÀ-ÖØ-öø-ÿ]{3}").matcher(date).matches()) {
                //e.g. '30 jun'
                return getDateFromDateStringAndTryAllLocales(date, "dd MMM", false)
            }
            if (Pattern.compile("[0-9]{1,2}[\\s]{1}[a-zA-ZÀ-ÖØ-öø-ÿ]+").matcher(date).matches()) {
                //e.g. '30 juni'
                return getDateFromDateStringAndTryAllLocales(date, "dd MMMMM", false)
            }
            // Seven digits are read as yyyyMM followed by a one-digit day with a zero added:
            // "1999052" becomes "19990502", that is 2 May 1999.
            if (Pattern.compile("[0-9]{7}").matcher(date).matches()) {
                val s = date.substring(0, 6)
                val parsedDate = DateFormatHelper.getDateFromString(
                    s + 0 + date[date.length - 1],
                    "yyyyMMdd"
                )
                return DateFormatHelper.formatDateDefault(parsedDate)
            }
            // "23.09" becomes 23 September with the yearless marker year.
            if (Pattern.compile("[0-9]{1,2}[.][0-9]{1,2}").matcher(date).matches()) {
                //e.g. '23.09'
                val parsedDate = DateFormatHelper.getDateFromString(date, "dd.MM")
                parsedDate[Calendar.YEAR] = DateFormatHelper.yearWhenNoYearIsSet
                return DateFormatHelper.formatDateDefault(parsedDate)
            }
            if (Pattern.compile("[0-9]{1,2}[.]{1}[\\s]{1}[A-Za-zÀ-ÖØ-öø-ÿ]+").matcher(date).matches()) {
                //e.g. '23. juni'
                return getDateFromDateStringAndTryAllLocales(date, "dd. MMMMM", false)
            }
            // Only negative values with a leading minus match; the Calendar uses the device's
            // default time zone, which can shift the day for times near midnight.
            if (Pattern.compile("[-]{1}[0-9]{12,13}").matcher(date).matches()) {
                //e.g. '-224643600000', a negative timestamp in milliseconds, before 1970
                val cal = Calendar.getInstance()
                val millis = date
                cal.setTimeInMillis(millis.toLong())
                return DateFormatHelper.formatDateDefault(cal)
            }
            if (Pattern.compile("[0-9]{1,2}[\\s]{1}[a-zA-ZÀ-ÖØ-öø-ÿ.]+[\\s]{1}[0-9]{4}").matcher(date).matches()) {
                // WITH SPACE EACH
                return getDateFromDateStringAndTryAllLocales(date, "dd MMM yyyy")
            }
            // Day and month name written together, for example "5Mai 1990".
            if (Pattern.compile("[0-9]{1,2}[a-zA-ZÀ-ÖØ-öø-ÿ.]+[\\s]{1}[0-9]{4}").matcher(date).matches()) {
                return getDateFromDateStringAndTryAllLocales(date, "ddMMMMM yyyy")
            }
            // Read month first with no year: "05-12" becomes 12 May.
            if (Pattern.compile("[0-9]{1,2}[-]{1}[0-9]{1,2}").matcher(date).matches()) {
                return getDateFromDateStringAndTryAllLocales(date, "MM-dd", false)
            }
            if (Pattern.compile("[0-9]{1,2}[/]{1}[a-zA-ZÀ-ÖØ-öø-ÿ]{3}[/]{1}[0-9]{4}").matcher(date).matches()) {
                return getDateFromDateStringAndTryAllLocales(date, "dd/MMM/yyyy")
            }
        } catch (e: ParseException) {
            // unparsable dates are collected below like unknown formats
        }
        // Reached both for unknown formats and for strings that matched a pattern but threw
        // ParseException; the trimmed string is recorded.
        wrongDates.add(date)
        return null
    }

    /**
     * This method allows to read an existing contact on the phone into
     * the application by gaining a specific uri. Returns null if nothing could get processed.
     *
     * @param data Intent to read the uri out of it
     * @param context Context
     */
    @JvmStatic
    fun readContactFromIntent(data: Intent, context: Context?): TemporaryEvent? {
        // Any failure, including a missing URI or a lookup error, gives null instead of an
        // exception.
        try {
            val uri = data.data
            return ContactImportHelper.obtainContactFromLocalUri(context, uri)
        } catch (e: Exception) {
            return null
        }
    }

    /**
     * With an active set, the first use of a name keeps it, and each repeat gets the lowest free
     * number: "P Anna", then "P Anna 1", then "P Anna 2". When the set is null, the name comes
     * back unchanged.
     */
    private fun handleNameOfAnniversaryOtherOrCustom(name: String): String {
        var name = name
        var currentIndex = 1
        if (alreadyFoundAnniversaries != null) {
            if (alreadyFoundAnniversaries!!.contains(name)) {
                while (alreadyFoundAnniversaries!!.contains("$name $currentIndex")) {
                    currentIndex++
                }
                name += " $currentIndex"
            }
            alreadyFoundAnniversaries!!.add(name)
        }
        return name
    }

    /**
     * Shows a dialog summarizing imported and updated events
     *
     * @param c Context
     * @param stats Counts of imported birthdays, anniversaries and updated events
     */
    private fun showImportAndUpdateStats(c: Context, stats: Map<String, Int>) {
        // The singular word is chosen only for a count of exactly 1; birthdays use the plurals
        // resource, which needs the "birthdays" key to be present.
        val anniversaryStr = if (stats["anniversaries"] == 1) c.getString(R.string.word_anniversary) else c.getString(
                    R.string.word_anniversary_plural)
        val updatedStr = if (stats["updatedEvents"] == 1) c.getString(R.string.word_event) else c.getString(R.string.word_event_plural)

        val dialogMessage = String.format(
                c.getString(R.string.dialog_phone_book_synced_message),
                    stats["birthdays"],
                c.resources
                    .getQuantityString(R.plurals.word_birthday, (stats["birthdays"])!!),
                    stats["anniversaries"],
                anniversaryStr,
                    stats["updatedEvents"],
                updatedStr
        )

        // The dialog is built on the main dispatcher because it touches UI and this method may run
        // on a background thread.
        CoroutineScope(Dispatchers.Main).launch {
            MaterialAlertDialogBuilder(c)
                .setTitle(c.getString(R.string.dialog_phone_book_synced_title))
                .setMessage(dialogMessage
                )
                .setPositiveButton(android.R.string.ok) { diaInterface, _ ->
                    diaInterface.dismiss()
                }
                .show()
        }
    }

    /**
     * Starts import and update process
     *
     * @param context Context parameter
     * @return Returns counts of imported birthdays, anniversaries and updated events
     */
    internal suspend fun startImportAndUpdateProcess(context: Context): Map<String, Int> {
        // A fresh set per run restarts the numbering; it must exist before the import reads
        // contact rows.
        alreadyFoundAnniversaries =HashSet()
        val importAndUpdateResult = importNewPhoneBookEventsAndUpdateExistingDates(context)
        val importStats = importAndUpdateResult.result
        LH.log("start updating existing")
        // Runs after the import, so events created in this run are refreshed again here, since
        // they were saved with source PHONEBOOK.
        val updatedEvents = updateExistingPhoneBookEvents(context)
        withContext(Dispatchers.IO) {
            // Receives the added and updated events collected during import; the refresh pass
            // above is not listed there.
            SyncingHelper.syncPhoneBookEvent(importAndUpdateResult.eventsToAdd, importAndUpdateResult.eventsToUpdate)
        }
        if (caller != null) {
            withContext(Dispatchers.IO) {
                // "updatedEvents" is recorded only when a caller is set, so the sync entry point
                // returns stats without that key.
                importStats["updatedEvents"] = updatedEvents
                caller?.notifyDataReady(NotificationRecipient.NotificationCode.PHONE_BOOK_SYNCED)
            }
        }
        return importStats
    }

    /**
     * If the contact still has an image available this method updates it also in the existing database
     *
     * @param c Context
     * @param e Event to be compared with new contact's image information
     */
    private fun updateImage(c: Context, e: Event) {
        LH.log("Checking if contact now has an image..")
        // The stored sourceId is passed as it is; the event is saved only when a non-empty image
        // path comes back.
        val imagePath = FileHelper.copyContactImageToBirthdayFolder(
            c,
            e.sourceId
        )
        if (imagePath.isNotEmpty()) {
            e.imagePath = imagePath
            e.imageType = ImageType.IMPORTED_FROM_PHONEBOOK
            e.updateEditScreenChangesInDatabase()
        }
    }

    /**
     * Reloads the contact information of the event's contact and stores it
     *
     * @param c
     */
    private fun updateContactInformation(c: Context, e: Event) {
        val contactId = e.sourceId
        // Requires a non-null sourceId; a null one throws NullPointerException, which ends the
        // whole run through the entry point's error handling.
        val newInformation = ContactImportHelper.getContactInformationById(contactId!!, c)
        e.contactInformation = newInformation
        e.updateContactInformationInDatabase()
    }

    /**
     * Refreshes image and contact information of all events imported from the phone book
     *
     * @return Number of processed events
     */
    private fun updateExistingPhoneBookEvents(context: Context): Int {
        var updatedEvents = 0
        // Events linked to both Facebook and a phone contact are refreshed along with pure phone
        // book events; addAll writes into the list returned by the first query.
        val phoneBookEventsFromDb = EventDao.getEventsBySourceType(Source.PHONEBOOK, null)
        val valueFromFacebookWithPhone = EventDao.getEventsBySourceType(Source.FACEBOOK_WITH_PHONE_CONTACT, null)
        phoneBookEventsFromDb.addAll(valueFromFacebookWithPhone)
        LH.log("found " + phoneBookEventsFromDb.size)
        amount = phoneBookEventsFromDb.size
        current = 0
        // Every event counts toward the returned number whether or not anything changed, so the
        // result equals the number of events processed.
        for (currentBirthday in phoneBookEventsFromDb) {
            current++
            LH.log("found one to update")
                if (currentBirthday.imageType ==
                    ImageType.NO_IMAGE_SET || currentBirthday.imagePath.isNullOrEmpty()
                ) {
                    updateImage(context, currentBirthday)
                }
                // always update contact information..
                updateContactInformation(context, currentBirthday)
            updatedEvents++

        }
        return updatedEvents
    }

    suspend fun asyncPhoneBookImport(
        context: Context,
        caller: NotificationRecipient
    ): Map<String, Int> {
        // The caller and a fresh wrongDates list must be set before the run; the finally block
        // clears caller and the name set even when the import throws. The exception is logged and
        // rethrown to the caller.
        wrongDates = ArrayList()
        this.caller = caller
        try {
            return startImportAndUpdateProcess(context)
        } catch (e: Exception) {
            Log.e(TAG, "Failed during phone book import: ${e.message}", e)
            throw e
        } finally {
            this.caller = null
            alreadyFoundAnniversaries = null
        }

    }

    /**
     * The first call queries and fills the cache, and later calls return the same list until
     * invalidate. A row is skipped only when its id was already seen with the same name, so three
     * data rows for contact 7 "Ann" yield one entry.
     */
    fun getContactsWithPhoneNumber(context: Context): ArrayList<TemporaryEvent>? {
        if (contactsWithPhoneNumber == null) {
            val toProcess = loadContactsFromPhone(context, ContactQueryCondition.HAS_PHONE_NUMBER) ?: ArrayList()
            val contactIdToName: MutableMap<String?, String?> = HashMap()
            contactsWithPhoneNumber = ArrayList()
            for (contact in toProcess) {
                if (contactIdToName.containsKey(contact.id)
                        && contactIdToName[contact.id] == contact.name
                ) { // This contact is already in the list. One contact can have multiple phone numbers and thus multiple entries in this list.
                    continue
                }
                contactIdToName[contact.id] = contact.name
                contactsWithPhoneNumber!!.add(contact)
            }
        }

        return contactsWithPhoneNumber
    }

    /**
     * The next getContactsWithPhoneNumber call reloads from the contacts provider.
     */
    fun invalidate() {
        contactsWithPhoneNumber = null
    }

    @JvmStatic
    fun getBirthdayForPhoneBookId(context: Context, phoneBookId: String): String? {
        val birthdayURl = ContactsContract.Data.CONTENT_URI

        val projection = arrayOf(ContactsContract.CommonDataKinds.Event.START_DATE)

        val selection =
            ContactsContract.Data.MIMETYPE + " = ? AND " + ContactsContract.CommonDataKinds.Event.TYPE + " = " + ContactsContract.CommonDataKinds.Event.TYPE_BIRTHDAY +
                    " AND " + ContactsContract.CommonDataKinds.Event.CONTACT_ID + " = ?"

        val selectionArgs = arrayOf(
            ContactsContract.CommonDataKinds.Event.CONTENT_ITEM_TYPE,
            phoneBookId
        )

        val cursor = context.contentResolver.query(birthdayURl, projection, selection, selectionArgs, null)

        return cursor?.use {
            if (it.moveToFirst()) {
                val startDateColumnIndex = it.getColumnIndex(ContactsContract.CommonDataKinds.Event.START_DATE)
                val dateString = if (it.isNull(startDateColumnIndex)) null else it.getString(startDateColumnIndex)
                return@use normalizeDate(dateString)
            } else {
                return@use null
            }
        }
    }

    /**
     * Fire-and-forget on the IO dispatcher: failures are only logged and nothing is returned. This
     * path never sets caller, so it sends no notification unless another run has set one.
     */
    fun syncPhoneBookBirthdaysAndAnniversaries(context: Context) {
        CoroutineScope(Dispatchers.IO).launch {
            try {
                wrongDates = ArrayList()
                // Start the import process
                startImportAndUpdateProcess(context)
                LH.log("Sync process completed successfully.")
            } catch (e: Exception) {
                LH.log("Error during sync process: ${e.message}")
            } finally {
                alreadyFoundAnniversaries = null
            }
        }
    }

    /**
     * True as soon as the phone table has any row for this contact id; a contact that exists but
     * has no phone numbers counts as invalid.
     */
    private fun contactIdValid(context: Context, contactId: String): Boolean {
            val phoneCursor = context.contentResolver.query(
                ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                null,
                ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?",
                arrayOf(contactId),
                null
            )
            phoneCursor?.use {
                if ( it.moveToFirst())return true
            }
        return false

    }

    /**
     * Tries each available locale in order and keeps the first one that parses; if none does, it
     * throws ParseException, which normalizeDate catches and records. With checkYear false, any
     * parsed year is replaced by yearWhenNoYearIsSet.
     */
    private fun getDateFromDateStringAndTryAllLocales(input: String, template: String, checkYear: Boolean = true): String {
        var date: Calendar? = null
        for (l in Locale.getAvailableLocales()) {
            try {
                date = DateFormatHelper.getDateFromString(input, template, l)
                break
            } catch (e: Exception) {
                continue
            }
        }
        if (date == null) throw ParseException("", 0)
        if (!checkYear) date.set(Calendar.YEAR, DateFormatHelper.yearWhenNoYearIsSet)
        return DateFormatHelper.formatDateDefault(date)
    }
}
