/*
 * Maps each events-table column to its SQL name. toString returns that name, so the constants can
 * go straight into SQL text and ContentValues keys.
 */
package com.Quadatra.alarm.reminderAlert.database

enum class EventTable(private val representation: String) {
    ID("id"),
    NAME("name"),
    EVENT_TYPE("event_type"),
    DATE("date"),
    DATE_UNIFORMED("date_uniformed"),
    IMAGE_PATH("image_path"),
    IMAGE_TYPE("image_type"),
    NOTE("note"),
    FAVORITE("favorite"),
    SOURCE("source"),
    SOURCE_ID("source_id"),
    CONTACT_INFORMATION("contact_information"),
    STAR_SIGN("star_sign"),
    STATUS("status"),
    UID("uid"),
    /**
     * This is the only camel-case name; isColumnExists matches it ignoring case.
     */
    COMPARISON_KEY("comparisonKey"),
    EVENT_EMOJI("event_emoji"),
    EVENT_TYPE_NAME("event_type_name");

    override fun toString(): String = representation
}
