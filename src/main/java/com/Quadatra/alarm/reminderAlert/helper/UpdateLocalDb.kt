package com.Quadatra.alarm.reminderAlert.helper

import com.Quadatra.alarm.reminderAlert.Event.Event
import com.Quadatra.alarm.reminderAlert.Utils
import com.Quadatra.alarm.reminderAlert.database.EventDao

/**
 * Reads the stored events before saving, so the delete covers only events that existed before; an
 * empty list leaves nothing stored.
 */
suspend fun updateLocalDb(cloudEvents: List<Event>) {
    // Replace the locally stored events with the given ones
    val eventsToDelete = Utils.events

    // Remove events from local database
    EventDao.deleteEvents(eventsToDelete)

    // Save events to local database
    EventDao.saveEventsToDatabase(cloudEvents)
}
