/*
 * Writes the signed-in user's events to Firestore under users/uid/events after uploading their
 * images, in batches of at most 450 documents. All commits start before any is awaited, and
 * nothing happens when syncing is off, the list is empty or no user is signed in.
 */
package com.Quadatra.alarm.reminderAlert.helper

import android.util.Log
import com.Quadatra.alarm.reminderAlert.Event.Event
import com.google.android.gms.tasks.Task
import com.google.firebase.auth.ktx.auth
import com.google.firebase.firestore.ktx.firestore
import com.google.firebase.ktx.Firebase
import java.util.concurrent.CancellationException
import kotlinx.coroutines.tasks.await

suspend fun addEventsInChunks(events: List<Event>, updateLastSync: Boolean) {
    if (!SyncingHelper.canSync() || events.isEmpty()) return

    val user = Firebase.auth.currentUser
    if (user == null) {
        Log.e("SyncingHelper", "addEvents: user is null")
        return
    }

    try {
        val uid = user.uid
        val db = Firebase.firestore
        val uploadedEvents = SyncingHelper.uploadImages(events, uid, false)
        val backupEvents = uploadedEvents.map { SyncingHelper.toBackupEvent(it) }
        val writes = mutableListOf<Task<Void>>()

        // Stay below Firestore's per-batch write limit
        backupEvents.chunked(450).forEach { chunk ->
            val batch = db.batch()
            // For example, 1000 events give chunks of 450, 450 and 100, so three batches.
            chunk.forEach { event ->
                val docRef = db.collection("users")
                    .document(uid)
                    .collection("events")
                    .document(event.docId)
                batch.set(docRef, event.toMap())
            }
            writes += batch.commit()
        }

        // The first failed commit jumps to the catch, so last sync is updated only when every
        // batch succeeds.
        writes.forEach { it.await() }
        Log.d("SyncingHelper", "addEvents: success")
        if (updateLastSync) SyncingHelper.updateLastSync()
    } catch (e: CancellationException) {
        // Rethrown so cancellation reaches the caller instead of being logged.
        throw e
    } catch (e: Exception) {
        Log.e("SyncingHelper", "addEvents: ${e.message}", e)
    }
}
