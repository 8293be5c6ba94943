/*
 * Holds one list row: its item type, an optional event and a changeable title.
 */
package com.Quadatra.alarm.reminderAlert.adapter

import com.Quadatra.alarm.reminderAlert.Event.Event

data class EventListItem(
    val type: ItemType,
    val event: Event? = null,
    var title: String? = null
)
