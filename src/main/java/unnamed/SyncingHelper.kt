/*
 * Keeps a user's events and occasions in step between the local event database and per-user
 * Firestore documents and Storage images. It also serves as a small multi-purpose object whose
 * kind byte picks behaviour for several callback interfaces. Companion functions convert between
 * Event and BackupEvent, with dates pinned to 12:00 UTC, and perform single remote writes.
 * Instance suspend functions read remote events, upload or delete images through handleEventImages
 * before batching writes, and merge or replace local data. Nearly every remote operation first
 * checks isSyncEnabled or isUserSignedIn and returns quietly when the check fails, most catch
 * exceptions and only log them, and successful writes are followed by updateLastSync.
 */
package unnamed

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.RemoteException
import android.util.Base64
import android.util.Log
import android.view.View
import com.Quadatra.alarm.reminderAlert.Event.Event
import com.Quadatra.alarm.reminderAlert.Event.EventType
import com.Quadatra.alarm.reminderAlert.Event.ImageType
import com.Quadatra.alarm.reminderAlert.Event.Source
import com.Quadatra.alarm.reminderAlert.helper.SyncingHelper.BackupEvent
import com.google.android.gms.internal.measurement.zznu
import com.google.android.gms.internal.measurement.zzot
import com.google.android.gms.internal.measurement.zzpe
import com.google.android.gms.internal.measurement.zzpf
import com.google.firebase.Timestamp
import com.google.firebase.analytics.connector.internal.AnalyticsConnectorRegistrar
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.components.ComponentContainer
import com.google.firebase.components.Qualified
import com.google.firebase.firestore.SetOptions
import com.google.firebase.storage.FirebaseStorage
import com.google.firebase.storage.StorageException
import com.google.firebase.storage.StorageReference
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.tasks.await
import kotlinx.coroutines.withContext
import java.io.ByteArrayInputStream
import java.io.File
import java.io.InputStream
import java.security.MessageDigest
import java.time.Instant
import java.time.LocalDate
import java.time.ZoneId
import java.time.ZoneOffset
import java.util.Date
import java.util.GregorianCalendar
import java.util.Objects
import java.util.concurrent.Executor
import java.util.concurrent.TimeUnit

/**
 * The kind byte is fixed at construction and is read only by createComponent and getFlagValue; the
 * secondary constructor uses 13.
 */
class SyncingHelper(
    @JvmField val kind: Byte,
) : BitmapRecycler, ByteArrayAdapter, DigestUpdater, InstanceFactory, RefreshTokenInfo, ComponentCreator,
    LoaderFactory, ValueSupplier {
    companion object {
        @JvmField
        var cachedFlag: Boolean? = null

        /**
         * DEFAULT, EXECUTOR and SYNCING are shared instances with kinds 0, 1 and 2;
         * createComponent builds an executor holder only for kind 1, and the image and storage
         * helpers below are always called through SYNCING.
         */
        @JvmField
        val DEFAULT: SyncingHelper = SyncingHelper(0.toByte())

        @JvmField
        val EXECUTOR: SyncingHelper = SyncingHelper(1.toByte())

        @JvmField
        val SYNCING: SyncingHelper = SyncingHelper(2.toByte())

        /**
         * Signed in means a current Firebase user with a non-null uid; unlike isSyncEnabled it
         * ignores the sync preference and the database flag, so the occasion functions still work
         * with sync switched off.
         */
        @JvmStatic
        fun isUserSignedIn(): Boolean {
            val auth = FirebaseAuth.getInstance()
            val authUser = auth.currentUser
            val uid = if (authUser != null) authUser.uid else null
            return uid != null
        }

        /**
         * Matches local events to remote ones by name plus calendar date, taken in each calendar's
         * own zone, not by UID, and deletes every local match, so a local event whose remote copy
         * has the same UID is deleted too. Example: a remote "Ann" on 2024-03-05 removes every
         * local "Ann" on that date whatever its time of day. Errors are logged and not rethrown.
         */
        @JvmStatic
        fun removeDuplicateEvents(firebaseEvents: List<Event>) {
            try {
                val dbEvents = LocalEventSource.loadEvents()
                val firebaseEventKeys =
                    firebaseEvents.map { it.getName() to it.getDate().toZonedDateTime().toLocalDate() }.toSet()
                val duplicateEvents = ArrayList<Event>()
                dbEvents.forEach { dbEvent ->
                    val key = dbEvent.getName() to dbEvent.getDate().toZonedDateTime().toLocalDate()
                    if (firebaseEventKeys.contains(key)) {
                        duplicateEvents.add(dbEvent)
                    }
                }
                if (duplicateEvents.isNotEmpty()) {
                    EventDatabase.deleteEvents(duplicateEvents)
                }
            } catch (ex: Exception) {
                Log.e("SyncingHelper", "Error removing duplicate events from local DB: ${ex.message}", ex)
            }
        }

        /**
         * Flattens an Event into a BackupEvent: enums become their ordinals as Long, and the date
         * is cut to year, month and day and stored as 12:00 UTC with zero nanoseconds, so the
         * event's time of day is lost. A fresh backup tag is generated on every call, and
         * requireNonNull throws NullPointerException when name, image path, source id, contact
         * information or UID is null.
         */
        @JvmStatic
        fun toBackupEvent(e: Event): BackupEvent {
            val generatedUid = LocalEventSource.createBackupTag()
            // get(1), get(2) and get(5) are Calendar.YEAR, MONTH and DAY_OF_MONTH; MONTH is
            // zero-based, so a March date gives 2 and the +1 makes 3 for LocalDate.
            val year = e.getDate().get(1)
            val month = e.getDate().get(2) + 1
            val dayOfMonth = e.getDate().get(5)
            val localDate = LocalDate.of(year, month, dayOfMonth)
            val dateTime = localDate.atTime(12, 0)
            // Example: 5 March 2024 becomes 2024-03-05T12:00Z; fromBackupEvent recognises the
            // 12:00 UTC value and reads the date back in UTC, so the day is the same on every
            // device whatever its zone.
            val instant = dateTime.toInstant(ZoneOffset.UTC)
            val timestamp = Timestamp(instant.epochSecond, 0)
            val name = Objects.requireNonNull(e.getName())
            // Enums are stored by ordinal, so reordering the constants of EventType, ImageType or
            // Source changes the meaning of data already stored; fromBackupEvent decodes with the
            // same ordinals.
            val eventType = e.getEventType().ordinal.toLong()
            val imagePath = Objects.requireNonNull(e.getImagePath())
            val imageType = e.getImageType().ordinal.toLong()
            val favorite = e.isFavorite()
            val source = e.getSource().ordinal.toLong()
            val sourceId = Objects.requireNonNull(e.getSourceId())
            val contactInfo = Objects.requireNonNull(e.getContactInformation())
            val notes = e.getNotes()
            val comparisonKey = e.getComparisonKey()
            val eventTypeName = e.getEventTypeName()
            val eventEmoji = e.getEventEmoji()
            return BackupEvent(
                name,
                eventType,
                imagePath,
                imageType,
                favorite,
                source,
                sourceId,
                contactInfo,
                timestamp,
                Objects.requireNonNull(e.getUID()),
                generatedUid,
                notes,
                comparisonKey,
                eventTypeName,
                eventEmoji
            )
        }

        /**
         * Rebuilds an Event from a stored BackupEvent, reversing toBackupEvent; the backup's docId
         * is passed to getBluePrint and the time of day is reset to noon local time.
         */
        @JvmStatic
        fun fromBackupEvent(e: BackupEvent): Event {
            // Determine source of event
            var source = Source.LOCALLY_CREATED
            // Any ordinal not listed, including LOCALLY_CREATED's own, keeps the default; e.g. an
            // out-of-range value such as 99 reads back as LOCALLY_CREATED.
            val sourceOrdinal = e.source.toInt()
            if (sourceOrdinal == Source.PHONEBOOK.ordinal) {
                source = Source.PHONEBOOK
            } else if (sourceOrdinal == Source.FACEBOOK.ordinal) {
                source = Source.FACEBOOK
            } else if (sourceOrdinal == Source.XING.ordinal) {
                source = Source.XING
            } else if (sourceOrdinal == Source.FACEBOOK_WITH_PHONE_CONTACT.ordinal) {
                source = Source.FACEBOOK_WITH_PHONE_CONTACT
            }
            // Determine type of event
            var eventType = EventType.OTHERS
            // Unknown type ordinals fall back to OTHERS in the same way, and unknown image
            // ordinals below fall back to NO_IMAGE_SET.
            val typeOrdinal = e.type.toInt()
            if (typeOrdinal == EventType.ANNIVERSARY.ordinal) {
                eventType = EventType.ANNIVERSARY
            } else if (typeOrdinal == EventType.BIRTHDAY.ordinal) {
                eventType = EventType.BIRTHDAY
            }

            // Determine type of image
            var imageType = ImageType.NO_IMAGE_SET
            val imageTypeOrdinal = e.imageType.toInt()
            if (imageTypeOrdinal == ImageType.CLOUD_IMAGE.ordinal) {
                imageType = ImageType.CLOUD_IMAGE
            } else if (imageTypeOrdinal == ImageType.CUSTOM_IMAGE.ordinal) {
                imageType = ImageType.CUSTOM_IMAGE
            } else if (imageTypeOrdinal == ImageType.IMPORTED_FROM_PHONEBOOK.ordinal) {
                imageType = ImageType.IMPORTED_FROM_PHONEBOOK
            } else if (imageTypeOrdinal == ImageType.FACEBOOK_IMAGE.ordinal) {
                imageType = ImageType.FACEBOOK_IMAGE
            }

            // Create event in local timezone by extracting date from stored UTC time
            val instant = Instant.ofEpochSecond(e.date.seconds, e.date.nanoseconds.toLong())
            val utcTime = instant.atZone(ZoneOffset.UTC)
            val year: Int
            val month: Int
            val day: Int
            // Values written by toBackupEvent are always 12:00 UTC and take the first branch; only
            // hour and minute are checked. Other timestamps are read in the device zone, e.g.
            // 2024-03-04T23:00Z on a UTC+2 device gives 5 March, whereas the UTC date would be 4
            // March.
            if (utcTime.getHour() == 12 && utcTime.getMinute() == 0) {
                // Stored at 12:00 UTC, use the UTC date as is
                year = utcTime.getYear()
                month = utcTime.getMonthValue()
                day = utcTime.getDayOfMonth()
            } else {
                // Otherwise convert to the local date
                val localTime = instant.atZone(ZoneId.systemDefault())
                year = localTime.getYear()
                month = localTime.getMonthValue()
                day = localTime.getDayOfMonth()
            }
            // GregorianCalendar takes a zero-based month and the default zone; fields 11 to 14 are
            // HOUR_OF_DAY, MINUTE, SECOND and MILLISECOND, so every restored event sits at
            // 12:00:00.000.
            val calendar = GregorianCalendar(year, month - 1, day)
            calendar.set(11, 12)
            calendar.set(12, 0)
            calendar.set(13, 0)
            calendar.set(14, 0)
            val re = Event.getBluePrint(
                e.name,
                eventType,
                calendar,
                e.imagePath,
                imageType,
                e.isFavorite,
                source,
                e.sourceId,
                e.contactInfo,
                e.docId,
                e.comparisonKey,
                e.eventTypeName,
                e.eventEmoji,
            )
            // Restore notes
            val notes = e.notes
            // Notes are applied only when non-empty, so an empty stored string leaves the
            // blueprint's notes untouched.
            if (notes != null && notes.length > 0) {
                re.setNotes(notes)
            }
            return re
        }

        /**
         * Non-suspending update of existing remote event documents; the batch commit is started
         * but not awaited, and its outcome goes to SyncCompleteListener and SyncFailureListener.
         * Firestore update writes fail for documents that do not exist and a failed batch applies
         * none of its writes. Images are not touched here, unlike pushEvents, and the catch only
         * covers errors raised while building the batch.
         */
        @JvmStatic
        fun updateEventsInBackground(events: ArrayList<Event>) {
            if (!isSyncEnabled()) return
            val user = FirebaseAuth.getInstance().currentUser
            if (user != null) {
                try {
                    val userId = user.uid
                    val firestore = FirestoreProvider.getFirestore()
                    val backupEventsData = events.map { toBackupEvent(it) }
                    val batch = firestore.batch()
                    backupEventsData.forEach { eventData ->
                        val docRef = firestore.b().document(userId).collection("events").document(eventData.docId)
                        batch.update(docRef, eventData.toMap())
                    }
                    batch.commit()
                        .addOnCompleteListener(SyncCompleteListener(1.toByte()))
                        .addOnFailureListener(SyncFailureListener(1.toByte()))
                } catch (exc: Exception) {
                    Log.e("SyncingHelper", "updateEvents: ${exc.message}", exc)
                }
                return
            }
            Log.e("SyncingHelper", "updateEvents: user is null")
        }

        /**
         * Stamps lastSync with the device clock rather than a server time. The set call is not
         * awaited, so failures after dispatch are not logged here, and it runs even with sync
         * switched off because only the user is checked.
         */
        @JvmStatic
        fun updateLastSync() {
            val auth = FirebaseAuth.getInstance()
            val tempUser = auth.currentUser ?: run {
                Log.e("SyncingHelper", "updateLastSync: user is null")
                return
            }
            try {
                val userId = tempUser.uid
                val firestore = FirestoreProvider.getFirestore()
                val userDocRef = firestore.b().document(userId)
                // Save the last sync time
                val map = hashMapOf("lastSync" to Timestamp(Date()))
                userDocRef.set(map, SetOptions.merge())
            } catch (exception: Exception) {
                Log.e("SyncingHelper", "updateLastSync: ${exception.message}", exception)
            }
        }

        /**
         * Writes a single field of an existing event document addressed by the event's UID;
         * nothing is sent when sync is off, and completion goes to SyncCompleteListener without
         * being awaited.
         */
        @JvmStatic
        fun updateNotes(notes: String, eventUID: String) {
            if (!isSyncEnabled()) return
            val auth = FirebaseAuth.getInstance()
            val currentUser = auth.currentUser ?: run {
                Log.e("SyncingHelper", "updateNotes: user is null")
                return
            }
            try {
                val uid = currentUser.uid
                val eventDocRef = FirestoreProvider.getFirestore().b().document(uid).collection("events").document(eventUID)
                eventDocRef.f(notes, "notes").addOnCompleteListener(SyncCompleteListener(0.toByte()))
            } catch (exc: Exception) {
                Log.e("SyncingHelper", "updateNotes: ${exc.message}", exc)
            }
        }

        /**
         * Writes the whole Occasion at a document named by its id, so a second call with the same
         * id replaces the earlier document. Failures are not caught and surface from await to the
         * caller.
         */
        @JvmStatic
        suspend fun setOccasionDocument(z: Occasion) {
            if (!isUserSignedIn()) return
            val user = FirebaseAuth.getInstance().currentUser
            val uid = user?.uid ?: return
            val setTask = occasionsCollection(uid).document(z.id).set(z)
            setTask.await()
        }

        /**
         * Every occasion read and write goes through this path under the user's document; uid must
         * be the signed-in user's id.
         */
        @JvmStatic
        fun occasionsCollection(uid: String) =
            FirestoreProvider.getFirestore().b().document(uid).collection("occasions")

        /**
         * All three must hold: a signed-in user, the SYNCING_ENABLE preference (false when never
         * set) and EventDatabase.isSyncAllowed(). Most event functions return early when this is
         * false.
         */
        @JvmStatic
        fun isSyncEnabled(): Boolean {
            val auth = FirebaseAuth.getInstance()
            val authUser = auth.currentUser
            val uid = if (authUser != null) authUser.uid else null
            val setting = AppPreferences.instance.prefs.getBoolean(PreferenceKey.SYNCING_ENABLE.key(), false)
            val otherFlag = EventDatabase.isSyncAllowed()
            return uid != null && setting && otherFlag
        }

        @JvmStatic
        suspend fun createOccasion(name: String, emoji: String) {
            if (!isUserSignedIn()) return
            val user = FirebaseAuth.getInstance().currentUser
            val uid = user?.uid ?: return
            val firestore = FirestoreProvider.getFirestore()
            // A new document with an automatically generated id
            val docRef = occasionsCollection(uid).document()
            val docId = docRef.id
            val data = mapOf("id" to docId, "eventType" to 2, "name" to name, "emoji" to emoji)
            val setTask = docRef.set(data)
            setTask.await()
        }

        /**
         * Accepts only base64 image data URLs and throws IllegalArgumentException otherwise.
         * Example: for "data:image/png;base64,AAAA" the header is "data:image/png;base64" and only
         * the text after the first comma is decoded; Base64 flag 0 is DEFAULT, and invalid base64
         * also throws IllegalArgumentException.
         */
        @JvmStatic
        fun decodeDataUrl(url: String): ByteArrayInputStream {
            if (!url.startsWith("data:image")) {
                throw IllegalArgumentException("Not a valid image data URL.")
            }
            val commaIndex = url.indexOf(',')
            if (commaIndex == -1) {
                throw IllegalArgumentException("Missing comma in data URL.")
            }
            val header = url.substring(0, commaIndex)
            if (!header.endsWith(";base64")) {
                throw IllegalArgumentException("Not a base64 image data URL.")
            }
            val base64Part = url.substring(commaIndex + 1)
            val decodedBytes = Base64.decode(base64Part, 0)
            return ByteArrayInputStream(decodedBytes)
        }

        /**
         * Firestore treats deleting a missing document as success; other failures surface from
         * await.
         */
        @JvmStatic
        suspend fun deleteOccasion(id: String) {
            if (!isUserSignedIn()) return
            val user = FirebaseAuth.getInstance().currentUser
            val uid = user?.uid ?: return
            val docRef = occasionsCollection(uid).document(id)
            val deleteTask = docRef.delete()
            deleteTask.await()
        }
    }

    /**
     * Uses kind 13 and creates InsetsControllerApi30 from API 30 upward and InsetsControllerLegacy
     * below it; the created controller is not stored in this instance.
     */
    constructor(view: View) : this(13.toByte()) {
        if (Build.VERSION.SDK_INT >= 30) {
            InsetsControllerApi30(view)
        } else {
            InsetsControllerLegacy(view)
        }
    }

    /**
     * Returns null when sync is off, no user is signed in, the read fails, or the user document
     * holds no Timestamp under lastSync; the as? cast turns any other stored type into null.
     */
    suspend fun getLastSync(): Timestamp? {
        if (!isSyncEnabled()) return null
        val auth = FirebaseAuth.getInstance()
        val tempFirebaseUser = auth.currentUser
        if (tempFirebaseUser == null) {
            Log.e("SyncingHelper", "getLastSync: user is null")
            return null
        }
        val lastSync: Timestamp? = try {
            val uid = tempFirebaseUser.uid
            val documentSnapshot = FirestoreProvider.getFirestore().b().document(uid).get().await()
            documentSnapshot.get("lastSync") as? Timestamp
        } catch (exception: Exception) {
            Log.e("SyncingHelper", "getLastSync: ${exception.message}", exception)
            null
        }
        if (lastSync != null) {
            return lastSync
        }
        Log.e("SyncingHelper", "getLastSync: user is null")
        return null
    }

    /**
     * Returns an explicit ReceiverService intent for the first of two fixed packages that both
     * resolves the service and passes SignatureValidator, trying the first package before the
     * second, and null if neither does. Instances listed in CrashShield.crashingObjects get null
     * at once, and any Throwable is handed to CrashShield together with this instance.
     */
    fun findReceiverIntent(context: Context): Intent? {
        if (CrashShield.crashingObjects.contains(this)) return null

        try {
            val pm = context.packageManager
            if (pm != null) {
                val intent = Intent("ReceiverService")
                intent.setPackage("com.facebook.katana")
                if (pm.resolveService(intent, 0) != null &&
                    SignatureValidator.validate(context, "com.facebook.katana")
                ) {
                    return intent
                }
                val intent2 = Intent("ReceiverService")
                intent2.setPackage("com.facebook.wakizashi")
                if (pm.resolveService(intent2, 0) != null &&
                    SignatureValidator.validate(context, "com.facebook.wakizashi")
                ) {
                    return intent2
                }
            }
        } catch (throwable: Throwable) {
            CrashShield.handleThrowable(throwable, this)
            return null
        }
        return null
    }

    /**
     * With overwriteExisting, the remote copy of the event is read first and the upload is skipped
     * when its image path matches, so pushEvents does not upload an image already in place.
     * Otherwise the local file goes to fileUri, its download URL replaces the local path, the type
     * becomes CLOUD_IMAGE, and the change is saved and broadcast. Only StorageException is caught;
     * other errors reach handleEventImages.
     */
    suspend fun uploadEventImage(
        e: Event, fileUri: StorageReference, overwriteExisting: Boolean
    ) {
        val imagePath = e.getImagePath()
        // An empty or missing path means there is nothing to upload.
        if (imagePath == null || imagePath.length == 0) return
        if (overwriteExisting) {
            // Skip when the stored event already has the same image path
            val existingEvent = getEventById(e.getUID())
            if (existingEvent != null && e.getImagePath() == existingEvent.getImagePath()) {
                return
            }
        }
        val localUri = Uri.fromFile(File(e.getImagePath()))
        try {
            fileUri.putFile(localUri).await()
            val uri: Uri? = fileUri.downloadUrl.await()
            if (uri != null) {
                // After this change handleEventImages skips the event on later syncs, and
                // firebaseStorageCleanup keeps the file because the stored imagePath now equals
                // this download URL.
                e.setImageType(ImageType.CLOUD_IMAGE)
                e.setImagePath(uri.toString())
                e.updateEditScreenChangesInDatabase()
                EventChangeNotifier.instance.notifyChanged()
            }
        } catch (e2: StorageException) {
            Log.e("SyncingHelper", "Error uploading image for event ${e.getUID()}: ${e2.message}", e2)
        }
    }

    /**
     * Runs only when overwriteExisting is true, so addEvents never deletes images. Looking up the
     * download URL confirms a file exists; deleteStorageFile then removes it by that URL, the
     * event is saved again and listeners are notified.
     */
    suspend fun deleteEventImage(e: Event, fileUri: StorageReference, overwriteExisting: Boolean) {
        if (!overwriteExisting) {
            return
        }
        try {
            val uri: Uri = fileUri.downloadUrl.await() ?: return
            deleteStorageFile(uri.toString())
            e.updateEditScreenChangesInDatabase()
            EventChangeNotifier.instance.notifyChanged()
        } catch (e2: StorageException) {
            // Nothing stored for this event
            if (e2.errorCode == -13010) {
                Log.d("SyncingHelper", "No image found to delete for event ${e.getUID()}")
            }
        }
    }

    /**
     * Two-way merge keyed by UID: events on both sides take the remote version, remote-only events
     * are added locally, and local-only events are uploaded. Example: local {A, B} and remote {B,
     * C} give update [remote B], add [C] and upload [A]. Any exception is logged and skips the
     * remaining steps, including updateLastSync.
     */
    suspend fun mergeEvents() {
        try {
            val firebaseEvents = getAllEvents()
            val firebaseEventsMap = firebaseEvents.associateBy { it.getUID() }

            val eventsToUpdate = ArrayList<Event>()
            val eventsToAdd = ArrayList<Event>()
            val eventsToDelete = ArrayList<Event>()

            // Delete duplicate events
            removeDuplicateEvents(firebaseEvents)

            // Loaded after removeDuplicateEvents so that local events it deleted are not treated
            // as local-only and uploaded.
            val databaseEvents = LocalEventSource.loadEvents()
            val databaseEventsMap = databaseEvents.associateBy { it.getUID() }

            for (r in databaseEvents) {
                val comparable = firebaseEventsMap[r.getUID()]
                if (comparable != null) {
                    eventsToUpdate.add(comparable)
                } else {
                    eventsToDelete.add(r)
                }
            }

            for (r in firebaseEvents) {
                if (!databaseEventsMap.containsKey(r.getUID())) {
                    eventsToAdd.add(r)
                }
            }

            // MergeLocalEventsTask receives the add and update lists and runs on the IO
            // dispatcher; the merge waits for it before uploading.
            withContext(Dispatchers.IO, MergeLocalEventsTask(eventsToAdd, eventsToUpdate, null, 5.toByte()))

            // Local events missing remotely are uploaded
            if (!eventsToDelete.isEmpty()) {
                // eventsToDelete holds the local-only events; addEvents with forcePush false
                // creates their remote documents without stamping lastSync, which happens once
                // below.
                addEvents(eventsToDelete, false)
            }

            EventChangeNotifier.instance.notifyChanged()
            updateLastSync()
        } catch (e: Exception) {
            Log.e("SyncingHelper", "Error during event merge: ${e.message}", e)
        }
    }

    /**
     * Backfills eventTypeName and eventEmoji on remote event documents that lack either one. A
     * type of 1 gets the anniversary values, any other numeric type the birthday values, and
     * documents without a Long type are skipped; Firestore returns whole numbers as Long. Updates
     * are awaited one at a time, and the first failure stops the loop and is logged and rethrown.
     */
    suspend fun migrateUserEvents(uid: String) {
        val eventsCollection = FirestoreProvider.getFirestore().b().document(uid).collection("events")
        try {
            val snapshot = eventsCollection.get().await()
            for (documentSnapshot in snapshot.documents) {
                val eventData = documentSnapshot.data ?: continue
                val hasTypeName = eventData.containsKey("eventTypeName")
                val hasEmoji = eventData.containsKey("eventEmoji")
                // A document that already has both fields is left unchanged even if its values
                // differ from the ones written here.
                if (hasTypeName && hasEmoji) continue
                val oldType = eventData.get("type") as? Long ?: continue
                val updateData = LinkedHashMap<String, Any>()
                if (oldType.toInt() == 1) {
                    updateData["eventTypeName"] = "Anniversary"
                    updateData["eventEmoji"] = "💐"
                } else {
                    updateData["eventTypeName"] = "Birthday"
                    updateData["eventEmoji"] = "🍰"
                }
                documentSnapshot.reference.update(updateData).await()
            }
            Log.d("SyncingHelper", "migrateUserEvents: Migration complete")
        } catch (exception: Exception) {
            Log.e("SyncingHelper", "migrateUserEvents: ${exception.message}", exception)
            throw exception
        }
    }

    /**
     * Builds one batch deleting each event's remote document by UID and hands it, with the events
     * and the Storage instance, to RemoveEventsTask on the IO dispatcher; lastSync is stamped only
     * when that task returns without throwing.
     */
    suspend fun removeEvents(events: List<Event>) {
        if (!isSyncEnabled()) return
        val user = FirebaseAuth.getInstance().currentUser
        if (user == null) {
            Log.e("SyncingHelper", "removeEvents: user is null")
            return
        }
        try {
            val uid = user.uid
            val firestore = FirestoreProvider.getFirestore()
            val storage = FirebaseStorage.getInstance()
            val tr = firestore.batch()
            events.forEach { event ->
                val docRef = firestore.b().document(uid).collection("events").document(event.getUID())
                tr.delete(docRef)
            }
            withContext(Dispatchers.IO, RemoveEventsTask(tr, events, storage, null))
            Log.d("SyncingHelper", "removeEvents: success")
            updateLastSync()
        } catch (exc: Exception) {
            Log.e("SyncingHelper", "removeEvents: ${exc.message}", exc)
        }
    }

    /**
     * Binds to the service found by findReceiverIntent, waits for the connection, sends the events
     * as a bundle and always unbinds in finally. No matching service or no binder after the wait
     * gives SERVICE_NOT_AVAILABLE; a binder gives OPERATION_SUCCESS even when buildEventsBundle
     * returns null; a refused bind, an interruption or a RemoteException gives SERVICE_ERROR; any
     * other Throwable goes to CrashShield and returns null.
     */
    fun sendEventsToService(
        ctx: RemoteEventType, eventsJson: String, receiverIntents: List<Any?>
    ): ServiceResult? {
        if (CrashShield.crashingObjects.contains(this)) {
            return null
        }

        try {
            var receiverService = ServiceResult.SERVICE_NOT_AVAILABLE
            val facebookContext = SdkContext.getApplicationContext()

            val serviceIntent: Intent =
                this.findReceiverIntent(facebookContext) ?: return receiverService

            val serviceConnection = RemoteServiceConnection()
            if (facebookContext.bindService(
                    serviceIntent,
                    serviceConnection,
                    Context.BIND_AUTO_CREATE
                )
            ) {
                try {
                    // await returns after 5 seconds even if the connection never arrives, so
                    // binder can still be null here.
                    serviceConnection.latch.await(5L, TimeUnit.SECONDS)
                    val binder = serviceConnection.binder
                    if (binder != null) {
                        val remoteService = ReceiverServiceStub.asInterface(binder)
                        val bundle = InsetsControllerLegacy.buildEventsBundle(ctx, eventsJson, receiverIntents)
                        if (bundle != null) {
                            (remoteService as ReceiverServiceProxy).sendEvents(bundle)
                        }
                        receiverService = ServiceResult.OPERATION_SUCCESS
                    }
                    return receiverService
                } catch (interruptedException: InterruptedException) {
                } catch (remoteException: RemoteException) {
                } finally {
                    facebookContext.unbindService(serviceConnection)
                }
            }
        } catch (e: Throwable) {
            CrashShield.handleThrowable(e, this)
            return null
        }
        return ServiceResult.SERVICE_ERROR
    }

    /**
     * Takes from the full local database the events whose UIDs appear in each argument list, so
     * the stored versions replace the callers' copies and UIDs missing from the database are
     * ignored. The first list goes to addEvents, which creates or overwrites documents and stamps
     * lastSync; the second goes to pushEvents, which updates existing documents. An event in both
     * lists is sent both ways.
     */
    suspend fun syncLocalAndRemote(
        eventsToUpdateInDatabase: ArrayList<Event>,
        eventsToDeleteFromDatabase: ArrayList<Event>
    ) {
        if (!isSyncEnabled()) return
        val databaseEvents = EventDatabase.loadAllEvents()
        val updateList = ArrayList<Event>()
        val deleteList = ArrayList<Event>()

        databaseEvents.forEach { event ->
            if (eventsToUpdateInDatabase.map { it.getUID() }.contains(event.getUID()))
                updateList.add(event)
            if (eventsToDeleteFromDatabase.map { it.getUID() }.contains(event.getUID()))
                deleteList.add(event)
        }
        addEvents(updateList, true)
        pushEvents(deleteList)
    }

    /**
     * Updates existing remote event documents: images are reconciled first with the remote
     * comparison on, then every event becomes one update in a batch committed by CommitBatchTask
     * on the IO dispatcher. Update writes need existing documents, and a failed batch applies none
     * of its writes.
     */
    suspend fun pushEvents(events: ArrayList<Event>) {
        if (!isSyncEnabled()) return
        val user = FirebaseAuth.getInstance().currentUser
        if (user == null) {
            Log.e("SyncingHelper", "updateEvents: user is null")
            return
        }
        try {
            val userId = user.uid
            val firestore = FirestoreProvider.getFirestore()
            // handleEventImages may change the image type and path of these events in place before
            // conversion, so the batch carries download URLs rather than local file paths.
            val backupEvents = SYNCING.handleEventImages(events, user.uid, true)
            val backupEventsData = backupEvents.map { toBackupEvent(it) }
            val task = firestore.batch()
            backupEventsData.forEach { eventData ->
                val docRef = firestore.b().document(userId).collection("events").document(eventData.docId)
                task.update(docRef, eventData.toMap())
            }
            withContext(Dispatchers.IO, CommitBatchTask(task, null, 1.toByte()))
            Log.d("SyncingHelper", "updateEvents: success")
            updateLastSync()
        } catch (exc: Exception) {
            Log.e("SyncingHelper", "updateEvents: ${exc.message}", exc)
        }
    }

    /**
     * Replaces the local events with the remote ones through ReplaceLocalEventsTask on the IO
     * dispatcher.
     */
    suspend fun updateLocalDb() {
        if (!isSyncEnabled()) return
        try {
            val userId = FirebaseAuth.getInstance().currentUser?.uid ?: return
            val firebaseEvents = FirestoreProvider.getFirestore().b().document(userId).collection("events").get().await()
                .map { fromBackupEvent(BackupEvent.fromMap(it.data)) }
            withContext(Dispatchers.IO, ReplaceLocalEventsTask(firebaseEvents, null, 8.toByte()))
        } catch (exc: Exception) {
            Log.e("SyncingHelper", "updateLocalDb: ${exc.message}", exc)
        }
    }

    /**
     * Reconciles each event's Storage file at images/<userId>/<event UID>, e.g. images/u1/e9: an
     * event with no image has any stored file deleted, custom, phonebook and social images are
     * uploaded, and CLOUD_IMAGE events are skipped. The same list is returned with its events
     * changed in place, errors are caught per event so one failure does not stop the rest, and
     * skipImageOverwriting is passed on as overwriteExisting.
     */
    suspend fun handleEventImages(
        events: ArrayList<Event>, userId: String, skipImageOverwriting: Boolean
    ): ArrayList<Event> {
        val storage = FirebaseStorage.getInstance()
        events.forEach { event ->
            try {
                val uid = event.getUID()
                val storageRef = storage.reference.child("images/$userId/$uid")
                when (event.getImageType()) {
                    ImageType.NO_IMAGE_SET -> {
                        SYNCING.deleteEventImage(event, storageRef, skipImageOverwriting)
                    }
                    ImageType.CUSTOM_IMAGE, ImageType.IMPORTED_FROM_PHONEBOOK, ImageType.FACEBOOK_IMAGE -> {
                        SYNCING.uploadEventImage(event, storageRef, skipImageOverwriting)
                    }
                    else -> {
                    }
                }
            } catch (exc: Exception) {
                Log.e("SyncingHelper", "Error handling image for event ${event.getUID()}: ${exc.message}", exc)
            }
        }
        return events
    }

    /**
     * Allocates a new mutable bitmap of the given size and config; createBitmapCopy below does the
     * same.
     */
    override fun createBitmapFromConfig(i: Int, j: Int, config: Bitmap.Config): Bitmap {
        return Bitmap.createBitmap(i, j, config)
    }

    /**
     * Throws ClassCastException for anything but a ByteArray; fromByteArray returns its argument
     * unchanged, so the pair round-trips without copying.
     */
    override fun toByteArray(bytes: Any): ByteArray {
        return bytes as ByteArray
    }

    /**
     * A new DefaultInstance is created on every call.
     */
    override fun createInstance(): Any {
        return DefaultInstance()
    }

    /**
     * Fixed key name; getIgRefreshTokenKey returns a different one.
     */
    override fun getRefreshTokenKey(): String {
        return "refresh_access_token"
    }

    override fun createBitmapCopy(width: Int, height: Int, config: Bitmap.Config): Bitmap {
        return Bitmap.createBitmap(width, height, config)
    }

    /**
     * After recycle the bitmap must not be drawn or read again.
     */
    override fun recycleBitmap(bitmap: Bitmap) {
        bitmap.recycle()
    }

    override fun fromByteArray(bytes: ByteArray): Any {
        return bytes
    }

    override fun updateDigest(
        newData: ByteArray,
        message: Any,
        messageDigest: MessageDigest
    ) {
    }

    override fun onIntSet(it: Int) {}

    override fun onReset() {}

    override fun getIgRefreshTokenKey(): String {
        return "ig_refresh_token"
    }

    /**
     * Creates or fully overwrites remote event documents: images are uploaded without the remote
     * comparison and nothing is deleted from Storage, then every event is set in one batch
     * committed by CommitBatchTask. lastSync is stamped only when forcePush is true, which lets
     * mergeEvents stamp once itself.
     */
    suspend fun addEvents(events: ArrayList<Event>, forcePush: Boolean) {
        if (!isSyncEnabled()) return
        val user = FirebaseAuth.getInstance().currentUser
        if (user == null) {
            Log.e("SyncingHelper", "addEvents: user is null")
            return
        }
        try {
            val userId = user.uid
            val firestore = FirestoreProvider.getFirestore()
            val eventsWithImages = SYNCING.handleEventImages(events, user.uid, false)
            val backupEvents = eventsWithImages.map { toBackupEvent(it) }
            val tr = firestore.batch()
            backupEvents.forEach { eventData ->
                val docRef = firestore.b().document(userId).collection("events").document(eventData.docId)
                val dataMap = eventData.toMap()
                tr.set(docRef, dataMap)
            }
            withContext(Dispatchers.IO, CommitBatchTask(tr, null, 0.toByte()))
            Log.d("SyncingHelper", "addEvents: success")
            if (forcePush) updateLastSync()
        } catch (exc: Exception) {
            Log.e("SyncingHelper", "addEvents: ${exc.message}", exc)
        }
    }

    /**
     * Kind 1, the EXECUTOR instance, returns an ExecutorHolder around the Executor registered
     * under ExecutorQualifier; every other kind delegates to AnalyticsConnectorRegistrar's
     * component factory.
     */
    override fun createComponent(container: ComponentContainer): Any {
        when (this.kind.toInt()) {
            1 -> {
                val executor = container.get(Qualified(ExecutorQualifier::class.java, Executor::class.java)) as Executor
                return ExecutorHolder(executor)
            }
            else -> return AnalyticsConnectorRegistrar.`_lambda$getComponents$0`(container)
        }
    }

    /**
     * Wraps the registry's UrlModel-to-InputStream loader in a StreamUrlLoader with tag 1; build
     * runs again on every call.
     */
    override fun createStreamDecoder(hb: LoaderRegistry): ModelLoaderBase {
        return StreamUrlLoader(
            hb.build(UrlModel::class.java, InputStream::class.java),
            1.toByte()
        )
    }

    /**
     * Runs migrateUserEvents once per user, guarded by an eventsMigrated flag on the user document
     * that counts as false when missing. The flag is written only after migrateUserEvents returns,
     * and errors reading the document or writing the flag are logged.
     */
    suspend fun checkAndRunMigration() {
        if (!isSyncEnabled()) return
        val user = FirebaseAuth.getInstance().currentUser ?: return
        val uid = user.uid
        val userDoc = FirestoreProvider.getFirestore().b().document(uid)
        try {
            val snapshot = userDoc.get().await()
            val hasBeenMigrated = snapshot.getBoolean("eventsMigrated") ?: false
            if (hasBeenMigrated) {
                Log.d("SyncingHelper", "Migration already completed.")
                return
            }
            Log.d("SyncingHelper", "Running event migration...")
            migrateUserEvents(uid)
            val updateFlagResult = userDoc.f(true, "eventsMigrated")
            updateFlagResult.await()
        } catch (exc: Exception) {
            Log.e("SyncingHelper", "checkAndRunMigrationIfNeeded: ${exc.message}", exc)
        }
    }

    /**
     * getReferenceFromUrl accepts only Cloud Storage URLs and throws IllegalArgumentException for
     * others; errors from delete, including a missing object, surface from await.
     */
    suspend fun deleteStorageFile(imageUrl: String) {
        val firebaseStorage = FirebaseStorage.getInstance()
        val reference = firebaseStorage.getReferenceFromUrl(imageUrl)
        val deleteResult = reference.delete()
        deleteResult.await()
    }

    /**
     * listAll returns only items directly under images/<userId> and ignores sub-prefixes; download
     * URLs are fetched one after another, and any failure propagates.
     */
    suspend fun listImageUrls(userId: String): List<String> {
        val firebaseStorage = FirebaseStorage.getInstance()
        val userStorageRef = firebaseStorage.reference
        val userImagesRef = userStorageRef.child("images/$userId")
        val namesAndPrefixes = userImagesRef.listAll().await()
        val downloadUrls = ArrayList<String>()
        namesAndPrefixes.items.forEach { fileRef ->
            val downloadUri = fileRef.downloadUrl.await()
            downloadUrls.add(downloadUri.toString())
        }
        return downloadUrls
    }

    /**
     * Deletes Storage files under images/<userId> whose download URL is not the imagePath of any
     * remote event. The match is by exact string, which works because uploadEventImage stores the
     * download URL as the image path.
     */
    suspend fun firebaseStorageCleanup() {
        if (!isSyncEnabled()) return
        val auth = FirebaseAuth.getInstance()
        val tempUser = auth.currentUser ?: return
        try {
            val eventsImages = FirestoreProvider.getFirestore().b().document(tempUser.uid).collection("events").get().await()
                .documents.mapNotNull { it.data?.get("imagePath") as? String }
            val userId = tempUser.uid
            val storageImages = SYNCING.listImageUrls(userId)
            storageImages.forEach { storageImageUrl ->
                if (!eventsImages.contains(storageImageUrl)) {
                    SYNCING.deleteStorageFile(storageImageUrl)
                }
            }
        } catch (firebaseException: Exception) {
            Log.e("SyncingHelper", "firebaseStorageCleanup: ${firebaseException.message}", firebaseException)
        }
    }

    /**
     * Reads every remote event document and converts it through BackupEvent.fromMap and
     * fromBackupEvent. An empty list comes back both when no user is signed in and when the read
     * or any single conversion fails, since one bad document discards the whole result.
     */
    suspend fun getAllEvents(): List<Event> {
        var userEventsList: List<Event> = emptyList()
        val auth = FirebaseAuth.getInstance()
        val currentUser = auth.currentUser ?: return userEventsList
        try {
            val userId = currentUser.uid
            val firestore = FirestoreProvider.getFirestore()
            val eventsSnap = firestore.b().document(userId).collection("events").get().await()
            val events = ArrayList<Event>()
            eventsSnap.forEach { eventSnap ->
                val eventDetails = eventSnap.data
                val eventObj = fromBackupEvent(BackupEvent.fromMap(eventDetails))
                events.add(eventObj)
            }
            userEventsList = events
        } catch (e: Exception) {
            Log.e("SyncingHelper", "getAllEvents: ${e.message}", e)
        }
        return userEventsList
    }

    /**
     * Missing or wrongly typed fields fall back to empty strings and 0, and eventType is read
     * through Number so Firestore's Long works. Documents with null data are skipped, every
     * occasion gets false as its last argument, and read errors propagate.
     */
    suspend fun getOccasions(): List<Occasion> {
        if (!isUserSignedIn()) return emptyList()
        val auth = FirebaseAuth.getInstance()
        val currentUser = auth.currentUser ?: return emptyList()
        val userId = currentUser.uid ?: return emptyList()
        val snapshot = occasionsCollection(userId).get().await()
        val docSnapshots = snapshot.documents
        val occasionList = ArrayList<Occasion>()
        docSnapshots.forEach { docSnapshot ->
            val eventDetails = docSnapshot.data
            val occasion = if (eventDetails != null) {
                val idValue = eventDetails.get("id") as? String ?: ""
                val typeValue = (eventDetails.get("eventType") as? Number)?.toInt() ?: 0
                val nameValue = eventDetails.get("name") as? String ?: ""
                val emojiValue = eventDetails.get("emoji") as? String ?: ""
                Occasion(idValue, typeValue, nameValue, emojiValue, false)
            } else null
            if (occasion != null) occasionList.add(occasion)
        }
        return occasionList
    }

    /**
     * Returns null when no user is signed in, the document is missing or has no data, or the read
     * or conversion fails.
     */
    suspend fun getEventById(eventId: String): Event? {
        val user = FirebaseAuth.getInstance().currentUser ?: return null
        val uid = user.uid
        val firestore = FirestoreProvider.getFirestore()
        return try {
            val snapshot = firestore.b().document(uid).collection("events").document(eventId).get().await()
            if (snapshot.exists()) {
                val eventData = snapshot.data
                if (eventData != null) {
                    fromBackupEvent(BackupEvent.fromMap(eventData))
                } else null
            } else {
                null
            }
        } catch (exc: Exception) {
            Log.e("SyncingHelper", "Error fetching event by ID: ${exc.message}", exc)
            null
        }
    }

    /**
     * Collects the imagePath string of every remote event, skipping missing or non-string values;
     * an empty list comes back when sync is off or the read fails.
     */
    suspend fun getEventsImages(): List<String> {
        if (!isSyncEnabled()) return emptyList()
        val auth = FirebaseAuth.getInstance()
        val currentUser = auth.currentUser ?: return emptyList()
        return try {
            val userId = currentUser.uid
            val snapshot = FirestoreProvider.getFirestore().b().document(userId).collection("events").get().await()
            val docs = snapshot.documents
            val imagePaths = ArrayList<String>()
            docs.forEach { docSnap ->
                val data = docSnap.data
                val imagePath = data?.get("imagePath") as? String
                if (imagePath != null) imagePaths.add(imagePath)
            }
            imagePaths
        } catch (exc: Exception) {
            Log.e("SyncingHelper", "getEventsImages: ${exc.message}", exc)
            emptyList()
        }
    }

    /**
     * Picks the value source by kind: 16 to 21 each call their own getter, 21's result is
     * converted to Int, and every other kind, including the shared companion instances, uses
     * zzpf.zzb().
     */
    override fun getFlagValue(): Any {
        when (this.kind.toInt()) {
            16 -> return zzpe.zzb()
            17 -> return zznu.zzae()
            18 -> return zznu.zzr()
            19 -> return zzot.zzb()
            20 -> return zznu.zzbh()
            21 -> return zznu.zzo().toInt()
            else -> return zzpf.zzb()
        }
    }
}
