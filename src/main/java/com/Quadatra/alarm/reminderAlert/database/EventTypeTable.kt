package com.Quadatra.alarm.reminderAlert.database

/**
 * Columns of the event_types table; each representation is the SQL column name.
 */
enum class EventTypeTable(private val representation: String) {
    ID("id"),
    EVENT_TYPE("event_type"),
    NAME("name"),
    EMOJI("emoji");

    override fun toString(): String = representation
}
