/*
 * Runs EventsLoader on the IO dispatcher with the pending, cached and removed event lists and the
 * result holder. Back on the caller's context, it starts the event repository listening if the
 * holder's value is true.
 */
package unnamed

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class EventsListenerCoroutine(
    private val state: ImportResultHolder,
    private val repository: EventsViewModel,
    private val pendingEvents: ArrayList<BirthdayData>,
    private val cachedEvents: ArrayList<BirthdayData>,
    private val removedEvents: ArrayList<BirthdayData>
) {

    suspend fun run() {
        withContext(Dispatchers.IO) {
            EventsLoader(pendingEvents, state, cachedEvents, removedEvents).run()
        }

        // state.value is read only after the loader has finished, because withContext suspends
        // until its block ends.
        if (state.value) {
            EventRepository.instance.startListening()
            repository.logMessage("EventsViewModel startListeningToEvents")
        }
    }

}
