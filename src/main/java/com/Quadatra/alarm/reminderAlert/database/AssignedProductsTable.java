/*
 * Each constant carries a column name that toString returns. String concatenation therefore
 * yields, for example, "gift_id" rather than "GIFT_ID".
 */
package com.Quadatra.alarm.reminderAlert.database;

public enum AssignedProductsTable {
    EVENT_ID ("event_id"),
    GIFT_ID ("gift_id"),
    GIFT_TITLE ("gift_title"),
    GIFT_DESCRIPTION ("gift_description"),
    GIFT_PREVIEW_URL ("gift_preview_url"),
    CREATED ("created");

    private String representation;

    AssignedProductsTable (String representation) {
        this.representation = representation;
    }

    @Override
    public String toString() {
        return representation;
    }
}
