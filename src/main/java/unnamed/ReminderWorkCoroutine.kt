/*
 * Runs one of several suspendable jobs chosen by caseIndex, with data holding the payload and host
 * the object the job acts on. Cases 0 to 2 write events through EventManager and then switch to
 * the main dispatcher to finish or recreate the host activity, so the UI step always comes after
 * the write. Case 3 drains a channel, passing each received item to another ReminderWorkCoroutine
 * while an AtomicInteger counter stays above zero. Any other index treats input as a message and
 * acts on the state held in dr.f.
 */
package unnamed

import com.Quadatra.alarm.reminderAlert.CreateEventActivity
import com.Quadatra.alarm.reminderAlert.Event.Event
import com.Quadatra.alarm.reminderAlert.EventDetailActivity
import com.Quadatra.alarm.reminderAlert.MainActivity
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.withContext

class ReminderWorkCoroutine(
    val caseIndex: Byte,
    var data: Any?,
    val host: Any
) : suspend (Any?) -> Any? {

    override suspend fun invoke(input: Any?): Any? {
        when (caseIndex.toInt()) {
            0 -> {
                try {
                    // A failed cast or save is only logged, so the activity below still finishes.
                    val event = this.data as Event
                    val eventList = mutableListOf<Event>()
                    eventList.add(event)
                    EventManager.saveEvents(eventList, true)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                withContext(Dispatchers.Main) {
                    (host as CreateEventActivity).finish()
                }
                return Unit
            }
            1 -> {
                val event = this.data as Event
                val eventList = listOf(event)
                EventManager.insertEventsIfAbsent(eventList)
                withContext(Dispatchers.Main) {
                    (host as EventDetailActivity).finish()
                }
                return Unit
            }
            2 -> {
                val eventList = this.data as List<Event>
                // prepare runs before insertion, so whatever it changes on the list is what gets
                // stored.
                EventListHelper.prepare(eventList)
                EventManager.insertEventsIfAbsent(eventList)
                withContext(Dispatchers.Main) {
                    (host as MainActivity).recreate()
                }
                return Unit
            }
            3 -> {
                val actor = host as s13
                val counter = actor.e as AtomicInteger
                // Throws IllegalStateException if the counter is zero or below on entry, because
                // the loop decrements only after each receive; a counter of 3 gives exactly three
                // receives.
                check(counter.get() > 0)
                // Keep consuming queued messages until the counter drops to zero
                do {
                    (actor.b as CoroutineScope).ensureActive()
                    (actor.c as ReminderWorkCoroutine).invoke((actor.d as ReceiveChannel<*>).receive())
                } while (counter.decrementAndGet() != 0)
                return Unit
            }
            else -> {
                val dr = host as dr2
                val message = input as rq2
                // Messages that are neither pq2 nor qq2 fall through and still return Unit.
                if (message is pq2) {
                    val ref = dr.f
                    when (val currentState = ref.value as it2) {
                        // Data is already loaded
                        is c60 -> {}
                        // Reload only if nobody else has retried since this read failed
                        is mc2 -> if (currentState === message.a) dr.e()
                        m53 -> dr.e()
                        is zq0 -> error("Can't read in final state.")
                    }
                } else if (message is qq2) {
                    dr.b(message)
                }
                return Unit
            }
        }
    }
}
