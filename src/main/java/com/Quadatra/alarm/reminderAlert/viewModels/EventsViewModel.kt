/*
 * Loads reminder events from the local database and turns them into a sectioned list for the
 * screen: events on a chosen day, then upcoming events grouped under month names. The first
 * fetchAllEvents call refreshes the local database from the remote one before reading it, and
 * events on 29 February are moved to 1 March in non-leap years. generateEventList reads the last
 * value posted to events, so it sees new data only after fetchAllEvents has posted and the post
 * has reached the main thread. A Firestore snapshot listener writes other devices' changes into
 * the database and then fetches again. The remaining LiveData fields pass taps, selection and
 * notification state between screens.
 */
package com.Quadatra.alarm.reminderAlert.viewModels

import android.util.Log
import android.view.View
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.Quadatra.alarm.reminderAlert.Event.Event
import com.Quadatra.alarm.reminderAlert.Event.EventListCache
import com.Quadatra.alarm.reminderAlert.Utils
import com.Quadatra.alarm.reminderAlert.adapter.EventListItem
import com.Quadatra.alarm.reminderAlert.adapter.ItemType
import com.Quadatra.alarm.reminderAlert.database.EventDao
import com.Quadatra.alarm.reminderAlert.helper.BackupEvent
import com.Quadatra.alarm.reminderAlert.helper.NotificationRecipient
import com.Quadatra.alarm.reminderAlert.helper.SyncingHelper
import com.google.firebase.auth.ktx.auth
import com.google.firebase.firestore.DocumentChange
import com.google.firebase.firestore.ListenerRegistration
import com.google.firebase.firestore.ktx.firestore
import com.google.firebase.ktx.Firebase
import java.time.LocalDate
import java.time.Month
import java.time.Year
import java.time.format.TextStyle
import java.util.Calendar
import java.util.GregorianCalendar
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class EventsViewModel : ViewModel() {
    /**
     * Kept so startListeningToEvents registers at most one listener and onCleared can remove it.
     */
    private var eventListener: ListenerRegistration? = null
    /**
     * Posted from a background thread by fetchAllEvents, so the value is set later on the main
     * thread, not when the call returns.
     */
    val events = MutableLiveData<List<Event>>()
    val eventsListItems = MutableLiveData<List<EventListItem>>()

    /**
     * Starts true and is set to false by the first fetchAllEvents run, so the remote refresh
     * happens once for each instance of this ViewModel.
     */
    @Volatile
    private var isFirstLaunch: Boolean = true

    private val fs = Firebase.firestore
    private val auth = Firebase.auth

    val onTapData = MutableLiveData<Pair<View?, Event>>()

    val selectedEvents = MutableLiveData<List<Event>>()
    val disableSelectionMode = MutableLiveData<Boolean>()
    val selectAllEvents = MutableLiveData<Boolean>()
    val startGetWhatsAppNumber = MutableLiveData<Boolean>()
    val notificationCode = MutableLiveData<NotificationRecipient.NotificationCode>()

    /**
     * The migration is launched here and no method in this class waits for it to finish.
     */
    init {
        viewModelScope.launch {
            SyncingHelper.checkAndRunMigrationIfNeeded()
        }
    }

    /**
     * Returns the events read from the database. In a non-leap year, 29 February dates are changed
     * in place on the returned objects.
     */
    private suspend fun getEvents(): List<Event> = withContext(Dispatchers.IO) {
        return@withContext try {
            val savedEvents = EventDao.getEventsSortedFromDatabase(null)

            // Prevent to show Leap events if year isn't leap, show them on 1 march instead
            for ((idx, event) in savedEvents.withIndex()) {
                // For example, in a non-leap year such as 2023, an event dated 29 February 2020
                // becomes 1 March 2020; it keeps its own year.
                if (!Year.now().isLeap()) {
                    val evtDate = event.date
                    // Calendar.MONTH counts from zero, so February is 1 before the +1.
                    val month = (evtDate.get(Calendar.MONTH) + 1)
                    val day = evtDate.get(Calendar.DAY_OF_MONTH)
                    val evtYear = evtDate.get(Calendar.YEAR)

                    if (month == 2 && day == 29) {
                        savedEvents[idx].date = GregorianCalendar(evtYear, Calendar.MARCH, 1)
                    }
                }
            }
            savedEvents // return eventList
        } catch (e: Exception) {
            // A database error and an empty database give the same result, so callers cannot tell
            // them apart.
            Log.e("getEvents", "Error getting events from db", e)
            // return emptyList if error
            emptyList<Event>()
        }
    }

    /**
     * calledFrom is used only in the log message.
     */
    fun fetchAllEvents(calledFrom: String) {
        Log.d(TAG, "fetchAllEvents: called from $calledFrom")
        viewModelScope.launch {
            try {
                withContext(Dispatchers.IO) {
                    // Only the first fetch refreshes the local database from the remote one
                    if (isFirstLaunch) {
                        isFirstLaunch = false
                        SyncingHelper.updateLocalDb()
                    }

                    val eventList = getEvents()
                    // Both branches post a list, so observers never receive null from this path.
                    if (eventList.isNotEmpty()) {
                        events.postValue(eventList)
                    } else {
                        // No data
                        events.postValue(ArrayList())
                    }
                }
            } catch (e: Exception) {
                // Failures from the remote refresh land here as well, and they replace the shown
                // events with an empty list.
                Log.e(TAG, "Error fetching events", e)
                events.postValue(ArrayList()) // return empty list
            }
        }
    }

    /**
     * For example, date 2024-03-05 matches an event on 5 March 1990, but not one on 5 April 1990.
     */
    private fun getEventsByDayOfMonths(
        date: LocalDate,
        events: List<Event>
    ): List<Event> {
        // Only month and day are compared, so the year of date is kept as it is.

        return events.filter { event ->
            val eventDate = event.date

            val eventMonth = eventDate.get(Calendar.MONTH) + 1
            val eventDay = eventDate.get(Calendar.DAY_OF_MONTH)

            (eventMonth == date.monthValue && eventDay == date.dayOfMonth)
        }
    }

    private fun getToday(): LocalDate {
        return LocalDate.now()
    }

    /**
     * Returns a mixed list of month names (String) followed by that month's Event objects.
     * generateEventList tells the two apart by their type.
     */
    private fun getUpcomingEventsOptimized(events: List<Event>): List<Any> {
        val today = LocalDate.now()
        val result = mutableListOf<Any>()

        // Pre-calcola le date per ogni evento
        val eventDatesPairs = events.map { event ->
            Pair(event, Utils.modifiedLocalDate(event))
        }
        // The list for each month keeps the order of this sort.
        val sortedEventsWithDates = eventDatesPairs.sortedBy { it.second }

        // Groups events falling after and before today, by month, in two sorted maps
        val futureEventsInMonths = sortedMapOf<Month, MutableList<Event>>()
        val pastEventsInMonths = sortedMapOf<Month, MutableList<Event>>()

        sortedEventsWithDates.forEach { (event, eventDate) ->
            val fakeDate = LocalDate.of(today.year, eventDate.month, eventDate.dayOfMonth)

            // With today as 10 June: an event on 20 June goes to future June and one on 5 June
            // goes to past June. An event on 10 June matches neither test and is left out, since
            // it is shown as today's event instead. June can then appear twice: first and last.
            if (fakeDate.isAfter(today)) {
                futureEventsInMonths.getOrPut(eventDate.month) { mutableListOf() }.add(event)
            } else if (fakeDate.isBefore(today)) {
                pastEventsInMonths.getOrPut(eventDate.month) { mutableListOf() }.add(event)
            }
        }

        // Add future months
        futureEventsInMonths.forEach { (month, eventsInMonth) ->
            val monthName = month.getDisplayName(TextStyle.FULL, Locale.getDefault())
            result.add(monthName)
            result.addAll(eventsInMonth)
        }

        // then add past months
        pastEventsInMonths.forEach { (month, eventsInMonth) ->
            val monthName = month.getDisplayName(TextStyle.FULL, Locale.getDefault())
            result.add(monthName)
            result.addAll(eventsInMonth)
        }

        return result
    }

    fun onTapEvent(view: View?, event: Event) {
        onTapData.value = Pair(view, event)
    }

    fun addSelectedEvents(events: List<Event>) {
        selectedEvents.value = events
    }

    fun clearSelectedEvents() {
        selectedEvents.value = ArrayList()
    }

    fun disableSelectionMode(disable: Boolean) {
        disableSelectionMode.value = disable
    }

    fun selectAllEvents(select: Boolean) {
        selectAllEvents.value = select
    }

    fun startGetWhatsAppNumber(start: Boolean) {
        startGetWhatsAppNumber.value = start
    }

    /**
     * Falls back to an empty list before the first post has arrived.
     */
    val currentEvents: List<Event>
        get() = events.value ?: ArrayList()

    /**
     * postValue lets any thread call this, and null is passed through.
     */
    fun setNotificationCode(message: NotificationRecipient.NotificationCode?) {
        notificationCode.postValue(message)
    }

    /**
     * Builds the list from currentEvents, so it must run after events holds data. The final
     * setValue runs on viewModelScope's main dispatcher.
     */
    fun generateEventList(
        date: LocalDate,
        todayText: String,
        upcomingText: String,
        dateText: String,
    ) = viewModelScope.launch {
        // currentEvents is events.value or an empty list, not the database read. Each async is
        // awaited at once, so the two run one after the other.
        val upcomingEvents = async(Dispatchers.IO) { getUpcomingEventsOptimized(currentEvents) }.await()
        val todayEvents = async(Dispatchers.IO) { getEventsByDayOfMonths(date, currentEvents) }.await()
        val list = mutableListOf<EventListItem>()
        if (todayEvents.isNotEmpty()) {
            // The chosen date's month and day are put into the current year. If they equal today,
            // the section is titled todayText; otherwise, for example when another day is picked,
            // it uses dateText.
            val fakeToday = LocalDate.of(getToday().year, date.month, date.dayOfMonth)
            if (getToday().isEqual(fakeToday))
                list.add(EventListItem(ItemType.TITLE, title = todayText))
            else
                list.add(EventListItem(ItemType.TITLE, title = dateText))
            todayEvents.forEach { list.add(EventListItem(ItemType.TODAY_EVENT, event = it)) }
        }
        if (upcomingEvents.isNotEmpty()) {
            list.add(EventListItem(ItemType.TITLE, title = upcomingText))
            upcomingEvents.forEach {
                // Month-name strings become subtitles, and Event objects become upcoming rows. No
                // other types are produced.
                if (it is String) {
                    list.add(EventListItem(ItemType.SUBTITLE, title = it))
                } else if (it is Event) {
                    list.add(EventListItem(ItemType.UPCOMING_EVENT, event = it))
                }
            }
        }

        eventsListItems.setValue(list)
    }

    /**
     * Does nothing when syncing is not allowed or a listener already exists. Call it again after
     * the listener is removed if syncing should resume.
     */
    fun startListeningToEvents() {
        if (!SyncingHelper.canSync()) return
        if (eventListener != null) return // Evita doppie registrazioni

        val userId = auth.currentUser?.uid ?: ""

        val eventsCollection = fs.collection("users")
            .document(userId)
            .collection("events")

        // Added and modified documents whose lastModifiedBy equals this device are skipped.
        // Removed documents have no such check, so every deletion is applied locally.
        val currentDeviceId = Utils.deviceId

        eventListener = eventsCollection
            .addSnapshotListener { snapshots, e ->
                if (e == null && snapshots != null) {
                    val adds = mutableListOf<Event>()
                    val updates = mutableListOf<Event>()
                    val deletes = mutableListOf<Event>()
                    var updateUi = false

                    // Firestore reports every existing document as ADDED in the first snapshot, so
                    // the first callback saves all documents written by other devices.
                    for (change in snapshots.documentChanges) {
                        val lastModifiedBy =
                            change.document.getString("lastModifiedBy")

                        when (change.type) {
                            DocumentChange.Type.ADDED -> {
                                // Ignoro i documenti aggiunti da me (evita loop)
                                if (lastModifiedBy == currentDeviceId) continue

                                val data = change.document.data
                                val event = SyncingHelper.toEvent(BackupEvent.fromMap(data))
                                adds.add(event)
                            }

                            DocumentChange.Type.MODIFIED -> {
                                // Ignoro le modifiche fatte da me (evita loop)
                                if (lastModifiedBy == currentDeviceId) continue

                                val data = change.document.data
                                val event = SyncingHelper.toEvent(BackupEvent.fromMap(data))
                                updates.add(event)
                            }

                            DocumentChange.Type.REMOVED -> {
                                val data = change.document.data
                                val event = SyncingHelper.toEvent(BackupEvent.fromMap(data))
                                deletes.add(event)
                            }
                        }
                    }

                    // Checked again so that a change arriving after syncing was turned off is
                    // parsed but never written.
                    if (!SyncingHelper.canSync()) return@addSnapshotListener

                    // updateUi is set inside the IO block and read after withContext returns, so
                    // the refetch starts only after all database writes are done.
                    viewModelScope.launch {
                        withContext(Dispatchers.IO) {
                            if (adds.isNotEmpty()) {
                                EventDao.saveEventsToDatabase(adds)
                                updateUi = true // solo se stava aggiungendo qualcosa serve aggiornare
                            }

                            updates.forEach { event ->
                                EventDao.updateEditScreenChangesByUid(event)
                                updateUi = true
                            }

                            if (deletes.isNotEmpty()) {
                                val uids = deletes.map { it.uid }
                                EventDao.deleteEventsByUid(uids)
                                updateUi = true
                            }
                        }

                        if (updateUi) {
                            // The cache is cleared before refetching so that the new read does not
                            // return stale entries.
                            EventListCache.instance.invalidate()
                            fetchAllEvents("EventsViewModel startListeningToEvents")
                        }
                    }
                }
            }
    }

    /**
     * Removing the listener here stops callbacks that would launch work on a cancelled
     * viewModelScope.
     */
    override fun onCleared() {
        super.onCleared()
        // Blocca il listener alla distruzione del ViewModel
        eventListener?.remove()
    }

    companion object {
        const val TAG = "EventsViewModel"
    }
}
