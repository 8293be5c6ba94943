/*
 * Stores and reads event types in the event_types table, using the database handle from
 * DatabaseManager. Inserts and updates build ContentValues keyed by EventTypeTable column names,
 * and both reads turn each cursor row into an EventTypeObj. Lookups, updates and deletes find
 * their row by id. The handle is fetched once when the DAO is built, so a null handle makes every
 * call return a default value.
 */
package com.Quadatra.alarm.reminderAlert.database

import android.content.ContentValues
import android.database.sqlite.SQLiteDatabase

import com.Quadatra.alarm.reminderAlert.models.EventTypeObj

class EventTypeDAO {
    /**
     * When null, insert returns -1, the reads return null or an empty list, and update and delete
     * return 0.
     */
    private val database: SQLiteDatabase? = DatabaseManager.instance?.database

    fun insertEventType(name: String, emoji: String, eventType: Int): Long {
        val values = ContentValues().apply {
            put(EventTypeTable.EVENT_TYPE.toString(), eventType)
            put(EventTypeTable.NAME.toString(), name)
            put(EventTypeTable.EMOJI.toString(), emoji)
        }
        // SQLiteDatabase.insert returns the new row id or -1 on failure, so -1 also means the
        // insert did not happen.
        return database?.insert("event_types", null, values) ?: -1L
    }

    fun getEventTypeById(id: Int): EventTypeObj? {
        database?.query(
            "event_types",
            arrayOf(EventTypeTable.ID.toString(), EventTypeTable.EVENT_TYPE.toString(), EventTypeTable.NAME.toString(), EventTypeTable.EMOJI.toString()),
            "id = ?",
            arrayOf(id.toString()),
            null,
            null,
            null
        )?.use { cursor ->
            if (cursor.moveToFirst()) {
                // Only the first matching row is read, and this id is taken from that row,
                // shadowing the parameter.
                val id = cursor.getInt(cursor.getColumnIndexOrThrow(EventTypeTable.ID.toString()))
                val eventType = cursor.getInt(cursor.getColumnIndexOrThrow(EventTypeTable.EVENT_TYPE.toString()))
                val name = cursor.getString(cursor.getColumnIndexOrThrow(EventTypeTable.NAME.toString()))
                val emoji = cursor.getString(cursor.getColumnIndexOrThrow(EventTypeTable.EMOJI.toString()))

                return EventTypeObj(name, id, eventType, emoji)
            }
        }
        return null
    }

    /**
     * No orderBy is passed, so rows come in the order the query returns them.
     */
    fun getAllEventTypes(): List<EventTypeObj> {
        val eventTypeList = mutableListOf<EventTypeObj>()

        database?.query(
            "event_types",
            arrayOf(EventTypeTable.ID.toString(), EventTypeTable.EVENT_TYPE.toString(), EventTypeTable.NAME.toString(), EventTypeTable.EMOJI.toString()),
            null,
            null,
            null,
            null,
            null
        )?.use { cursor ->
            while (cursor.moveToNext()) {
                val id = cursor.getInt(cursor.getColumnIndexOrThrow(EventTypeTable.ID.toString()))
                val eventType = cursor.getInt(cursor.getColumnIndexOrThrow(EventTypeTable.EVENT_TYPE.toString()))
                val name = cursor.getString(cursor.getColumnIndexOrThrow(EventTypeTable.NAME.toString()))
                val emoji = cursor.getString(cursor.getColumnIndexOrThrow(EventTypeTable.EMOJI.toString()))

                val event = EventTypeObj(name, id, eventType, emoji)
                eventTypeList.add(event)
            }
        }
        return eventTypeList
    }

    /**
     * Returns how many rows were deleted: 0 when no row has this id.
     */
    fun deleteEventType(id: Int): Int {
        return database?.delete(
            "event_types",
            "id = ?",
            arrayOf(id.toString())
        ) ?: 0
    }

    /**
     * Only name and emoji change, and the event type set at insert stays as it was.
     */
    fun updateEventType(id: Int, name: String, emoji: String): Int {
        val values = ContentValues().apply {
            put(EventTypeTable.NAME.toString(), name)
            put(EventTypeTable.EMOJI.toString(), emoji)
        }
        return database?.update(
            "event_types",
            values,
            "id = ?",
            arrayOf(id.toString())
        ) ?: 0
    }
}
