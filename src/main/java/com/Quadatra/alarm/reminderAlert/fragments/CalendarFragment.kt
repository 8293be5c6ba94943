/*
 * Shows a month calendar of the events held by the activity-scoped EventsViewModel, with a list
 * below it of the events on the selected day. onCreate builds the list adapter once; each time the
 * view is created, init sets up the calendar's day binder from events grouped by day and month,
 * fills the weekday titles and wires the month arrows. Tapping a day in DayViewContainer changes
 * selectedDate, asks the calendar to rebind the old and new cells, and refills the list through
 * showEventsByDate. The binding exists only between onCreateView and onDestroyView.
 */
package com.Quadatra.alarm.reminderAlert.fragments

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.children
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.Quadatra.alarm.reminderAlert.DateSelection
import com.Quadatra.alarm.reminderAlert.Event.Event
import com.Quadatra.alarm.reminderAlert.R
import com.Quadatra.alarm.reminderAlert.Utils
import com.Quadatra.alarm.reminderAlert.adapter.CalendarEventAdapter
import com.Quadatra.alarm.reminderAlert.viewModels.EventsViewModel
import com.Quadatra.birthdayCalendar.databinding.FragmentCalendarBinding
import com.kizitonwose.calendar.core.CalendarDay
import com.kizitonwose.calendar.core.DayPosition
import com.kizitonwose.calendar.core.daysOfWeek
import com.kizitonwose.calendar.core.yearMonth
import com.kizitonwose.calendar.view.MonthDayBinder
import com.kizitonwose.calendar.view.ViewContainer
import java.time.DayOfWeek
import java.time.LocalDate
import java.time.YearMonth
import java.time.format.TextStyle
import java.util.Locale

class CalendarFragment : Fragment() {
    private var _binding: FragmentCalendarBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView, so only view-lifecycle code may
     * use it.
     */
    private val binding: FragmentCalendarBinding get() = _binding!!
    private val eventsViewModel by activityViewModels<EventsViewModel>()
    private var calendarEventAdapter: CalendarEventAdapter? = null
    /**
     * Fixed when the fragment is created and not refreshed, so it stays the same day across view
     * recreations.
     */
    private val today: LocalDate = LocalDate.now()
    private var events: List<Event> = ArrayList()
    private var currentMonth: YearMonth = YearMonth.now()
    /**
     * Null means no day is selected, and the list is then empty.
     */
    private var selectedDate: LocalDate? = LocalDate.now()
    /**
     * Key ignores the year, so the 5th of March gives "5-MARCH" in every year; the month part is
     * the enum name.
     */
    private fun getDayMonth(date: LocalDate) = "${date.dayOfMonth}-${date.month}"
    private fun init() {
        initCalender()
        // The list shows the selected date's events; selectedDate starts as today and is kept
        // when the tab's view is created again.
        showEventsByDate(selectedDate)
        // The adapter was created in onCreate, so it is not null here and survives view
        // recreation.
        binding.rvEvents.run {
            layoutManager = LinearLayoutManager(context)
            adapter = calendarEventAdapter
        }
        val daysOfWeek = daysOfWeek(DayOfWeek.MONDAY)
        // Each child of the titles container must be a TextView, and there can be at most seven;
        // children are labelled Monday to Sunday in order.
        binding.titlesContainer.root.children.map { it as TextView }.forEachIndexed { index, textView ->
            textView.setText(daysOfWeek[index].getDisplayName(TextStyle.SHORT, Locale.getDefault()))
        }
        // Shows the enum name until the scroll listener sets the localized "Month year" title.
        binding.monthView.tvMonth.text = currentMonth.month.name
        binding.monthView.nextMonth.setOnClickListener {
            // Relative to currentMonth, which the scroll listener keeps in step with the visible
            // month.
            binding.calendarView.smoothScrollToMonth(currentMonth.plusMonths(1))
        }
        binding.monthView.previousMonth.setOnClickListener {
            binding.calendarView.smoothScrollToMonth(currentMonth.minusMonths(1))
        }
    }
    private fun initCalender() {
        events = eventsViewModel.currentEvents
        // Events are grouped by day and month only, so yearly dates land on the current year
        val eventsGrouped = events.groupBy {
            val date = Utils.asLocalDate(it.date)
            // withYear moves a 29 February to 28 February in a non-leap year, so such events get a
            // dot on the 28th.
            val tempDate = date.withYear(today.year)
            getDayMonth(tempDate)
        }.toMutableMap()
        // One day short of a year ahead: if today is the 10th, the 9th of the same month next year
        // is the last enabled day.
        val endDate = today.plusYears(1).minusDays(1)
        binding.calendarView.dayBinder = object : MonthDayBinder<DayViewContainer> {
            override fun create(view: View): DayViewContainer {
                return DayViewContainer(view)
            }
            override fun bind(container: DayViewContainer, data: CalendarDay) {
                container.apply {
                    day = data
                    textView.text = data.date.dayOfMonth.toString()
                    textView.visibility = View.VISIBLE
                    if (data.position == DayPosition.MonthDate) {
                        // Only earlier days of the current month count as past, because the
                        // calendar starts at today's month.
                        val isPast = data.date.isBefore(today) && data.date.monthValue == today.monthValue && data.date.year == today.year
                        val isOverOneYear = data.date.isAfter(endDate)
                        if (isPast || isOverOneYear) {
                            // Disable the day
                            view.isEnabled = false
                            textView.setTextColor(Color.GRAY)
                            textView.background = null
                            dotView.visibility = View.INVISIBLE
                        } else {
                            view.isEnabled = true

                            // Today is matched first, so it never takes the plain selected style,
                            // and neither today nor the selected day shows a dot even when it has
                            // events.
                            when (data.date) {
                                today -> {
                                    if (data.date == selectedDate) {
                                        DateSelection.styleTodayDateSelected(textView)
                                    } else {
                                        DateSelection.styleTodayDate(textView)
                                    }
                                    dotView.visibility = View.INVISIBLE
                                }
                                // data.date is never null, so a null selection never matches and
                                // falls through to the else branch.
                                selectedDate -> {
                                    DateSelection.styleSelected(textView)
                                    dotView.visibility = View.GONE
                                }
                                else -> {
                                    DateSelection.styleUnselected(textView)
                                    val eventsOnDate = eventsGrouped[getDayMonth(data.date)]
                                    dotView.visibility = if (eventsOnDate.isNullOrEmpty()) View.GONE else View.VISIBLE
                                }
                            }
                        }
                    } else {
                        // Days of neighbouring months are hidden, and the click listener ignores
                        // them too.
                        textView.visibility = View.INVISIBLE
                        dotView.visibility = View.INVISIBLE
                    }
                }
            }
        }
        val startMonth = today.yearMonth
        // Counted from currentMonth, so on view recreation the range runs twelve months past the
        // last month viewed; days after endDate stay disabled either way.
        val endMonth = currentMonth.plusMonths(12)
        val firstDayOfWeek = DayOfWeek.MONDAY
        binding.calendarView.setup(startMonth, endMonth, firstDayOfWeek)
        // Restores the last month viewed when the view is created again.
        binding.calendarView.scrollToMonth(currentMonth)
        binding.calendarView.monthScrollListener = {
            currentMonth = it.yearMonth
            val name = it.yearMonth.month.getDisplayName(TextStyle.FULL, Locale.getDefault())
            val year = it.yearMonth.year
            val title = Utils.capitalizeFirstLetter(name) +" " + year
            binding.monthView.tvMonth.text = title

        }
    }
    private fun onTap(view: View?, event: Event) {
        eventsViewModel.onTapEvent(view, event)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Also assigned in initCalender, which replaces this value before any use.
        events = eventsViewModel.currentEvents
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Starts empty; showEventsByDate fills it once the view is created.
        calendarEventAdapter =
            CalendarEventAdapter(mutableListOf()) { view, event ->
                onTap(view,event)
            }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        _binding = FragmentCalendarBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        init()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the view binding so the destroyed view is not kept after onDestroyView.
        _binding = null
    }

    /**
     * Null clears the list but still passes today as the date; otherwise each event is moved to
     * the selected year, so events recur yearly.
     */
    private fun showEventsByDate(date: LocalDate?) {
        if (date == null) {
            calendarEventAdapter?.refreshList(mutableListOf(),today)
        } else {
            calendarEventAdapter?.refreshList(events.filter {
                val localDate = Utils.getLocalDate(it)
                // A 29 February event matches 28 February when the selected year is not a leap
                // year.
                val tempDate = localDate.withYear(date.year)
                tempDate.isEqual(date)
            },date)
        }
    }

    inner class DayViewContainer(view: View) : ViewContainer(view) {
        /**
         * The binder sets this before the view is shown, so the click listener can read it.
         */
        lateinit var day: CalendarDay // Will be set when this container is bound
        val textView: TextView = view.findViewById(R.id.calendarDayText)
        val dotView: View = view.findViewById(R.id.dotView)

        init {
            view.setOnClickListener {
                if (day.position == DayPosition.MonthDate) {
                    val currentSelection = selectedDate
                    // Tapping the selected day again clears the selection, and only the old cell
                    // needs rebinding.
                    if ( currentSelection == day.date) {
                        // Clicked the same date, toggle selection (deselect)
                        selectedDate = null
                        showEventsByDate(null)
                        binding.calendarView.notifyDateChanged(currentSelection)
                    } else {
                        // If there is an existing selection, deselect it
                        selectedDate = day.date
                        // Both the new and the old cell are rebound so that only one day keeps the
                        // selected style.
                        binding.calendarView.notifyDateChanged(day.date)
                        showEventsByDate(selectedDate)
                        if (currentSelection != null) {
                            binding.calendarView.notifyDateChanged(currentSelection)
                        }
                    }
                }
            }
        }
    }
}
