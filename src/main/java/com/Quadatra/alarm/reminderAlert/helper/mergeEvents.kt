/*
 * Applies events to the local database: new events are saved in one call, then each updated event
 * writes its own changes in turn.
 */
package com.Quadatra.alarm.reminderAlert.helper

import com.Quadatra.alarm.reminderAlert.Event.Event
import com.Quadatra.alarm.reminderAlert.database.EventDao

suspend fun mergeEvents(
    eventsToAddOnLocalDb: List<Event>, eventsToUpdateOnLocalDb: List<Event>
) {
    // The save call is skipped entirely when nothing needs adding.
    if (eventsToAddOnLocalDb.isNotEmpty()) {
        EventDao.saveEventsToDatabase(eventsToAddOnLocalDb)
    }
    for (event in eventsToUpdateOnLocalDb) {
        event.updateEditScreenChangesInDatabase()
    }
}
