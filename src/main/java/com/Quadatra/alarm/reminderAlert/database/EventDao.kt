/*
 * Reads, writes and deletes rows of the events table and converts them to and from Event objects.
 * Most reads build a WHERE clause and hand it to queryEvents, which adds a fixed column list and
 * runs it through DatabaseManager.executeSelect. readEventsFromCursor then turns each row into an
 * Event via readSingleContactFromCursor, dropping deactivated events unless asked to keep them,
 * and every reader closes its cursor afterwards. Updates and deletes go through
 * BasisDao.executeUpdate with ? placeholders. Deletes also invalidate EventListCache and refresh
 * widgets, and inserts refresh widgets. Sorted lists split events around today's date, shifted
 * into DateFormatHelper.leapYearDatabase, and order each part with EventComparator.
 */
package com.Quadatra.alarm.reminderAlert.database

import android.content.ContentValues
import android.database.Cursor
import android.util.Log

import com.Quadatra.alarm.reminderAlert.Event.Event
import com.Quadatra.alarm.reminderAlert.Event.EventListCache
import com.Quadatra.alarm.reminderAlert.Event.EventType
import com.Quadatra.alarm.reminderAlert.Event.ImageType
import com.Quadatra.alarm.reminderAlert.Event.Source
import com.Quadatra.alarm.reminderAlert.Event.ZodiacSign
import com.Quadatra.alarm.reminderAlert.helper.DateFormatHelper
import com.Quadatra.alarm.reminderAlert.helper.EventComparator
import com.Quadatra.alarm.reminderAlert.helper.Helper
import com.Quadatra.alarm.reminderAlert.helper.TemporaryEvent
import com.Quadatra.alarm.reminderAlert.widgets.WidgetManager

import java.util.ArrayList
import java.util.Calendar
import java.util.GregorianCalendar

import kotlin.jvm.JvmStatic

/**
 * Holds no fields of its own; all state it touches lives in the database, EventListCache and the
 * widgets.
 */
object EventDao {
    fun getEventById(id: Int): Event? {
        val events = ArrayList<Event>()
        // Reads are called with false, so a deactivated event is filtered out and the method
        // returns null for it, just as for an unknown id; if several rows matched, only the first
        // is returned.
        val c = queryEvents("WHERE " + EventTable.ID + " = \"" + id + "\"")
        events.addAll(readEventsFromCursor(c, false))
        c.close()
        return if (events.size == 0) null else events[0]
    }

    @JvmStatic
    fun updateEditScreenChanges(event: Event) {
        // Rewrites every column the edit screen can change, matched by row id; favorite, note and
        // comparison key keep their stored values here, unlike updateEditScreenChangesByUid.
        val query = """
            UPDATE events 
            SET ${EventTable.NAME} = ?, ${EventTable.DATE} = ?, ${EventTable.DATE_UNIFORMED} = ?, 
                ${EventTable.STAR_SIGN} = ?, ${EventTable.IMAGE_PATH} = ?, ${EventTable.IMAGE_TYPE} = ?, 
                ${EventTable.SOURCE} = ?, ${EventTable.SOURCE_ID} = ?, ${EventTable.STATUS} = ?, 
                ${EventTable.CONTACT_INFORMATION} = ?, ${EventTable.EVENT_TYPE_NAME} =?, ${EventTable.EVENT_EMOJI} = ?, ${EventTable.EVENT_TYPE} = ? 
            WHERE ${EventTable.ID} = ?
            """.trimIndent()
        // Arguments bind to the ? marks strictly in order, so a new column needs its value at the
        // matching position; the final argument binds the WHERE id, and booleans go in as the text
        // of 1 or 0 from Helper.booleanToInt.
        BasisDao.executeUpdate(query, true,
            event.name,
            Helper.getSimpleDate(event.date),
            Helper.getSimpleDate(event.dateUniformed),
            event.zodiacSign.toString(),
            event.imagePath,
            event.imageType.id.toString(),
            event.source.toString(),
            event.assembledSourceId,
            Helper.booleanToInt(event.isActivated).toString(),
            event.contactInformation,
            event.eventTypeName,
            event.eventEmoji,
            event.eventType.id.toString(),
            event.id.toString()
        )
    }

    @JvmStatic
    fun updateEditScreenChangesByUid(event: Event) {
        // Matched by uid instead of id, and it also writes favorite, note and comparison key but
        // leaves the event type id untouched.
        val query = """
                UPDATE events
                SET ${EventTable.NAME} = ?, ${EventTable.DATE} = ?, ${EventTable.DATE_UNIFORMED} = ?, 
                    ${EventTable.STAR_SIGN} = ?, ${EventTable.IMAGE_PATH} = ?, ${EventTable.IMAGE_TYPE} = ?, 
                    ${EventTable.SOURCE} = ?, ${EventTable.SOURCE_ID} = ?, ${EventTable.STATUS} = ?, 
                    ${EventTable.CONTACT_INFORMATION} = ?, ${EventTable.FAVORITE} = ?, ${EventTable.NOTE} = ?, ${EventTable.COMPARISON_KEY} = ?, ${EventTable.EVENT_TYPE_NAME} =?, ${EventTable.EVENT_EMOJI} = ?
                WHERE ${EventTable.UID} = ?
               """.trimIndent()

        // Null notes and comparison keys are stored as empty strings here rather than the default
        // notes JSON used on insert; the last argument binds the uid in the WHERE clause.
        BasisDao.executeUpdate(query, true,
            event.name,
            Helper.getSimpleDate(event.date),
            Helper.getSimpleDate(event.dateUniformed),
            event.zodiacSign.toString(),
            event.imagePath,
            event.imageType.id.toString(),
            event.source.toString(),
            event.assembledSourceId,
            Helper.booleanToInt(event.isActivated).toString(),
            event.contactInformation,
            Helper.booleanToInt(event.isFavorite).toString(),
            event.notes ?: "",
            event.comparisonKey ?: "",
            event.eventTypeName,
            event.eventEmoji,
            event.getUID()
        )
    }

    @JvmStatic
    fun updateNotesList(event: Event) {
        // The single-column updates below match by row id and neither invalidate EventListCache
        // nor refresh widgets, unlike the delete methods.
        val query = "UPDATE events SET " + EventTable.NOTE + " = ? WHERE " + EventTable.ID + " = ?"
        BasisDao.executeUpdate(query, true, event.notes, event.id.toString())
    }

    @JvmStatic
    fun updateContactInformation(event: Event) {
        val query = "UPDATE events SET " + EventTable.CONTACT_INFORMATION + " = ? WHERE " + EventTable.ID + " = ?"
        BasisDao.executeUpdate(query, true, event.contactInformation, event.id.toString())
    }

    @JvmStatic
    fun updateImagePath(event: Event) {
        val query =
            "UPDATE events SET " + EventTable.IMAGE_PATH + " = ?, " + EventTable.IMAGE_TYPE + " = ? WHERE " + EventTable.ID + " = ?"
        BasisDao.executeUpdate(query, true, event.imagePath, event.imageType.id.toString(), event.id.toString())
    }

    @JvmStatic
    fun updateName(event: Event) {
        val query = "UPDATE events SET " + EventTable.NAME + " = ? WHERE " + EventTable.ID + " = ?"
        BasisDao.executeUpdate(query, true, event.name, event.id.toString())
    }

    @JvmStatic
    fun updateVipStatus(event: Event) {
        val query = "UPDATE events SET " + EventTable.FAVORITE + " = ? WHERE " + EventTable.ID + " = ?"
        // The favorite flag is stored as the integer text from Helper.booleanToInt, the same
        // encoding readSingleContactFromCursor decodes with Helper.intToBoolean.
        BasisDao.executeUpdate(query, true, Helper.booleanToInt(event.isFavorite).toString(), event.id.toString())
    }

    @JvmStatic
    fun getEventsBySourceType(source: Source, eventTypeFilter: EventType?): ArrayList<Event> {
        val events = ArrayList<Event>()
        // The SOURCE column is compared with the Source's toString text, the same form
        // saveEventToDatabase writes; the type filter is appended with a leading AND, or adds
        // nothing when the filter is null or not BIRTHDAY or ANNIVERSARY.
        val c = queryEvents(
            "WHERE " + EventTable.SOURCE + " = \"" + source + "\" " + generateEventListFilterWithAnd(
                eventTypeFilter
            )
        )
        events.addAll(readEventsFromCursor(c, false))
        c.close()
        return events
    }

    /**
     * Loads every matching row only to test the count; since deactivated rows are dropped while
     * reading, this returns false when all phone book events are deactivated.
     */
    fun hasPhoneBookEvent(): Boolean {
        val events = ArrayList<Event>()
        val c = queryEvents("WHERE " + EventTable.SOURCE + " = \"" + Source.PHONEBOOK + "\"")
        events.addAll(readEventsFromCursor(c, false))
        c.close()
        return events.size > 0
    }

    @JvmStatic
    fun getEventsSortedFromDatabase(eventTypeFilter: EventType?): ArrayList<Event> {
        // A limit of -1 turns off truncation because the limit step only runs for limit > 0.
        return getEventsSortedFromDatabase(eventTypeFilter, -1)
    }

    private fun getEventsSortedFromDatabase(eventTypeFilter: EventType?, limit: Int): ArrayList<Event> {
        return getEventsSortedFromDatabase(eventTypeFilter, limit, false)
    }

    @JvmStatic
    fun getEventsSortedFromDatabase(eventTypeFilter: EventType?, limit: Int, onlyVip: Boolean): ArrayList<Event> {
        return getEventsSortedFromDatabase(eventTypeFilter, limit, onlyVip, false)
    }

    @JvmStatic
    fun getEventsSortedFromDatabase(
        eventTypeFilter: EventType?,
        limit: Int,
        onlyVip: Boolean,
        includeDeactivatedOnes: Boolean
    ): ArrayList<Event> {
        // With includeDeactivatedOnes true, the deactivated rows are kept as well; the type filter
        // goes into the SQL, while the favorite filter runs afterwards in memory.
        val eventsWithoutSort = getEventsFromDatabase(eventTypeFilter, includeDeactivatedOnes)
        val mergedEvents: ArrayList<Event>

        // Removes non-favorites from the list in place before the split, so the limit below counts
        // favorites only.
        if (onlyVip) eliminateNotVips(eventsWithoutSort)

        // Today, moved into the uniform year the dates are stored in
        val today = Calendar.getInstance() as GregorianCalendar
        // Since every uniformed date shares this one year, comparing against today moved into it
        // compares month and day only.
        today.set(Calendar.YEAR, DateFormatHelper.leapYearDatabase)
        DateFormatHelper.clearAccuracy(today)
        // modifyCalendarForShowingPastBirthdays hands back the same calendar, so newDate is today
        // in the database year.
        val newDate = modifyCalendarForShowingPastBirthdays(today)
        // Separate future and past birthdays without redundant lookups
        val futureBirthdays =
            ArrayList<Event>(eventsWithoutSort.size) // Initial capacity to avoid resizing
        val pastBirthdays =
            ArrayList<Event>()
        for (b in eventsWithoutSort) {
            // Splits by DateFormatHelper.isC1AfterOrEqualToC2. With today on June 10, an event on
            // June 12 goes to the future list and one on March 1 goes to the past list.
            if (DateFormatHelper.isC1AfterOrEqualToC2(b.dateUniformed, newDate)) futureBirthdays.add(b)
            else pastBirthdays.add(b)
        }
        // Sort both lists
        futureBirthdays.sortWith(EventComparator())
        pastBirthdays.sortWith(EventComparator())
        // Merge lists
        futureBirthdays.addAll(pastBirthdays)
        mergedEvents = futureBirthdays
        // Apply limit if needed
        if (limit > 0 && mergedEvents.size > limit) {
            // Clearing the tail sublist truncates the list in place; with 10 events and limit 3,
            // the first three of the merged order, the soonest upcoming ones, remain.
            mergedEvents.subList(limit, mergedEvents.size).clear()
            mergedEvents.trimToSize() // Free unused memory
        }
        return mergedEvents
    }

    @JvmStatic
    fun getEventsForParticularDay(offsetFromToday: Int, filter: String?): ArrayList<Event> {
        val events = ArrayList<Event>()
        // Uniformed dates are stored in the leap year 2012
        val calendar = Calendar.getInstance() as GregorianCalendar
        calendar.set(Calendar.YEAR, DateFormatHelper.leapYearDatabase)
        // Adding days can roll the calendar out of the database year, for example December 31 plus
        // 1 becomes January 1 of the following year.
        calendar.add(Calendar.DAY_OF_MONTH, offsetFromToday)
        val filterStatement = filter ?: ""

        // Resetting the year after the addition pulls a rolled-over date back into the database
        // year, so January 1 in the example matches stored uniformed dates again.
        calendar.set(Calendar.YEAR, DateFormatHelper.leapYearDatabase)

        // Only rows with status 1 match in SQL, and the rows are read with false as well; results
        // come back ordered by name.
        val query = """
                WHERE "${EventTable.DATE_UNIFORMED}" = "${Helper.getSimpleDate(calendar)}" 
                AND "${EventTable.STATUS}" = "1" $filterStatement 
                ORDER BY ${EventTable.NAME} ASC
                """.trimIndent()
        val c = queryEvents(query)
        events.addAll(readEventsFromCursor(c, false))
        c.close()
        return events
    }

    @JvmStatic
    fun getWithPhoneBookConnectedEventBySourceIdAndTypeAndName(eventToBeImport: TemporaryEvent): Event? {
        val events = ArrayList<Event>()
        // phone book events with this source id
        var c = queryEvents(
            """
                WHERE ${EventTable.SOURCE_ID} = "${escapeQuotes(eventToBeImport.id)}" 
                AND ${EventTable.SOURCE} = "${Source.PHONEBOOK}" 
                ${generateEventListFilterWithAnd(eventToBeImport.eventType)}
                """.trimIndent()
        )
        events.addAll(readEventsFromCursor(c, false))
        c.close()

        // facebook events connected to this phone book contact
        c = queryEvents(
            """
                WHERE ${EventTable.SOURCE_ID} LIKE "${escapeQuotes(eventToBeImport.id)}##!##%" 
                AND ${EventTable.SOURCE} = "${Source.FACEBOOK_WITH_PHONE_CONTACT}" 
                ${generateEventListFilterWithAnd(eventToBeImport.eventType)}
                """.trimIndent()
        )
        events.addAll(readEventsFromCursor(c, false))
        c.close()

        // phone book events with matching name and date
        val eventsTemp = ArrayList<Event>()
        c = queryEvents(
            """
                WHERE ${EventTable.NAME} = "${escapeQuotes(eventToBeImport.name)}" 
                AND ${EventTable.SOURCE} = "${Source.PHONEBOOK}" 
                ${generateEventListFilterWithAnd(eventToBeImport.eventType)}
                """.trimIndent()
        )
        eventsTemp.addAll(readEventsFromCursor(c, false))
        c.close()
        // Name matches count only when Helper.doDatesMatch accepts the stored date against the
        // imported event's date.
        eventsTemp.filter { e -> Helper.doDatesMatch(e.date, eventToBeImport.eventDate) }
            .forEach { ev ->
                events.add(ev)
            }

        // Birthdays take the first candidate in lookup order, so a source id match wins over a
        // name and date match.
        if (eventToBeImport.eventType == EventType.BIRTHDAY) {
            return if (events.size > 0) events[0] else null
        } else if (eventToBeImport.eventType == EventType.ANNIVERSARY) {
            // Anniversaries also require a date match on id-based candidates; the return inside
            // forEach leaves the whole function at the first match, because forEach is inline.
            events.filter { e ->
                Helper.doDatesMatch(
                    e.date,
                    eventToBeImport.eventDate
                )
            }.forEach { e ->
                return e
            }
            return null
        }
        // Other event types, including a null type, fall back to the first candidate in lookup
        // order.
        return if (events.size > 0) events[0] else null
    }

    @JvmStatic
    val allPhoneBookEvents: ArrayList<Event>
        get() {
            val events = ArrayList<Event>()
            val c1 =
                queryEvents("WHERE " + EventTable.SOURCE + " = \"" + Source.PHONEBOOK.toString() + "\"")
            events.addAll(readEventsFromCursor(c1, false))
            c1.close()
            return events
        }

    @JvmStatic
    fun deleteEvent(e: Event) {
        // Deletes one row by id, then invalidates EventListCache so the next list read reloads,
        // and refreshes widgets so they stop showing the event.
        val sql = "DELETE FROM events WHERE " + EventTable.ID + " = ?"

        BasisDao.executeUpdate(sql, true, e.id.toString())
        EventListCache.instance.invalidate()
        WidgetManager.updateWidgets()
    }

    @JvmStatic
    fun deleteAllEvents() {
        val sql = "DELETE FROM events"

        // Empties the whole table with no bound arguments, followed by the same cache invalidation
        // and widget refresh.
        BasisDao.executeUpdate(sql, false)
        EventListCache.instance.invalidate()
        WidgetManager.updateWidgets()
    }

    fun deleteEvents(events: List<Event>) {
        // An empty list returns before any statement runs, so the cache and widgets are left
        // untouched.
        if (events.isEmpty()) return
        // Builds one placeholder per event, for example three events give IN (?, ?, ?), bound in
        // list order to their ids.
        val sql = StringBuilder("DELETE FROM events WHERE ${EventTable.ID} IN (")
        val placeholders = "?"

        for (i in 0 until events.size) {
            sql.append(placeholders)
            if (i < events.size - 1) sql.append(", ")
        }
        sql.append(")")
        val args = events.map { event -> event.id.toString() }.toTypedArray()
        BasisDao.executeUpdate(sql.toString(), true, *args)
        EventListCache.instance.invalidate()
        WidgetManager.updateWidgets()
    }

    /**
     * Deletes the stored rows of exactly these events, matched by uid.
     */
    fun deleteAllEventsExclusive(events: List<Event>) = deleteEventsByUid(events.map { it.uid })

    /**
     * Goes through saveEventsToDatabase, so events whose uid is already stored are skipped rather
     * than inserted twice.
     */
    fun insertEvents(vararg events: Event) = saveEventsToDatabase(events.toList())

    fun deleteEventsByUid(uIds: List<String>) {
        if (uIds.isEmpty()) return

        // For example, two uids give IN (?,?); the uids are bound as arguments and never spliced
        // into the SQL.
        val placeholders = uIds.joinToString(",") { "?" }
        val sql = "DELETE FROM events WHERE ${EventTable.UID} IN ($placeholders)"

        BasisDao.executeUpdate(sql, true, *uIds.toTypedArray())
        EventListCache.instance.invalidate()
        WidgetManager.updateWidgets()
    }

    fun updateNameFromFacebookEvent(event: Event) {
        // Finds stored rows sharing this source id under FACEBOOK or FACEBOOK_WITH_PHONE_CONTACT,
        // deactivated ones included, and issues one UPDATE per row whose name differs; the cache
        // is not invalidated here.
        val events = getFacebookEventsBySourceId(event.sourceId)
        for (facebookEvent in events) {
            if (facebookEvent.name != event.name) {
                BasisDao.executeUpdate(
                    "UPDATE events SET " + EventTable.NAME + " = ? WHERE " + EventTable.ID + " = ?",
                    true,
                    event.name, facebookEvent.id.toString()
                )
            }
        }
    }

    private fun getFacebookEventsBySourceId(sourceId: String): ArrayList<Event> {
        val events = ArrayList<Event>()
        // facebook events
        val c = queryEvents(
            "WHERE " + EventTable.SOURCE_ID + " = \"" + escapeQuotes(sourceId) + "\" AND " + EventTable.SOURCE + " = \"" + Source.FACEBOOK + "\""
        )
        // Reads with true so deactivated rows also count, which is what facebookEventExists relies
        // on.
        events.addAll(readEventsFromCursor(c, true))
        c.close()

        // phone book connected events
        val c1 = queryEvents(
            "WHERE " + EventTable.SOURCE_ID + " LIKE \"%##!##" + escapeQuotes(sourceId) + "\" AND " + EventTable.SOURCE + " = \"" + Source.FACEBOOK_WITH_PHONE_CONTACT + "\""
        )
        events.addAll(readEventsFromCursor(c1, true))
        c1.close()
        return events
    }

    @JvmStatic
    fun getEventByComparisonKey(comparisonKey: String): Event? {
        val events = ArrayList<Event>()
        val c = queryEvents(
            """
            WHERE ${EventTable.COMPARISON_KEY} = "${escapeQuotes(comparisonKey)}"
        """.trimIndent()
        )
        events.addAll(readEventsFromCursor(c, false))
        c.close()

        return if (events.isNotEmpty()) events[0] else null
    }

    public fun facebookEventExists(sourceId: String): Boolean {
        // Because the lookup keeps deactivated rows, an event the user deactivated still counts as
        // existing.
        return getFacebookEventsBySourceId(sourceId).size > 0
    }

    @JvmStatic
    fun eventWithNameAndDateExists(name: String, calendar: GregorianCalendar?): Boolean {
        val events = ArrayList<Event>()
        // Compares the original DATE column, not the uniformed one, as the text from
        // Helper.getSimpleDate, so dates in different years do not match; deactivated rows are
        // ignored.
        val c = queryEvents("WHERE " + EventTable.NAME + " = \"" + escapeQuotes(name) + "\" AND " + EventTable.DATE + " = \"" + Helper.getSimpleDate(calendar) + "\"")
        events.addAll(readEventsFromCursor(c, false))
        c.close()
        return events.size > 0
    }

    private fun getEventsFromDatabase(eventTypeFilter: EventType?): ArrayList<Event> {
        return getEventsFromDatabase(eventTypeFilter, false)
    }

    private fun getEventsFromDatabase(
        eventTypeFilter: EventType?,
        includeDeactivatedOnes: Boolean
    ): ArrayList<Event> {
        val results = ArrayList<Event>()
        val filterStatement = generateEventListFilter(eventTypeFilter)
        // An empty filter adds no WHERE at all, so every row is read.
        val c = queryEvents(if (filterStatement == "") "" else " WHERE $filterStatement")
        results.addAll(readEventsFromCursor(c, includeDeactivatedOnes))
        c.close()
        return results
    }

    // Doubles double quotes so a value stays inside a double-quoted SQL literal
    private fun escapeQuotes(value: Any?): String {
        // For example, a"b becomes a""b; a null value becomes the text null, because toString on a
        // null Any? returns that word.
        return value.toString().replace("\"", "\"\"")
    }

    private fun queryEvents(whereStatement: String): Cursor {
        // The column list must name every column readSingleContactFromCursor looks up, since
        // getColumnIndexOrThrow throws for a missing one; whereStatement may also hold ORDER BY,
        // and an empty one selects the whole table.
        val query = """
                SELECT ${EventTable.ID}, ${EventTable.NAME}, ${EventTable.EVENT_TYPE}, ${EventTable.DATE}, 
                ${EventTable.DATE_UNIFORMED}, ${EventTable.IMAGE_PATH}, ${EventTable.IMAGE_TYPE}, 
                ${EventTable.NOTE}, ${EventTable.FAVORITE}, ${EventTable.SOURCE}, ${EventTable.SOURCE_ID}, 
                ${EventTable.CONTACT_INFORMATION}, ${EventTable.STATUS}, ${EventTable.STAR_SIGN}, ${EventTable.UID}, ${EventTable.COMPARISON_KEY}, ${EventTable.EVENT_TYPE_NAME}, ${EventTable.EVENT_EMOJI}
                FROM events $whereStatement
        """.trimIndent()

        return DatabaseManager.executeSelect(query)
    }

    private fun readEventsFromCursor(
        c: Cursor, includeDeactivatedOnes: Boolean = false
    ): ArrayList<Event> {
        // Activation filtering happens here in memory for most queries; on an empty cursor,
        // moveToFirst leaves isAfterLast true, so an empty list is returned.
        val birthdays = ArrayList<Event>()
        // Move to first row
        c.moveToFirst()
        // For each record that could be used to form an Event object
        while (!c.isAfterLast) {
            // Generate a new Event object from the data gathered
            val b = readSingleContactFromCursor(c)
            // Add events to array
            if (includeDeactivatedOnes || b.isActivated) birthdays.add(b)
            // Move to next row
            c.moveToNext()
        }
        return birthdays
    }

    private fun readSingleContactFromCursor(c: Cursor): Event {
        // Columns are read in a fixed order, and any exception skips every later column; the event
        // keeps the values set so far and is still returned, so whether readEventsFromCursor keeps
        // it depends on Event's default activation state.
        val e = Event()
        try {
            // saves the database id
            e.id = c.getInt(c.getColumnIndexOrThrow(EventTable.ID.toString()))
            // get name
            e.name = c.getString(c.getColumnIndexOrThrow(EventTable.NAME.toString()))
            // get event type
            val eventTypeId = c.getInt(c.getColumnIndexOrThrow(EventTable.EVENT_TYPE.toString()))
            // Stored integer ids are mapped back to enums through EventType.getFromId, as with
            // ImageType.getFromId for the image type below.
            e.eventType = EventType.getFromId(eventTypeId)
            // get date
            val date = c.getString(c.getColumnIndexOrThrow(EventTable.DATE.toString()))
            e.setDate(Helper.readSimpleDate(date))
            // get uniformed date
            val dateuniformed = c.getString(
                c.getColumnIndexOrThrow(EventTable.DATE_UNIFORMED.toString())
            )
            // The uniformed date read here also drives the star sign set further down, which is
            // computed from it rather than read from the row.
            e.dateUniformed = Helper.readSimpleDate(dateuniformed)
            // get path
            e.imagePath = c.getString(
                c.getColumnIndexOrThrow(EventTable.IMAGE_PATH.toString())
            )
            // get image type
            val typeId = c.getInt(c.getColumnIndexOrThrow(EventTable.IMAGE_TYPE.toString()))
            e.imageType = ImageType.getFromId(typeId)
            // get notes
            val notes = c.getString(c.getColumnIndexOrThrow(EventTable.NOTE.toString()))
            e.notes = notes
            // get favorite status
            val favorite = c.getInt(c.getColumnIndexOrThrow(EventTable.FAVORITE.toString()))
            e.setIsFavorite(Helper.intToBoolean(favorite))
            // get source
            val sourceName = c.getString(
                c.getColumnIndexOrThrow(EventTable.SOURCE.toString())
            )
            // The stored text is mapped back through Source.getFromName, the inverse of the
            // toString form written on save and update.
            e.source = Source.getFromName(
                sourceName
            )
            // Get Source ID
            e.sourceId = c.getString(
                c.getColumnIndexOrThrow(EventTable.SOURCE_ID.toString())
            )
            //Get contact Information
            e.contactInformation = c.getString(
                c.getColumnIndexOrThrow(EventTable.CONTACT_INFORMATION.toString())
            )

            //set star sign
            e.setStarSign(ZodiacSign.getFromDate(e.dateUniformed))

            //set activation status
            val status = c.getInt(c.getColumnIndexOrThrow(EventTable.STATUS.toString()))
            // Status 1 means activated, and readEventsFromCursor filters on this flag.
            e.isActivated = Helper.intToBoolean(status)
            //set uid
            e.setUID(c.getString(c.getColumnIndexOrThrow(EventTable.UID.toString())))
            //set comparison Key
            e.comparisonKey =
                c.getString(c.getColumnIndexOrThrow(EventTable.COMPARISON_KEY.toString()))
            //set event type name
            e.eventTypeName =
                c.getString(c.getColumnIndexOrThrow(EventTable.EVENT_TYPE_NAME.toString()))
            //set emoji
            e.eventEmoji = c.getString(c.getColumnIndexOrThrow(EventTable.EVENT_EMOJI.toString()))
        } catch (ex: Exception) {
            Log.e("EventDao", "Error reading event from cursor", ex)
            // Return partially initialized event rather than crashing
        }
        return e
    }

    @JvmStatic
    fun saveEventToDatabase(event: Event) {
        // Inserts without checking whether the uid already exists, unlike saveEventsToDatabase;
        // the star sign goes in as its id and the row id is not set here.
        val values = ContentValues().apply {
            put(EventTable.NAME.toString(), event.name)
            put(EventTable.EVENT_TYPE_NAME.toString(), event.eventTypeName)
            put(EventTable.EVENT_EMOJI.toString(), event.eventEmoji)
            put(EventTable.EVENT_TYPE.toString(), event.eventType.id)
            put(EventTable.DATE.toString(), Helper.getSimpleDate(event.date))
            put(EventTable.DATE_UNIFORMED.toString(), Helper.getSimpleDate(event.dateUniformed))
            put(EventTable.IMAGE_PATH.toString(), event.imagePath)
            put(EventTable.IMAGE_TYPE.toString(), event.imageType.id)
            put(EventTable.FAVORITE.toString(), Helper.booleanToInt(event.isFavorite))
            put(EventTable.SOURCE.toString(), event.source.toString())
            put(EventTable.SOURCE_ID.toString(), event.sourceId)
            put(EventTable.CONTACT_INFORMATION.toString(), event.contactInformation)
            put(EventTable.STAR_SIGN.toString(), event.zodiacSign.id)
            // Null notes get the default notes JSON, so stored notes are never null after an
            // insert.
            if (event.notes != null) {
                put(EventTable.NOTE.toString(), event.notes)
            } else {
                put(EventTable.NOTE.toString(), obtainDefaultNotes())
            }
            put(EventTable.STATUS.toString(), Helper.booleanToInt(event.isActivated))
            put(EventTable.UID.toString(), event.getUID())
            put(EventTable.COMPARISON_KEY.toString(), event.comparisonKey)
        }

        DatabaseManager.executeInsert("events", values)
        // Only widgets are refreshed after an insert; EventListCache is not invalidated here.
        WidgetManager.updateWidgets()
    }

    fun saveEventsToDatabase(events: List<Event>) {
        // Events for which DatabaseManager.isUidExists reports true are dropped before building
        // values, so re-importing the same events inserts nothing new for them.
        val valuesList = events.filter { !DatabaseManager.isUidExists(it) }.map { e ->

            ContentValues().apply {
                put(EventTable.NAME.toString(), e.name)
                put(EventTable.EVENT_TYPE_NAME.toString(), e.eventTypeName)
                put(EventTable.EVENT_EMOJI.toString(), e.eventEmoji)
                put(EventTable.EVENT_TYPE.toString(), e.eventType.id)
                put(EventTable.DATE.toString(), Helper.getSimpleDate(e.date))
                put(EventTable.DATE_UNIFORMED.toString(), Helper.getSimpleDate(e.dateUniformed))
                put(EventTable.IMAGE_PATH.toString(), e.imagePath)
                put(EventTable.IMAGE_TYPE.toString(), e.imageType.id)
                put(EventTable.FAVORITE.toString(), Helper.booleanToInt(e.isFavorite))
                put(EventTable.SOURCE.toString(), e.source.toString())
                put(EventTable.SOURCE_ID.toString(), e.sourceId)
                put(EventTable.CONTACT_INFORMATION.toString(), e.contactInformation)
                put(EventTable.STAR_SIGN.toString(), e.zodiacSign.id)
                if (e.notes != null) {
                    put(EventTable.NOTE.toString(), e.notes)
                } else {
                    put(EventTable.NOTE.toString(), obtainDefaultNotes())
                }
                put(EventTable.STATUS.toString(), Helper.booleanToInt(e.isActivated))
                put(EventTable.UID.toString(), e.getUID())
                put(EventTable.COMPARISON_KEY.toString(), e.comparisonKey)
            }
        }

        // An empty list after filtering is still passed to executeBulkInsert, and widgets are
        // refreshed either way.
        DatabaseManager.executeBulkInsert("events", valuesList)
        WidgetManager.updateWidgets()
    }

    private fun obtainDefaultNotes(): String {
        // The default is a JSON object with an empty content array, used when an event has no
        // notes.
        val defaultText = "{\"content\": []}"
        return defaultText
    }

    /**
     * Logs every row, deactivated ones included, at debug level; it reads the cursor directly
     * instead of going through readSingleContactFromCursor.
     */
    fun printAllEvents() {
        val cursor = queryEvents("")

        // moveToFirst returns false only for an empty result, which is logged as no data.
        if (cursor.moveToFirst()) {  // Move to the first row
            do {
                val id = cursor.getInt(cursor.getColumnIndexOrThrow(EventTable.ID.toString()))
                val name = cursor.getString(cursor.getColumnIndexOrThrow(EventTable.NAME.toString()))
                val eventType =
                    cursor.getInt(cursor.getColumnIndexOrThrow(EventTable.EVENT_TYPE.toString()))
                val eventDate = cursor.getString(
                    cursor.getColumnIndexOrThrow(
                        EventTable.DATE.toString()
                    )
                )
                val uniformedDate =
                    cursor.getString(cursor.getColumnIndexOrThrow(EventTable.DATE_UNIFORMED.toString()))
                val imagePath =
                    cursor.getString(cursor.getColumnIndexOrThrow(EventTable.IMAGE_PATH.toString()))
                val imageType =
                    cursor.getInt(cursor.getColumnIndexOrThrow(EventTable.IMAGE_TYPE.toString()))
                val note = cursor.getString(cursor.getColumnIndexOrThrow(EventTable.NOTE.toString()))
                val isFavorite =
                    cursor.getInt(cursor.getColumnIndexOrThrow(EventTable.FAVORITE.toString()))
                val source =
                    cursor.getInt(cursor.getColumnIndexOrThrow(EventTable.SOURCE.toString()))
                val sourceId =
                    cursor.getString(cursor.getColumnIndexOrThrow(EventTable.SOURCE_ID.toString()))
                val contactInfo: String? = cursor.getString(
                    cursor.getColumnIndexOrThrow(
                        EventTable.CONTACT_INFORMATION.toString()
                    )
                )
                val status =
                    cursor.getInt(cursor.getColumnIndexOrThrow(EventTable.STATUS.toString()))
                val starSign =
                    cursor.getInt(cursor.getColumnIndexOrThrow(EventTable.STAR_SIGN.toString()))
                val uid = cursor.getString(cursor.getColumnIndexOrThrow(EventTable.UID.toString()))
                val comparisonKey = cursor.getString(cursor.getColumnIndexOrThrow(EventTable.COMPARISON_KEY.toString()))
                val eventTypeName = cursor.getString(cursor.getColumnIndexOrThrow(EventTable.EVENT_TYPE_NAME.toString()))
                val eventEmoji = cursor.getString(cursor.getColumnIndexOrThrow(EventTable.EVENT_EMOJI.toString()))

                // Debugging Events Table
                Log.d(
                    "EventRecord", """
                        ID: $id
                        Name: $name
                        Type: $eventType
                        Date: $eventDate
                        Uniformed Date: $uniformedDate
                        Image Path: $imagePath
                        Image Type: $imageType
                        Note: $note
                        Favorite: $isFavorite
                        Source: $source
                        Source ID: $sourceId
                        Contact Info: $contactInfo
                        Status: $status
                        Star Sign: $starSign
                        UID: $uid
                        Comparison Key: $comparisonKey
                        Event Type Name: $eventTypeName
                        Emoji: $eventEmoji
                    """.trimIndent()
                )

            } while (cursor.moveToNext())  // Continue looping through records
        } else {
            Log.d("EventRecord", "No data found in events table.")
        }

        // The cursor is closed on both the empty path and the non-empty path.
        cursor.close()
    }

    /**
     * Only BIRTHDAY and ANNIVERSARY produce a condition, for example EVENT_TYPE='id of BIRTHDAY'
     * with a trailing space; null or any other type gives an empty string, which means no type
     * filtering.
     */
    private fun generateEventListFilter(eventTypeFilter: EventType?): String {
        var where = ""
        val filter = eventTypeFilter
        where = when (filter) {
            EventType.BIRTHDAY -> {
                "${EventTable.EVENT_TYPE}='${EventType.BIRTHDAY.id}' "
            }

            EventType.ANNIVERSARY -> {
                "${EventTable.EVENT_TYPE}='${EventType.ANNIVERSARY.id}' "
            }

            else -> {""}
        }
        return where
    }

    /**
     * Prefixes the condition with AND so it can follow an existing WHERE; when there is no
     * condition the result stays empty, so nothing dangling is appended.
     */
    private fun generateEventListFilterWithAnd(eventTypeFilter: EventType?): String {
        var where = ""
        if (eventTypeFilter != null) {
            where = generateEventListFilter(eventTypeFilter)
            if (where != "") where = " AND $where"
        }
        return where
    }

    private fun eliminateNotVips(events: ArrayList<Event>) {
        // Removing through the iterator avoids the concurrent modification error that removing
        // from the list inside a for loop would raise.
        val iterator = events.iterator()
        while (iterator.hasNext()) {
            val e = iterator.next()
            if (!e.isFavorite) {
                iterator.remove()
            }
        }
    }

    // Returns the calendar unchanged; past events are not shifted
    private fun modifyCalendarForShowingPastBirthdays(calendar: GregorianCalendar): GregorianCalendar {
        // The same instance is returned, so any change a caller makes to the result also changes
        // the argument.
        return calendar
    }
}
