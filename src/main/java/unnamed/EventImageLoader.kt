/*
 * Reloads all events and, for each one marked as a cloud image, downloads the file from Firebase
 * Storage into a local folder and points the event at that copy. resolveImagePaths replaces the
 * events list from EventManager and calls downloadImage once per cloud image. A null result means
 * the event has no image. Events of any other image type are cleared to NO_IMAGE_SET, so only
 * downloaded cloud images end up as custom images.
 */
package unnamed

import android.net.Uri
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.Quadatra.alarm.reminderAlert.Event.Event
import com.Quadatra.alarm.reminderAlert.Event.ImageType
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.functions.FirebaseFunctions
import com.google.firebase.storage.FirebaseStorage
import kotlinx.coroutines.tasks.await
import java.io.File

class EventImageLoader  : ViewModel() {

    val auth = FirebaseAuth.getInstance()

    val storage = FirebaseStorage.getInstance()
    val functions = FirebaseFunctions.getInstance()

    val cloudQueue = MutableLiveData<Any>()
    val localQueue = MutableLiveData<Any>()

    var events = ArrayList<Event>()

    suspend fun resolveImagePaths(localImagePrefixPath: String) :Any {
        events = ArrayList(EventManager.getAllEvents())
        for (event in events) {
            if(event.imageType == ImageType.CLOUD_IMAGE) {
                val result = downloadImage(event.imagePath, localImagePrefixPath, event.uid)
                // A successful download turns the event into a custom image at the local path, and
                // a failed one clears it.
                if (result != null) {
                    event.imagePath = result
                    event.imageType = ImageType.CUSTOM_IMAGE
                } else {
                    event.imagePath = ""
                    event.imageType = ImageType.NO_IMAGE_SET
                }
            }
            else{
                event.imagePath = ""
                event.imageType = ImageType.NO_IMAGE_SET
            }
        }
        return Unit
    }

    suspend fun downloadImage(storageImagePath: String, localImagePrefixPath: String, uid: String): String? {
        try {
            val localFolder = File(localImagePrefixPath)
            if (!localFolder.exists()) {
                localFolder.mkdirs()
            }
            // The uid prefix keeps events whose storage files share a name from overwriting each
            // other: uid abc and path images/p.jpg give abc-p.jpg.
            val filename = "$uid-${File(storageImagePath).name}"
            val localImageFile = File(localFolder, filename)
            // await suspends until the download task completes and throws if it fails, and the
            // catch turns that into a null return.
            storage.getReference(storageImagePath).getFile(Uri.fromFile(localImageFile)).await()

            return localImageFile.absolutePath
        }
        catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }
}
