/*
 * Builds the events screen. onCreateView looks up the required views in a fixed order and stores
 * them in ContactViewBindings. onViewCreated then wires adapters to the week grid, the
 * past-birthdays list and the events list, and observes the activity-scoped EventsViewModel,
 * pushing weekDays and upcomingEvents into the adapters. A week-cell tap runs showEventsOn, which
 * assembles header and event rows and posts them to separatedReminders. The remaining helpers read
 * the selected event's contact JSON, drop duplicate phone numbers and start dial, SMS or chat
 * intents, falling back to a chooser dialog when several numbers remain.
 */
package unnamed

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.fragment.app.activityViewModels
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.Quadatra.alarm.reminderAlert.Event.Event
import com.Quadatra.alarm.reminderAlert.R
import com.google.android.material.floatingactionbutton.FloatingActionButton

import java.net.URLEncoder
import java.time.LocalDate
import java.time.format.DateTimeFormatter

import kotlinx.coroutines.launch

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

class EventsFragment : BaseFragment() {
    var binding: EventsBottomSheet? = null

    private var weekAdapter: ClickableAdapter? = null
    private var pastBirthdaysAdapter: PastBirthdaysAdapter? = null
    private var eventsAdapter: ContactListAdapter? = null
    /**
     * Filled only after every required view is found; later code reads it with !!, so those uses
     * must come after onCreateView.
     */
    private var eventsBinding: ContactViewBindings? = null
    /**
     * Source of the contact JSON for getUniqueNumbers; while it is null, that method returns null
     * and no call or SMS starts.
     */
    private var selectedEvent: Event? = null
    /**
     * When non-blank, openWhatsApp uses this number directly instead of searching the selected
     * contact's mobile numbers.
     */
    private var phoneNumber: String? = null
    private var secondaryView1: View? = null
    private var secondaryView2: View? = null
    private var secondaryView3: View? = null
    private var secondaryView4: View? = null
    private var secondaryView5: View? = null
    private var secondaryView6: View? = null
    private var secondaryView7: View? = null
    private var secondaryView8: View? = null
    private var hasLoaded = false
    /**
     * Resolved on first access, so the fragment must be attached to a context at that moment.
     */
    private val appContext by lazy { requireContext().applicationContext }
    /**
     * Scoped to the host activity, so other fragments of the same activity share this instance and
     * its LiveData.
     */
    private val viewModel: EventsViewModel by activityViewModels()


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_events, container, false)
        // the id of the first required view that is missing is reported
        var missingId = R.id.btnAddEvent
        // As in the lookups below, missingId moves forward before each find so the failure message
        // names the first absent view. btnExpandPastEvents is checked for presence but not stored.
        run {
            val addEventButton =
                ViewFinder.findChildViewById(view, R.id.btnAddEvent) as FloatingActionButton? ?: return@run
            missingId = R.id.btnExpandPastEvents
            ViewFinder.findChildViewById(view, R.id.btnExpandPastEvents) as LinearLayout? ?: return@run
            missingId = R.id.ivPastEvents
            val pastEventsIcon = ViewFinder.findChildViewById(view, R.id.ivPastEvents) as ImageView? ?: return@run
            missingId = R.id.noEventsView
            val noEventsView = ViewFinder.findChildViewById(view, R.id.noEventsView) as LinearLayout? ?: return@run
            missingId = R.id.pastEventsText
            val pastEventsText = ViewFinder.findChildViewById(view, R.id.pastEventsText) as TextView? ?: return@run
            missingId = R.id.pastEventsView
            val pastEventsView =
                ViewFinder.findChildViewById(view, R.id.pastEventsView) as LinearLayout? ?: return@run
            missingId = R.id.rv_events
            val rvEvents = ViewFinder.findChildViewById(view, R.id.rv_events) as RecyclerView? ?: return@run
            missingId = R.id.rvPastBirthdays
            val rvPastBirthdays =
                ViewFinder.findChildViewById(view, R.id.rvPastBirthdays) as RecyclerView? ?: return@run
            missingId = R.id.rv_week
            val rvWeek = ViewFinder.findChildViewById(view, R.id.rv_week) as RecyclerView? ?: return@run

            val root = view as FrameLayout
            eventsBinding = ContactViewBindings().also {
                it.addEventButton = addEventButton
                it.pastEventsIcon = pastEventsIcon
                it.noEventsView = noEventsView
                it.pastEventsText = pastEventsText
                it.pastEventsView = pastEventsView
                it.rvEvents = rvEvents
                it.rvPastBirthdays = rvPastBirthdays
                it.rvWeek = rvWeek
            }
            return root
        }
        // Reached only when return@run left the block early; getResourceName turns the id into its
        // package:type/name form for the message.
        Failures.throwNullPointer("Missing required view with ID: " + view.resources.getResourceName(missingId))
        return null
    }

    override fun onResume() {
        super.onResume()
        viewModel.log("EventsFragment on resume")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        // Every tap on a week cell rebuilds the list through showEventsOn with the tapped day's date.
        weekAdapter = ClickableAdapter(mutableListOf()) { _, event ->
            val index = viewModel.weekDays.value?.indexOf(event) ?: -1
            if (index >= 0) {
                val today = LocalDate.now()
                showEventsOn(today.plusDays((index - today.dayOfWeek.value % 7).toLong()))
            }
        }
        pastBirthdaysAdapter = PastBirthdaysAdapter(mutableListOf()) { _ ->

        }
        eventsAdapter = ContactListAdapter(mutableListOf(), { _ ->
        }, { _ ->
        }, { _ ->
        })


        (eventsBinding!!.rvWeek as RecyclerView).apply {
            // Seven columns, one per weekday, so seven week items fill one grid row.
            layoutManager = GridLayoutManager(context, 7)
            isNestedScrollingEnabled = false
            adapter = weekAdapter
        }

        (eventsBinding!!.rvPastBirthdays as RecyclerView).apply {
            layoutManager = LinearLayoutManager(context)
            isNestedScrollingEnabled = false
            adapter = pastBirthdaysAdapter
        }

        (eventsBinding!!.rvEvents as RecyclerView).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = eventsAdapter
            // Bottom padding combined with clipToPadding false lets the last row scroll clear of
            // the bottom edge while rows still draw through the padded area.
            setPadding(0, 0, 0, resources.getDimensionPixelSize(R.dimen.events_bottom_padding))
            clipToPadding = false
        }

        (eventsBinding!!.addEventButton as FloatingActionButton).setOnClickListener {
        }

        (eventsBinding!!.pastEventsView as LinearLayout).setOnClickListener {
            // Each tap flips the past-birthdays list between VISIBLE and GONE; GONE also gives up
            // its layout space.
            val pastBirthdays = eventsBinding!!.rvPastBirthdays as RecyclerView
            pastBirthdays.visibility =
                if (pastBirthdays.visibility == View.VISIBLE) View.GONE else View.VISIBLE
        }

        viewModel.todayEvents.observe(viewLifecycleOwner, {

        })

        viewModel.pastBirthdays.observe(viewLifecycleOwner, {

        })

        // Replaces the adapter's whole dataSet. showEventsOn later indexes weekDays by weekday
        // position, so this list's order matters.
        viewModel.weekDays.observe(viewLifecycleOwner, { items ->
            weekAdapter?.apply {
                dataSet = items

            }
        })

        viewModel.upcomingEvents.observe(viewLifecycleOwner, { items ->
            eventsAdapter?.apply {
                dataSet = items
            }
        })

        viewModel.pastEvents.observe(viewLifecycleOwner, { items ->

        })



        viewModel.contacts.observe(viewLifecycleOwner, {
        })

    }

    /**
     * Builds the list posted to separatedReminders: a header, then the day's events (or a single
     * no-events row when there are none), then a closing header carrying the upcoming-events text.
     */
    private fun showEventsOn(date: LocalDate) {

        val isBirthday = resources.getString(R.string.todays_events)
        val message = resources.getString(R.string.upcoming_events)

        // Moves the given date into the current year, keeping month and day, and ageMessage shows
        // it in dd.MM.yyyy form.
        val nextDate = LocalDate.of(
            LocalDate.now().year, date.month, date.dayOfMonth
        )

        val ageMessage = String.format(
            requireContext().getString(R.string.events_on), nextDate
                .format(DateTimeFormatter.ofPattern("dd.MM.yyyy"))
        )

        viewModel.run {
            viewModelScope.launch {
                // dayOfWeek.value runs from 1 for Monday to 7 for Sunday, so % 7 maps Sunday to
                // index 0. weekDays is therefore read as a list starting on Sunday; a Wednesday
                // (3) reads index 3.
                val events = weekDays.value?.get(date.dayOfWeek.value % 7)?.eventList

                // Each event becomes a contacts-type row keyed by its contactId, keeping the order
                // of eventList.
                val upcomingEvents = events!!
                    .map { ReminderItem(it.contactId, ReminderItem.VIEW_TYPE_CONTACTS, it) }.toMutableList()

                if (upcomingEvents.isEmpty()) {
                    upcomingEvents.add(
                        ReminderItem(
                            viewType = ReminderItem.VIEW_TYPE_NO_EVENTS
                        )
                    )
                }

                val list = mutableListOf(
                    ReminderItem(
                        viewType = ReminderItem.VIEW_TYPE_HEADER,
                        headerText = if (date == LocalDate.now()) isBirthday else ageMessage
                    )
                )

                list.addAll(upcomingEvents)
                list.add(
                    ReminderItem(
                        viewType = ReminderItem.VIEW_TYPE_HEADER,
                        headerText = message
                    )

                )
                // postValue hands the list to separatedReminders observers on the main thread; if
                // several posts happen before delivery, only the last is dispatched.
                separatedReminders.postValue(list)
            }
        }
    }


    /**
     * Produces one label per JSON entry, in array order, as the formatted type followed by the
     * number in parentheses. For example, number "123" gives "<formatted type> ( 123)". An entry
     * missing "number" or "type" makes getString throw JSONException, which processCallOrSmsButton
     * catches.
     */
    private fun formatPhoneNumbers(array: JSONArray): Array<String?> {
        val numbers = arrayOfNulls<String>(array.length())

        for (i in 0 until array.length()) {
            val number = (array.get(i) as JSONObject).getString("number")
            val type = (array.get(i) as JSONObject).getString("type")
            val formattedType = DateFormatHolder
                .formatType(context, type)

            numbers[i] = "$formattedType ( $number)"
        }

        return numbers
    }

    /**
     * Returns the selected contact's phone entries with duplicates removed, keeping the first
     * entry for each number. The comparison ignores spaces, so "12 34" and "1234" count as one
     * number, and the kept entry retains its original spacing.
     */
    private fun getUniqueNumbers(): JSONArray? {
        if (selectedEvent == null) return null

        // contactInformation is parsed as a JSON object; its phone array sits under the key held
        // in R.string.json_phone_numbers.
        val jContact = selectedEvent!!.contactInformation?.let { JSONObject(it) }
        val phoneNumbers: JSONArray =
            jContact?.get(getString(R.string.json_phone_numbers)) as JSONArray
        val cleanNumbers = JSONArray()
        val foundNumbers = arrayListOf<String>()

        for (i in 0 until phoneNumbers.length()) {
            val j = phoneNumbers.get(i) as JSONObject
            val number = j.getString("number").replace(" ", "")

            if (!foundNumbers.contains(number)) {
                cleanNumbers.put(j)
                foundNumbers.add(number)
            }
        }

        return cleanNumbers
    }

    /**
     * Shows or hides the whole past-events section; GONE removes it from layout rather than only
     * hiding it.
     */
    private fun setPastEventsVisible(visible: Boolean) {
        eventsBinding!!.run {
            if (visible) {
                (pastEventsView as LinearLayout).visibility = View.VISIBLE
            } else {
                (pastEventsView as LinearLayout).visibility = View.GONE
            }
        }
    }

    /**
     * An action of 0 dials and any other value opens SMS. With one unique number it acts at once;
     * with several it shows a chooser whose ContactChoiceListener receives the numbers and the
     * action. With no numbers or no selected event it does nothing, and JSON errors are logged and
     * swallowed.
     */
    private fun processCallOrSmsButton(action: Int) {
        try {
            val phoneNumbers = getUniqueNumbers()
            if (phoneNumbers != null && phoneNumbers.length() != 0) {
                if (phoneNumbers.length() == 1) {
                    val phoneNumber = (phoneNumbers.get(0) as JSONObject).getString("number")
                    if (action == 0) {
                        // CALL
                        val intent = Intent(Intent.ACTION_DIAL, Uri.fromParts("tel", phoneNumber, null))

                        startActivity(intent)
                    } else {
                        // SMS
                        openSmsApp(phoneNumber)
                    }
                } else {
                    val dialogBuilder = DialogBuilder(requireContext()).apply {
                        setTitle(R.string.detail_contact_which_number)
                        setItems(*formatPhoneNumbers(phoneNumbers))
                        listener = ContactChoiceListener(phoneNumbers, action, this@EventsFragment)
                    }
                    dialogBuilder.show()
                }
            }
        } catch (e: JSONException) {
            Log.e("processCallOrSMSButton", e.toString())
        }
    }

    private fun openSmsApp(phoneNumber: String) {
        val sendIntent = Intent(Intent.ACTION_VIEW)
        // The sms: URI carries the number as its recipient, so the messaging app opens addressed
        // to it.
        sendIntent.data = Uri.parse("sms:$phoneNumber")

        startActivity(sendIntent)
    }

    /**
     * Uses phoneNumber directly when it is non-blank. Otherwise it opens a chat only when the
     * selected contact's unique numbers contain exactly one of type "mobile" and that number does
     * not start with "0". Every other outcome, including any exception, falls through to the share
     * intent below.
     */
    private fun openWhatsApp() {
        try {
            if (phoneNumber == null || phoneNumber == "") {
                val phoneNumbers = getUniqueNumbers()!!
                val mobileNumbers = JSONArray()
                for (i in 0 until phoneNumbers.length()) {
                    if ((phoneNumbers.get(i) as JSONObject).getString("type") == "mobile") {
                        mobileNumbers.put(phoneNumbers.get(i))
                    }
                }
                for (i in 0 until mobileNumbers.length()) {
                    mobileNumbers.getJSONObject(i).getString("number")
                }

                if (mobileNumbers.length() == 1) {
                    val mobileNumber = mobileNumbers.getJSONObject(0).getString("number")

                    // A mobile number beginning with "0" skips the direct chat and reaches the
                    // share fallback.
                    if (!mobileNumber.startsWith("0")) {
                        openWhatsAppChat(mobileNumber)
                        return
                    }
                }
            } else {
                openWhatsAppChat(phoneNumber!!)
                return
            }
        } catch (e: Exception) {
        }

        // Fallback: a text/plain share intent restricted to that package. If no activity handles
        // it, startActivity throws ActivityNotFoundException and the toast is shown.
        try {
            val intent = Intent()
            intent.action = Intent.ACTION_SEND
            intent.putExtra(Intent.EXTRA_TEXT, " ")
            intent.type = "text/plain"
            intent.setPackage("com.whatsapp")

            startActivity(intent)
        } catch (e: Exception) {
            Toast.makeText(context, "WhatsApp not installed", Toast.LENGTH_LONG).show()
        }
    }

    private fun openWhatsAppChat(phoneNumber: String) {
        // Strips "+" and spaces so the phone query parameter holds only the remaining characters;
        // "+49 151 2" becomes "491512". The text parameter is the URL-encoded empty string.
        val formattedPhoneNumber = phoneNumber.replace("+", "").replace(" ", "")
        val intent = Intent(Intent.ACTION_VIEW)
        try {
            val url = ("https://api.whatsapp.com/send?phone=" + formattedPhoneNumber) + "&text=" + URLEncoder.encode(
                "",
                "UTF-8"
            )

            intent.setPackage("com.whatsapp")
            intent.data = Uri.parse(url)
            startActivity(intent)
        } catch (e: Exception) {
            Toast.makeText(
                context,
                "Please write our support team via Menu -> Help.",
                Toast.LENGTH_SHORT
            ).show()
            e.printStackTrace()
        }
    }

    companion object {

        const val INITIAL_STATE = 0
    }
}
