/*
 * Builds the flat list of rows shown for reminders and publishes it to the view model's items.
 * build loads upcoming items and today's events on the IO dispatcher. It then places a title and
 * today's events first, followed by an upcoming title with subtitle rows and upcoming event rows,
 * in the order the view model returned them.
 */
package unnamed

import com.Quadatra.alarm.reminderAlert.Event.Event
import java.time.LocalDate
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async

class ReminderListBuilder(
    private val viewModel: EventsViewModel,
    private val today: LocalDate,
    private val todayTitle: String,
    private val birthdayTodayTitle: String,
    private val upcomingTitle: String
) {
    suspend fun build(scope: CoroutineScope) = with(scope) {
        // Each load runs on Dispatchers.IO but is awaited before the next one starts, so the two
        // queries run one after the other.
        val upcomingDef = async(Dispatchers.IO) { viewModel.upcomingItems() }
        val upcomingItems = upcomingDef.await()
        val todayDef = async(Dispatchers.IO) {
            viewModel.todayEvents(today)
        }
        val todayEvents = todayDef.await()
        val newList: ArrayList<EventWrapper> = ArrayList()
        if (todayEvents.isNotEmpty()) {
            // Combines today's month and day with the current year; for example, a today of 5
            // March 2020 becomes 5 March of this year. The title is todayTitle only when that date
            // equals the current date, and birthdayTodayTitle otherwise.
            val birthdayThisYear: LocalDate =
                today.withYear(LocalDate.now().year)
            if (LocalDate.now().isEqual(birthdayThisYear)) newList.add(
                EventWrapper(
                    ViewHolderKind.TITLE,
                    null,
                    todayTitle
                )
            ) else newList.add(EventWrapper(ViewHolderKind.TITLE, null, birthdayTodayTitle))
            for (event in todayEvents) {
                newList.add(EventWrapper(ViewHolderKind.TODAY_EVENT, event, null))
            }
        }
        // Upcoming entries are mixed: Strings become SUBTITLE rows, Events become UPCOMING_EVENT
        // rows and any other type is dropped.
        if (upcomingItems.isNotEmpty()) {
            newList.add(EventWrapper(ViewHolderKind.TITLE, null, upcomingTitle))
            for (item in upcomingItems) {
                if (item is String) {
                    newList.add(EventWrapper(ViewHolderKind.SUBTITLE, null, item))
                } else if (item is Event) {
                    newList.add(
                        EventWrapper(
                            ViewHolderKind.UPCOMING_EVENT,
                            item,
                            null
                        )
                    )
                }
            }
        }
        // The whole list replaces the previous value at once; when there are no events at all, an
        // empty list is set.
        viewModel.items.setValue(newList)
    }
}
