/*
 * Displays a calendar that starts at the current month, with a week-day header, a month title with
 * previous and next buttons, and a list of events for one day. Events come from the view model in
 * onAttach and again in onViewCreated. They are grouped by day and month so that yearly events
 * repeat, and that map feeds the calendar's day binder. filterEventsForDate fills the shared
 * eventsAdapter with one date's events, while the header buttons move currentMonth and scroll the
 * calendar to it. binding is set in onCreateView and read with !! after that.
 */
package unnamed

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.children
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.Quadatra.alarm.reminderAlert.Event.Event
import com.Quadatra.alarm.reminderAlert.R
import com.kizitonwose.calendar.core.previousMonth
import com.kizitonwose.calendar.view.CalendarView
import java.time.DayOfWeek
import java.time.LocalDate
import java.time.MonthDay
import java.time.YearMonth
import java.time.format.TextStyle
import java.util.Locale

class CalendarFragment : BaseFragment() {

    var binding: CalendarBinder? = null
    var eventsAdapter: EventsAdapter? = null
    val eventsViewModel by viewModels<EventsViewModel>()
    val today: LocalDate = LocalDate.now()
    /**
     * Replaced from the view model in onAttach and onViewCreated; filterEventsForDate reads
     * whichever list was loaded last.
     */
    var events: List<Event> = mutableListOf()
    /**
     * Holds the month the header names; the arrow buttons change it, and onViewCreated scrolls to
     * it.
     */
    var currentMonth: YearMonth = YearMonth.now()
    var selectedDate: LocalDate = LocalDate.now()


    override fun onAttach(context: Context) {
        super.onAttach(context)
        events = eventsViewModel.getEvents()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Created empty here so that onViewCreated can attach it and filterEventsForDate can fill
        // it.
        eventsAdapter = EventsAdapter(mutableListOf(), { event ->

        })
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment_calendar, container, false)
        // Bind the required views, reporting the first one that is missing
        var missingId = R.id.calendarView
        val calendarView = BindingUtils.findChildViewById(view, R.id.calendarView) as CalendarView?
        if (calendarView != null) {
            missingId = R.id.monthView
            val monthView = BindingUtils.findChildViewById(view, R.id.monthView) as View?
            if (monthView != null) {
                // The header's children are looked up inside monthView and throw at once with
                // their own id, instead of going through missingId.
                val nextMonth = BindingUtils.findChildViewById(monthView, R.id.nextMonth) as ImageView?
                    ?: throw NullPointerException("Missing required view with ID: " + monthView.resources.getResourceName(R.id.nextMonth))
                val previousMonth = BindingUtils.findChildViewById(monthView, R.id.previousMonth) as ImageView?
                    ?: throw NullPointerException("Missing required view with ID: " + monthView.resources.getResourceName(R.id.previousMonth))
                val tvMonth = BindingUtils.findChildViewById(monthView, R.id.tvMonth) as TextView?
                    ?: throw NullPointerException("Missing required view with ID: " + monthView.resources.getResourceName(R.id.tvMonth))
                // The month header's root has to be a ConstraintLayout
                monthView as ConstraintLayout
                // This runs after the ConstraintLayout cast check, and it groups the three header
                // views so later code reaches them through monthHeader.
                val monthHeader = ActivityBinding(nextMonth, previousMonth, tvMonth)
                missingId = R.id.rvEvents
                val rvEvents = BindingUtils.findChildViewById(view, R.id.rvEvents) as RecyclerView?
                if (rvEvents != null) {
                    missingId = R.id.titlesContainer
                    val titlesContainer = BindingUtils.findChildViewById(view, R.id.titlesContainer) as View?
                    if (titlesContainer != null) {
                        val titles = TitlesContainerBinding(titlesContainer as LinearLayout)
                        // The layout root must be a NestedScrollView for this cast to succeed.
                        val root = view as NestedScrollView
                        binding = CalendarBinder(root, calendarView, monthHeader, rvEvents, titles, 12.toByte())
                        return root
                    }
                }
            }
        }
        // Names whichever top-level view was being looked up when a null came back.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        events = eventsViewModel.getEvents()
        // Group events by day-month (ignoring year to treat annual events)
        val eventMap = mutableMapOf<String, MutableList<Event>>()
        for (event in events) {
            val original = event.date.toZonedDateTime().toLocalDate()
            // Use today's year with event's original month and day
            val normalizedDate = MonthDay.of(original.month, original.dayOfMonth).atYear(today.year)
            // The key is the day, then the month's enum name: an event on March 5 of any year
            // becomes "5-MARCH". A February 29 event turns into February 28 when today's year is
            // not a leap year, so its key is "28-FEBRUARY".
            val key = "${normalizedDate.dayOfMonth}-${normalizedDate.month}"

            eventMap.getOrPut(key) { mutableListOf() }.add(event)
        }


        // The day binder gets the event map and an end day of one year after today minus one day;
        // for example, June 10 gives June 9 of the next year.
        val dayBinder = ActivityBinding(this@CalendarFragment, today.plusYears(1).minusDays(1), eventMap)
        (binding!!.calendarView as CalendarView).dayBinder = dayBinder

        val firstMonth = today.toYearMonth()
        // The range runs from today's month to twelve months after currentMonth, which makes
        // thirteen months while currentMonth is still the current month.
        val lastMonth = currentMonth.plusMonths(12)
        val firstDayOfWeek = DayOfWeek.MONDAY
        (binding!!.calendarView as CalendarView).setup(firstMonth, lastMonth, firstDayOfWeek)
        (binding!!.calendarView as CalendarView).scrollToMonth(currentMonth)

        (binding!!.calendarView as CalendarView).monthScrollListener = {
            currentMonth = it.yearMonth
            ((binding!!.monthHeader as ActivityBinding).tvMonth as TextView).text = it.yearMonth.month.name
        }

        // Loads today's events into the adapter before the adapter is attached to the list.
        filterEventsForDate(today)

        (binding!!.rvEvents as RecyclerView).layoutManager = LinearLayoutManager((binding!!.rvEvents as RecyclerView).context)
        (binding!!.rvEvents as RecyclerView).adapter = eventsAdapter

        // Each child of titlesContainer must be a TextView, and there can be at most seven,
        // because index picks from the seven days.
        for ((index, child) in ((binding!!.titlesContainer as TitlesContainerBinding).root as LinearLayout).children.withIndex()) {
            val textView = (child as TextView)
            // Week days rotated so that the list starts at the first day of the week
            val pivot = 7 - firstDayOfWeek.ordinal
            val allDays = DayOfWeek.entries
            // With MONDAY (ordinal 0), pivot is 7, so takeLast gives all seven days and dropLast
            // gives none: Monday to Sunday. With SUNDAY (ordinal 6), pivot is 1, which gives
            // Sunday, then Monday to Saturday.
            val daysOfWeek = allDays.takeLast(pivot) + allDays.dropLast(pivot)
            textView.text = daysOfWeek[index].getDisplayName(TextStyle.SHORT, Locale.getDefault())
        }
        ((binding!!.monthHeader as ActivityBinding).tvMonth as TextView).text = currentMonth.month.name
        ((binding!!.monthHeader as ActivityBinding).previousMonth as ImageView).setOnClickListener {
            // The header text is the month's enum name, such as MARCH, the same as the scroll
            // listener and the initial title use.
            currentMonth = maxOf(currentMonth.previousMonth, firstMonth)

            (binding!!.calendarView as CalendarView).scrollToMonth(currentMonth)
            ((binding!!.monthHeader as ActivityBinding).tvMonth as TextView).text = currentMonth.month.name

        }

        ((binding!!.monthHeader as ActivityBinding).nextMonth as ImageView).setOnClickListener {
            // YearMonth rolls over the year, so DECEMBER moves to JANUARY of the next year.
            currentMonth = minOf(currentMonth.plusMonths(1), lastMonth)

            (binding!!.calendarView as CalendarView).scrollToMonth(currentMonth)
            ((binding!!.monthHeader as ActivityBinding).tvMonth as TextView).text = currentMonth.month.name

        }
    }


    override fun onDestroyView() {
        super.onDestroyView()
        binding?.let { (it.rvEvents as RecyclerView).adapter = null }
        binding = null
    }

    /**
     * A null date empties the list and sets the adapter's date to today. Otherwise each event's
     * month and day are moved into the given date's year and compared, so an event from any year
     * matches that day every year. refresh runs only after both items and date are set.
     */
    fun filterEventsForDate(date: LocalDate?) {
        if (date == null) {
            eventsAdapter?.apply {
                this.items = mutableListOf()
                this.date = today
                refresh()
            }
        } else {
            val eventsList: MutableList<Event> = mutableListOf()

            for (event in events) {
                val eventDate = event.date.toZonedDateTime().toLocalDate()
                val calendarDate =
                    MonthDay.of(eventDate.month, eventDate.dayOfMonth).atYear(date.year)
                if (calendarDate.isEqual(date)) eventsList.add(event)
            }
            eventsAdapter?.apply {
                this.items = eventsList
                this.date = date
                refresh()
            }

        }
    }
}
