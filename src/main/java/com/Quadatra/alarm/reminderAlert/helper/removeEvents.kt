/*
 * Commits the caller's prepared Firestore batch, then deletes the events' cloud images from
 * storage one at a time.
 */
package com.Quadatra.alarm.reminderAlert.helper

import com.Quadatra.alarm.reminderAlert.Event.Event
import com.Quadatra.alarm.reminderAlert.Event.ImageType
import com.google.firebase.firestore.WriteBatch
import com.google.firebase.storage.FirebaseStorage
import kotlinx.coroutines.tasks.await

suspend fun removeEvents(batch: WriteBatch, events: List<Event>, storage: FirebaseStorage) {
    // If this commit throws, no image is deleted.
    batch.commit().await()

    for (event in events) {
        // Other image types are left untouched, since imagePath is read as a storage URL only
        // here.
        if (event.imageType == ImageType.CLOUD_IMAGE) {
            val imageRef = storage.getReferenceFromUrl(event.imagePath)
            // A failed delete throws and stops the remaining deletions.
            imageRef.delete().await()
        }
    }
}
