/*
 * Commits the given batch and suspends until Firestore finishes, rethrowing any failure.
 */
package com.Quadatra.alarm.reminderAlert.helper

import com.google.firebase.firestore.WriteBatch
import kotlinx.coroutines.tasks.await

internal suspend fun commitAddEventsBatch(batch: WriteBatch): Void? {
    return batch.commit().await()
}
