/*
 * Shows a two-tab switcher that puts either an events list or a calendar into a child container
 * and restyles the two toggle buttons to mark which tab is active. Once the view is created, it
 * opens the events tab and wires both buttons to changeTab. changeTab reuses the stored child
 * fragment or creates it on first use. Switching to the calendar clears the selected events in the
 * activity-scoped EventsViewModel and logs an analytics event. The binding is valid only between
 * onCreateView and onDestroyView.
 */
package com.Quadatra.alarm.reminderAlert.fragments

import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import com.Quadatra.alarm.reminderAlert.R
import com.Quadatra.alarm.reminderAlert.Utils
import com.Quadatra.alarm.reminderAlert.helper.AnalyticsHelper
import com.Quadatra.alarm.reminderAlert.viewModels.EventsViewModel
import com.Quadatra.birthdayCalendar.databinding.FragmentTabBinding
import com.google.android.material.button.MaterialButton
import com.google.firebase.analytics.FirebaseAnalytics

class TabFragment : Fragment() {

    private val eventsViewModel: EventsViewModel by activityViewModels()
    private var _binding: FragmentTabBinding? = null
    /**
     * Throws once onDestroyView has nulled _binding, so changeTab and the click handlers must only
     * run while the view exists.
     */
    private val binding get() = _binding!!
    /**
     * These stored child fragments belong to the fragment rather than its view, so switching tabs
     * reuses one instance per tab instead of creating a new one on each click.
     */
    private var calendarFragment: CalendarFragment? = null
    private var eventsFragment: EventsFragment? = null
    /**
     * Lazy, so requireContext runs only on first use, when the fragment is attached.
     */
    private val analytics by lazy { FirebaseAnalytics.getInstance(requireContext()) }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = FragmentTabBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        init()
    }

    private fun init() {
        // The events tab is the default each time the view is created.
        changeTab(TAB.EVENTS)

        binding.btnEvents.setOnClickListener {
            changeTab(TAB.EVENTS)
        }
        binding.btnCalendar.setOnClickListener {
            changeTab(TAB.CALENDAR)
        }
    }

    private fun changeTab(tab: TAB) {
        when (tab) {
            TAB.EVENTS -> {
                // Use the stored EventsFragment if there is one, otherwise create it
                val newFragment = eventsFragment ?: EventsFragment().also { eventsFragment = it }
                val transaction = childFragmentManager.beginTransaction()
                // Replace removes whatever child is in the container and commits even when the
                // same tab is tapped again.
                transaction.replace(R.id.fragmentContainer, newFragment)
                transaction.commit()
                binding.btnEvents.activeState()
                binding.btnCalendar.inactiveState()
            }

            TAB.CALENDAR -> {
                // Use the stored CalendarFragment if there is one, otherwise create it
                val newFragment = calendarFragment ?: CalendarFragment().also { calendarFragment = it }
                // The view model is scoped to the activity, so without this call the selection
                // would still be there after leaving the events tab.
                eventsViewModel.clearSelectedEvents()
                val transaction = childFragmentManager.beginTransaction()
                transaction.replace(R.id.fragmentContainer, newFragment)
                transaction.commit()
                binding.btnEvents.inactiveState()
                binding.btnCalendar.activeState()
                // Log that the calendar view was opened
                AnalyticsHelper.logSimpleEvent(analytics, "calendar_view_opened")
            }
        }
    }

    /**
     * Active style is a white fill with colorSecondary text, and inactiveState swaps these two
     * colours.
     */
    private fun MaterialButton.activeState() {
        backgroundTintList = ColorStateList.valueOf(Color.WHITE)
        setTextColor(Utils.resolveThemeColor(requireContext(), R.attr.colorSecondary))
    }

    private fun MaterialButton.inactiveState() {
        backgroundTintList = ColorStateList.valueOf(Utils.resolveThemeColor(requireContext(),R.attr.colorSecondary))
        setTextColor(Color.WHITE)
    }

    enum class TAB {
        EVENTS,
        CALENDAR
    }
}
