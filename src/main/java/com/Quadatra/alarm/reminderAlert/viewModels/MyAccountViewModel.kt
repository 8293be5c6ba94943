/*
 * Deletes the signed-in user's account through the "deleteUserAccount" callable cloud function
 * while keeping their events on the device. Before the call, every event is copied into memory,
 * and cloud images are downloaded into a caller-given folder and relinked as local custom images.
 * Only when the function reports success is the local database overwritten with that copy.
 * isLoading spans the whole operation, and deleteAccountComplete reports the final true or false.
 * backupEvents must finish before replaceEventsWithBackup, since both use eventsBackup.
 */
package com.Quadatra.alarm.reminderAlert.viewModels

import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.Quadatra.alarm.reminderAlert.Event.Event
import com.Quadatra.alarm.reminderAlert.Event.ImageType
import com.Quadatra.alarm.reminderAlert.database.EventDao
import com.Quadatra.alarm.reminderAlert.helper.SettingsManager
import com.Quadatra.alarm.reminderAlert.helper.SyncingHelper
import com.google.firebase.Firebase
import com.google.firebase.auth.auth
import com.google.firebase.functions.functions
import com.google.firebase.storage.storage
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.tasks.await
import kotlinx.coroutines.withContext
import java.io.File

class MyAccountViewModel : ViewModel() {
    val auth = Firebase.auth
    val storage = Firebase.storage
    private val functions = Firebase.functions
    val sp: SettingsManager = SettingsManager.instance

    private val _isLoading = MutableLiveData<Boolean>()
    val isLoading: LiveData<Boolean> get() = _isLoading

    private val _deleteAccountComplete = MutableLiveData<Boolean>()
    val deleteAccountComplete: LiveData<Boolean> = _deleteAccountComplete

    /**
     * In-memory snapshot of the events. It is filled by backupEvents and written back by
     * replaceEventsWithBackup, and each backup replaces it.
     */
    private var eventsBackup = mutableListOf<Event>()

    /**
     * Downloads images one at a time in list order. Each event ends with either a local
     * CUSTOM_IMAGE path or NO_IMAGE_SET, so no backed-up event still points at cloud storage.
     */
    private suspend fun backupEvents(filePath: String) {
        //get all exisitng events
        eventsBackup = SyncingHelper.getAllEvents().toMutableList()


        // Iterate over the existing events and download their images, if available.
        for (event in eventsBackup) {
            if (event.imageType == ImageType.CLOUD_IMAGE) {
                // Download the image to the specified folder
                val newImagePath =
                    downloadImage(event.imagePath, filePath, event.uid)

                // A failed download returns null, which drops the image instead of keeping the
                // cloud URL.
                if (newImagePath != null) {
                    event.imagePath = newImagePath
                    event.imageType = ImageType.CUSTOM_IMAGE
                } else {
                    event.imagePath = ""
                    event.imageType = ImageType.NO_IMAGE_SET
                }
            } else {
                // If not a cloud image, reset image type to NO_IMAGE_SET
                event.imagePath = ""
                event.imageType = ImageType.NO_IMAGE_SET
            }
        }
    }

    /**
     * Runs on the IO dispatcher. Deleting first leaves the database holding exactly the snapshot
     * and nothing else.
     */
    private suspend fun replaceEventsWithBackup() {
        withContext(Dispatchers.IO) {
            //delete all existing events from the local database
            EventDao.deleteAllEvents()
            // Save the restored events to the local database
            EventDao.saveEventsToDatabase(eventsBackup)
        }
    }

    private suspend fun downloadImage(
        cloudFilePath: String,
        folderPath: String,
        eventId: String
    ): String? {
        return try {
            val folder = File(folderPath)
            if (!folder.exists()) {
                folder.mkdirs()
            }

            // Prefixes the name with the event uid. For example, event "a1" with a cloud path
            // ending "photo.jpg" gives "a1-photo.jpg", so events that share an image name don't
            // overwrite each other.
            val fileName = "${eventId}-" + File(cloudFilePath).name
            val file = File(folder, fileName)
            // A malformed cloud path throws here, and the catch below turns that into null.
            val cloudStorageService = storage.getReferenceFromUrl(cloudFilePath)
            cloudStorageService.getFile(file).await().run {
                file.absolutePath // Return the local file path
            }
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    /**
     * filePath is the folder for downloaded images. With no signed-in user, nothing runs and
     * neither LiveData is posted.
     */
    fun deleteUserAccount(filePath: String) {
        val currentUser = auth.currentUser
        if (currentUser != null) {
            val uid = currentUser.uid

            if (uid != null)// Ensure UID is not null
            {
                val data = hashMapOf("uid" to uid)
                viewModelScope.launch {
                    _isLoading.postValue(true)
                    // Runs before the cloud call, so events and images are captured while the
                    // account's cloud data still exists.
                    backupEvents(filePath)
                    try {
                        val result = functions
                            .getHttpsCallable("deleteUserAccount")
                            .call(data).await()

                        // If the returned data is not a map, the cast throws, and the catch
                        // reports false.
                        val resultData = result.data as Map<*, *>

                        // Only a Boolean true counts as success, so a missing or string value is
                        // treated as failure.
                        if (resultData["success"] == true) {
                            replaceEventsWithBackup()
                            _deleteAccountComplete.postValue(true)

                        } else {
                            Log.e(TAG, "Failed to delete account: ${resultData["message"]}")
                            _deleteAccountComplete.postValue(false)
                        }
                    } catch (e: Exception) {
                        Log.e(TAG, "deleteUserAccount: ${e.message}")
                        _deleteAccountComplete.postValue(false)

                    } finally {
                        // Clears the loading flag on success, on reported failure and on an
                        // exception.
                        _isLoading.postValue(false)
                    }
                }
            }
        }

    }

    companion object {

        const val TAG = "MyAccountViewModel"
    }
}
