/*
 * Commits the given batch, then deletes each cloud-image event's file from storage one at a time.
 * Any failure, from the commit or an image delete, stops the loop and propagates to the caller.
 */
package com.Quadatra.alarm.reminderAlert.helper

import com.Quadatra.alarm.reminderAlert.Event.Event
import com.Quadatra.alarm.reminderAlert.Event.ImageType
import com.google.firebase.firestore.WriteBatch
import com.google.firebase.storage.FirebaseStorage
import kotlinx.coroutines.tasks.await

internal suspend fun removeEventsAsync(
    batch: WriteBatch,
    events: List<Event>,
    storage: FirebaseStorage,
) {
    batch.commit().await()
    events.forEach { event ->
        if (event.imageType == ImageType.CLOUD_IMAGE) {
            val imageRef = storage.getReferenceFromUrl(event.imagePath)
            imageRef.delete().await()
        }
    }
}
