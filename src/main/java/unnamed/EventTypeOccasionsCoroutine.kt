/*
 * Loads or deletes special occasions for the event-type settings screen, with the mode byte given
 * at construction choosing which. Loading fetches occasions through SyncingHelper.twoType and
 * shows either the empty view or the list. Deleting removes the activity's current occasion and
 * then asks the activity to reload its list.
 */
package unnamed

import android.util.Log
import android.view.View
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import com.Quadatra.alarm.reminderAlert.EventTypeSettingsActivity

class EventTypeOccasionsCoroutine(
    private val activity: EventTypeSettingsActivity,
    private val mode: Byte
) {

    suspend fun run() {
        // Any mode other than LOAD_OCCASIONS, DELETE_OCCASION included, takes the delete path.
        when (mode) {
            LOAD_OCCASIONS -> loadOccasions()
            else -> deleteOccasion()
        }
    }

    private suspend fun loadOccasions() {
        try {
            val occasions = SyncingHelper.twoType.occasions()
            
            // An empty result shows emptyView and hides the list, and a failed fetch in the catch
            // below ends in the same state.
            if (occasions.isEmpty()) {
                (activity.binding.emptyView as LinearLayout).visibility = View.VISIBLE
                (activity.binding.recyclerView as RecyclerView).visibility = View.GONE
            } else {
                (activity.binding.emptyView as LinearLayout).visibility = View.GONE
                (activity.binding.recyclerView as RecyclerView).visibility = View.VISIBLE
                
                // Replace the adapter's items with the fetched occasions
                val newList = occasions.copyList()
                // The list is cleared before addAll so the adapter holds exactly the fetched
                // occasions rather than adding them to earlier ones; refresh then redraws.
                activity.adapter.items.clear()
                activity.adapter.items.addAll(newList)
                activity.adapter.refresh()
            }
        } catch (e: Exception) {
            // Log the error and show the empty state
            Log.e("Occasions", "Error fetching occasions", e)
            (activity.binding.emptyView as LinearLayout).visibility = View.VISIBLE
            (activity.binding.recyclerView as RecyclerView).visibility = View.GONE
        }
    }

    private suspend fun deleteOccasion() {
        try {
            SyncingHelper.deleteOccasion(activity.occasion.id)
        } catch (e: java.lang.Exception) {
            Log.e("EventType", "Error deleting occasion", e)
            // A failed delete returns here, so the list is not reloaded and no deletion event is
            // sent.
            return
        }
        try {
            activity.reloadOccasions()
            activity.fa.a(null, "special_occasion_deleted")
        } catch (e: java.lang.Exception) {
            Log.e("EventType", "Error deleting occasion", e)
        }
    }

    companion object {
        const val LOAD_OCCASIONS = 0.toByte()
        const val DELETE_OCCASION = 1.toByte()
    }

}
