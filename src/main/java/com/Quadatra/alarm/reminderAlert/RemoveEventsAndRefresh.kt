/*
 * Deletes the given events through EventDao and SyncingHelper. Then, on the main thread, it clears
 * the event cache, refetches all events and calls hideCab.
 */
package com.Quadatra.alarm.reminderAlert

import com.Quadatra.alarm.reminderAlert.Event.Event
import com.Quadatra.alarm.reminderAlert.Event.EventListCache
import com.Quadatra.alarm.reminderAlert.database.EventDao
import com.Quadatra.alarm.reminderAlert.helper.SyncingHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class RemoveEventsAndRefresh(
    private val events: List<Event>,
    private val activity: MainActivity
) {

    suspend fun run() {
        EventDao.deleteEvents(events)
        SyncingHelper.removeEventsAsync(events)

        withContext(Dispatchers.Main) {
            // Clearing the cache before fetchAllEvents keeps the refetch from returning the
            // deleted events from the cache.
            EventListCache.instance.invalidate()
            activity.eventsViewModel.fetchAllEvents("MainActivity delete Menu")
            activity.hideCab()
        }
    }
}
