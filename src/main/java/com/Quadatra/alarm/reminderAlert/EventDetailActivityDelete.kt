/*
 * Deletes the given event through SyncingHelper, then closes the event detail screen.
 */
package com.Quadatra.alarm.reminderAlert

import com.Quadatra.alarm.reminderAlert.Event.Event
import com.Quadatra.alarm.reminderAlert.helper.SyncingHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun EventDetailActivity.deleteEventAndFinish(event: Event) {
    SyncingHelper.removeEventsAsync(listOf(event))
    // Finishing the activity is switched to the main dispatcher, since the caller may be running
    // elsewhere.
    withContext(Dispatchers.Main) {
        finish()
    }
}
