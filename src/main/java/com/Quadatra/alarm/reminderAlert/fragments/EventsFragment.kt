/*
 * Shows a calendar-style events screen: a Monday-to-Sunday week strip, the list of events for a
 * chosen day, and a collapsible list of birthdays from the past two weeks. Data comes from an
 * activity-scoped EventsViewModel. Each new event list rebuilds all three views, and tapping a day
 * asks the view model for that date's list. A second path starts when the send action on an event
 * is tapped. It stores the event, builds a bottom sheet of contact channels, reveals the channels
 * the event's contact JSON supports, and hands off to dialer, SMS, mail, Telegram, WhatsApp or the
 * card store. Several one-shot LiveData flags from the view model trigger selection and WhatsApp
 * lookups, and each flag is reset after it is handled.
 */
package com.Quadatra.alarm.reminderAlert.fragments

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.ContactsContract
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager

import com.Quadatra.alarm.reminderAlert.CardEditorActivity
import com.Quadatra.alarm.reminderAlert.CardStoreActivity
import com.Quadatra.alarm.reminderAlert.Event.Event
import com.Quadatra.alarm.reminderAlert.Event.EventListCache
import com.Quadatra.alarm.reminderAlert.Event.Source
import com.Quadatra.alarm.reminderAlert.MainActivity
import com.Quadatra.alarm.reminderAlert.R
import com.Quadatra.alarm.reminderAlert.Utils
import com.Quadatra.alarm.reminderAlert.adapter.EventsListAdapter
import com.Quadatra.alarm.reminderAlert.adapter.PastEventListAdapter
import com.Quadatra.alarm.reminderAlert.adapter.WeekAdapter
import com.Quadatra.alarm.reminderAlert.cards.CardTemplateCache
import com.Quadatra.alarm.reminderAlert.helper.AndroidVersionHelper
import com.Quadatra.alarm.reminderAlert.helper.Helper
import com.Quadatra.alarm.reminderAlert.helper.LH
import com.Quadatra.alarm.reminderAlert.helper.MailHelper
import com.Quadatra.alarm.reminderAlert.helper.NotificationRecipient
import com.Quadatra.alarm.reminderAlert.helper.SettingsManager
import com.Quadatra.alarm.reminderAlert.helper.dialogs.FeedbackDialog
import com.Quadatra.alarm.reminderAlert.models.WeekObj
import com.Quadatra.alarm.reminderAlert.permissions.Permission
import com.Quadatra.alarm.reminderAlert.permissions.PermissionManagementActivity
import com.Quadatra.alarm.reminderAlert.viewModels.EventsViewModel
import com.Quadatra.birthdayCalendar.databinding.FragmentEventsBinding
import com.afollestad.materialdialogs.MaterialDialog
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.firebase.analytics.FirebaseAnalytics

import java.net.URLEncoder
import java.time.DayOfWeek
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import java.time.temporal.TemporalAdjusters
import java.util.Calendar

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * Fragment hosting the events screen. Its view-bound state lives between onCreateView and
 * onDestroyView. The send-sheet state (selectedEvent, the button views, whatsAppNumber) is shared
 * by the contact helpers below.
 */
class EventsFragment : Fragment() {

    /**
     * View binding, non-null only while the fragment's view exists. onDestroyView clears it.
     */
    private var _binding: FragmentEventsBinding? = null

    /**
     * Throws if read before onCreateView or after onDestroyView, so only view-lifecycle code and
     * observers should use it.
     */
    private val binding get() = _binding!!

    /**
     * Tracks whether the past-birthdays list is open. The header click listener and
     * collapsePastEvents keep it in step with the list's visibility.
     */
    private var isExpand = false

    /**
     * Created on first use because it needs a context, which is only available once the fragment
     * is attached.
     */
    private val analytics: Lazy<FirebaseAnalytics> = lazy {
        FirebaseAnalytics.getInstance(requireContext())
    }

    /**
     * Adapters are built in initAdapters before onViewCreated attaches them to their
     * RecyclerViews.
     */
    private var weekAdapter: WeekAdapter? = null
    private var pastEventAdapter: PastEventListAdapter? = null
    internal val eventsViewModel: EventsViewModel by activityViewModels()
    private var eventsListAdapter: EventsListAdapter? = null
    /**
     * Assigned again by initSendBottomSheet on every onSend, so it must not be read before the
     * first send action.
     */
    private lateinit var bottomSheetSend: BottomSheetDialog
    /**
     * These button references point into the current bottom sheet and are replaced each time the
     * sheet is rebuilt.
     */
    private var btnMail: View? = null
    private var btnCall: View? = null
    private var btnSms: View? = null
    private var btnWhatsApp: View? = null
    private var btnTelegram: View? = null
    private var btnFacebook: View? = null
    private var btnFacebookMessenger: View? = null
    private var btnSendCard: View? = null
    /**
     * Computed on every read, so a screen left open across midnight picks up the new day on its
     * next refresh.
     */
    private val today: LocalDate get() = LocalDate.now()
    /**
     * Set by startGetWhatsAppNumber. When it is non-empty, startWhatsApp uses it before the
     * phone-book numbers.
     */
    private var whatsAppNumber: String? = null
    val selectedEvents: ArrayList<Event> = arrayListOf()
    /**
     * The event whose send sheet is open. getPhoneNumbers, getWhatsAppNumber, mail and card
     * actions all read it.
     */
    private var selectedEvent: Event? = null

    /**
     * Besides hiding the list, this resets the arrow icon and the isExpand flag, so the next
     * header tap expands the list again.
     */
    private fun collapsePastEvents() {
        binding.rvPastBirthdays.visibility = View.GONE
        binding.ivPastEvents.setImageResource(R.drawable.ic_arrow_down)
        isExpand = false
    }

    private fun disableContextualToolbar() {
        eventsViewModel.clearSelectedEvents()
    }

    private fun disableSelectionMode() {
        eventsListAdapter?.clearSelectedEvents()
    }

    private fun expandPastEvents() {
        binding.rvPastBirthdays.visibility = View.VISIBLE
        binding.ivPastEvents.setImageResource(R.drawable.ic_arrow_up_svg)
    }

    /**
     * Keeps events whose anniversary this year falls strictly after today minus 15 days and
     * strictly before today, so from 1 to 14 days ago. For example, if today is the 20th of a
     * month, anniversaries on the 6th through the 19th are included. Only current-year dates are
     * compared, so when today is early in January a late-December birthday is not counted.
     */
    private fun filterEventsForPastBirthdays(): List<Event> {
        val allEvents = eventsViewModel.currentEvents
        val eventsToShow: MutableList<Event> = mutableListOf()
        val todayDate = LocalDate.now()
        val minusDays = todayDate.minusDays(15)
        for (event in allEvents) {
            val birthdayDate: LocalDate =
                event.date.toZonedDateTime().toLocalDate()
            // Building this year's date for a 29 February birthday fails in a non-leap year.
            // runCatching turns that into null and the event is skipped.
            val birthdayThisYear: LocalDate? = runCatching {
                LocalDate.of(
                    todayDate.year, birthdayDate.month, birthdayDate.dayOfMonth
                )
            }.getOrNull()
            if (birthdayThisYear != null &&
                birthdayThisYear.isAfter(minusDays) && birthdayThisYear.isBefore(todayDate)
            ) eventsToShow.add(event)
        }

        // Calendar fields sort the list by month, then by day, both descending, so the most recent
        // anniversary comes first.
        return eventsToShow.sortedWith(
            compareByDescending<Event> { it.date[Calendar.MONTH] }
            .thenByDescending { it.date[Calendar.DAY_OF_MONTH] }

        )
    }

    /**
     * Builds the localized section titles and asks the view model to rebuild the day's list. The
     * title shows the tapped day and month in the current year as dd.MM.yyyy.
     */
    private fun generateEvents(date: LocalDate) {
        val todaysString = resources.getString(R.string.todays_events)
        val upcomingString = resources.getString(R.string.upcoming_events)
        val dateForTitle =
            String.format(
                requireContext().getString(R.string.events_on),
                LocalDate.of(today.year, date.month, date.dayOfMonth)
                    .format(DateTimeFormatter.ofPattern("dd.MM.yyyy"))
            )
        eventsViewModel.generateEventList(date, todaysString, upcomingString, dateForTitle)
    }

    /**
     * Resets the optional send buttons, then reveals call and SMS when the contact JSON has at
     * least one phone number, and mail when it has at least one address. WhatsApp is not shown
     * here; startGetWhatsAppNumber reveals it when the view model flag fires. Telegram is shown
     * only when its app is installed. An empty contact-information string leaves every optional
     * button hidden.
     */
    private fun getContactInfo(event: Event) {
        hideAllContactOptions()
        if (event.contactInformation != "") {
            // The contacts permission request is routed through MainActivity. The lambda passed
            // with it calls finish on the host activity.
            if (activity is MainActivity) {
                val activity: MainActivity = activity as MainActivity
                activity.requestPermissions(
                    PermissionManagementActivity.OBTAIN_WHATS_APP_NUMBER,
                    {
                        getActivity()?.finish()
                    },
                    *arrayOf(Permission.READ_CONTACTS)
                )
            }

            try {
                val contactInformation = JSONObject(event.contactInformation!!)

                if (contactInformation.has(getString(R.string.json_phone_numbers))) {
                    val phoneNumbers =
                        contactInformation.get(getString(R.string.json_phone_numbers)) as JSONArray
                    if (phoneNumbers.length() > 0) {
                        btnCall?.visibility = View.VISIBLE
                        btnSms?.visibility = View.VISIBLE
                    }
                }
                if (contactInformation.has(getString(R.string.json_mail_addresses))) {
                    val mailAddresses =
                        contactInformation.get(getString(R.string.json_mail_addresses)) as JSONArray
                    if (mailAddresses.length() > 0) {
                        btnMail?.visibility = View.VISIBLE
                    }
                }
            } catch (e: JSONException) {
                Log.e("Share Bottom Sheet", e.toString())
            }

            if (Helper.isPackageInstalled("org.telegram.messenger", context)){
                btnTelegram?.visibility = View.VISIBLE
            } else {
                btnTelegram?.visibility = View.GONE
            }
        }
    }

    /**
     * Returns the de-duplicated numbers whose "type" is exactly "mobile". If no event is selected
     * the non-null assertion throws, and startWhatsApp catches it and falls back to opening
     * WhatsApp directly.
     */
    private fun getMobileNumbers(): JSONArray {
        return getPhoneNumbers()!!.let { allNumbers ->
            val mobileNumbers = JSONArray()
            for (index in 0 until allNumbers.length()) {
                if ((allNumbers.get(index) as JSONObject).getString("type") == "mobile")
                    mobileNumbers.put(allNumbers.get(index))
            }
            mobileNumbers
        }
    }

    /**
     * Builds one "Type ( number)" label per entry in the same order as the JSON array. This lets
     * the dialog's selected index be used directly to look the number up again.
     */
    private fun getNumberLabels(numbersJson: JSONArray): Array<String> {
        val numbersStrings: Array<String> = Array(numbersJson.length()) { _ -> "" }
        for (index in 0 until numbersJson.length()) {
            val mobileNumber = (numbersJson.get(index) as JSONObject).getString("number")
            numbersStrings[index] =
                "${Helper.getPhoneNumberTypeFromCode(
                    (numbersJson.get(index) as JSONObject).getString("type"),
                    context
                )} ( $mobileNumber)"
        }
        return numbersStrings
    }

    /**
     * Returns null when no event is selected. Otherwise it returns the phone-number array with
     * duplicates removed, where two numbers count as equal once spaces are stripped; the first
     * occurrence and its order are kept. For example, "012 34" and "01234" produce a single entry.
     * The contact JSON must contain the phone-number key, or org.json's get throws JSONException.
     */
    private fun getPhoneNumbers(): JSONArray? {
        if (selectedEvent == null) return null

        val contactInformation =
            selectedEvent?.contactInformation?.let { JSONObject(it) }

        val phoneNumbers =
            contactInformation?.get(getString(R.string.json_phone_numbers)) as JSONArray
        val reorderedPhoneNumbers = JSONArray()
        val normalizedPhoneNumbers: MutableList<String> = ArrayList()
        for (index in 0 until phoneNumbers.length()) {
            val jsonObject: JSONObject = phoneNumbers.get(index) as JSONObject
            val currentNormalizedNumber =
                jsonObject.getString("number").replace(" ", "")
            if (!normalizedPhoneNumbers.contains(currentNormalizedNumber)) {
                reorderedPhoneNumbers.put(jsonObject)
                normalizedPhoneNumbers.add(currentNormalizedNumber)
            }
        }
        return reorderedPhoneNumbers
    }

    /**
     * Returns seven entries from the Monday on or before today up to the following Sunday. If
     * today is Wednesday the 10th, the list runs from the 8th to the 14th. The weekDaysName array
     * must be Monday-first with at least seven names.
     */
    private fun getWeekList(): List<WeekObj> {
        val weekDate = today.with(TemporalAdjusters.previousOrSame(DayOfWeek.MONDAY))
        val weekList: MutableList<WeekObj> = mutableListOf()
        val weekDays = resources.getStringArray(R.array.weekDaysName)

        for (position in 0..6) {
            val date = weekDate.plusDays(position.toLong())
            weekList.add(WeekObj(weekDays[position], date.dayOfMonth, date))
        }

        return weekList
    }

    /**
     * Looks the number up in two steps and applies only to phone-book-backed events, whose
     * sourceId is used as the contact id. First it finds a raw contact of that contact stored
     * under the WhatsApp account type. Then it reads DATA3 from that raw contact's WhatsApp
     * profile data row. It returns null whenever a step finds nothing.
     */
    private fun getWhatsAppNumber(): String? {
        if (selectedEvent == null) return null

        LH.log("src id id " + selectedEvent!!.sourceId)
        if (Source.PHONEBOOK == selectedEvent?.source ||
            Source.FACEBOOK_WITH_PHONE_CONTACT == selectedEvent?.source
        ) {
            val projection = arrayOf("_id")
            var cursor = requireContext().contentResolver.query(
                ContactsContract.RawContacts.CONTENT_URI,
                projection,
                ContactsContract.RawContacts.CONTACT_ID + " = ?" + " AND " +
                    ContactsContract.RawContacts.ACCOUNT_TYPE + " IN (?)",
                arrayOf(selectedEvent!!.sourceId, "com.whatsapp"),
                null
            )

            if (cursor == null) return null

            // Only the first matching raw contact is used. Its _id keys the second query.
            if (cursor.moveToNext()) {
                // The contact is being saved to a whatsapp account
                val whatsappSource = cursor.getString(0)
                cursor.close()
                val projection2 = arrayOf(ContactsContract.Data.DATA3)
                if (whatsappSource == null) return null
                cursor = requireContext().contentResolver.query(
                    ContactsContract.Data.CONTENT_URI,
                    projection2,
                    ContactsContract.Data.MIMETYPE +
                        " = ? AND " + ContactsContract.RawContacts.Entity.RAW_CONTACT_ID + " = ? ",
                    arrayOf(
                        "vnd.android.cursor.item/vnd.com.whatsapp.profile",
                        whatsappSource
                    ),
                    "1 LIMIT 1"
                )
                if (cursor != null && cursor.moveToNext()) {
                    var whatsAppNumber: String = cursor.getString(0)!!
                    cursor.close()

                    // remove everything to the left of +
                    val indexOfPlus = whatsAppNumber.indexOf("+", 0)
                    // Everything before the first "+" is dropped, so a stored value ending in an
                    // international number yields just that number.
                    whatsAppNumber = whatsAppNumber.substring(indexOfPlus)
                    return whatsAppNumber
                }
            }
            // Closes whichever cursor is still open when a lookup step found no row.
            cursor?.close()
        }

        return null
    }

    /**
     * Telegram and the send-card button are not reset here. getContactInfo sets Telegram itself,
     * and the card button keeps its layout visibility.
     */
    private fun hideAllContactOptions() {
        btnCall?.visibility = View.GONE
        btnSms?.visibility = View.GONE
        btnWhatsApp?.visibility = View.GONE
        btnMail?.visibility = View.GONE
        btnFacebook?.visibility = View.GONE
        btnFacebookMessenger?.visibility = View.GONE
    }

    private fun hideShowPastEvents(show: Boolean = true) {
        if (show) {
            binding.pastEventsView.visibility = View.VISIBLE
        } else {
            binding.pastEventsView.visibility = View.GONE
        }
    }

    /**
     * The week, past and events adapters start empty. The observers fill them once the view model
     * publishes data.
     */
    private fun initAdapters() {
        weekAdapter = WeekAdapter(mutableListOf()) { v, pos ->
            onTapDate(
                v,
                pos
            )
        }
        initPastBirthdays()
        // The three callbacks are, in order: open the tapped event, report the selection to the
        // view model, and open the send sheet for an event.
        eventsListAdapter = EventsListAdapter(
            ArrayList(),
            { view, event ->
                onTap(view, event)
            }, { events ->
                selectedEvents(events)
            }, { event ->
                onSend(event)
            }
        )
    }

    private fun initObservers() {
        // Every new event list rebuilds today's list, the past-birthdays section and the week
        // strip, so a fetch from onResume or a data notification refreshes the whole screen.
        eventsViewModel.events.observe(viewLifecycleOwner) {
            val today = this.today
            generateEvents(today)
            refreshPastEvents()
            refreshWeekAdapter()
        }

        // This flag and the two below act as one-shot triggers: each handler runs its action, then
        // sets the flag back to false so it does not fire again when it is observed next.
        eventsViewModel.disableSelectionMode.observe(viewLifecycleOwner) {
            if (it) {
                disableSelectionMode()
                eventsViewModel.disableSelectionMode(false)
            }
        }

        eventsViewModel.selectAllEvents.observe(viewLifecycleOwner) {
            if (it) {
                selectAllEvents()
                eventsViewModel.selectAllEvents(false)
            }
        }

        eventsViewModel.startGetWhatsAppNumber.observe(viewLifecycleOwner) {
            if (it) {
                startGetWhatsAppNumber()
                eventsViewModel.startGetWhatsAppNumber(false)
            }
        }

        eventsViewModel.notificationCode.observe(viewLifecycleOwner) { code ->
            if (code != null) {
                notifyDataReady(code)
            }
        }

        // Switches between the list and the empty-state view before passing the items to the
        // adapter.
        eventsViewModel.eventsListItems.observe(viewLifecycleOwner) {
            if (it.isEmpty()) {
                binding.rvEvents.visibility = View.GONE
                binding.noEventsView.visibility = View.VISIBLE
            } else {
                binding.rvEvents.visibility = View.VISIBLE
                binding.noEventsView.visibility = View.GONE
            }
            eventsListAdapter?.setData(it)
        }
    }

    private fun initPastBirthdays() {
        pastEventAdapter = PastEventListAdapter(
            mutableListOf()
        ) { view, event ->
            onTap(view, event)
        }
    }

    /**
     * Builds a new sheet on each send action, so listeners always act on the current
     * selectedEvent. Call and SMS share one handler, with 0 meaning call and 1 meaning SMS. Each
     * working button dismisses the sheet before starting its action.
     */
    private fun initSendBottomSheet() {
        bottomSheetSend = BottomSheetDialog(requireContext())
        bottomSheetSend.setContentView(R.layout.bottom_sheet_contact_info)

        btnCall = bottomSheetSend.findViewById(R.id.bs_contact_info_call)
        btnSms = bottomSheetSend.findViewById(R.id.bs_contact_info_sms)
        btnWhatsApp = bottomSheetSend.findViewById(R.id.bs_contact_info_whatsapp)
        btnTelegram = bottomSheetSend.findViewById(R.id.bs_contact_info_telegram)
        btnFacebook = bottomSheetSend.findViewById(R.id.bs_contact_info_facebook)
        btnFacebookMessenger =
            bottomSheetSend.findViewById(R.id.bs_contact_info_facebook_messenger)
        btnMail = bottomSheetSend.findViewById(R.id.bs_contact_info_send_mail)
        btnSendCard = bottomSheetSend.findViewById(R.id.bs_contact_info_send_card)

        btnCall?.setOnClickListener {
            bottomSheetSend.dismiss()
            processCallOrSMSButton(0)
        }
        btnSms?.setOnClickListener {
            bottomSheetSend.dismiss()
            processCallOrSMSButton(1)
        }
        btnWhatsApp?.setOnClickListener {
            bottomSheetSend.dismiss()
            processWhatsApp()
        }
        btnTelegram?.setOnClickListener {
            bottomSheetSend.dismiss()
            processTelegram()
        }
        btnFacebook?.setOnClickListener {
        }
        btnFacebookMessenger?.setOnClickListener {
        }
        btnMail?.setOnClickListener {
            bottomSheetSend.dismiss()
            MailHelper.startMailSelection(selectedEvent, activity, null)
        }
        btnSendCard?.setOnClickListener {
            bottomSheetSend.dismiss()
            startCardEditor()
        }
    }

    /**
     * Does nothing unless hosted by MainActivity. On the UI thread it drops the cached event list
     * and the in-use list before refetching, so the fetch cannot return stale cache contents.
     */
    private fun invalidateAndRefreshLists() {
        if (activity is MainActivity) {
            activity?.runOnUiThread {
                EventListCache.instance.invalidate()
                EventListCache.instance.inUseEventList = null
                eventsViewModel.fetchAllEvents("EventsFragment on invalidateAndRefreshLists")
            }
        }
    }

    /**
     * The past-birthdays section is off unless the user setting is enabled.
     */
    private fun isPastEventsActivated(): Boolean {
        return SettingsManager.instance.getBPref(
            SettingsManager.Settings.PAST_BIRTHDAYS, false
        )
    }

    /**
     * Order matters: the sheet's click handlers read selectedEvent, and getContactInfo changes
     * visibility on the buttons that initSendBottomSheet has just created.
     */
    private fun onSend(event: Event) {
        selectedEvent = event
        initSendBottomSheet()
        bottomSheetSend.show()
        getContactInfo(event)
    }

    private fun onTap(view: View?, event: Event) {
        eventsViewModel.onTapEvent(view, event)
    }

    /**
     * Clears any selection, then checks on the IO dispatcher whether any event shares the tapped
     * day and month; the year is ignored. Today is always loaded and highlighted, with a toast if
     * it is empty. For any other day, a day without events only shows the toast, and the list and
     * highlight stay as they were.
     */
    private fun onTapDate(v: WeekObj, pos: Int) {
        disableSelectionMode()
        disableContextualToolbar()
        lifecycleScope.launch {
            val eventOnDateFound = withContext(Dispatchers.IO) {
                eventsViewModel.currentEvents.find {
                    val eventDay = it.date
                    // Calendar.MONTH is zero-based while LocalDate.monthValue is one-based, hence
                    // the +1. For example, March is 2 in Calendar and 3 in LocalDate.
                    eventDay.get(Calendar.MONTH) + 1 == v.date.monthValue &&
                        eventDay.get(Calendar.DAY_OF_MONTH) == v.date.dayOfMonth
                } != null
            }
            // Compares on day and month only, by placing the tapped day in the current year.
            val tappedDay = LocalDate.of(today.year, v.date.month, v.date.dayOfMonth)
            if (today.isEqual(tappedDay)) {
                // today is always shown, with a Toast when it has no events
                generateEvents(v.date)
                weekAdapter?.highlightDay(pos)
                if (!eventOnDateFound) {
                    showNoEventFoundToast()
                }
            } else {
                if (!eventOnDateFound) {
                    showNoEventFoundToast()
                } else {
                    generateEvents(v.date)
                    weekAdapter?.highlightDay(pos)
                }
            }
        }
    }

    /**
     * Fallback when no usable number is known. It opens WhatsApp's share screen with placeholder
     * text, so the user picks the chat by hand.
     */
    private fun openWhatsAppFrontPage() {
        try {
            LH.log("opening whasapp front")
            val waIntent = Intent()
            waIntent.action = Intent.ACTION_SEND
            waIntent.putExtra(Intent.EXTRA_TEXT, " ")
            waIntent.type = "text/plain"
            waIntent.setPackage("com.whatsapp")
            startActivity(waIntent)
        } catch (e: Exception) {
            Toast.makeText(
                context,
                "WhatsApp not installed",
                Toast.LENGTH_LONG
            ).show()
        }
    }

    /**
     * type 0 dials and any other value opens SMS. With no numbers it returns at once. With exactly
     * one number it acts on it directly. With several numbers it shows a picker whose row index
     * maps straight into the de-duplicated array.
     */
    private fun processCallOrSMSButton(type: Int) {
        try {
            val phoneNumbers = getPhoneNumbers()
            if (phoneNumbers != null && phoneNumbers.length() == 0) {
                return
            } else if (phoneNumbers != null && phoneNumbers.length() == 1) {
                val number = (phoneNumbers.get(0) as JSONObject).getString("number")
                if (type == 0) startCall(number!!) else startSMS(number!!)
            } else if (phoneNumbers != null) {
                MaterialDialog.Builder(requireContext())
                    .title(R.string.detail_contact_which_number)
                    .items(
                        *getNumberLabels(phoneNumbers)
                    )
                    .itemsCallback { dialog, itemView, which, text ->
                        try {
                            val number = (phoneNumbers.get(which) as JSONObject).getString("number")
                            if (type == 0) startCall(number!!) else startSMS(number!!)
                        } catch (e: JSONException) {
                            Log.e("processCallOrSMSButton", e.toString())
                        }
                    }
                    .show()
            }
        } catch (e: JSONException) {
            Log.e("processCallOrSMSButton", e.toString())
        }
    }

    /**
     * Opens a chooser restricted to the Telegram package, with no text or recipient attached.
     */
    private fun processTelegram() {
        val telegramIntent = Intent(Intent.ACTION_SEND)
        telegramIntent.type = "text/plain"
        telegramIntent.setPackage("org.telegram.messenger")
        startActivity(Intent.createChooser(telegramIntent, ""))
    }

    private fun processWhatsApp() {
        try {
            startWhatsApp()
        } catch (e: JSONException) {
            Log.e("processCallOrSMSButton", e.toString())
        }
    }

    /**
     * Hides the section when the setting is off or nothing falls in the window. Otherwise it
     * updates the count title and shows the section collapsed, whatever its previous state.
     */
    private fun refreshPastEvents() {
        if (!isPastEventsActivated()) {
            hideShowPastEvents(false)
        } else {
            val eventsToShow = filterEventsForPastBirthdays()
            binding.pastEventsText.text =
                String.format(
                    requireContext().getString(R.string.past_events_count),
                    eventsToShow.size
                )
            if (eventsToShow.isNotEmpty()) {
                pastEventAdapter?.refreshList(eventsToShow)
                hideShowPastEvents(true)
                collapsePastEvents()
            } else {
                hideShowPastEvents(false)
            }
        }
    }

    private fun refreshWeekAdapter() {
        weekAdapter?.refresh(getWeekList())
    }

    private fun selectAllEvents() {
        eventsListAdapter?.selectAllItems()
    }

    private fun selectedEvents(events: List<Event>) {
        eventsViewModel.addSelectedEvents(events)
    }

    // Small Toast that notifies the user that no event was found
    private fun showNoEventFoundToast() {
        // The y offset of 220 raises the toast above the bottom edge. setGravity has no effect on
        // text toasts on newer Android versions.
        val no_events_on_this_date = requireActivity().getString(R.string.no_events_on_this_date)

        val toast =
            Toast.makeText(context, no_events_on_this_date, Toast.LENGTH_SHORT)
        toast.setGravity(Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL, 0, 220)
        toast.show()
    }

    /**
     * ACTION_DIAL only fills in the dialer, so no call permission is needed.
     */
    private fun startCall(number: String) {
        val callIntent = Intent(Intent.ACTION_DIAL, Uri.fromParts("tel", number, null))
        startActivity(callIntent)
    }

    /**
     * The card editor flow reads its target event and follow-up action from the shared
     * CardTemplateCache, so both fields must be set before the store activity starts.
     */
    private fun startCardEditor() {
        CardTemplateCache.instance.actionAfterwards = CardEditorActivity.ActionAfterwards.SEND_RATIONAL
        CardTemplateCache.instance.currentCardEvent = selectedEvent
        val sendCardIntent = Intent(context, CardStoreActivity::class.java)
        startActivity(sendCardIntent)
    }

    /**
     * Runs when the view model asks for it, usually after contact access has been handled. It
     * caches the lookup result and shows the WhatsApp button even when the lookup returned null.
     */
    private fun startGetWhatsAppNumber() {
        whatsAppNumber = getWhatsAppNumber()
        btnWhatsApp?.visibility = View.VISIBLE
    }

    private fun startSMS(number: String) {
        val smsIntent = Intent(Intent.ACTION_VIEW)
        smsIntent.setData(Uri.parse("sms:$number"))
        startActivity(smsIntent)
    }

    /**
     * Tries three things in order. First, a cached number found through the contacts provider.
     * Next, the only mobile number, unless it starts with "0". Otherwise it opens WhatsApp without
     * a recipient. Any exception along the way also falls through to that last step.
     */
    private fun startWhatsApp() {
        try {
            if (whatsAppNumber != null && whatsAppNumber != "") {
                startWhatsAppDependingOnAndroidVersion(whatsAppNumber!!)
                return
            }

            val mobileNumbers = getMobileNumbers()

            LH.log("Found numbers:")
            for (i in 0 until mobileNumbers.length()) {
                LH.log(mobileNumbers.getJSONObject(i).getString("number"))
            }

            if (mobileNumbers.length() == 1) {
                val number = mobileNumbers.getJSONObject(0).getString("number")
                // For example, a single mobile "+44 7…" is used, while "0171…" or two mobile
                // numbers lead to the front page.
                if (!number.startsWith("0")) {
                    startWhatsAppDependingOnAndroidVersion(number)
                    return
                }
            }
        } catch (e: Exception) {
            // do nothing
        }
        openWhatsAppFrontPage()
    }

    /**
     * Picks the URL-based chat link on Nougat and later, and the smsto intent on older versions.
     */
    private fun startWhatsAppDependingOnAndroidVersion(number: String) {
        if (AndroidVersionHelper.supportsNougat()) {
            startWhatsAppFromNougat(number)
        } else {
            startWhatsAppLowerNougat(number)
        }
    }

    private fun startWhatsAppFromNougat(number: String) {
        // The web send link needs digits only, so "+49 170" becomes "49170".
        val cleanedNumber = number.replace("+", "").replace(" ", "")
        LH.log(cleanedNumber)

        val sendIntent = Intent("android.intent.action.VIEW")

        try {
            val text = ""
            val url = "https://api.whatsapp.com/send?phone=$cleanedNumber" +
                "&text=" +
                URLEncoder.encode(text, "UTF-8")
            sendIntent.setPackage("com.whatsapp")
            sendIntent.data = Uri.parse(url)
            startActivity(sendIntent)
        } catch (e: Exception) {
            Toast.makeText(
                context,
                "Please write our support team via Menu -> Help.",
                Toast.LENGTH_SHORT
            ).show()
            e.printStackTrace()
        }
    }

    /**
     * Opens a WhatsApp chat through an smsto URI. Here the number keeps its "+" and spaces.
     */
    private fun startWhatsAppLowerNougat(number: String) {
        val smsIntent = Intent(
            Intent.ACTION_SENDTO,
            Uri.parse("smsto:$number")
        )
        smsIntent.setPackage("com.whatsapp")
        smsIntent.putExtra("chat", true)
        startActivity(smsIntent)
    }

    /**
     * Refreshes the lists after a phone book sync or an Excel import
     */
    fun notifyDataReady(notificationCode: NotificationRecipient.NotificationCode?) {
        // PHONE_BOOK_SYNCED drops the cache, and the first time a sync yields phone-contact events
        // it shows the feedback prompt once. EXCEL_IMPORTED only refreshes. Every other code, and
        // null, is ignored.
        when (notificationCode) {
            NotificationRecipient.NotificationCode.PHONE_BOOK_SYNCED -> {
                EventListCache.instance.invalidate()
                if (EventListCache.instance.countPhoneContactEvents() > 0) {
                    LH.log("more than 0")
                    val prefs = SettingsManager.instance.prefs
                    if (!prefs.getBoolean("askedForRatingAfterPhoneImport", false)) {
                        // commit writes synchronously, so the preference is stored before the
                        // dialog appears and the prompt is not shown twice.
                        prefs.edit().putBoolean("askedForRatingAfterPhoneImport", true).commit()
                        if (activity is MainActivity) {
                            val activity: MainActivity = activity as MainActivity
                            activity.runOnUiThread {
                                FeedbackDialog.eventTriggeredForShowingFeedbackDialog(
                                    FeedbackDialog.FeedbackDialogAction.IMPORTED_PHONE_CONTACTS,
                                    activity,
                                    analytics.value
                                )
                            }
                        }
                    }
                }
                invalidateAndRefreshLists()
            }

            NotificationRecipient.NotificationCode.EXCEL_IMPORTED -> invalidateAndRefreshLists()
            else -> {}
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentEventsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    /**
     * Refetches on every resume. The events observer then rebuilds all lists, picking up changes
     * made in other screens.
     */
    override fun onResume() {
        super.onResume()
        eventsViewModel.fetchAllEvents("EventsFragment on resume")
    }

    /**
     * Adapters must exist before they are attached, and observers are registered last so the first
     * data delivery finds the RecyclerViews ready.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initAdapters()

        binding.rvWeek.run {
            // Seven columns put the whole week on one row.
            layoutManager = GridLayoutManager(context, 7)
            isNestedScrollingEnabled = false
            adapter = weekAdapter
        }

        binding.rvPastBirthdays.run {
            layoutManager = LinearLayoutManager(context)
            isNestedScrollingEnabled = false
            adapter = pastEventAdapter
        }

        binding.rvEvents.run {
            layoutManager = LinearLayoutManager(context)
            adapter = eventsListAdapter
            // Extra bottom padding with clipToPadding off lets the last item scroll clear of the
            // add button while still drawing inside the padding.
            setPadding(
                0, 0, 0,
                resources.getDimensionPixelSize(R.dimen.events_bottom_padding)
            )
            clipToPadding = false
        }

        binding.btnAddEvent.setOnClickListener {
            // The create-event screen opens only after the internet check passes and only when
            // hosted by MainActivity.
            Utils.checkInternet(requireContext()) {
                if (activity is MainActivity) {
                    (activity as MainActivity).startCreateEventActivity()
                }
            }
        }

        // Toggles the past-birthdays list open and closed on each header tap.
        binding.pastEventsView.setOnClickListener {
            if (isExpand) {
                collapsePastEvents()
                isExpand = false
            } else {
                expandPastEvents()
                isExpand = true
            }
        }
        initObservers()
    }
}
