/*
 * Applies sync results to the local database: new events are saved in one call, while each changed
 * event is updated separately.
 */
package com.Quadatra.alarm.reminderAlert.helper

import com.Quadatra.alarm.reminderAlert.Event.Event
import com.Quadatra.alarm.reminderAlert.database.EventDao

fun mergeEventChanges(
    eventsToAddOnLocalDb: List<Event>,
    eventsToUpdateOnLocalDb: List<Event>,
) {
    if (eventsToAddOnLocalDb.isNotEmpty()) {
        EventDao.saveEventsToDatabase(eventsToAddOnLocalDb)
    }
    eventsToUpdateOnLocalDb.forEach { event ->
        event.updateEditScreenChangesInDatabase()
    }
}
