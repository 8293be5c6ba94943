/*
 * Reads date and phone rows from the Android contacts provider, normalises their dates and merges
 * them into the app's stored events. queryContacts runs one query per BirthdayFieldType and turns
 * each row into an EventRecord, sending every date through parseBirthdayDate and, for worded
 * dates, parseDate; getContacts caches the phone-number rows. importPhoneBook publishes the
 * listener and resets unparsedDates. importContacts then creates usedNames, queries the four date
 * kinds, matches each record to a stored event or inserts a new one, refreshes photos and contact
 * details of all phonebook-sourced events, and reports counts. The finally block clears
 * importScope and usedNames, so ensureUniqueName only numbers names during an import run.
 */
package unnamed

import android.content.Context
import android.database.Cursor
import android.net.Uri
import android.provider.ContactsContract
import android.util.Log
import com.Quadatra.alarm.reminderAlert.Event.Event
import com.Quadatra.alarm.reminderAlert.Event.EventType
import com.Quadatra.alarm.reminderAlert.Event.ImageType
import com.Quadatra.alarm.reminderAlert.Event.Source
import com.Quadatra.alarm.reminderAlert.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.text.ParseException
import java.util.Calendar
import java.util.HashMap
import java.util.HashSet
import java.util.Locale
import java.util.regex.Pattern

/**
 * All fields are per-process state of this singleton, shared by every caller.
 */
object PhoneBookImporter {
    /**
     * Result of the first getContacts call; once set it is returned by every later call, so
     * contacts added afterwards are not seen through getContacts.
     */
    private var contactCache: ArrayList<EventRecord>? = null
    /**
     * Trimmed date strings that parseBirthdayDate could not match or parse; importPhoneBook
     * replaces it with an empty list at the start of each import.
     */
    private var unparsedDates: ArrayList<String> = ArrayList()
    /**
     * Listener of the running import, set at the start of importPhoneBook and cleared in its
     * finally block; importContacts reports progress only while it is set.
     */
    private var importScope: ImportListener? = null
    /**
     * Names handed out by ensureUniqueName during one import; null outside importContacts, in
     * which case names pass through unchanged.
     */
    private var usedNames: HashSet<String>? = null

    /**
     * Returns true when the provider has at least one phone row whose contact id equals id; a null
     * cursor counts as no phone.
     */
    private fun hasPhoneNumber(context: Context, id: String): Boolean {
        val phones = context.contentResolver.query(
                ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                null,
                ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?",
                arrayOf(id),
                null)
        // use closes the cursor also on the early return from inside the lambda.
        phones?.use { if (it.moveToFirst()) return true }
        return false
    }

    /**
     * Builds the contact details string from the record's lastName, which this code treats as the
     * contact id; a null record yields an empty string.
     */
    fun getContactInformation(contact: EventRecord?, context: Context): String =
            contact?.let {
                ContactsHelper.buildContactJson(context.applicationContext, it.lastName)
            } ?: ""

    /**
     * Returns deduplicated phone-number rows, from the cache when present. The HAS_PHONE_NUMBER
     * query has no where clause and so yields one row per data item, which makes a contact with
     * several data items appear several times.
     */
    fun getContacts(context: Context): ArrayList<EventRecord> {
        contactCache?.let { return it }
        // A null cursor becomes an empty list, which is then cached like any other result.
        val all = queryContacts(context, BirthdayFieldType.HAS_PHONE_NUMBER) ?: arrayListOf()
        // Skip records whose contact id was already seen with the same name
        val seen = HashMap<String?, String?>()  // contact id → name
        val deduped = ArrayList<EventRecord>()
        for (record in all) {
            val name = record.firstName
            val id = record.lastName
            // A row is skipped only when its id was seen and the latest name stored for that id is
            // the same. Example: rows (Ann, 7), (Ann, 7), (Bo, 7), (Ann, 7) keep the first, third
            // and fourth, because the map holds only the last name per id.
            if (seen.containsKey(id) && seen[id] == name) continue
            seen[id] = name
            deduped.add(record)
        }
        contactCache = deduped
        return deduped
    }

    /**
     * Parses dateS with format, trying each locale in the order Locale.getAvailableLocales returns
     * them and keeping the first that parses without throwing, then formats the result as
     * yyyy-MM-dd. When no locale parses it, a ParseException is thrown and parseBirthdayDate
     * catches it. With withYear false the year is set to 9999, the marker this code uses for a
     * date without a year: "17 May" with "dd MMM" gives "9999-05-17".
     */
    @Throws(ParseException::class)
    fun parseDate(dateS: String, format: String, withYear: Boolean): String {
        var date: Calendar? = null
        val locales = Locale.getAvailableLocales()
        var i = 0
        while (i < locales.size) {
            val loc = locales[i]
            try {
                date = DateFormatter.parseWithLocale(dateS, format, loc)
                break
            } catch (e: Exception) {}
            i++
        }
        // Offset and message carry nothing; callers only catch the type.
        if(date == null) throw ParseException("", 0)
        if(!withYear) {
            date.set(Calendar.YEAR, 9999)
        }
        return DateFormatter.format(date, "yyyy-MM-dd")
    }

    /**
     * Returns name, or name plus the smallest free number from 1 upward, and records the result in
     * usedNames. Example: with "X" and "X 1" taken, "X" yields "X 2". When usedNames is null
     * nothing is recorded.
     */
    private fun ensureUniqueName(name: String): String {
        val set = usedNames ?: return name
        if (set.contains(name)) {
            var i = 1
            while (set.contains("$name $i")) i++
            val unique = "$name $i"
            set.add(unique)
            return unique
        }
        set.add(name)
        return name
    }

    /**
     * Queries ContactsContract.Data and maps each row to an EventRecord according to field;
     * returns null when the provider gives no cursor, and callers substitute an empty list. The
     * four date kinds bind the event mime type as the single argument and write the Event.TYPE
     * constant into the clause.
     */
    private fun queryContacts(context: Context, field: BirthdayFieldType): ArrayList<EventRecord>? {
        val records = ArrayList<EventRecord>()
        val cursor: Cursor?
        val data = ContactsContract.Data.CONTENT_URI
        val selection: Array<String>
        val selectionArgs: Array<String>
        when (field) {
            // No selection, so rows of every mime type come back; below, only rows with a positive
            // HAS_PHONE_NUMBER and a contact id are kept.
            BirthdayFieldType.HAS_PHONE_NUMBER -> {
                selection = arrayListOf(
                        ContactsContract.Contacts.DISPLAY_NAME,
                        ContactsContract.CommonDataKinds.Event.LABEL,
                        ContactsContract.CommonDataKinds.Phone.CONTACT_ID,
                        ContactsContract.Contacts.PHOTO_URI,
                        ContactsContract.Contacts.LOOKUP_KEY,
                        ContactsContract.Contacts.HAS_PHONE_NUMBER,
                ).toTypedArray()
                cursor = context.contentResolver.query(data, selection, null, null, null)
            }
            // Birthday rows only; START_DATE is selected so the row loop can parse it.
            BirthdayFieldType.HAS_BIRTHDAY -> {
                selection = arrayListOf(
                        ContactsContract.Contacts.DISPLAY_NAME,
                        ContactsContract.CommonDataKinds.Event.LABEL,
                        ContactsContract.CommonDataKinds.Phone.CONTACT_ID,
                        ContactsContract.Contacts.PHOTO_URI,
                        ContactsContract.Contacts.LOOKUP_KEY,
                        ContactsContract.CommonDataKinds.Event.START_DATE)
                    .toTypedArray()
                val where = (ContactsContract.Data.MIMETYPE + "= ? AND "
                        + ContactsContract.CommonDataKinds.Event.TYPE + "="
                        + ContactsContract.CommonDataKinds.Event.TYPE_BIRTHDAY)
                selectionArgs = arrayListOf(ContactsContract.CommonDataKinds.Event.CONTENT_ITEM_TYPE).toTypedArray()
                cursor = context.contentResolver.query(data, selection, where, selectionArgs, null)
            }
            BirthdayFieldType.HAS_ANNIVERSARY -> {
                selection = arrayListOf(
                        ContactsContract.Contacts.DISPLAY_NAME,
                        ContactsContract.CommonDataKinds.Event.LABEL,
                        ContactsContract.CommonDataKinds.Phone.CONTACT_ID,
                        ContactsContract.Contacts.PHOTO_URI,
                        ContactsContract.Contacts.LOOKUP_KEY,
                        ContactsContract.CommonDataKinds.Event.START_DATE,
                ).toTypedArray()
                val where = (ContactsContract.Data.MIMETYPE + "= ? AND "
                        + ContactsContract.CommonDataKinds.Event.TYPE + "="
                        + ContactsContract.CommonDataKinds.Event.TYPE_ANNIVERSARY)
                selectionArgs = arrayListOf(ContactsContract.CommonDataKinds.Event.CONTENT_ITEM_TYPE).toTypedArray()
                cursor = context.contentResolver.query(data, selection, where, selectionArgs, null)
            }
            BirthdayFieldType.HAS_DATE_OTHER -> {
                selection = arrayListOf(
                        ContactsContract.Contacts.DISPLAY_NAME,
                        ContactsContract.CommonDataKinds.Event.LABEL,
                        ContactsContract.CommonDataKinds.Phone.CONTACT_ID,
                        ContactsContract.Contacts.PHOTO_URI,
                    ContactsContract.Contacts.LOOKUP_KEY,
                        ContactsContract.CommonDataKinds.Event.START_DATE,
                ).toTypedArray()
                val where = ContactsContract.Data.MIMETYPE + "= ? AND " + ContactsContract.CommonDataKinds.Event.TYPE + "=" + ContactsContract.CommonDataKinds.Event.TYPE_OTHER
                selectionArgs = arrayListOf(ContactsContract.CommonDataKinds.Event.CONTENT_ITEM_TYPE).toTypedArray()
                cursor = context.contentResolver.query(data, selection, where, selectionArgs, null)
            }
            BirthdayFieldType.HAS_DATE_CUSTOM -> {
                selection = arrayListOf(
                        ContactsContract.Contacts.DISPLAY_NAME,
                        ContactsContract.CommonDataKinds.Event.LABEL,
                        ContactsContract.CommonDataKinds.Phone.CONTACT_ID,
                        ContactsContract.Contacts.PHOTO_URI,
                    ContactsContract.Contacts.LOOKUP_KEY,
                        ContactsContract.CommonDataKinds.Event.START_DATE,
                ).toTypedArray()
                val where = ContactsContract.Data.MIMETYPE + "= ? AND " + ContactsContract.CommonDataKinds.Event.TYPE + "=" + ContactsContract.CommonDataKinds.Event.TYPE_CUSTOM
                selectionArgs = arrayListOf(ContactsContract.CommonDataKinds.Event.CONTENT_ITEM_TYPE).toTypedArray()
                cursor = context.contentResolver.query(data, selection, where, selectionArgs, null)
            }
        }
        // From here cursor is non-null; use closes it after the loop, also when a row throws.
        cursor ?: return null
        cursor.use {
            while (it.moveToNext()) {
                val contactIdIdx = it.getColumnIndex(ContactsContract.CommonDataKinds.Phone.CONTACT_ID)
                val contactId = if (it.isNull(contactIdIdx)) null else it.getString(contactIdIdx)
                val nameIdx = it.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME)
                var name = if (it.isNull(nameIdx)) null else it.getString(nameIdx)
                // Double and single quotes are removed from the display name, so every name built
                // from it below carries none.
                name = name?.replace("\"", "")?.replace("'","")
                val lookupKeyIdx = it.getColumnIndex(ContactsContract.Contacts.LOOKUP_KEY)
                val lookupKey = if (it.isNull(lookupKeyIdx)) null else it.getString(lookupKeyIdx)
                val imagePathIdx = it.getColumnIndex(ContactsContract.CommonDataKinds.Phone.PHOTO_URI)
                val imagePath = if (it.isNull(imagePathIdx)) null else it.getString(imagePathIdx)
                when (field) {
                    BirthdayFieldType.HAS_PHONE_NUMBER -> {
                        val phoneNumberCursorIdx = it.getColumnIndex(ContactsContract.CommonDataKinds.Phone.HAS_PHONE_NUMBER)
                        val hasPhoneNumber = if (it.isNull(phoneNumberCursorIdx)) null else it.getInt(phoneNumberCursorIdx)
                        // Rows without a positive HAS_PHONE_NUMBER value or without a contact id
                        // are dropped; these records carry no date.
                        if (hasPhoneNumber != null && hasPhoneNumber > 0 && !contactId.isNullOrEmpty()) {
                            val contact = EventRecord(if (imagePath == null) null else Uri.parse(imagePath),
                                    name, contactId, lookupKey)
                            records.add(contact)
                        }
                    }
                    BirthdayFieldType.HAS_BIRTHDAY -> {
                        val dateIdx = it.getColumnIndex(ContactsContract.CommonDataKinds.Event.START_DATE)
                        val dateString = (if (it.isNull(dateIdx)) null else it.getString(dateIdx))
                            ?: continue  // skip contact without date
                        // Unparseable dates skip the row; parseBirthdayDate has already added the
                        // string to unparsedDates.
                        val date = parseBirthdayDate(dateString) ?: continue
                        val contact = EventRecord(name, contactId, if (imagePath == null) null else Uri.parse(imagePath), lookupKey, DateUtils.toCalendar(date))
                        records.add(contact)
                    }
                    BirthdayFieldType.HAS_ANNIVERSARY -> {
                        // The prefix is added before uniqueness is checked, so a second
                        // anniversary for the same display name in one import gets " 1" appended.
                        name = ensureUniqueName(context.getString(R.string.anniversary_prefix) + " " + name)
                        val dateIdx = it.getColumnIndex(ContactsContract.CommonDataKinds.Event.START_DATE)
                        val dateString = if (it.isNull(dateIdx)) null else it.getString(dateIdx)
                        // Unlike the birthday branch, a null START_DATE reaches parseBirthdayDate,
                        // which returns null for it, so the row is still skipped.
                        val date = parseBirthdayDate(dateString) ?: continue
                        val contact = EventRecord(name, contactId, if (imagePath == null) null else Uri.parse(imagePath), lookupKey, DateUtils.toCalendar(date), 0)
                        records.add(contact)
                    }
                    BirthdayFieldType.HAS_DATE_OTHER -> {
                        // Uses the same prefix and the same usedNames set as the anniversary
                        // branch, so its names continue that numbering.
                        name = ensureUniqueName(context.getString(R.string.anniversary_prefix) + " " + name)
                        val dateIdx = it.getColumnIndex(ContactsContract.CommonDataKinds.Event.START_DATE)
                        val dateString = if (it.isNull(dateIdx)) null else it.getString(dateIdx)
                        val date = parseBirthdayDate(dateString)
                        if (date != null) {
                            val contact = EventRecord(name, contactId, if (imagePath == null) null else Uri.parse(imagePath), lookupKey, DateUtils.toCalendar(date), 0)
                            records.add(contact)
                        }
                    }
                    BirthdayFieldType.HAS_DATE_CUSTOM -> {
                        val labelIdx = it.getColumnIndex(ContactsContract.CommonDataKinds.Event.LABEL)
                        val label = if (it.isNull(labelIdx)) null else it.getString(labelIdx)
                        // The row's custom label is appended to the display name; these names do
                        // not go through ensureUniqueName.
                        name += " $label"
                        val dateIdx = it.getColumnIndex(ContactsContract.CommonDataKinds.Event.START_DATE)
                        val dateString = if (it.isNull(dateIdx)) null else it.getString(dateIdx)
                        val date = parseBirthdayDate(dateString)
                        if (date != null) {
                            val contact = EventRecord(name, contactId, if (imagePath == null) null else Uri.parse(imagePath),
                                lookupKey, DateUtils.toCalendar(date), 0)
                            records.add(contact)
                        }
                    }
                }
            }
        }
        // Rows come back in cursor order with no deduplication; getContacts and importContacts
        // deal with repeats.
        return records
    }

    // Normalizes a contact date string to yyyy-MM-dd; unrecognised strings are recorded and yield null
    fun parseBirthdayDate(dateString: String?): String? {
        if (dateString == null) return null
        // trim with this predicate drops every character up to and including space, so control
        // characters around the date go as well.
        var date = dateString.trim { it <= ' ' }
        try {
            // Year-first dates with dash, dot or slash; the separator sits in a character class,
            // so a dot is literal. Example: "1990.5.17" matches and is read with yyyy.MM.dd,
            // giving "1990-05-17".
            for (separator in arrayOf("-", ".", "/")) {
                val pattern = Pattern.compile("[0-9]{4}[$separator][0-9]{1,2}[$separator][0-9]{1,2}.*")
                if (pattern.matcher(date).matches()) {
                    return DateFormatter.format(DateFormatter.parse(date, "yyyy${separator}MM${separator}dd"), "yyyy-MM-dd")
                }
            }
            // Year-less form with two leading dashes; the year is forced to 9999, so "--05-17"
            // gives "9999-05-17".
            if (Pattern.compile("[\\-]{2}[0-9]{2}[\\-][0-9]{2}").matcher(date).matches()) {
                val calendar = DateFormatter.parse(date, "--MM-dd")
                calendar.set(Calendar.YEAR, 9999)
                return DateFormatter.format(calendar, "yyyy-MM-dd")
            }
            // Same with one leading dash, for example "-05-17".
            if (Pattern.compile("[\\-]{1}[0-9]{2}[\\-][0-9]{2}").matcher(date).matches()) {
                val calendar = DateFormatter.parse(date, "-MM-dd")
                calendar.set(Calendar.YEAR, 9999)
                return DateFormatter.format(calendar, "yyyy-MM-dd")
            }
            // Day-first and compact numeric forms, tried in the map's iteration order; the first
            // pattern that matches decides the format. The slash form is read month first, so
            // "05/17/1990" gives "1990-05-17".
            val formats = HashMap<String, String>()
            formats["[0-9]{1,2}[-][0-9]{1,2}[-][0-9]{2}.*"] = "dd-MM-yy"
            formats["[0-9]{1,2}[.][0-9]{1,2}[.][0-9]{2}.*"] = "dd.MM.yy"
            formats["[0-9]{1,2}[.][0-9]{1,2}[.][0-9]{4}.*"] = "dd.MM.yyyy"
            formats["[0-9]{1,2}[\\s][0-9]{1,2}[\\s][0-9]{4}.*"] = "dd MM yyyy"
            formats["[0-9]{1,2}[/][0-9]{1,2}[/][0-9]{4}.*"] = "MM/dd/yyyy"
            formats["[0-9]{8}.*"] = "yyyyMMdd"
            for ((key, value) in formats) {
                if (Pattern.compile(key).matcher(date).matches()) {
                    return DateFormatter.format(DateFormatter.parse(date, value), "yyyy-MM-dd")
                }
            }
            // Three-letter month name first, for example "May 17, 1990"; the letter class includes
            // Latin-1 accented ranges so localised names match, and parseDate tries locales to
            // read them.
            if (Pattern.compile("[A-Za-z\u00c0-\u00d6\u00d8-\u00f6\u00f8-\u00ff]{3}[\\s][0-9]{1,2}[,][\\s][0-9]{4}").matcher(date).matches()) {
                return parseDate(date, "MMM d, yyyy", true)
            }
            // Longer month names, for example "September 5, 1990".
            if (Pattern.compile("[A-Za-z\u00c0-\u00d6\u00d8-\u00f6\u00f8-\u00ff]+[\\s][0-9]{1,2}[,][\\s][0-9]{4}").matcher(date).matches()) {
                return parseDate(date, "MMMMM d, yyyy", true)
            }
            // Day before a three-letter month; the next check allows a dot after the month, and
            // both are read with "d MMM yyyy".
            if (Pattern.compile("[0-9]{1,2}[\\s][A-Za-z\u00c0-\u00d6\u00d8-\u00f6\u00f8-\u00ff]{3}[\\s][0-9]{4}").matcher(date).matches()) {
                return parseDate(date, "d MMM yyyy", true)
            }
            if (Pattern.compile("[0-9]{1,2}[\\s][A-Za-z\u00c0-\u00d6\u00d8-\u00f6\u00f8-\u00ff]{3}[.][\\s][0-9]{4}").matcher(date).matches()) {
                return parseDate(date, "d MMM yyyy", true)
            }
            // Text in weekday, month, day, time, zone and year order. Two zone abbreviations are
            // replaced by a fixed GMT+01:00 offset before parsing with the z pattern; the shorter
            // one does not occur inside the longer, so each replacement applies on its own.
            if (Pattern.compile("[a-zA-Z\u00c0-\u00d6\u00d8-\u00f6\u00f8-\u00ff]{3}[\\s]{1}[a-zA-Z\u00c0-\u00d6\u00d8-\u00f6\u00f8-\u00ff]{3}[\\s]{1}[0-9]+[\\s]{1}[0-9]{2}[:]{1}[0-9]{2}.*[0-9]{4}").matcher(date).matches()) {
                date = date.replace("MEZ", "GMT+01:00")
                date = date.replace("MESZ", "GMT+01:00")
                return parseDate(date, "EEE MMM dd HH:mm:ss z yyyy", true)
            }
            // Day and month without a year, so parseDate sets 9999; the three-letter case is
            // checked first, longer names fall to the next pattern.
            if (Pattern.compile("[0-9]{1,2}[\\s]{1}[a-zA-Z\u00c0-\u00d6\u00d8-\u00f6\u00f8-\u00ff]{3}").matcher(date).matches()) {
                return parseDate(date, "dd MMM", false)
            }
            if (Pattern.compile("[0-9]{1,2}[\\s]{1}[a-zA-Z\u00c0-\u00d6\u00d8-\u00f6\u00f8-\u00ff]+").matcher(date).matches()) {
                return parseDate(date, "dd MMMMM", false)
            }
            // Seven digits are read as year, two-digit month and one-digit day: a 0 is inserted
            // before the last digit, so "1990057" becomes "19900507" and then "1990-05-07".
            if (Pattern.compile("[0-9]{7}").matcher(date).matches()) {
                return DateFormatter.format(DateFormatter.parse(date.substring(0, 6) + "0" + date[date.length - 1], "yyyyMMdd"), "yyyy-MM-dd")
            }
            // Day and month with a dot and no year: "17.05" gives "9999-05-17". Reached only when
            // none of the dotted forms above matched.
            if (Pattern.compile("[0-9]{1,2}[.][0-9]{1,2}").matcher(date).matches()) {
                val calendar = DateFormatter.parse(date, "dd.MM")
                calendar.set(Calendar.YEAR, 9999)
                return DateFormatter.format(calendar, "yyyy-MM-dd")
            }
            if (Pattern.compile("[0-9]{1,2}[.]{1}[\\s]{1}[A-Za-z\u00c0-\u00d6\u00d8-\u00f6\u00f8-\u00ff]+").matcher(date).matches()) {
                return parseDate(date, "dd. MMMMM", false)
            }
            // A minus sign and 12 or 13 digits: the sign is dropped and the rest is read as epoch
            // milliseconds in the default time zone of Calendar.getInstance.
            if (Pattern.compile("[-]{1}[0-9]{12,13}").matcher(date).matches()) {
                val instance = Calendar.getInstance()
                instance.timeInMillis = date.substring(1).toLong()
                return DateFormatter.format(instance, "yyyy-MM-dd")
            }
            // Day, a month word that may contain dots, and a year, for example "17 Sept. 1990".
            if (Pattern.compile("[0-9]{1,2}[\\s]{1}[a-zA-Z\u00c0-\u00d6\u00d8-\u00f6\u00f8-\u00ff.]+[\\s]{1}[0-9]{4}").matcher(date).matches()) {
                return parseDate(date, "dd MMM yyyy", true)
            }
            // Same without the space after the day, for example "17May 1990", read with "ddMMMMM
            // yyyy".
            if (Pattern.compile("[0-9]{1,2}[a-zA-Z\u00c0-\u00d6\u00d8-\u00f6\u00f8-\u00ff.]+[\\s]{1}[0-9]{4}").matcher(date).matches()) {
                return parseDate(date, "ddMMMMM yyyy", true)
            }
            // Two numbers joined by a dash are read month first, so "05-17" gives "9999-05-17".
            if (Pattern.compile("[0-9]{1,2}[-]{1}[0-9]{1,2}").matcher(date).matches()) {
                return parseDate(date, "MM-dd", false)
            }
            // Day, three-letter month and year separated by slashes, for example "17/May/1990".
            if (Pattern.compile("[0-9]{1,2}[/]{1}[a-zA-Z\u00c0-\u00d6\u00d8-\u00f6\u00f8-\u00ff]{3}[/]{1}[0-9]{4}").matcher(date).matches()) {
                return parseDate(date, "dd/MMM/yyyy", true)
            }
        } catch (e: ParseException) {}
        // Reached when no pattern matched or a parse threw ParseException; the trimmed and
        // possibly zone-replaced string is recorded. Other exception types leave the method
        // without recording anything.
        unparsedDates.add(date)
        return null
    }

/**
 * Runs one import: resets unparsedDates, publishes the listener and delegates to importContacts.
 * Failures are logged and rethrown; importScope and usedNames are cleared in every case, so the
 * next import starts fresh. Returns the counts map under "birthdays" and "anniversaries".
 */
suspend fun importPhoneBook(context: Context, listener: ImportListener): HashMap<String, Int> {
        unparsedDates = ArrayList()
        importScope = listener
        try {
            return importContacts(context)
        } catch (e: Exception) {
            Log.e("PhoneBookKt", "Failed during phone book import: ${e.message}", e)
            throw e
        } finally {
            importScope = null
            usedNames = null
        }
    }

    /**
     * Reached only through importPhoneBook, which sets importScope first. usedNames is created
     * before any query because the anniversary and other-date queries draw names from it.
     */
    private suspend fun importContacts(context: Context): HashMap<String, Int> {
        usedNames = HashSet()
        val addedEvents: ArrayList<Event> = ArrayList()
        val modifiedEvents: ArrayList<Event> = ArrayList()
        val contacts = ArrayList<EventRecord>()
        // Query order matters for naming: anniversary rows take the unnumbered prefixed names
        // before other-date rows with the same display name.
        contacts.addAll(queryContacts(context, BirthdayFieldType.HAS_BIRTHDAY)
                ?: ArrayList())
        contacts.addAll(queryContacts(context, BirthdayFieldType.HAS_ANNIVERSARY)
                ?: ArrayList())
        contacts.addAll(queryContacts(context, BirthdayFieldType.HAS_DATE_OTHER)
            ?: ArrayList())
        contacts.addAll(queryContacts(context, BirthdayFieldType.HAS_DATE_CUSTOM)
                ?: ArrayList())
        // Snapshot of all currently loaded events, used to match contacts by (name + day + month + type)
        val allExistingEvents = ArrayList(AppBootstrap.getEvents())
        // Any record whose type is not BIRTHDAY is counted as an anniversary, including other and
        // custom dates.
        var numBirthdaysAdded = 0
        var numAnniversariesAdded = 0
        for (c in contacts) {
            val date = c.date
            val type = c.type
            // lastName carries the contact id, used for the comparison key, photo, contact details
            // and sourceId.
            val id = c.lastName
            var event: Event? = null
            // The key joins contact id and type id, so the database lookup finds at most one event
            // per contact and type.
            val comparisonKey = AppBootstrap.buildComparisonKey(id, type.id)
            val emoji: String
            val label: String
            // Emoji escape and label are used only when a new event is created.
            if (type == EventType.BIRTHDAY) {
                emoji = "\ud83c\udf70"
                label = "Birthday"
            } else {
                emoji = "\ud83d\udc90"
                label = "Anniversary"
            }
            // Query the database for an existing event with this comparisonKey
            val existingList = ArrayList<Event>()
            val qSql = """
                WHERE ${EventColumn.COMPARISON_KEY} = "${comparisonKey}"
            """.trimIndent()
            // The first stored event with this key wins; the cursor is closed once readEvents has
            // copied its rows.
            val cursor = EventManager.queryEvents(qSql)
            existingList.addAll(EventManager.readEvents(cursor, false))
            cursor.close()
            event = if (existingList.isNotEmpty()) existingList[0] else null
            // In-memory fallback. Example: a stored birthday named " ann " on 17 May matches a
            // contact "Ann" whose birthday is 17 May of any year, since names are trimmed and
            // lowercased with Locale.ROOT and the year is ignored.
            if (event == null) {
                // Fallback: match against in-memory events by type, name, month and day.
                // When matched, the event is linked to this phone contact.
                if (date != null) {
                    val nameLower = c.firstName.trim().lowercase(Locale.ROOT)
                    val month = date[Calendar.MONTH]
                    val day   = date[Calendar.DAY_OF_MONTH]
                    event = allExistingEvents.firstOrNull {
                        it.eventType == type &&
                        it.name.trim().lowercase(Locale.ROOT) == nameLower &&
                        it.date?.let { d -> d[Calendar.MONTH] == month && d[Calendar.DAY_OF_MONTH] == day } == true
                    }
                    if (event != null) {
                        // FACEBOOK_WITH_PHONE_CONTACT events keep their source and join the
                        // contact id to facebookSourceId with "##!##"; any other match is switched
                        // to PHONEBOOK. These changes are written by
                        // updateEditScreenChangesInDatabase in the update branch, which runs here
                        // because date is non-null.
                        if (event.source == Source.FACEBOOK_WITH_PHONE_CONTACT) {
                            event.sourceId = id + "##!##" + event.facebookSourceId
                        } else {
                            event.source = Source.PHONEBOOK
                            event.sourceId = id
                        }
                        event.comparisonKey = comparisonKey
                    }
                }
            }
            if (event == null) {
                // The photo path decides the image type: null or empty means NO_IMAGE_SET.
                val imagePath = ImageLoader.loadPhotoPath(context, id)
                val phoneNumber = ContactsHelper.buildContactJson(context, id)
                val type2 = if (imagePath.isNullOrEmpty()) ImageType.NO_IMAGE_SET else ImageType.IMPORTED_FROM_PHONEBOOK
                // A fresh random id plus the comparison key, so a later record for the same
                // contact and type finds this event through the database query.
                val stableId = AppBootstrap.randomUuid()
                val blueprint = Event.getBluePrint(c.firstName, c.type, date,
                        imagePath, type2, false, Source.PHONEBOOK, c.lastName,
                        phoneNumber, stableId, comparisonKey, label, emoji)
                EventManager.insertEvent(blueprint)
                addedEvents.add(blueprint)
                // Adding it to the snapshot lets later records in this run also match it by name
                // and day.
                allExistingEvents.add(blueprint)
                if (type == EventType.BIRTHDAY) {
                    numBirthdaysAdded++
                } else {
                    numAnniversariesAdded++
                }
            } else if (date != null) {
                // keep the stored year when the contact's date has no year
                val existingDate = event.date
                // Year 9999 marks a contact date without a year. Example: contact date 9999-05-17
                // and stored date 1988-05-17 give 1988-05-17; if the stored year is also 9999 the
                // contact date stays as it is. This changes c.date in place.
                if (date[Calendar.YEAR] == 9999 && existingDate != null && existingDate[Calendar.YEAR] != 9999) {
                    date.set(Calendar.YEAR, existingDate[Calendar.YEAR])
                }
                event.date = date
                event.updateDateUniformed()
                // Update existing event: image, phone number.
                val imagePath = event.imagePath
                // The photo is replaced only when none is set, so an image already chosen stays.
                if (event.imageType == ImageType.NO_IMAGE_SET || imagePath == null || imagePath.isEmpty()) {
                    val newPhotoPath = ImageLoader.loadPhotoPath(context, id)
                    if (newPhotoPath.isNotEmpty()) {
                        event.imagePath = newPhotoPath
                        event.imageType = ImageType.IMPORTED_FROM_PHONEBOOK
                    }
                }
                // Contact details are rebuilt on every import, overwriting the stored value.
                event.contactInformation = ContactsHelper.buildContactJson(context, id)
                // if the stored source id has no phone contact but this one does, link the event to this contact
                val sourceId = event.sourceId
                // Relinks when the current sourceId has no phone rows but this contact id has; a
                // null sourceId counts as having none.
                val hadPhone = sourceId?.let { hasPhoneNumber(context, it) } ?: false
                val hasPhone = hasPhoneNumber(context, id)
                if (!hadPhone && hasPhone) {
                    val newValue = if (Source.FACEBOOK_WITH_PHONE_CONTACT == event.source) {
                        id + "##!##" + event.facebookSourceId
                    } else {
                        id
                    }
                    event.sourceId = newValue
                    event.comparisonKey = comparisonKey
                }
                // Writes date, image, contact details and any relinking in one update.
                event.updateEditScreenChangesInDatabase()
                // An event created earlier in this run and matched again is replaced in
                // addedEvents by the updated object; otherwise it is listed once in
                // modifiedEvents, however many records touch it.
                val max = addedEvents.indexOfFirst { e -> e.id == event.id }
                if (max != -1) {
                    addedEvents[max] = event
                } else if (modifiedEvents.none { e -> e.id == event.id }) {
                    modifiedEvents.add(event)
                }
            }
        }
        val importResult = HashMap<String, Int>()
        importResult["birthdays"] = numBirthdaysAdded
        importResult["anniversaries"] = numAnniversariesAdded
        // Bundles the counts with the added and modified lists for processImportResult.
        val eventCache = ImportResult(importResult, addedEvents, modifiedEvents)

        // Second pass over every stored event of the PHONEBOOK and FACEBOOK_WITH_PHONE_CONTACT
        // sources, not only the ones touched above; count ends as the number of these events and
        // is what the progress report receives.
        val phoneBookEvents = EventManager.getEventsBySource(Source.PHONEBOOK)
        // also refresh events from the shared source (Facebook & PhoneBook)
        phoneBookEvents.addAll(EventManager.getEventsBySource(Source.FACEBOOK_WITH_PHONE_CONTACT))
        var count = 0
        for (event in phoneBookEvents) {
            // update image as needed
            val imagePath = event.imagePath
            // Image changes are written only when a new photo was found; contact details are
            // written for every event just below.
            if (event.imageType == ImageType.NO_IMAGE_SET || imagePath == null || imagePath.isEmpty()) {
                val newPhotoPath = ImageLoader.loadPhotoPath(context, event.sourceId)
                if (newPhotoPath.isNotEmpty()) {
                    event.imagePath = newPhotoPath
                    event.imageType = ImageType.IMPORTED_FROM_PHONEBOOK
                    event.updateEditScreenChangesInDatabase()
                }
            }
            val id = event.sourceId
            event.contactInformation = ContactsHelper.buildContactJson(context, id)
            event.updateContactInformationInDatabase()
            count++
        }
        // processImportResult completes on the Default dispatcher before reportProgress is called.
        withContext(Dispatchers.Default) {
            processImportResult(eventCache)
        }

        // Reporting is skipped when no listener is set; importScope is read here rather than
        // passed in.
        if (importScope != null) {
            withContext(Dispatchers.Default) {
                reportProgress(importResult, count)
            }
        }
        // The map holds only counts of new events; updated events are not counted.
        return importResult
    }

}
