/*
 * Suspending helpers for remote settings and cloud backup. fetchSettings sends a GET to the
 * fetcher's URL with the caller's headers, then passes either the parsed JSON body to onSuccess or
 * an error message to onFailure. fetchSessionConfig takes such a JSON object, reads its
 * app_quality block and writes each value it finds into the session settings cache. addEvents
 * removes duplicate events, converts the rest to backup form, writes them to Firestore in batch
 * commits and records the sync time once every commit has succeeded. commitBatchAndHandleImages
 * commits a given batch before it touches any cloud images.
 */
package unnamed

import android.util.Log
import com.Quadatra.alarm.reminderAlert.Event.Event
import com.Quadatra.alarm.reminderAlert.Event.ImageType
import com.Quadatra.alarm.reminderAlert.helper.SyncingHelper.BackupEvent
import com.google.android.gms.tasks.Task
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.FirebaseFirestore
import java.io.BufferedReader
import java.io.InputStreamReader
import java.util.concurrent.CancellationException
import javax.net.ssl.HttpsURLConnection
import kotlinx.coroutines.tasks.await
import org.json.JSONException
import org.json.JSONObject

internal object SyncCoroutine {

    suspend fun fetchSessionConfig(sessionSettings: SessionSettings, settings: JSONObject) {
        Log.d("SessionConfigFetcher", "Fetched settings: $settings")

        // Each value stays null unless its key is present and read before any JSONException; only
        // non-null values are written to the cache below.
        var sessionsEnabled: Boolean? = null
        var samplingRate: Double? = null
        var sessionTimeoutSeconds: Int? = null
        var cacheDurationSeconds: Int? = null

        if (settings.has("app_quality")) {
            // Only the app_quality object is read; other top-level keys in settings are ignored.
            val appQualitySettings = settings.get("app_quality") as JSONObject
            try {
                if (appQualitySettings.has("sessions_enabled")) {
                    sessionsEnabled = appQualitySettings.get("sessions_enabled") as Boolean?
                }
                if (appQualitySettings.has("sampling_rate")) {
                    // A whole number arrives as an Integer, so any Number is taken.
                    samplingRate = (appQualitySettings.get("sampling_rate") as Number?)?.toDouble()
                }
                if (appQualitySettings.has("session_timeout_seconds")) {
                    sessionTimeoutSeconds = appQualitySettings.get("session_timeout_seconds") as Int?
                }
                if (appQualitySettings.has("cache_duration")) {
                    cacheDurationSeconds = appQualitySettings.get("cache_duration") as Int?
                }
            } catch (e: JSONException) {
                // A JSONException stops reading at the failing key, but values already read before
                // it are still written to the cache.
                Log.e("SessionConfigFetcher", "Error parsing the configs remotely fetched: ", e)
            }
        }

        if (sessionsEnabled != null) {
            sessionSettings.settingsCache.updateConfigValue(SessionSettingsCache.SESSIONS_ENABLED, sessionsEnabled)
        }
        if (sessionTimeoutSeconds != null) {
            sessionSettings.settingsCache.updateConfigValue(SessionSettingsCache.SESSION_TIMEOUT_SECONDS, sessionTimeoutSeconds)
        }
        if (samplingRate != null) {
            sessionSettings.settingsCache.updateConfigValue(SessionSettingsCache.SAMPLING_RATE, samplingRate)
        }
        // Unlike the other three values, cache duration is always written, so a response without
        // cache_duration replaces any earlier cached duration with the default below.
        if (cacheDurationSeconds != null) {
            sessionSettings.settingsCache.updateConfigValue(SessionSettingsCache.CACHE_DURATION_SECONDS, cacheDurationSeconds)
        } else {
            // default cache duration: 24 hours, in seconds
            sessionSettings.settingsCache.updateConfigValue(SessionSettingsCache.CACHE_DURATION_SECONDS, 86400)
        }
        // Records when this call ran, in epoch milliseconds, even when no app_quality block was
        // present.
        sessionSettings.settingsCache.updateConfigValue(SessionSettingsCache.CACHE_UPDATED_TIME, System.currentTimeMillis())
    }

    suspend fun fetchSettings(
        fetcher: SessionSettingsFetcher,
        headers: Map<String, String>,
        onSuccess: suspend (JSONObject) -> Unit,
        onFailure: suspend (String) -> Unit
    ) {
        try {
            // Exceptions raised while connecting, reading or parsing, and any thrown by onSuccess
            // itself, are caught below and reported through onFailure.
            val httpsURLConnection = fetcher.settingsUrl().openConnection() as HttpsURLConnection
            with(httpsURLConnection) {
                requestMethod = "GET"
                setRequestProperty("Accept", "application/json")
                // Caller headers are set after Accept, so a caller-supplied Accept header replaces
                // the default.
                for ((key, value) in headers) {
                    setRequestProperty(key, value)
                }
                val responseCode = getResponseCode()
                // Only 200 counts as success; any other status, including other 2xx codes, goes to
                // onFailure with the code in the message.
                if (responseCode == HttpsURLConnection.HTTP_OK) {
                    val inputStream = getInputStream()
                    val reader = BufferedReader(InputStreamReader(inputStream))
                    val response = StringBuilder()
                    var line: String?
                    while (reader.readLine().also { line = it } != null) {
                        response.append(line)
                    }
                    reader.close()
                    inputStream.close()
                    onSuccess(JSONObject(response.toString()))
                } else {
                    onFailure("Bad response code: $responseCode")
                }
            }
        } catch (e: Exception) {
            // Falls back to the exception's toString when it has no message, so onFailure always
            // receives a non-null string.
            onFailure(e.message ?: e.toString())
        }
    }

    suspend fun addEvents(eventList: ArrayList<Event>) {
        // Nothing is sent when syncing is off or the list is empty, and in both cases
        // updateLastSync is not called.
        if (!SyncingHelper.isSyncEnabled() || eventList.isEmpty()) {
            return
        }
        val currentUser = FirebaseAuth.getInstance().currentUser
        if (currentUser == null) {
            Log.e("SyncingHelper", "addEvents: user is null")
            return
        }
        try {
            val userId: String = currentUser.uid
            val db: FirebaseFirestore = FirestoreProvider.getFirestore()
            // Duplicates are removed before conversion, so only the remaining events are uploaded.
            val noDuplicates: List<Event> = SyncingHelper.removeDuplicateEvents(eventList, userId, false)
            val backupEvents = ArrayList<BackupEvent>()
            for (e in noDuplicates) {
                backupEvents.add(SyncingHelper.toBackupEvent(e))
            }
            // events are written in batches of 450
            val batchSize = 450
            // chunked keeps the order and leaves a shorter last chunk; for example, 1000 events
            // give batches of 450, 450 and 100.
            val batches = backupEvents.chunked(batchSize)
            val batchTasks = ArrayList<Task<*>>(batches.size)
            for (chunk in batches) {
                val batch = db.batch()
                for (b in chunk) {
                    // Each document is keyed by the backup event's own id under the user's events
                    // collection, and set overwrites any existing document with that id.
                    val docRef = db.b().document(userId).collection("events").document(b.getDocId())
                    batch.set(docRef, b.toMap())
                }
                // All commits are started before any is awaited, so they run concurrently; the
                // loop below then waits for each one in turn.
                batchTasks.add(batch.commit())
            }
            for (task in batchTasks) {
                // The first failing commit throws here and skips updateLastSync; commits already
                // started are not cancelled by this code.
                task.await()
            }
            Log.d("SyncingHelper", "addEvents: success")
            SyncingHelper.updateLastSync()
        } catch (e: CancellationException) {
            // Cancellation is rethrown so that the coroutine still stops; without this, the
            // general catch below would swallow it.
            throw e
        } catch (e: Exception) {
            Log.e("SyncingHelper", "addEvents: ${e.message}", e)
        }
    }

    suspend fun commitBatchAndHandleImages(
        batch: FirestoreBatch,
        events: List<Event>,
        storage: FirebaseStorageHolder
    ) {
        // The batch must commit successfully before any image is touched; a failed commit throws
        // and skips the image loop.
        batch.commit().await()
        for (event in events) {
            if (event.getImageType() == ImageType.CLOUD_IMAGE) {
                // Images are requested one event at a time, and only for events whose image type
                // is CLOUD_IMAGE; a failure stops the loop and propagates to the caller.
                storage.ref(event.getImagePath()).getBytes().await()
            }
        }
    }
}
