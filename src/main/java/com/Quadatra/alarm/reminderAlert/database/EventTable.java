package com.Quadatra.alarm.reminderAlert.database;

/**
 * Column names of the event table. toString() supplies the SQL column name, so changing a string
 * changes which column is addressed.
 */
public enum EventTable {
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
     * This column name is camelCase, unlike the others. The string must match the schema exactly.
     */
    COMPARISON_KEY("comparisonKey");

    private String representation; //contains the string representation of the enum values

    // constructor (rep will only be initialized once for every constant)
    EventTable(String rep) {
        representation = rep;
    }

    // returns the column name represented by this constant
    @Override
    public String toString() {
        return representation;
    }
}
