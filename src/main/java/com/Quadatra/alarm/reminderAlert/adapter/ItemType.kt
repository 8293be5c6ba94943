/*
 * Lists row kinds: title, subtitle, upcoming event and today's event.
 */
package com.Quadatra.alarm.reminderAlert.adapter

enum class ItemType {
    TITLE, SUBTITLE, UPCOMING_EVENT, TODAY_EVENT
}
