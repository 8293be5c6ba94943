/*
 * Hosts a two-button tab bar that swaps a child fragment into fragmentContainer. onCreateView
 * inflates the layout and binds it by hand, checking each required child view before it builds
 * HomeTabBinding. onViewCreated then shows the events tab and wires both buttons to selectTab.
 * selectTab replaces the child fragment and swaps white and the theme's colorSecondary between the
 * two buttons, so the selected button is the filled one. binding is assigned in onCreateView and
 * read with !! afterwards, so selectTab must not run before the view exists.
 */
package unnamed

import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.viewbinding.ViewBindings
import com.Quadatra.alarm.reminderAlert.R
import com.google.android.material.button.MaterialButton
import com.google.firebase.analytics.FirebaseAnalytics
import java.util.ArrayList

class HomeTabFragment : BaseFragment() {

    /**
     * activityViewModels scopes the EventsViewModel to the host activity, so the activity's other
     * fragments share the same instance.
     */
    private val viewModel: EventsViewModel by activityViewModels()

    private var binding: HomeTabBinding? = null
    /**
     * Being lazy, requireContext is only called on first use, once the fragment is attached.
     */
    private val analytics by lazy { FirebaseAnalytics.getInstance(requireContext()) }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_tab, container, false)
        // Tracks the id of the child view checked last, for the error message
        var missingId = R.id.btnCalendar
        val calendarButton = ViewBindings.findChildViewById<MaterialButton>(view, R.id.btnCalendar)
        if (calendarButton != null) {
            missingId = R.id.btnEvents
            val eventsButton = ViewBindings.findChildViewById<MaterialButton>(view, R.id.btnEvents)
            if (eventsButton != null) {
                missingId = R.id.fragmentContainer
                if (ViewBindings.findChildViewById<FrameLayout>(view, R.id.fragmentContainer) != null) {
                    // The root of fragment_tab must be a LinearLayout, or this cast throws
                    // ClassCastException.
                    val layout = view as LinearLayout
                    binding = HomeTabBinding(layout, calendarButton, eventsButton)
                    return layout
                }
            }
        }
        // missingId names the first view that failed: if both buttons exist but fragmentContainer
        // does not, the message names fragmentContainer.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The events tab is shown on every view creation, including recreation after a
        // configuration change.
        selectTab(TabType.EVENTS)
        binding!!.calendarButton.setOnClickListener {
            selectTab(TabType.CALENDAR)
        }

        binding!!.eventsButton.setOnClickListener {
            selectTab(TabType.EVENTS)
        }
    }

    fun selectTab(tab: TabType) {
        val fragment: Fragment
        when (tab) {
            TabType.EVENTS -> {
                fragment = EventsFragment()
                // replace removes the previous child fragment, so only the selected tab's fragment
                // is in the container.
                childFragmentManager.beginTransaction().replace(R.id.fragmentContainer, fragment).commit()
                binding!!.calendarButton.backgroundTintList = ColorStateList.valueOf(Color.WHITE)
                binding!!.calendarButton.setTextColor(resolveThemeColor(requireContext(), R.attr.colorSecondary))

                binding!!.eventsButton.backgroundTintList = ColorStateList.valueOf(resolveThemeColor(requireContext(), R.attr.colorSecondary))
                binding!!.eventsButton.setTextColor(Color.WHITE)
            }

            TabType.CALENDAR -> {
                fragment = CalendarFragment()
                val mutableEvents = viewModel.events
                mutableEvents.j(ArrayList())

                childFragmentManager.beginTransaction().replace(R.id.fragmentContainer, fragment).commit()
                binding!!.calendarButton.setBackgroundTintList(ColorStateList.valueOf(resolveThemeColor(requireContext(), R.attr.colorSecondary)))
                binding!!.calendarButton.setTextColor(Color.WHITE)

                binding!!.eventsButton.setBackgroundTintList(ColorStateList.valueOf(Color.WHITE))
                binding!!.eventsButton.setTextColor(resolveThemeColor(requireContext(), R.attr.colorSecondary))
                analytics.a(null as Bundle?, "calendar_view_opened")
            }

            else -> reportUnknownTab()
        }
    }
}
