/*
 * Keeps the signed-in user's events and occasions in Firestore in step with the local event
 * database, and keeps event images in Firebase Storage. All cloud data sits under the user's
 * document in the users collection: events in an events subcollection keyed by event uid,
 * occasions in an occasions subcollection, and images at images/<user uid>/<event uid> in Storage.
 * The batch writers for events first check canSync, pass events through uploadImages so their
 * image fields hold cloud URLs, and convert them with toBackupEvent. They then commit one
 * Firestore batch and stamp lastSync on the user document. Reads go the other way through
 * BackupEvent.fromMap and toEvent, and mergeEvents combines both directions by uid.
 */
package com.Quadatra.alarm.reminderAlert.helper

import android.net.Uri
import android.util.Log
import com.Quadatra.alarm.reminderAlert.Event.Event
import com.Quadatra.alarm.reminderAlert.Event.EventListCache
import com.Quadatra.alarm.reminderAlert.Event.EventType
import com.Quadatra.alarm.reminderAlert.Event.ImageType
import com.Quadatra.alarm.reminderAlert.Event.Source
import com.Quadatra.alarm.reminderAlert.Utils
import com.Quadatra.alarm.reminderAlert.database.EventDao
import com.Quadatra.alarm.reminderAlert.models.OccasionObj
import com.google.firebase.Timestamp
import com.google.firebase.auth.ktx.auth
import com.google.firebase.firestore.CollectionReference
import com.google.firebase.firestore.QuerySnapshot
import com.google.firebase.firestore.SetOptions
import com.google.firebase.firestore.ktx.firestore
import com.google.firebase.ktx.Firebase
import com.google.firebase.storage.StorageException
import com.google.firebase.storage.StorageReference
import com.google.firebase.storage.ktx.storage
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.tasks.await
import kotlinx.coroutines.withContext
import java.io.File
import java.time.LocalDate
import kotlin.jvm.JvmStatic

/**
 * Stateless apart from the settings handle, so every call reads the current Firebase user afresh
 * and may be made from any caller.
 */
object SyncingHelper {
    private const val EVENTS_COLLECTION = "events"
    private const val OCCASIONS_COLLECTION = "occasions"

    /**
     * Get [CollectionReference] to user occasions
     */
    private fun userOccasionsRef(userId: String): CollectionReference =
        Firebase.firestore.collection(USERS_COLLECTION).document(userId).collection(OCCASIONS_COLLECTION)
    private const val USERS_COLLECTION = "users"
    private const val TAG = "SyncingHelper"
    /**
     * Resolved once when the object is first used; canSync reads the syncing switch from it on
     * every call.
     */
    private val sp = SettingsManager.instance

    /**
     * Check if user is logged in
     */
    fun isLoggedIn(): Boolean {
        // Only the presence of a uid counts, so unlike canSync this ignores the syncing setting
        // and the subscription.
        val user = Firebase.auth.currentUser?.uid
        return user != null
    }

    /**
     * Add a list of events direct
     */
    suspend fun addEventsAsync(events: List<Event>, updateLastSync: Boolean = true) {
        // When syncing is off the call returns silently, with no log line, unlike the null-user
        // branch below.
        if (canSync()) {
            val user = Firebase.auth.currentUser
            if (user != null) {
                try {
                    val uid = user.uid
                    val db = Firebase.firestore
                
                    // Runs before conversion because uploadImages mutates the events in place, so
                    // toBackupEvent already sees the cloud URL and CLOUD_IMAGE type.
                    val updatedEventsList = uploadImages(events, uid, false)
                    val documents: List<BackupEvent> = updatedEventsList.map { event -> toBackupEvent(event) }
                    val batch = db.batch()
                
                    documents.forEach { documentData ->
                        val eventId = documentData.docId
                        val eventRef =
                            db.collection(USERS_COLLECTION).document(uid)
                                .collection(EVENTS_COLLECTION).document(eventId)
                        // set, not update, so a document is created when missing and fully
                        // replaced when present; this is why merging and phone book adds use this
                        // method.
                        batch.set(eventRef, documentData.toMap())
                    }

                    // Commit the batch write
                    withContext(Dispatchers.IO) {
                        // Awaited, so the caller resumes only after the whole batch is stored or
                        // has failed; all writes in a Firestore batch succeed or fail together.
                        batch.commit().await()
                    }

                    Log.d(TAG, "addEvents: success")
                    // mergeEvents passes false here because it stamps lastSync itself once after
                    // both its phases.
                    if (updateLastSync) updateLastSync()
                } catch (e: Exception) {
                    // Upload and commit errors are logged and swallowed, so callers get no signal
                    // that nothing was stored.
                    Log.e(
                        TAG,
                        "addEvents: ${e.message}",
                        e
                    )
                }
            } else {
                Log.e(TAG, "addEvents: user is null")
            }
        }
    }

    /**
     * Update a list of events
     */
    @JvmStatic
    fun updateEvents(events: List<Event>) {
        // Callback-based twin of updateEventsAsync for non-coroutine callers; it sends event data
        // as they are and does not upload or remove images.
        if (canSync()) {
            val user = Firebase.auth.currentUser
            if (user != null) {
                try {
                    val uid = user.uid
                    val db = Firebase.firestore
                    val documents: List<BackupEvent> = events.map { event -> toBackupEvent(event) }
                    val batch = db.batch()

                    documents.forEach { documentData ->
                        val eventId = documentData.docId
                        val eventRef =
                            db.collection(USERS_COLLECTION).document(uid)
                                .collection(EVENTS_COLLECTION).document(eventId)
                        // update, unlike set, needs the document to exist; in a Firestore batch
                        // one missing document fails the whole commit.
                        batch.update(eventRef, documentData.toMap())
                    }

                    // Returns at once; the outcome only reaches the log and, on success, the
                    // lastSync stamp.
                    batch.commit().addOnCompleteListener {
                        Log.d(TAG, "updateEvents: ${it.isSuccessful}")
                        if (it.isSuccessful) updateLastSync()

                    }.addOnFailureListener {
                        Log.d(TAG, "updateEvents: ${it.message}")
                    }

                } catch (e: Exception) {
                    // Only catches errors thrown while building the batch; commit failures arrive
                    // in the failure listener instead.
                    Log.e(TAG, "updateEvents: ${e.message}", e)
                }
            } else {
                Log.e(TAG, "updateEvents: user is null")
            }
        }
    }

    /**
     * Sync the given phone book events to the cloud
     */
    suspend fun syncPhoneBookEvent(eventsToAdd: List<Event>, eventsToUpdate: List<Event>) {
        if (canSync()) {
            // The events written are the copies read from the local database, not the objects
            // passed in; the passed lists only supply the uids to pick.
            val dbEvents: List<Event> = EventDao.allPhoneBookEvents
            val addList: MutableList<Event> = mutableListOf()
            val updateList: MutableList<Event> = mutableListOf()

            dbEvents.forEach {
                // An event whose uid is in both lists goes into both addList and updateList, so it
                // is set and then updated.
                if (eventsToAdd.map { t -> t.uid }.contains(it.uid)) {
                    addList.add(it)
                }
                if (eventsToUpdate.map { t -> t.uid }.contains(it.uid)) {
                    updateList.add(it)
                }
            }

            // Runs in sequence, so updates are sent only after the adds are committed; each call
            // stamps lastSync on its own success.
            addEventsAsync(addList)
            updateEventsAsync(updateList)
        }
    }

    /**
     * Update last sync node
     */
    private fun updateLastSync() {
        // Needs only a signed-in user, not canSync, because every caller has already checked what
        // it needs.
        val user = Firebase.auth.currentUser
        if (user != null) {
            try {
                val db = Firebase.firestore
                val uid = user.uid
                // Merge keeps the other fields of the user document, such as eventsMigrated, and
                // only replaces lastSync.
                db.collection(USERS_COLLECTION)
                    .document(uid).set(
                    hashMapOf(
                        "lastSync" to Timestamp.now()
                    ),
                    SetOptions.merge()
                )
            } catch (e: Exception) {
                // The write is not awaited, so this catch sees only errors raised while issuing
                // it, not a failed write.
                Log.e(TAG, "updateLastSync: ${e.message}", e)
            }
        } else {
            Log.e(TAG, "updateLastSync: user is null")
        }
    }

    /**
     * Update a single note
     */
    fun updateNotes(notes: String, eventUID: String) {
        // Writes just the notes field of one event document, so the rest of the cloud copy stays
        // as it was.
        if (canSync()) {
            val user = Firebase.auth.currentUser
            if (user != null) {
                try {
                    val db = Firebase.firestore
                    val uid = user.uid
                    val eventRef = db.collection(USERS_COLLECTION)
                        .document(uid)
                        .collection(EVENTS_COLLECTION)
                        .document(eventUID)

                    // update fails if the document is missing; that failure only reaches the log
                    // through the listener.
                    eventRef.update("notes", notes)
                        .addOnCompleteListener {
                            if (it.isSuccessful) {
                                Log.d(TAG, "updateNotes: success")
                            } else {
                                Log.e(TAG, "updateNotes: ${it.exception?.message}")
                            }
                        }
                } catch (e: Exception) {
                    Log.e(TAG, "updateNotes: ${e.message}", e)
                }
            } else {
                Log.e(TAG, "updateNotes: user is null")
            }
        }
    }

    /**
     * Update a list of events
     */
    suspend fun updateEventsAsync(events: List<Event>) {
        if (canSync()) {
            val user = Firebase.auth.currentUser
            if (user != null) {
                try {
                    val uid = user.uid
                    val db = Firebase.firestore

                    // true makes uploadImages compare against the stored copy and remove images
                    // for events that now have none.
                    val updatedEventsList = uploadImages(events, uid, true)
                    val documents: List<BackupEvent> = updatedEventsList.map { event -> toBackupEvent(event) }
                    val batch = db.batch()

                    documents.forEach { documentData ->
                        val eventId = documentData.docId
                        val eventRef =
                            db.collection(USERS_COLLECTION).document(uid)
                                .collection(EVENTS_COLLECTION).document(eventId)
                        // Like updateEvents, this needs each document to exist; one missing event
                        // makes the awaited commit throw and lands in the catch below.
                        batch.update(eventRef, documentData.toMap())
                    }

                    // Commit the batch write
                    withContext(Dispatchers.IO) {
                        batch.commit().await()  // Commit the batch
                    }

                    Log.d(TAG, "updateEvents: success")
                    // Reached only after a successful commit, because an exception skips straight
                    // to the catch.
                    updateLastSync()
                } catch (e: Exception) {
                    Log.e(
                        TAG,
                        "updateEvents: ${e.message}",
                        e
                    )
                }
            } else {
                Log.e(TAG, "updateEvents: user is null")
            }
        }
    }

    /**
     * Get all cloud events
     */
    suspend fun getAllEvents(): List<Event> {
        // Does not check canSync, so mergeEvents and removeAllEvents can read the cloud even when
        // syncing is switched off.
        return Firebase.auth.currentUser?.let { user ->
            try {
                val eventsCollection = Firebase.firestore
                    .collection(USERS_COLLECTION)
                    .document(user.uid)
                    .collection(EVENTS_COLLECTION)

                val querySnapshot: QuerySnapshot = eventsCollection.get().await()

                // Every document is converted through BackupEvent.fromMap and toEvent, so unknown
                // stored enum ordinals fall back to toEvent's defaults.
                querySnapshot.mapNotNull { document ->
                    val backupEvent = BackupEvent.fromMap(document.data)
                    toEvent(backupEvent)
                }
            } catch (e: Exception) {
                Log.e(TAG, "getAllEvents: ${e.message}", e)
                // A read error yields an empty list, which callers cannot tell apart from a user
                // with no cloud events.
                emptyList()
            }
        } ?: emptyList()
    }

    /**
     * Syncing needs a logged in user, the syncing setting enabled and a subscription
     */
    fun canSync(): Boolean {
        // All three conditions must hold; for example, a subscriber who is signed in but has the
        // syncing setting off gets false.
        val user = Firebase.auth.currentUser?.uid

        // Defaults to false, so syncing stays off until the setting is stored as true.
        val canSyncPref =
            sp.getBPref(SettingsManager.Settings.SYNCING_ENABLE, false)

        val isUserSubscriber = isSubscriber()

        return (user != null && canSyncPref && isUserSubscriber)
    }

    /**
     * Get the image paths of all cloud events
     */
    suspend fun getEventsImages(): List<String> {
        if (canSync()) {
            val user = Firebase.auth.currentUser
            if (user != null) {
                try {
                    val db = Firebase.firestore

                    val eventsResult: QuerySnapshot = db
                        .collection(USERS_COLLECTION)
                        .document(user.uid)
                        .collection(EVENTS_COLLECTION)
                        .get()
                        .await()

                    // Documents without a string imagePath are skipped, so events without an image
                    // add nothing to the list.
                    return eventsResult.documents.mapNotNull { it.data?.get("imagePath") as? String }
                } catch (e: Exception) {
                    Log.e(TAG, "getEventsImages: ${e.message}", e)
                    // Rethrown, unlike getAllEvents, so a failed read never reaches the caller as
                    // an empty list.
                    throw e
                }
            }
        }

        // Reached when syncing is off or nobody is signed in.
        return emptyList()
    }

    /**
     * Get last sync
     */
    suspend fun getLastSync(): Timestamp? {
        // Returns null for three separate cases: syncing is off, the read fails, or the stored
        // lastSync field is missing or not a Timestamp.
        if (!canSync()) return null

        return Firebase.auth.currentUser?.let { user ->
            try {
                val db = Firebase.firestore
                // Reads the whole user document and takes only the field written by
                // updateLastSync.
                db.collection(USERS_COLLECTION)
                    .document(user.uid)
                    .get().await()["lastSync"] as? Timestamp
            } catch (e: Exception) {
                Log.e(TAG, "getLastSync: ${e.message}", e)
                null
            }
        } ?: run {
            Log.e(TAG, "getLastSync: user is null")
            null
        }
    }

    /**
     * Get event by ID
     */
    private suspend fun getEventById(id: String): Event? {
        // Returns null when signed out, when the document is absent, when it has no data, or when
        // the read fails.
        val currentUser = Firebase.auth.currentUser ?: return null
        val uid = currentUser.uid

        return try {
            val documentSnapshot = Firebase.firestore.collection(USERS_COLLECTION)
                .document(uid)
                .collection(EVENTS_COLLECTION)
                .document(id)
                .get()
                .await()

            if (documentSnapshot.exists()){
                val data = documentSnapshot.data
                // The result is the cloud copy, which handleCustomImage compares with the local
                // event to decide whether to upload.
                if (data != null) toEvent(BackupEvent.fromMap(data)) else null
            }
            else null

        } catch (e: Exception) {
            Log.e(TAG, "Error fetching event by ID: ${e.message}", e)
            null
        }
    }

    /**
     * For an event that now has no image, removes its stored image on update; on add there is
     * nothing to remove yet.
     */
    private suspend fun handleNoImageSet(event: Event, imageRef: StorageReference, isUpdate: Boolean) {
        if (isUpdate) {
            try {
                // Fetching the download URL doubles as an existence check: a missing object throws
                // StorageException with ERROR_OBJECT_NOT_FOUND.
                val url = imageRef.downloadUrl.await()
                if (url != null) {
                    deleteImageFromStorage(url.toString())
                    // Persists the event locally and drops the list cache so screens reload the
                    // stored state.
                    event.updateEditScreenChangesInDatabase()
                    EventListCache.instance.invalidate()
                }
            } catch (e: StorageException) {
                // Other StorageException codes are swallowed silently here; other exception types
                // reach the catch in uploadImages.
                if (e.errorCode == StorageException.ERROR_OBJECT_NOT_FOUND) {
                    Log.d(TAG, "No image found to delete for event ${event.uid}")
                }
            }
        }
    }

    /**
     * Uploads the event's image and switches the event to the returned cloud URL.
     */
    private suspend fun handleCustomImage(event: Event, imageRef: StorageReference, isUpdate: Boolean) {
        try {
            // An event with an image type but an empty path has nothing to upload.
            if(event.imagePath.isNullOrEmpty()) return

            // On update the upload is skipped when the cloud copy already stores the same path; on
            // add, or when no cloud copy is found, the image is always uploaded.
            if(isUpdate) {
                val dbEvent = getEventById(event.uid)
                if (dbEvent != null) {
                    if (event.imagePath == dbEvent.imagePath) {
                        // no updates
                        return
                    }
                }
            }

            // imagePath is read as a local file path here.
            val imageUri = Uri.fromFile(File(event.imagePath))
            // Uploading to the fixed per-event path replaces any image stored earlier for the same
            // event.
            imageRef.putFile(imageUri).await()
            val cloudImageUri = imageRef.downloadUrl.await()
            if (cloudImageUri != null) {
                // These mutations reach the caller's list, since uploadImages returns the same
                // Event objects.
                event.imageType = ImageType.CLOUD_IMAGE
                event.imagePath = cloudImageUri.toString()
                // Writing locally keeps the device copy pointing at the cloud URL, so the next
                // update compares equal and skips the upload.
                event.updateEditScreenChangesInDatabase()
                EventListCache.instance.invalidate()
            }
        } catch (e: StorageException) {
            Log.e(TAG, "Error uploading image for event ${event.uid}: ${e.message}", e)
        }
    }

    /**
     * Enums are stored as their ordinal numbers, so reordering the constants of EventType,
     * ImageType or Source changes the meaning of data already in the cloud.
     */
    private fun toBackupEvent(event: Event): BackupEvent {
        // Records which device wrote the document.
        val syncingSource = Utils.deviceId

        return BackupEvent(
            event.name,
            event.eventType.ordinal.toLong(),
            event.imagePath,
            event.imageType.ordinal.toLong(),
            event.isFavorite,
            event.source.ordinal.toLong(),
            event.sourceId,
            event.contactInformation,
            Utils.asTimeStamp(Utils.getLocalDate(event)),
            event.uid,
            syncingSource,
            event.notes,
            event.comparisonKey,
            event.eventTypeName,
            event.eventEmoji
        )
    }

    /**
     * Upload or remove the storage image of each event, depending on its image type
     */
    private suspend fun uploadImages(events: List<Event>, userId: String, isUpdate: Boolean): List<Event> {
        // Events are handled one at a time; a failure on one is logged and the rest still run.
        val storage = Firebase.storage

        events.forEach { event ->
            try {
                val imageRef = storage.reference.child("images/$userId/${event.uid}")
                // Any other image type, such as FACEBOOK_IMAGE, is left as it is and keeps its
                // current path.
                when (event.imageType) {
                    ImageType.NO_IMAGE_SET -> handleNoImageSet(event, imageRef, isUpdate)
                    ImageType.CUSTOM_IMAGE, ImageType.IMPORTED_FROM_PHONEBOOK, ImageType.CLOUD_IMAGE -> handleCustomImage(event, imageRef, isUpdate)
                    else -> {}
                }
            } catch (e: Exception) {
                Log.e(TAG, "Error handling image for event ${event.uid}: ${e.message}", e)
            }
        }

        // The same list that came in, with its events changed in place.
        return events
    }

    /**
     * Turns a stored BackupEvent back into an Event by matching each stored ordinal against enum
     * ordinals, with a fallback when nothing matches.
     */
    fun toEvent(backupEvent: BackupEvent): Event {
        // For example, a stored source equal to Source.XING.ordinal gives XING, while a value
        // matching none of the four listed sources gives LOCALLY_CREATED.
        val source: Source = when {
            (backupEvent.source.toInt() == Source.PHONEBOOK.ordinal) -> {
                Source.PHONEBOOK
            }

            (backupEvent.source.toInt() == Source.FACEBOOK.ordinal) -> {
                Source.FACEBOOK
            }

            (backupEvent.source.toInt() == Source.XING.ordinal) -> {
                Source.XING
            }

            (backupEvent.source.toInt() == Source.FACEBOOK_WITH_PHONE_CONTACT.ordinal) -> {
                Source.FACEBOOK_WITH_PHONE_CONTACT
            }

            else -> {
                Source.LOCALLY_CREATED
            }
        }

        // Only ANNIVERSARY and BIRTHDAY are matched; every other stored type becomes OTHERS.
        val eventType = when {
            (backupEvent.type.toInt() == EventType.ANNIVERSARY.ordinal) -> {
                EventType.ANNIVERSARY
            }

            (backupEvent.type.toInt() == EventType.BIRTHDAY.ordinal) -> {
                EventType.BIRTHDAY
            }

            else -> {
                EventType.OTHERS
            }
        }

        // A value matching none of the four listed image types, including NO_IMAGE_SET's own
        // ordinal, ends at NO_IMAGE_SET.
        val imageType = when {
            (backupEvent.imageType.toInt() == ImageType.CLOUD_IMAGE.ordinal) -> {
                ImageType.CLOUD_IMAGE
            }

            (backupEvent.imageType.toInt() == ImageType.CUSTOM_IMAGE.ordinal) -> {
                ImageType.CUSTOM_IMAGE
            }

            (backupEvent.imageType.toInt() == ImageType.IMPORTED_FROM_PHONEBOOK.ordinal) -> {
                ImageType.IMPORTED_FROM_PHONEBOOK
            }

            (backupEvent.imageType.toInt() == ImageType.FACEBOOK_IMAGE.ordinal) -> {
                ImageType.FACEBOOK_IMAGE
            }

            else -> {
                ImageType.NO_IMAGE_SET
            }
        }

        // The stored timestamp goes to LocalDate and then to a Gregorian value for
        // Event.getBluePrint.
        val date: LocalDate = Utils.asLocalDate(backupEvent.date)
        // docId becomes the event's uid, so cloud and local copies match by uid in mergeEvents.
        val event = Event.getBluePrint(
            backupEvent.name,
            eventType,
            Utils.toGregorian(date),
            backupEvent.imagePath,
            imageType,
            backupEvent.isFavorite,
            source,
            backupEvent.sourceId,
            backupEvent.contactInfo,
            backupEvent.docId,
            backupEvent.comparisonKey,
            backupEvent.eventTypeName,
            backupEvent.eventEmoji,
        )

        val notes = backupEvent.notes
        // Null or empty notes leave whatever value getBluePrint set.
        if (notes != null) {
            if (notes.isNotEmpty()) event.notes = notes
        }

        return event
    }

    /**
     * If an event is marked for deletion, remove the image from cloud if it exists
     */
    suspend fun removeEventsAsync(events: List<Event>) {
        // Removes the event documents and then the cloud images they own.
        if (canSync()) {
            val user = Firebase.auth.currentUser
            if (user != null) {
                try {
                    val uid = user.uid
                    val db = Firebase.firestore
                    val storage = Firebase.storage
                    val batch = db.batch()

                    events.forEach { event ->
                        val eventRef =
                            db.collection(USERS_COLLECTION).document(uid)
                                .collection(EVENTS_COLLECTION).document(event.uid)
                        // Deleting a document that does not exist does not fail a Firestore batch.
                        batch.delete(eventRef)
                    }

                    withContext(Dispatchers.IO) {
                        // Images are removed only after the documents are gone; a failed commit
                        // throws first and leaves every image in place.
                        batch.commit().await()

                        // Only CLOUD_IMAGE events have a Storage URL to resolve; each image
                        // removal fails on its own without stopping the others.
                        events.forEach { event ->
                            if (event.imageType == ImageType.CLOUD_IMAGE) {
                                try {
                                    storage.getReferenceFromUrl(event.imagePath).delete().await()
                                } catch (e: Exception) {
                                    Log.d(
                                        TAG,
                                        "removeEvents: unable to remove image from storage, probably event have image from URL"
                                    )
                                }
                            }
                        }
                    }

                    Log.d(TAG, "removeEvents: success")
                    // Stamped only when the commit succeeded, even if some image removals failed.
                    updateLastSync()
                } catch (e: Exception) {
                    Log.e(
                        TAG,
                        "removeEvents: ${e.message}",
                        e
                    )
                }
            } else {
                Log.e(TAG, "removeEvents: user is null")
            }
        }
    }

    /**
     * Remove all user events
     */
    suspend fun removeAllEvents() {
        // Needs only a signed-in user, not canSync, and does not stamp lastSync afterwards.
        val user = Firebase.auth.currentUser
        if (user != null) {
            try {
                val uid = user.uid
                val db = Firebase.firestore
                val storage = Firebase.storage
                val batch = db.batch()
                // getAllEvents returns an empty list on a read error, in which case nothing is
                // deleted.
                val events = getAllEvents()

                events.forEach {
                    val eventRef =
                        db.collection(USERS_COLLECTION).document(uid)
                            .collection(EVENTS_COLLECTION).document(it.uid)
                    batch.delete(eventRef)
                }

                withContext(Dispatchers.IO) {
                    batch.commit().await()

                    events.forEach { event ->
                        try {
                            // Tried for every event regardless of image type; a path that is not a
                            // Storage URL makes getReferenceFromUrl throw, and that is logged and
                            // skipped.
                            storage.getReferenceFromUrl(event.imagePath).delete().await()
                        } catch (e: Exception) {
                            Log.d(TAG, "removeEvents: unable to remove image from storage, probably event has image from URL")
                        }
                    }
                }

                Log.d(TAG, "removeEvents: success")
            } catch (e: Exception) {
                Log.e(TAG, "removeEvents: ${e.message}", e)
            }
        } else {
            Log.e(TAG, "removeEvents: user is null")
        }
    }

    /**
     * Lists the objects directly under the user's image folder and resolves each to its download
     * URL, one request at a time.
     */
    private suspend fun fetchImageUrlsFromStorage(uid: String): List<String> {
        val storageRef = Firebase.storage.reference
        val userImageRef = storageRef.child("images/$uid")

        val result = userImageRef.listAll().await()
        // The URLs are built the same way as those stored by handleCustomImage, so
        // firebaseStorageCleanup can compare them as strings.
        return result.items.map {
            it.downloadUrl.await().toString()
        }
    }

    /**
     * Throws when the URL is not a Storage URL or the delete fails; callers catch it.
     */
    private suspend fun deleteImageFromStorage(imageUrl: String) {
        val storage = Firebase.storage.getReferenceFromUrl(imageUrl)
        storage.delete().await()
    }

    /**
     * Delete storage images that no cloud event refers to
     */
    suspend fun firebaseStorageCleanup() {
        if (canSync()) {
            val user = Firebase.auth.currentUser
            if (user != null) {
                try {
                    // Read first; since it rethrows, a failed read ends the cleanup before any
                    // listing or deleting.
                    val eventsImages = getEventsImages()
                    val storageEventsImages = fetchImageUrlsFromStorage(user.uid)
                    // Download URLs are compared as exact strings. For example, if storage holds A
                    // and B and the events refer only to A, then B is deleted. An empty list from
                    // getEventsImages marks every stored image for removal. A read error there
                    // throws, so no image is deleted.
                    val imagesToRemove = storageEventsImages.filter { !eventsImages.contains(it) }
                    // Deletes run one by one; the first failure aborts the rest and is logged
                    // below.
                    imagesToRemove.forEach { deleteImageFromStorage(it) }
                } catch (e: Exception) {
                    Log.e(TAG, "firebaseStorageCleanup: ${e.message}", e)
                }
            }
        }
    }

    /**
     * Update events from Firebase database
     */
    suspend fun updateLocalDb() {
        // Writes every cloud event into the local database but never removes local events missing
        // from the cloud.
        if (canSync()) {
            try {
                val events = getAllEvents()
                withContext(Dispatchers.IO) {
                    // A failure on one event throws out of the loop, so later events are not
                    // written.
                    events.forEach { event -> event.updateEditScreenChangesInDatabase() }
                }
            } catch (e: Exception) {
                Log.e(TAG, "updateLocalDb: ${e.message}", e)
            }
        }
    }

    /**
     * Merge local and cloud events
     */
    suspend fun mergeEvents() {
        // Runs without a canSync check and joins the two sides by uid after removing local copies
        // that match a cloud event by name and date.
        try {
            // If this read fails it yields an empty list, so every local event then counts as
            // missing in the cloud and is uploaded.
            val cloudEvents = getAllEvents()
            val cloudByUid = cloudEvents.associateBy { it.uid }
            // Runs before Utils.events is read below, so the local list is taken after these
            // deletions.
            removeDuplicateEventsFromLocalDb(cloudEvents)

            val localEvents = Utils.events
            val localByUid = localEvents.associateBy { it.uid }

            val existingCloudEvents = mutableListOf<Event>()
            val missingInCloud = mutableListOf<Event>()

            // A local event whose uid exists in the cloud contributes the cloud copy; the cloud
            // side wins for every shared uid.
            for (local in localEvents) {
                val cloudMatch = cloudByUid[local.uid]
                if (cloudMatch != null) {
                    existingCloudEvents.add(cloudMatch)
                } else {
                    missingInCloud.add(local)
                }
            }

            // ── DOWNLOAD PHASE (cloud → local) ──

            // Events in cloud but NOT in local (new events)
            val missingInLocal = cloudEvents.filter { !localByUid.containsKey(it.uid) }

            // Database work runs on the IO dispatcher; inserts come first so image updates act on
            // stored events.
            withContext(Dispatchers.IO) {
                // Insert missing cloud events into the local database
                missingInLocal.forEach { v -> v.addToDatabase() }

                // Download images for new cloud events
                missingInLocal.forEach { v ->
                    val image = Utils.getEventImage(v)
                    // Only events whose image cannot be resolved locally fetch a new one.
                    if (image == null) v.updateEventImage()
                }

                // Overwrite the local database with cloud values for matching events
                EventDao.deleteAllEventsExclusive(existingCloudEvents)

                // The cloud versions of shared events are written after deleteAllEventsExclusive
                // has run.
                EventDao.insertEvents(*existingCloudEvents.toTypedArray())
            }

            // ── UPLOAD PHASE (local → cloud) ──

            if (missingInCloud.isNotEmpty()) addEventsAsync(missingInCloud, false)

            // ── FINALIZE ──

            EventListCache.instance.invalidate()
            // Called once here for the whole merge, which is why the upload above passes false.
            updateLastSync()
        } catch (e: Exception) {
            Log.e(TAG, "Error during event merge: ${e.message}", e)
        }
    }

    /**
     * Remove local events whose name and date match a cloud event
     */
    private fun removeDuplicateEventsFromLocalDb(events: List<Event>) {
        // Errors are logged and swallowed, so mergeEvents continues even when this step fails.
        try {
            // Fetch local database events
            val localEvents = Utils.events

            // Extract unique event attributes (name and date) from Firestore events
            val cloudSet = events.map { it.name to Utils.asLocalDate(it.date) }.toSet()

            // Identify local duplicates by comparing local events with Firestore events
            val localDuplicates = localEvents.filter { localEvent ->
                (localEvent.name to Utils.asLocalDate(localEvent.date)) in cloudSet
            }

            // Delete duplicates from the local database if any are found
            if (localDuplicates.isNotEmpty()) {
                // Matching is on name and date only, so a local event with a different uid but the
                // same pair is removed even if other fields differ.
                EventDao.deleteEvents(localDuplicates)
            }
        } catch (e: Exception) {
            Log.e(TAG, "Error removing duplicate events from local DB: ${e.message}", e)
        }
    }

    /**
     * Add an occasion
     */
    suspend fun createOccasion(name: String, emoji: String, type: Int) {
        // Needs only a signed-in user, not canSync; errors from the write propagate to the caller.
        if (!isLoggedIn()) return

        val user = Firebase.auth.currentUser ?: return
        val uid = user.uid

        // document() creates an auto id without any network call, so the id can be stored inside
        // the occasion before it is written.
        val occasionsCollection = userOccasionsRef(uid).document()
        val occasionId = occasionsCollection.id

        val occasionObj = OccasionObj(
            occasionId,
            type,
            name,
            emoji
        )

        // Awaited, so when the call returns the occasion is stored under that same id.
        occasionsCollection.set(occasionObj.toMap()).await()
    }

    /**
     * Returns an empty list when signed out; read errors are not caught and reach the caller.
     */
    suspend fun getAllOccasions(): List<OccasionObj> {
        if (!isLoggedIn()) return emptyList()
        val user = Firebase.auth.currentUser ?: return emptyList()

        val uid = user.uid
        val occasionsCollection = userOccasionsRef(uid).get().await()

        // Documents without data are skipped instead of failing the whole list.
        return occasionsCollection.documents.mapNotNull { document ->
            val data = document.data ?: return@mapNotNull null
            OccasionObj.fromMap(data)
        }
    }

    /**
     * Replaces the document with the id stored in the object, creating it when missing.
     */
    suspend fun updateOccasion(occasionObj: OccasionObj) {
        if (!isLoggedIn()) return

        // Passes the object itself, so Firestore's own object mapping builds the document instead
        // of toMap.
        Firebase.auth.currentUser?.uid?.let {
            userOccasionsRef(it)
                .document(occasionObj.id)
                .set(occasionObj)
                .await()
        }
    }

    /**
     * Deleting an id that does not exist completes without error in Firestore.
     */
    suspend fun deleteOccasion(occasionId: String) {
        if (!isLoggedIn()) return

        Firebase.auth.currentUser?.uid?.let {
            userOccasionsRef(it)
                .document(occasionId)
                .delete()
                .await()
        }
    }


    /**
     * Event Type and Emoji Migration
     */
    suspend fun checkAndRunMigrationIfNeeded() {
        // Runs once per account: a flag on the user document records completion so later calls
        // return after one read.
        if (!canSync()) return
        val user = Firebase.auth.currentUser ?: return

        try {
            val db = Firebase.firestore
            val userDocRef = db.collection("users").document(user.uid)
            val userDoc = userDocRef.get().await()

            // A missing flag counts as not migrated.
            val migrationDone = userDoc.getBoolean("eventsMigrated") ?: false
            if (migrationDone) {
                Log.d(TAG, "Migration already completed.")
                return
            }

            Log.d(TAG, "Running event migration...")

            // migrateUserEvents rethrows its exceptions, so the flag below is written only when
            // it completes.
            migrateUserEvents(user.uid)

            // Mark migration as done
            userDocRef.update("eventsMigrated", true).await()

        } catch (e: Exception) {
            Log.e(TAG, "checkAndRunMigrationIfNeeded: ${e.message}", e)
        }
    }

    /**
     * Adds eventTypeName and eventEmoji to cloud event documents that lack them, based on the
     * stored type number.
     */
    private suspend fun migrateUserEvents(userId: String) {
        try {
            val db = Firebase.firestore
            val eventsRef = db.collection("users").document(userId).collection("events")

            val snapshot = eventsRef.get().await()

            // Each document is updated on its own rather than in a batch, so work done before a
            // failure stays stored.
            for (eventDoc in snapshot.documents) {
                val data = eventDoc.data ?: continue

                // Documents that already have both fields are skipped, so a rerun after a partial
                // failure only touches the rest.
                if (data.containsKey("eventTypeName") && data.containsKey("eventEmoji")) continue

                // A missing or non-Long type skips the document, leaving it without the new
                // fields.
                val type = data["type"] as? Long ?: continue

                val updates = mutableMapOf<String, Any?>()

                // Type 1 gets the anniversary labels; every other type number, OTHERS included,
                // gets the birthday labels.
                if(type.toInt() == 1){
                    updates["eventTypeName"] = "Anniversary"
                    updates["eventEmoji"] = "💐"
                }else{
                    updates["eventTypeName"] = "Birthday"
                    updates["eventEmoji"] = "🍰"
                }

                eventDoc.reference.update(updates).await()
            }

            Log.d(TAG, "migrateUserEvents: Migration complete")
        } catch (e: Exception) {
            Log.e(TAG, "migrateUserEvents: ${e.message}", e)
            // Rethrown so checkAndRunMigrationIfNeeded does not set the completion flag.
            throw e
        }
    }
}
