/*
 * Commits the given batch, then deletes the storage image of each cloud-image event. An image
 * failure is logged and the loop moves on to the next event.
 */
package com.Quadatra.alarm.reminderAlert.helper

import android.util.Log
import com.Quadatra.alarm.reminderAlert.Event.Event
import com.Quadatra.alarm.reminderAlert.Event.ImageType
import com.google.firebase.firestore.WriteBatch
import com.google.firebase.storage.FirebaseStorage
import kotlinx.coroutines.tasks.await

internal suspend fun removeAllEvents(
    batch: WriteBatch,
    events: List<Event>,
    storage: FirebaseStorage,
) {
    // The commit is awaited outside any try, so its failure propagates and no image is touched.
    batch.commit().await()
    events.forEach { event ->
        if (event.imageType == ImageType.CLOUD_IMAGE) {
            val imageRef = storage.getReferenceFromUrl(event.imagePath)
            try {
                // The reference is resolved to a download URL, which is what
                // deleteImageFromStorage receives.
                val downloadUrl = imageRef.downloadUrl.await()
                downloadUrl?.let { url -> SyncingHelper.deleteImageFromStorage(url.toString()) }
            } catch (e: Exception) {
                Log.e(
                    "SyncingHelper",
                    "Error deleting image for event ${event.uid}: ${e.message}",
                    e
                )
            }
        }
    }
}
