/*
 * Removes the single event through SyncingHelper, then finishes the detail activity on the main
 * dispatcher, so callers may run this from a background coroutine.
 */
package com.Quadatra.alarm.reminderAlert

import com.Quadatra.alarm.reminderAlert.Event.Event
import com.Quadatra.alarm.reminderAlert.helper.SyncingHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun deleteEventAndFinish(
    event: Event,
    activity: EventDetailActivity
) {
    SyncingHelper.removeEventsAsync(listOf(event))
    withContext(Dispatchers.Main) {
        activity.finish()
    }
}
