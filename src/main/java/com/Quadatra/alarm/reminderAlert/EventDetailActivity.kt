/*
 * Shows one event from EventListCache on a detail screen and offers actions on it: contacting the
 * person, managing free-text notes, toggling its notification and VIP flag, editing, deleting and
 * sharing. onCreate builds the two bottom sheets and resolves the event from the "eventId" extra.
 * It then either runs the one-click congratulation path, which looks up a WhatsApp number and
 * leaves, or sets up the views. onResume re-reads the event and refills the content each time the
 * screen comes back. Notes live as a JSON string on the event, {"content":[{"text","timestamp"}]},
 * where the timestamp is the key that chips, edits and deletions use, and every change is written
 * back through updateNotesList. Contact actions read the event's contactInformation JSON and the
 * device contacts provider; the provider is read only after READ_CONTACTS is granted, and on a
 * background thread.
 */
package com.Quadatra.alarm.reminderAlert

import android.content.ContentUris
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.StateListDrawable
import android.net.Uri
import android.os.Bundle
import android.provider.ContactsContract
import android.text.InputType
import android.util.Log
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.annotation.DrawableRes
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat

import com.Quadatra.alarm.reminderAlert.Event.Event
import com.Quadatra.alarm.reminderAlert.Event.EventListCache
import com.Quadatra.alarm.reminderAlert.Event.EventType
import com.Quadatra.alarm.reminderAlert.Event.ImageType
import com.Quadatra.alarm.reminderAlert.Event.Source
import com.Quadatra.alarm.reminderAlert.Event.ZodiacSign
import com.Quadatra.alarm.reminderAlert.cards.CardTemplateCache
import com.Quadatra.alarm.reminderAlert.database.EventDao
import com.Quadatra.alarm.reminderAlert.helper.AnalyticsHelper
import com.Quadatra.alarm.reminderAlert.helper.AndroidVersionHelper
import com.Quadatra.alarm.reminderAlert.helper.ColorHelper
import com.Quadatra.alarm.reminderAlert.helper.DateFormatHelper
import com.Quadatra.alarm.reminderAlert.helper.EditEventActivityHelper
import com.Quadatra.alarm.reminderAlert.helper.EventHelper
import com.Quadatra.alarm.reminderAlert.helper.FABManager
import com.Quadatra.alarm.reminderAlert.helper.FacebookHelper
import com.Quadatra.alarm.reminderAlert.helper.FontHelper
import com.Quadatra.alarm.reminderAlert.helper.Helper
import com.Quadatra.alarm.reminderAlert.helper.ImageHelper
import com.Quadatra.alarm.reminderAlert.helper.InAppBillingListener
import com.Quadatra.alarm.reminderAlert.helper.InAppBillingRepository
import com.Quadatra.alarm.reminderAlert.helper.LH
import com.Quadatra.alarm.reminderAlert.helper.MailHelper
import com.Quadatra.alarm.reminderAlert.helper.PremiumManagerKt
import com.Quadatra.alarm.reminderAlert.helper.PurchaseSource
import com.Quadatra.alarm.reminderAlert.helper.SettingsManager
import com.Quadatra.alarm.reminderAlert.helper.SyncingHelper
import com.Quadatra.alarm.reminderAlert.helper.VipHelper
import com.Quadatra.alarm.reminderAlert.helper.dialogs.DialogHelper
import com.Quadatra.alarm.reminderAlert.helper.dialogs.FeedbackDialog
import com.Quadatra.alarm.reminderAlert.helper.isPremiumUnlocked
import com.Quadatra.alarm.reminderAlert.importExport.ExcelExportManager
import com.Quadatra.alarm.reminderAlert.notification.NotificationHelper
import com.Quadatra.alarm.reminderAlert.permissions.Permission
import com.Quadatra.alarm.reminderAlert.permissions.PermissionManagementActivity
import com.afollestad.materialdialogs.DialogAction
import com.afollestad.materialdialogs.MaterialDialog
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipGroup
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.android.material.imageview.ShapeableImageView
import com.google.firebase.analytics.FirebaseAnalytics
import com.squareup.picasso.Picasso

import java.io.File
import java.net.URLEncoder
import java.util.Calendar

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

import org.koin.android.ext.android.inject

/**
 * Relies on PermissionManagementActivity for requestPermissions and the
 * permissionsGranted/permissionsDenied callbacks, which are keyed by request codes such as
 * OBTAIN_WHATS_APP_NUMBER and EDIT_EVENT. Implements View.OnClickListener for the contact FAB and
 * the add-note button, and InAppBillingListener so purchase results from iab come back here.
 */
class EventDetailActivity : PermissionManagementActivity() , View.OnClickListener ,
    InAppBillingListener {

    /**
     * Injected lazily by Koin; initializeIAB registers this activity as its listener, so purchase
     * outcomes arrive in handleInAppPurchaseSuccessful.
     */
    private val iab: InAppBillingRepository by inject()

    private  var showInformationField: TextView? = null
    private  var nameTextView: TextView? = null
    private  var birthdayTextView: TextView? = null
    private  var eventType: TextView? = null
    private  var zodiacSignTextView: TextView? = null

    private  var headerImage: ImageView? = null
    private  var headerImageHiderWhileLoading: ImageView? = null
    private  var headerImagePlaceholder: ImageView? = null
    private  var profileImage: ShapeableImageView? = null
    private  var contentSection1: View? = null
    private  var contentSection2: View? = null
    private  var newNoteButton: RelativeLayout? = null
    private  var notesChipGroup: ChipGroup? = null
    private  var addChipBtn: Chip? = null
    private  var toolbar: Toolbar? = null
    var zodiacSignActivated = true
    private  var notificationItem: MenuItem? = null
    private  var vipMenuItem: MenuItem? = null
    private  var openContactMenuItem: MenuItem? = null

    // shows a message and closes the screen whenever the event is missing
    private  var eventToDisplay: Event? = null
        get() {
            // Each read while the field is null shows the toast and calls finish again, so even
            // the null checks done elsewhere on this property trigger it. handleDeleteButtonClick
            // and initializeContent copy it into a local once instead of reading it repeatedly.
            if (field == null) {
                Toast.makeText(this, "Event not found. Closing activity.", Toast.LENGTH_SHORT).show()
                finish()
            }
            return field
        }
    /**
     * Set by the worker thread in startGetWhatsAppNumber; it stays null until that lookup
     * finishes, and also when the contact has no WhatsApp profile row. startWhatsApp prefers it
     * over numbers taken from contactInformation.
     */
    private  var whatsAppNumber: String? = null
    /**
     * True only after checkIfOneClickCongratulation saw its extra; then onResume skips
     * initializeContent, and a finished WhatsApp lookup ends the screen instead of revealing the
     * WhatsApp button.
     */
    private  var oneClickCongratulation = false
    /**
     * Latest text from the input of showNewNoteDialog, updated on each change and saved when its
     * positive button is pressed.
     */
    private  var lastNoteInput: String? = null

    /**
     * Created in onCreate before initializeViews, which looks up the contact buttons inside it;
     * the !! uses in initializeContactInfoBottomSheet and onClick rely on that order.
     */
    private  var contactInfoBottomSheet: BottomSheetDialog? = null
    private  var contactInfoFab: FloatingActionButton? = null
    private  var contactMenuBottomSheet: BottomSheetDialog? = null

    private var btnEdit: View? = null
    private var btnDelete: View? = null
    private var btnShare: View? = null

    private var btnWhatsApp: View? = null
    private var btnCall: View? = null
    private var btnSms: View? = null
    private var btnMail: View? = null
    private var btnFacebook: View? = null
    private var btnFacebookMessenger: View? = null
    private var btnTelegram: View? = null
    private var btnSendCard: View? = null

    private fun addCustomNotesItemToList(noteText: String, timeStamp: Long) {
        addNotesItemToList(NoteType.CUSTOM_NOTE, noteText, timeStamp)
    }

    private fun addNotesItemToList(
        noteType: NoteType,
        noteText: String,
        timeStamp: Long
    ) {

        val newItem = layoutInflater.inflate(R.layout.detail_single_note_item, null) as TextView

        generateNoteBackground(newItem)

        newItem.text = noteText

        // Only custom notes open the note dialog on tap; other note types get no click listener.
        if(NoteType.CUSTOM_NOTE == noteType) {
            newItem.setOnClickListener {
                run {
                    DialogHelper.showEventDetailCustomNoteDialog( this, noteText, timeStamp )
                }
            }
        }
    }

    private fun applyChipStyle(tvChip: Chip?) {

        // Uses the theme's colorSecondary. A ColorStateList with one empty state set matches every
        // state, so the chip keeps this single color whether pressed, checked or disabled.
        val primaryColor = Utils.resolveThemeColor(this, R.attr.colorSecondary)
        tvChip?.chipBackgroundColor = ColorStateList(
            arrayOf(intArrayOf()), intArrayOf(primaryColor)
        )
        // White text and a zero stroke give note chips and the add chip the same flat look.
        tvChip?.setTextColor(resources.getColor(R.color.white, null))
        tvChip?.chipStrokeWidth = 0f
    }

    /**
     * Called only from onCreate. When the screen was opened from a notification it logs the tap as
     * a non-one-click congratulation and hides that event's notification by its id.
     */
    private fun checkIfFromNotification() {
        if (intent.getBooleanExtra("fromNotification", false)) {
            AnalyticsHelper.logCongratulatePressed(analytics, false)
            if (eventToDisplay != null)
                NotificationHelper.hideNotification(
                    applicationContext,
                    eventToDisplay!!.id
                )

            if (!intent.getBooleanExtra("directOpenGifts", false)) {
                openFabIfPhoneBookContact()
            }

            // Removing the flag means later reads of this intent no longer treat the visit as
            // coming from a notification.
            intent.removeExtra("fromNotification")
        }
    }

    /**
     * Returns true when the intent asks for a one-click congratulation, and onCreate then stops
     * before building any views. The rest of the flow is asynchronous. The READ_CONTACTS request
     * ends in permissionsGranted, which starts the WhatsApp lookup, or in permissionsDenied, which
     * goes straight to handleWhatsAppNumberForOneClickCongratulation.
     */
    private fun checkIfOneClickCongratulation(intent: Intent): Boolean {
        if (intent.getBooleanExtra("oneClickCongratulation", false)) {

            AnalyticsHelper.logCongratulatePressed(analytics, true)
            oneClickCongratulation = true

            if (eventToDisplay != null)
                NotificationHelper.hideNotification(
                    applicationContext,
                    eventToDisplay!!.id
                )

            requestPermissions(PermissionManagementActivity.OBTAIN_WHATS_APP_NUMBER, Permission.READ_CONTACTS)
            return true
        }
        return false
    }

    /**
     * The chip's tag stores the note's timestamp as a Long, and removeCustomNote and
     * startEditingCustomNote use it as the note's key, so the tag must stay a Long. Delete removes
     * the stored note first and then the chip from the group. Both delete and edit run only when
     * Utils.checkInternet lets the action go ahead.
     */
    private fun createNewChip(noteText: String, timeStamp: Long): Chip {
        val newChip = Chip(this)
        newChip.text = noteText
        newChip.tag = timeStamp

        applyChipStyle(newChip)

        newChip.setOnClickListener { v ->
            val chip = v as Chip
            MaterialAlertDialogBuilder(this)
                .setTitle(R.string.detail_dialog_full_note_title)
                .setMessage(chip.text)
                .setNegativeButton(R.string.dialog_delete){
                        _, _ -> Utils.checkInternet(this){
                    removeCustomNote(chip.tag as Long)
                    notesChipGroup!!.removeView(chip) }}
                .setPositiveButton(R.string.dialog_edit){
                        _, _ -> Utils.checkInternet (this){
                    startEditingCustomNote(chip.tag as Long, chip.text.toString() )}}
                .setNeutralButton(R.string.dialog_cancel, null)
                .show()
        }
        return newChip
    }

    /**
     * All three gradient stops get the same color, so the drawable paints a solid fill although it
     * is a linear gradient. The pressed variant uses ColorHelper.darkenColor of the key color, and
     * both share the rounded corners from cornerRadiusArray.
     */
    private fun generateColorState(
        keyColor: Int,
        onClickColor: Boolean
    ): GradientDrawable {
        if (onClickColor)
            return GradientDrawable(
                GradientDrawable.Orientation.TL_BR,
                intArrayOf(
                    ColorHelper.darkenColor(keyColor),
                    ColorHelper.darkenColor(keyColor),
                    ColorHelper.darkenColor(keyColor)
                )
            )
                .apply {
                gradientType = GradientDrawable.LINEAR_GRADIENT
                cornerRadii = cornerRadiusArray
                    setGradientCenter(0.0f,0.45f)
            }
        else
            return GradientDrawable(
                GradientDrawable.Orientation.TL_BR,
                intArrayOf(
                    keyColor,
                    keyColor,
                    keyColor
                )
            ).apply {
                gradientType = GradientDrawable.LINEAR_GRADIENT
                cornerRadii = cornerRadiusArray
                setGradientCenter(0.0f,0.45f)
            }
    }


    /**
     * Builds a StateListDrawable from the event's zodiac key color. Entries are matched in the
     * order they were added, so the pressed and focused entries must come before the plain enabled
     * one; otherwise that entry would match first and pressing would show no change.
     */
    private fun generateNoteBackground(newItem: View) {

        val normalStateList = eventToDisplay?.zodiacSign?.let { generateColorState(it.keyColor, false) }
        val pressedStateList = eventToDisplay?.zodiacSign?.let { generateColorState(it.keyColor, true) }

        val sld = StateListDrawable()
        sld.addState(intArrayOf(android.R.attr.stateNotNeeded), normalStateList)
        sld.addState(
            intArrayOf(
                android.R.attr.state_pressed, android.R.attr.state_enabled
            ), pressedStateList
        )
        sld.addState(
            intArrayOf(
                android.R.attr.state_focused, android.R.attr.state_enabled
            ), pressedStateList
        )
        sld.addState(intArrayOf(android.R.attr.state_enabled), normalStateList)

        newItem.background = sld

    }

    /**
     * GradientDrawable.cornerRadii expects eight values, an x and a y radius for each of the four
     * corners starting top-left. Filling all eight with Helper.dipToPixels of 16 rounds every
     * corner equally. A new array is built on each read.
     */
    private val cornerRadiusArray: FloatArray get() {
        val radius = FloatArray(8)
        for (i in radius.indices) {
            radius[i] = Helper.dipToPixels(applicationContext, 16f)
        }
        return radius
    }

    /**
     * Maps the event's zodiac sign to its header drawable. A null event, a null sign or any
     * unlisted value falls back to the Leo image. revealHeaderImage loads the result with Picasso.
     */
    @get:DrawableRes
    private val headerImageResId: Int
        get() {

            return when (eventToDisplay?.zodiacSign) {
                ZodiacSign.AQUARIUS -> R.drawable.zodiac_aquarius
                ZodiacSign.PISCES -> R.drawable.zodiac_pisces
                ZodiacSign.ARIES -> R.drawable.zodiac_aries
                ZodiacSign.TAURUS -> R.drawable.zodiac_taurus
                ZodiacSign.GEMINI -> R.drawable.zodiac_gemini
                ZodiacSign.CANCER -> R.drawable.zodiac_cancer
                ZodiacSign.LEO -> R.drawable.zodiac_leo
                ZodiacSign.VIRGO -> R.drawable.zodiac_virgio
                ZodiacSign.LIBRA -> R.drawable.zodiac_libra
                ZodiacSign.SCORPIO -> R.drawable.zodiac_scorpio
                ZodiacSign.SAGITTARIUS -> R.drawable.zodiac_sagittarius
                ZodiacSign.CAPRICORN -> R.drawable.zodiac_capricorn
                else -> R.drawable.zodiac_leo
            }
        }

    /**
     * Filters the de-duplicated list from getPhoneNumbers down to entries whose "type" string
     * equals "mobile"; other types are dropped. A JSONException from getPhoneNumbers or a missing
     * "type" key propagates, and startWhatsApp catches it. Example: entries typed mobile, home,
     * mobile give a two-element array, and startWhatsApp then opens the WhatsApp front page
     * because it only uses a single match.
     */
    private val mobileNumbers : JSONArray get() {
            val phoneNumbers = getPhoneNumbers()
            val mobilePhoneNumbers = JSONArray()

            for (i in 0 until phoneNumbers.length()) {
                val currentPhoneNumberHolder = phoneNumbers[i] as JSONObject
                if (currentPhoneNumberHolder.getString("type") == "mobile") {
                    mobilePhoneNumbers.put(phoneNumbers[i])
                }
            }
            return mobilePhoneNumbers
    }

    /**
     * Per-event preference key from NotificationHelper; isNotificationActivated and
     * toggleNotificationActivated read and write this same key.
     */
    private val notificationKey: String get() =
            NotificationHelper.getNotificationKeyForEvent(eventToDisplay)

    /**
     * Builds one label per entry in the same order as phoneNumbers, so the position returned by
     * the picker dialog indexes straight into that array. Each label is the type text from
     * Helper.getPhoneNumberTypeFromCode followed by the number in parentheses: a type text X and
     * number "123" give "X ( 123)".
     */
    private fun getNumberLabels(phoneNumbers: JSONArray): Array<String?> {

        val numberLabels = arrayOfNulls<String>(phoneNumbers.length())

        for (i in 0 until phoneNumbers.length()) {
            val entryAsString = phoneNumbers.get(i) as JSONObject
            val number = entryAsString.getString("number")
            val type = Helper.getPhoneNumberTypeFromCode(
                (phoneNumbers.get(i) as JSONObject).getString("type"),
                applicationContext
            )

            numberLabels[i] = "$type ( $number)"
        }
        return numberLabels
    }

    /**
     * Reads the phone-number array from the event's contactInformation JSON, under the key from
     * R.string.json_phone_numbers, and drops repeats. Two entries count as the same when their
     * numbers match after removing spaces, so "12 34" and "1234" collapse into the first one seen,
     * which keeps its original spacing. Returns an empty array when there is no event; a missing
     * key or malformed JSON throws JSONException to the caller.
     */
    @Throws(JSONException::class)
    private fun getPhoneNumbers(): JSONArray {
        if (eventToDisplay != null) {
            val rawNumbers = JSONObject(
                eventToDisplay!!.contactInformation!!
            ).get(getString(R.string.json_phone_numbers)) as JSONArray
            val phoneNumbers = JSONArray()
            val duplicateCheckList = ArrayList<String?>()
            for (i in 0 until rawNumbers.length()) {
                val phoneNumberHolder = rawNumbers[i] as JSONObject
                val number = phoneNumberHolder.getString("number").replace(" ", "")
                if (!duplicateCheckList.contains(number)) {
                    phoneNumbers.put(phoneNumberHolder)
                    duplicateCheckList.add(number)
                }
            }
            return phoneNumbers
        }
        return JSONArray()
    }

    // looks up the WhatsApp raw contact linked to the phonebook contact and reads its number
    private fun getWhatsAppNumber(): String? {
        // Runs on the worker thread from startGetWhatsAppNumber and needs READ_CONTACTS. Only
        // events tied to a phonebook contact are looked up, since sourceId is used as the contacts
        // CONTACT_ID; every other source returns null.
        if (eventToDisplay != null) {
            LH.log("src id id " + eventToDisplay!!.sourceId)
            if (Source.PHONEBOOK == eventToDisplay!!.source || Source.FACEBOOK_WITH_PHONE_CONTACT == eventToDisplay!!.source) {
                val projection = arrayOf(
                    ContactsContract.RawContacts._ID
                )

                val accountTypeWhatsApp = "com.whatsapp"
                val selectWhatsAppContact =
                    ContactsContract.RawContacts.CONTACT_ID + " = ? AND " + ContactsContract.RawContacts.ACCOUNT_TYPE + " IN (?)"
                val selectArgs =
                    arrayOf(eventToDisplay!!.sourceId, accountTypeWhatsApp)

                // First query: raw contacts of this contact whose account type is WhatsApp. Only
                // the first row's _ID is used.
                val rawContactCursor = contentResolver.query(
                    ContactsContract.RawContacts.CONTENT_URI,
                    projection,
                    selectWhatsAppContact,
                    selectArgs,
                    null
                )
                rawContactCursor?.use { rawContactCursor ->
                    if (rawContactCursor.moveToNext()) {
                        val rawId = rawContactCursor.getString(0)
                        val selectClause =
                            ContactsContract.Data.MIMETYPE + " = ? AND " + ContactsContract.Data.RAW_CONTACT_ID + " = ?"
                        val selectParameters = arrayOf<String>(
                            "vnd.android.cursor.item/vnd.com.whatsapp.profile",
                            rawId
                        )

                        // Second query: the WhatsApp profile data row of that raw contact, reading
                        // DATA3. Appending " LIMIT 1" to the sort-order string restricts the
                        // result to one row.
                        val contactCursor = contentResolver.query(
                            ContactsContract.Data.CONTENT_URI,
                            arrayOf<String>(ContactsContract.Data.DATA3),
                            selectClause,
                            selectParameters,
                            "1" + " LIMIT 1"
                        )
                        contactCursor?.use { contactCursor ->
                            if (contactCursor.moveToNext()) {
                                val mobileNumber = contactCursor.getString(0)
                                // Keeps the text from the first "+" onward, dropping anything
                                // before the number. Returning from inside the inline use blocks
                                // still closes both cursors.
                                return mobileNumber.substring(mobileNumber.indexOf("+"))
                            }
                        }
                    }
                }
            }
        }
        return null
    }

    /**
     * Deletion happens only after confirmation. The cloud copy is removed in a coroutine, which
     * then finishes on Main.
     */
    private fun handleDeleteButtonClick() {


        var messageID: Int = R.string.delete_event_confirmation
        DialogHelper.showReallyDeleteMultipleEventsRational(this, messageID, { dialog, _ ->
            dialog.dismiss()
            // Copied into a local so the coroutine works on the event as it was at confirmation,
            // without reading the property again. The local record is deleted through
            // EventDao.deleteEvent on the calling thread before the IO coroutine runs
            // deleteEventAndFinish.
            val eventToDelete = eventToDisplay
            if (eventToDelete != null) {
                EventDao.deleteEvent(eventToDelete)
                CoroutineScope(Dispatchers.IO).launch {
                    deleteEventAndFinish(eventToDelete)
                }

            }
        })
    }

    private fun handleEditButtonClick() {
        EditEventActivityHelper.processOpenEditScreenButtonClicked(this, eventToDisplay)
    }

    /**
     * Ends the one-click flow, and every branch finishes this activity. With a WhatsApp number the
     * chat opens directly. Without one, Facebook-sourced events go to Messenger when it is
     * installed. Otherwise a fresh EventDetailActivity starts with the same eventId and
     * "fromNotification" set but no one-click extra, so the user lands on the normal detail
     * screen.
     */
    private fun handleWhatsAppNumberForOneClickCongratulation() {
        if (whatsAppNumber != null) {
            try {
                // JSON errors from the number fallback in startWhatsApp are ignored here, and
                // finish still runs.
                startWhatsApp()
            } catch (e: JSONException) {
            }

            finish()
        } else {
            if (FacebookHelper.isMessengerInstalled(applicationContext) && Source.FACEBOOK == eventToDisplay?.source) {
                startFacebookMessenger()
            } else if (FacebookHelper.isMessengerInstalled(applicationContext) && Source.FACEBOOK_WITH_PHONE_CONTACT == eventToDisplay?.source) {
                startFacebookMessenger()
            } else {
                val bundle = Bundle()

                if (eventToDisplay != null)
                    bundle.putInt("eventId", eventToDisplay!!.id)

                bundle.putBoolean("fromNotification", true)

                val intent = Intent(applicationContext, EventDetailActivity::class.java)
                intent.putExtras(bundle)
                startActivity(intent)
            }
            finish()
        }
    }

    /**
     * Resets the buttons that refreshContactOptions may switch on again. Telegram is set at the
     * end of that method, and the send-card button is left as it is.
     */
    private fun hideAllContactOptions() {
        btnCall?.visibility = View.GONE
        btnSms?.visibility = View.GONE
        btnWhatsApp?.visibility = View.GONE
        btnMail?.visibility = View.GONE
        btnFacebook?.visibility = View.GONE
        btnFacebookMessenger?.visibility = View.GONE
    }

    /**
     * The layout holds two toolbars. The collapsing one with the zodiac header is used only for
     * birthdays while the ZODIAC_SIGN setting is on (default true), and the plain date toolbar is
     * used otherwise. A null event counts as a birthday here. The chosen toolbar is stored in the
     * toolbar field, then becomes the support action bar with an empty title and an up arrow.
     */
    private fun initToolbars() {
        val zodiacSignEnabled = SettingsManager.instance.getBPref(SettingsManager.Settings.ZODIAC_SIGN, true)
        val collapsingToolbarLayout = findViewById<CollapsingToolbarLayout>(R.id.event_detail_collapseToolbar)
        val zodiacToolbar = findViewById<MaterialToolbar>(R.id.toolbar)
        val dateToolbar = findViewById<MaterialToolbar>(R.id.simpleToolbar)
        val eventType =
            eventToDisplay?.eventType ?: run {
                EventType.BIRTHDAY
            }
        if (eventType == EventType.BIRTHDAY && zodiacSignEnabled) {
            dateToolbar.visibility = View.GONE
            zodiacToolbar.visibility = View.VISIBLE
            collapsingToolbarLayout.visibility = View.VISIBLE
            toolbar = zodiacToolbar

        } else {
            zodiacToolbar.visibility = View.GONE
            dateToolbar.visibility = View.VISIBLE
            collapsingToolbarLayout.visibility = View.GONE
            toolbar = dateToolbar
        }
        toolbar?.let { materialToolbar ->
            materialToolbar.setTitle("")
            setSupportActionBar(materialToolbar)
            supportActionBar?.setDisplayHomeAsUpEnabled(true)
        }
    }

    /**
     * Looks up the contact action buttons inside the contact-info sheet, which must already have
     * its content view from onCreate. A field stays null when its id is absent, and later code
     * reaches these fields only through ?.
     */
    private fun initializeContactInfoBottomSheet() {

        btnCall =
            contactInfoBottomSheet!!.findViewById<View>(R.id.bs_contact_info_call)
        btnSms =
            contactInfoBottomSheet!!.findViewById<View>(R.id.bs_contact_info_sms)
        btnWhatsApp =
            contactInfoBottomSheet!!.findViewById<View>(R.id.bs_contact_info_whatsapp)
        btnTelegram =
            contactInfoBottomSheet!!.findViewById<View>(R.id.bs_contact_info_telegram)
        btnFacebook =
            contactInfoBottomSheet!!.findViewById<View>(R.id.bs_contact_info_facebook)
        btnFacebookMessenger =
            contactInfoBottomSheet!!.findViewById<View>(R.id.bs_contact_info_facebook_messenger)
        btnMail =
            contactInfoBottomSheet!!.findViewById<View>(R.id.bs_contact_info_send_mail)
        btnSendCard =contactInfoBottomSheet!!.findViewById<View>(R.id.bs_contact_info_send_card)
    }

    private fun initializeContactMenuBottomSheet() {

        btnShare = contactMenuBottomSheet?.findViewById<View>(R.id.bs_contact_menu_share_contact)
        btnEdit  = contactMenuBottomSheet?.findViewById<View>(R.id.bs_contact_menu_edit)
        btnDelete  = contactMenuBottomSheet?.findViewById<View>(R.id.bs_contact_menu_delete)

    }

    /**
     * Called from every onResume, so it refills text, images, notes and contact options from the
     * freshly reloaded event. The profile image source depends on the event. An empty imagePath
     * goes through ImageHelper, a CLOUD_IMAGE path is loaded as a URI and any other path as a
     * local file, the last two with the default avatar as placeholder.
     */
    private fun initializeContent() {

        revealHeaderImage()

        val event = eventToDisplay
        if (event != null && Utils.haveImage(event)) {
            if (event.imagePath.isNullOrEmpty()) {
                ImageHelper.loadEventImageToImageView(eventToDisplay, profileImage)
            } else if (event.imageType == ImageType.CLOUD_IMAGE) {
                Picasso.get().load(Uri.parse(event.imagePath))
                    .placeholder(R.drawable.avatar_default)
                    .into(profileImage)
            } else {
                Picasso.get().load(File(event.imagePath))
                    .placeholder(R.drawable.avatar_default)
                    .into(profileImage)
            }
        }

        nameTextView?.text = eventToDisplay?.name
        eventToDisplay?.let {
            val dateInformationText = EventHelper.getDateInformation(this, eventToDisplay)
            showInformationField?.text = dateInformationText

            // When the user gave no year, the date holds the sentinel
            // DateFormatHelper.yearWhenNoYearIsSet. The two flags passed to getReadableDate are
            // this test's inverse and its result.
            val yearSet = it.date[Calendar.YEAR] != DateFormatHelper.yearWhenNoYearIsSet
            birthdayTextView?.text = DateFormatHelper.getReadableDate(
                this,
                it.date,
                !yearSet,
                yearSet
            )
        }
        // The type name is lowercased first and then passed to Utils.capitalizeFirstLetter.
        eventType?.text = eventToDisplay?.eventTypeName?.lowercase()?.let { Utils.capitalizeFirstLetter(it) }
        zodiacSignTextView?.text = eventToDisplay?.zodiacSign?.getName(applicationContext)

        refreshNotesList()
        initializeNewNoteField()
        refreshContactOptions()

        nameTextView?.isSelected = true

            // The zodiac row is shown for birthdays only.
            if (EventType.BIRTHDAY == eventToDisplay?.eventType) {
                findViewById<View>(R.id.layout_zodiac_sign).visibility = View.VISIBLE
            } else {
                findViewById<View>(R.id.layout_zodiac_sign).visibility = View.GONE
            }

    }

    /**
     * Starts the billing connection with this activity as listener; called once from onCreate
     * after the views exist.
     */
    private fun initializeIAB() {
        iab.startConnection(this)
    }

    private fun initializeNewNoteField() {
    }

    /**
     * Fills the chip group from the notes JSON once, from initializeViews; later changes go
     * through refreshChips or the add dialog. A parse error stops the loop and keeps the chips
     * added so far. The add chip is removed and re-added so it always sits after the note chips.
     */
    private fun initializeNotesChips() {
        if (eventToDisplay != null) {

            addChipBtn = findViewById(R.id.DetailPageChipAddBtn)

            addChipBtn?.setBackgroundColor(eventToDisplay!!.zodiacSign.keyColor)

            applyChipStyle(addChipBtn)

            if (eventToDisplay!!.notes != null) try {
                val notesArray = JSONObject(eventToDisplay!!.notes!!).getJSONArray("content")
                for (i in 0 until notesArray.length()) {
                    val singleNote = notesArray[i] as JSONObject
                    val noteText = singleNote.getString("text")

                    val newChip = createNewChip(noteText, singleNote.getLong("timestamp"))

                    notesChipGroup!!.addView(newChip)
                }
            } catch (e: JSONException) {
            }
            notesChipGroup?.removeView(addChipBtn)
            notesChipGroup?.addView(addChipBtn)

            // The add-note dialog opens only when Utils.checkInternet lets it. Saving stores the
            // note and then builds its chip with the same timestamp, so the chip's tag matches the
            // stored entry.
            addChipBtn?.setOnClickListener { view -> Utils.checkInternet(this) {

                MaterialAlertDialogBuilder(this)
                    .setTitle(R.string.detail_dialog_new_note_title)
                    .setMessage(R.string.detail_dialog_new_note_text)
                    .setView(R.layout.dialog_new_note)
                    .setPositiveButton(R.string.dialog_save) {
                            d,
                            _ ->
                        run {

                            val et = (d as AlertDialog).findViewById<EditText>(R.id.editText)
                            val enteredText = et?.text.toString()

                            // return@setPositiveButton leaves only this click callback, so empty
                            // input saves nothing and adds no chip while the dialog still closes.
                            if (enteredText.isEmpty()) return@setPositiveButton

                            val time = System.currentTimeMillis()
                            saveNewNote(enteredText, time)

                            val newChip = createNewChip(enteredText, time)

                            notesChipGroup?.addView(newChip)
                            notesChipGroup?.removeView(addChipBtn)
                            notesChipGroup?.addView(addChipBtn)
                        }
                    }
                    .setNegativeButton(
                        android.R.string.cancel,
                        null
                    )
                    .show()
            }}
        }
    }

    /**
     * Wires the bell menu item and needs initializeToolbarActions to have set notificationItem
     * first. Without premium a click opens the premium screen instead of toggling. The toast reads
     * isNotificationActivated after the toggle, so it reports the new state. Returning false
     * leaves the click unconsumed, so it still reaches onOptionsItemSelected, which passes it to
     * super.
     */
    private fun initializeSingleNotification() {
        refreshNotificationIcon()
        notificationItem!!.setOnMenuItemClickListener {
            if (isPremiumUnlocked()) {
                toggleNotificationActivated()
                refreshNotificationIcon()
                Toast.makeText(
                    applicationContext,
                    if (isNotificationActivated) {
                        R.string.Notifications_for_this_birthday_are_back_ON
                    } else {
                        R.string.Notifications_for_this_birthday_are_now_OFF
                    },
                    Toast.LENGTH_LONG
                ).show()
            } else {
                PremiumManagerKt.showPremiumActivity(this, PurchaseSource.DETAILPAGE_SINGLE_NOTIFICATION_OFF)
            }

            false
        }
    }

    /**
     * Called from onCreateOptionsMenu once the menu is inflated. The three items are kept in
     * fields so that refreshVipIcon and refreshNotificationIcon can update them later.
     */
    private fun initializeToolbarActions(menu: Menu) {
        vipMenuItem = menu.findItem(R.id.toolbar_vip)
        openContactMenuItem = menu.findItem(R.id.toolbar_open_connected_contact)
        notificationItem = menu.findItem(R.id.toolbar_toggle_notification)

        vipMenuItem?.isVisible = true

        vipMenuItem?.setIcon(R.drawable.ic_vip)
        refreshVipIcon()

        initializeSingleNotification()
    }

    /**
     * Called once from onCreate, after the event is known and the bottom sheets exist. The order
     * matters. initToolbars picks the toolbar first. The views are looked up before
     * initializeNotesChips uses notesChipGroup, and each bottom sheet's buttons are found before
     * their listeners are set.
     */
    private fun initializeViews() {
        initToolbars()

        profileImage = findViewById(R.id.iv_profile_image)
        headerImage = findViewById(R.id.header_image)
        headerImagePlaceholder = findViewById(R.id.header_image_placeholder)
        headerImageHiderWhileLoading = findViewById(R.id.header_image_hider_while_loading)
        contentSection1 = findViewById(R.id.section_content1)
        contentSection2 = findViewById(R.id.section_content2)
        nameTextView = findViewById(R.id.tv_event_name)
        showInformationField = findViewById(R.id.tv_event_short_detail)
        birthdayTextView = findViewById(R.id.tv_birthday)
        eventType = findViewById(R.id.tv_event_type)
        zodiacSignTextView = findViewById(R.id.tv_zodiac_sign)
        notesChipGroup = findViewById(R.id.DetailPageChipGroup)
        contactInfoFab = findViewById(R.id.contact_info_fab)

        initializeNotesChips()

        initializeContactInfoBottomSheet()
        setContactInfoOnClickListeners()

        initializeContactMenuBottomSheet()
        setOnClickListenersForContactMenu()

        eventToDisplay?.let {
            it.zodiacSign?.let {
                headerImagePlaceholder?.setBackgroundColor(it.keyColor)
            }
        }

        Helper.addTransitionNameIfSupported(profileImage, "profileImage")


        // The connected-contact card is shown only for events tied to a phonebook contact, whose
        // sourceId openConnectedContactCard appends to the contacts URI.
        val connectedContactCard = findViewById<View>(R.id.connected_contact)

        if (Source.PHONEBOOK == eventToDisplay?.source || Source.FACEBOOK_WITH_PHONE_CONTACT == eventToDisplay?.source) {
            connectedContactCard.setVisibility(View.VISIBLE)
        } else {
            connectedContactCard.setVisibility(View.GONE)
        }

        connectedContactCard.setOnClickListener { _ -> openConnectedContactCard() }
        contactInfoFab?.setOnClickListener(this)

        FontHelper.setFontToTextView(nameTextView, "Roboto-Medium.ttf")
    }


    /**
     * Per-event switch stored in the shared preferences; a missing key counts as on.
     */
    private val isNotificationActivated: Boolean get() =
            SettingsManager.instance.prefs.getBoolean(notificationKey, true)

    /**
     * Resolves the event by the "eventId" extra from EventListCache on each onCreate and onResume,
     * so changes made elsewhere show when the screen returns. When the extra is missing or the
     * cache has no such id, the field keeps its previous value and the activity finishes; onCreate
     * checks isFinishing right after.
     */
    private fun obtainEventToDisplay(extras: Bundle?) {
        var event: Event? = null

        if (extras != null && extras.containsKey("eventId")) {
            val eventId = extras.getInt("eventId")
            event = EventListCache.instance.getEventById(eventId)
        }

        if (event != null) {
            eventToDisplay = event
        } else {
            finish()
        }
    }

    /**
     * Opens the device contacts app on the contact whose id is the event's sourceId, via
     * ACTION_VIEW on ContactsContract.Contacts.CONTENT_URI.
     */
    private fun openConnectedContactCard() {
        val flyMeToEventContactCardIntent = Intent(Intent.ACTION_VIEW)
        val uri = Uri.withAppendedPath(
            ContactsContract.Contacts.CONTENT_URI,
            eventToDisplay?.sourceId.toString()
        )
        flyMeToEventContactCardIntent.data = uri
        startActivity(flyMeToEventContactCardIntent)
    }

    private fun openFabIfPhoneBookContact() {
    }

    /**
     * Fallback when no single usable number is known. An ACTION_SEND of a one-space text,
     * restricted to the WhatsApp package, lets the user pick a chat inside WhatsApp. If WhatsApp
     * is missing, startActivity throws and the toast is shown.
     */
    private fun openWhatsAppFrontPage() {
        try {
            LH.log("opening whasapp front")
            val sendIntent = Intent()
            sendIntent.action = Intent.ACTION_SEND
            sendIntent.putExtra(Intent.EXTRA_TEXT, " ")
            sendIntent.type = "text/plain"
            sendIntent.setPackage("com.whatsapp")
            startActivity(sendIntent)
        } catch (e: Exception) {
            Toast.makeText(this, "WhatsApp not installed", Toast.LENGTH_LONG).show()
        }
    }

    /**
     * Type 0 dials and any other value opens SMS. With no numbers nothing happens, and with one
     * the action runs at once. With several, a picker shows labels from getNumberLabels in array
     * order; for two distinct numbers, choosing position 1 uses the second entry. JSON errors are
     * swallowed at both levels.
     */
    private fun processCallOrSMSButton(type: Int) {
        try {
            val phoneNumbers = getPhoneNumbers()
            if (phoneNumbers.length() == 0) return
            if (phoneNumbers.length() == 1) {
                val singlePhoneNumberHolder = phoneNumbers[0] as JSONObject
                val singlePhoneNumber = singlePhoneNumberHolder.getString("number")
                if (type == 0) startCall(singlePhoneNumber) else startSMS(singlePhoneNumber)
            } else {
                MaterialDialog.Builder(this)
                    .title(R.string.detail_contact_which_number)
                    .items(*getNumberLabels(phoneNumbers))
                    .itemsCallback { _, _, position, _ ->
                        try {
                            val singlePhoneNumberHolder = phoneNumbers[position] as JSONObject
                            val singlePhoneNumber = singlePhoneNumberHolder.getString("number")
                            if (type == 0) startCall(singlePhoneNumber) else startSMS(singlePhoneNumber)
                        } catch (e: JSONException) {
                        }
                    }
                    .show()
            }
        } catch (e: JSONException) {
        }
    }

    /**
     * Tries the installed Facebook app. getPackageInfo throws when the app is missing, so the
     * catch opens the profile on the Facebook website instead. The app's versionCode decides
     * between the profile and the page deep-link forms.
     */
    private fun processFacebookButton() {
        try {
            val versionCode = packageManager.getPackageInfo("com.facebook.katana", 0).versionCode
            val FACEBOOK_URL: String
            FACEBOOK_URL = if (versionCode >= 3002850) {
                "fb://profile/" + eventToDisplay?.facebookSourceId
            } else {
                "fb://page/" + eventToDisplay?.facebookSourceId
            }
            val fbIntent = Intent(Intent.ACTION_VIEW, Uri.parse(FACEBOOK_URL))
            packageManager.getPackageInfo("com.facebook.katana", 0)
            startActivity(fbIntent)
        } catch (e: Exception) {
            startActivity(
                Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("https://www.facebook.com/" + eventToDisplay?.facebookSourceId)
                )
            )
        }

    }

    /**
     * Sends an empty plain-text share to the Telegram package through a chooser with an empty
     * title. The button is visible only when refreshContactOptions found Telegram installed.
     */
    private fun processTelegram() {
        val sendIntent = Intent("android.intent.action.SEND")
        sendIntent.type = "text/plain"
        sendIntent.setPackage("org.telegram.messenger")
        startActivity(Intent.createChooser(sendIntent, ""))
    }

    private fun processWhatsApp() {
        try {
            startWhatsApp()
        } catch (e: JSONException) {
        }
    }

    /**
     * Called from the lookup thread, so all view work is posted to the UI thread. Outside
     * one-click mode the WhatsApp button is shown once the lookup ends, even when no number was
     * found; startWhatsApp then falls back to contactInformation numbers or the front page.
     */
    private fun processWhatsAppNumberObtained() {
        runOnUiThread {
            if (oneClickCongratulation) {
                handleWhatsAppNumberForOneClickCongratulation()
            } else {
                btnWhatsApp!!.visibility = View.VISIBLE
            }
        }
    }

    private fun refreshChips() {
        // remove all note chips, the "+" chip stays
        for (i in notesChipGroup!!.childCount - 1 downTo 0) {
            // Children that are not chips are skipped, and a chip stays only when its text is
            // exactly "+".
            val chip = notesChipGroup!!.getChildAt(i) as? Chip ?: continue
            if (chip.text.toString() != "+") notesChipGroup!!.removeViewAt(i)
        }
        // add the stored notes again
        try {
            if (eventToDisplay != null) {
                val notesArray = JSONObject(eventToDisplay!!.notes!!).getJSONArray("content")
                for (i in 0 until notesArray.length()) {
                    val singleNote = notesArray[i] as JSONObject
                    val noteText = singleNote.getString("text")

                    val newChip = createNewChip(noteText, singleNote.getLong("timestamp"))

                    notesChipGroup!!.addView(newChip)
                }
            }
        } catch (e: JSONException) {
        }
        // Re-adding the add chip moves it after the rebuilt note chips.
        notesChipGroup?.removeView(addChipBtn)
        notesChipGroup?.addView(addChipBtn)
    }

    /**
     * Recomputes which contact buttons the sheet shows for the current event, on each onResume.
     * Facebook shows for Facebook events, and Messenger additionally needs the Messenger app
     * installed. An empty contactInformation string returns here, before the READ_CONTACTS
     * request, so Telegram keeps its previous visibility.
     */
    private fun refreshContactOptions() {
        if (eventToDisplay == null) return

        contactInfoFab?.visibility = View.VISIBLE

        hideAllContactOptions()


        if (eventToDisplay!!.isFacebookEvent) {
            btnFacebook?.visibility = View.VISIBLE
            if (FacebookHelper.isMessengerInstalled(applicationContext)) {
                btnFacebookMessenger?.visibility = View.VISIBLE
            }
        }

        if (eventToDisplay!!.contactInformation == "")
            return

        // Asks for READ_CONTACTS under OBTAIN_WHATS_APP_NUMBER and passes a callback that finishes
        // the activity. A grant leads through permissionsGranted to the WhatsApp lookup, which in
        // turn reveals the WhatsApp button.
        requestPermissions(PermissionManagementActivity.OBTAIN_WHATS_APP_NUMBER, { finish() }, Permission.READ_CONTACTS)

        try {

            val contactInfoObject = JSONObject(eventToDisplay!!.contactInformation!!)
            // Call and SMS appear only when the phone-number array is non-empty, and mail only
            // when the mail-address array is. A JSON error leaves the buttons not yet shown
            // hidden.
            if (contactInfoObject.has(
                    getString(R.string.json_phone_numbers)
                )
            ) {
                val phoneNumbersCheck =
                    contactInfoObject[getString(R.string.json_phone_numbers)] as JSONArray
                if (phoneNumbersCheck.length() > 0) {
                    btnCall?.visibility = View.VISIBLE
                    btnSms?.visibility = View.VISIBLE
                }
            }

            if (contactInfoObject.has(getString(R.string.json_mail_addresses))) {
                val mailAddresses =
                    contactInfoObject[getString(R.string.json_mail_addresses)] as JSONArray
                if (mailAddresses.length() > 0) {
                    btnMail?.visibility = View.VISIBLE
                }
            }
        } catch (e: JSONException) {
        }

        if (Helper.isPackageInstalled("org.telegram.messenger", applicationContext)) {
            btnTelegram?.visibility = View.VISIBLE
        } else {
            btnTelegram?.visibility = View.GONE
        }
    }

    /**
     * Runs on every content refresh and after each note change via updateNotesList. A new add-note
     * button is inflated each time, styled with the zodiac background and wired to this activity's
     * onClick. After walking the notes it passes the notes string and uid to
     * SyncingHelper.updateNotes. Every save, edit and delete, and every resume of an event with
     * notes, therefore goes through that sync call. Unlike the other note methods it catches every
     * exception and logs it.
     */
    private fun refreshNotesList() {

        Log.d(TAG, "refreshNotesList")

        newNoteButton = layoutInflater.inflate(R.layout.detail_add_note_button, null) as RelativeLayout
        generateNoteBackground(newNoteButton!!)
        newNoteButton?.setOnClickListener(this)

        if (eventToDisplay == null || eventToDisplay!!.notes == null)
            return

        try {
            val notesArray = JSONObject(eventToDisplay!!.notes!!).getJSONArray("content")
            for (i in 0 until notesArray.length()) {
                val singleNote = notesArray[i] as JSONObject
                val noteText = singleNote.getString("text")

                addCustomNotesItemToList(noteText, singleNote.getLong("timestamp"))
            }
            SyncingHelper.updateNotes(eventToDisplay!!.notes, eventToDisplay!!.uid)

        } catch (e: Exception) {
            Log.e(TAG, "refreshNotesList: ", e)
        }
    }

    /**
     * Plain bell when notifications are on, marked bell when they are off; does nothing before the
     * menu exists.
     */
    private fun refreshNotificationIcon() {
        if (notificationItem != null) notificationItem!!.setIcon(
            if (isNotificationActivated) R.drawable.ic_notification_new else R.drawable.ic_notification_new_marked
        )
    }

    /**
     * Marked VIP icon for favorite events, plain icon otherwise; toggleVipStatus calls this right
     * after VipHelper.toggleVipStatus.
     */
    private fun refreshVipIcon() {
        if (eventToDisplay != null)
            if (eventToDisplay!!.isFavorite)
                vipMenuItem?.setIcon(R.drawable.ic_vip_marked)
            else
                vipMenuItem?.setIcon(R.drawable.ic_vip)

    }

    /**
     * The header drawable is requested through Picasso, and the overlay covering the header is
     * hidden right away without waiting for the load.
     */
    private fun revealHeaderImage() {

        Picasso.get().load(headerImageResId).into(headerImage)

        if (headerImageHiderWhileLoading != null) {
            headerImageHiderWhileLoading!!.visibility = View.INVISIBLE
        }
    }

    /**
     * Appends {"text", "timestamp"} to the notes array and persists it through updateNotesList;
     * the caller adds the matching chip. The first note ever saved also sets the
     * "askedForRatingAfterAddingGift" preference and raises the ADDED_GIFT feedback trigger, so
     * that trigger fires once per preferences store. commit writes the flag synchronously before
     * the feedback call.
     */
    private fun saveNewNote(noteText: String?, timeStamp: Long) {
        try {
            if (eventToDisplay != null) {
                val notesArray = JSONObject(eventToDisplay!!.notes!!).getJSONArray("content")
                val singleNote = JSONObject()
                singleNote.put("text", noteText)
                singleNote.put("timestamp", timeStamp)
                notesArray.put(singleNote)
                updateNotesList(notesArray)
                val prefs = SettingsManager.instance.getPrefs()
                val askedForRatingAfterAddingGift = "askedForRatingAfterAddingGift"
                if (!prefs.getBoolean(
                        askedForRatingAfterAddingGift,
                        false
                    )
                ) {
                    prefs.edit()
                        .putBoolean(askedForRatingAfterAddingGift, true).commit()
                    FeedbackDialog.eventTriggeredForShowingFeedbackDialog(
                        FeedbackDialog.FeedbackDialogAction.ADDED_GIFT,
                        this,
                        analytics
                    )
                }
            }
        } catch (e: JSONException) {
        }
    }

    /**
     * Each button dismisses the contact-info sheet first and then starts its action; 0 and 1
     * select call and SMS in processCallOrSMSButton.
     */
    private fun setContactInfoOnClickListeners() {
        btnCall?.setOnClickListener {  contactInfoBottomSheet?.dismiss(); processCallOrSMSButton(0) }
        btnWhatsApp?.setOnClickListener {  contactInfoBottomSheet?.dismiss(); processWhatsApp() }
        btnSms?.setOnClickListener {  contactInfoBottomSheet?.dismiss(); processCallOrSMSButton(1) }
        btnTelegram?.setOnClickListener {  contactInfoBottomSheet?.dismiss(); processTelegram() }
        btnFacebook?.setOnClickListener {  contactInfoBottomSheet?.dismiss(); processFacebookButton() }
        btnFacebookMessenger?.setOnClickListener {  contactInfoBottomSheet?.dismiss(); startFacebookMessenger() }
        btnMail?.setOnClickListener {  contactInfoBottomSheet?.dismiss(); MailHelper.startMailSelection( eventToDisplay, this, null ) }
        btnSendCard?.setOnClickListener { contactInfoBottomSheet?.dismiss(); startCardEditor(CardEditorActivity.ActionAfterwards.SEND_RATIONAL) }
    }

    /**
     * Share exports just this event through ExcelExportManager. Edit and delete run only when
     * Utils.checkInternet lets them, and they dismiss the menu sheet first.
     */
    private fun setOnClickListenersForContactMenu() {
        btnShare?.setOnClickListener {
            contactMenuBottomSheet?.dismiss()
            AnalyticsHelper.logSimpleEvent(analytics, "share_pressed" )
            val events: ArrayList<Event> = ArrayList<Event>()
            eventToDisplay?.let { events.add(it) }
            ExcelExportManager(this, events).startExportMaterial()
        }
        btnEdit?.setOnClickListener {
            Utils.checkInternet(this) {
                contactMenuBottomSheet?.dismiss()
                handleEditButtonClick()
            }
        }
        btnDelete?.setOnClickListener {
            Utils.checkInternet(this) {
                contactMenuBottomSheet?.dismiss()
                handleDeleteButtonClick()
            }
        }
    }

    /**
     * Text-input dialog opened by the add-note button. alwaysCallInputCallback makes the input
     * callback run on every change; it enables Save only for non-empty text and keeps
     * lastNoteInput current. Save stores that text with the current time.
     */
    private fun showNewNoteDialog()  {

        MaterialDialog.Builder(this)
            .title(R.string.detail_dialog_new_note_title)
            .content(R.string.detail_dialog_new_note_text).inputType(
                InputType.TYPE_CLASS_TEXT
            )
            .neutralText(android.R.string.cancel)
            .positiveText(R.string.dialog_save)
            .alwaysCallInputCallback()
            .positiveColor(
                ContextCompat.getColor(
                    this,
                    R.color.colorAccent
                )
            )
            .negativeColor(
                ContextCompat.getColor(
                    this,
                    R.color.colorAccent
                )
            )
            .neutralColor(
                ContextCompat.getColor(
                    this,
                    R.color.dialog_transparent_button
                )
            )
            .input(
                getString(R.string.detail_dialog_new_note_hint),
                ""
            ) { dialog, input ->
                dialog.getActionButton(DialogAction.POSITIVE)
                    .isEnabled = input.toString() != ""
                lastNoteInput = input.toString()
            }
            .onPositive { _, _ -> saveNewNote(lastNoteInput, System.currentTimeMillis()) }
            .show()

    }

    private fun showProfileImageDelayed() {
    }

    /**
     * ACTION_DIAL opens the dialer with the number filled in. The call is not placed
     * automatically, so no call permission is involved.
     */
    private fun startCall(phoneNumber: String) {
        startActivity(
            Intent(
                Intent.ACTION_DIAL,
                Uri.fromParts("tel", phoneNumber, null)
            )
        )
    }

    /**
     * The card screen receives its inputs through the CardTemplateCache singleton rather than
     * intent extras, so both values must be set before CardStoreActivity starts.
     */
    private fun startCardEditor(actionAfterwards: CardEditorActivity.ActionAfterwards ) {


        CardTemplateCache.instance.actionAfterwards = actionAfterwards

        CardTemplateCache.instance.currentCardEvent = eventToDisplay

        startActivity(Intent(this, CardStoreActivity::class.java))
    }

    private fun startFacebookMessenger() {
        try {
            val uri = Uri.parse("fb-messenger://user/")
            val uriParsed: Uri? =
                eventToDisplay?.facebookSourceId?.let { ContentUris.withAppendedId(uri, it.toLong()) }
            startActivity(Intent(Intent.ACTION_VIEW, uriParsed))

        } catch (e: Exception) {
        }
    }

    /**
     * The contacts queries in getWhatsAppNumber must not run on the UI thread. A plain Thread does
     * the lookup, stores the result in whatsAppNumber and hands off to
     * processWhatsAppNumberObtained, which switches back to the UI thread.
     */
    private fun startGetWhatsAppNumber() {
        Thread {
            whatsAppNumber = getWhatsAppNumber()
            LH.log("wa number is $whatsAppNumber")
            processWhatsAppNumberObtained()
        }.start()
    }

    private fun startMail(mailAddress: String) {

        val addresses = arrayOf(mailAddress)

        val intent = Intent(
            Intent.ACTION_SENDTO,
            Uri.fromParts("mailto", mailAddress, null)
        )
        intent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.detail_contact_mail_subject))
        intent.putExtra(Intent.EXTRA_TEXT, "")
        intent.putExtra(Intent.EXTRA_EMAIL, addresses)
        startActivity(
            Intent.createChooser(
                intent,
                getString(R.string.detail_contact_mail_chooser)
            )
        )
    }

    /**
     * ACTION_VIEW with an sms: URI opens the default messaging app addressed to the number.
     */
    private fun startSMS(phoneNumber: String) {
        val smsIntent = Intent(Intent.ACTION_VIEW)
        smsIntent.data = Uri.parse("sms:$phoneNumber")
        startActivity(smsIntent)
    }

    /**
     * Chooses the target in order: first the number from the WhatsApp profile lookup, then a lone
     * mobile number from contactInformation that does not start with "0". Every other case opens
     * the WhatsApp front page: no mobile number, two or more, a leading zero, or any exception.
     * For example, mobiles ["+123"] open that chat, while ["0123"] open the front page.
     */
    @Throws(JSONException::class)
    private fun startWhatsApp() {
        try {
            if (whatsAppNumber != null && whatsAppNumber != "") {
                startWhatsAppDependingOnAndroidVersion(whatsAppNumber!!)
                return
            }
            val foundNumbers = mobileNumbers
            LH.log("Found numbers:")
            for (i in 0 until foundNumbers.length()) {
                LH.log(foundNumbers.getJSONObject(i).getString("number"))
            }
            if (foundNumbers.length() == 1) {
                val singleNumber = foundNumbers.getJSONObject(0).getString("number")
                // numbers with a leading 0 carry no country code
                if (!singleNumber.startsWith("0")) {
                    startWhatsAppDependingOnAndroidVersion(singleNumber)
                    return
                }
            }
        } catch (e: Exception) {
        }
        openWhatsAppFrontPage()
    }

    /**
     * When AndroidVersionHelper.supportsNougat() is true the api.whatsapp.com link is used;
     * otherwise the older smsto intent.
     */
    private fun startWhatsAppDependingOnAndroidVersion(phoneNumber: String) {
        if (AndroidVersionHelper.supportsNougat()) {
            startWhatsAppFromNougat(phoneNumber)
            return
        }
        startWhatsAppLowerNougat(phoneNumber)
    }

    /**
     * Strips "+" and spaces before building the link, so "+1 23 45" becomes "12345". The text
     * parameter is the URL-encoded empty string, so the chat opens with no prefilled message. A
     * missing WhatsApp app makes startActivity throw, which shows the support toast.
     */
    private fun startWhatsAppFromNougat(phoneNumber: String) {
        val cleanedNumber = phoneNumber.replace("+", "").replace(" ", "")
        LH.log(cleanedNumber)
        val whatsAppIntent = Intent(Intent.ACTION_VIEW)
        try {
            val url = "https://api.whatsapp.com/send?phone=" + cleanedNumber + "&text=" + URLEncoder.encode("", "UTF-8")
            whatsAppIntent.setPackage("com.whatsapp")
            whatsAppIntent.data = Uri.parse(url)
            startActivity(whatsAppIntent)
        } catch (e: Exception) {
            Toast.makeText(this, "Please write our support team via Menu -> Help.", Toast.LENGTH_SHORT).show()
            e.printStackTrace()
        }
    }

    /**
     * Older path: ACTION_SENDTO with an smsto: URI, pinned to the WhatsApp package, plus the
     * "chat" extra.
     */
    private fun startWhatsAppLowerNougat(phoneNumber: String) {
        val uri = Uri.parse("smsto:$phoneNumber")
        val whatsAppIntent = Intent(Intent.ACTION_SENDTO, uri)
        whatsAppIntent.setPackage("com.whatsapp")
        whatsAppIntent.putExtra("chat", true)
        startActivity(whatsAppIntent)
    }

    /**
     * Writes the inverse of the current value with commit, so the next read of
     * isNotificationActivated, made right after by the menu listener, already sees the change.
     */
    private fun toggleNotificationActivated() {
        val prefs = SettingsManager.instance.getPrefs()
        prefs.edit()
            .putBoolean(notificationKey, !isNotificationActivated)
            .commit()
    }

    /**
     * VIP toggling needs premium; otherwise the premium screen opens with the same purchase source
     * that the notification toggle uses.
     */
    private fun toggleVipStatus() {
        if (isPremiumUnlocked()) {
            VipHelper.toggleVipStatus(eventToDisplay, this)
            refreshVipIcon()
        } else PremiumManagerKt.showPremiumActivity(this, PurchaseSource.DETAILPAGE_SINGLE_NOTIFICATION_OFF)
    }

    /**
     * Rebuilds the notes array with the text replaced in every entry whose timestamp matches. A
     * timestamp with no match changes nothing, but the list is still rewritten and synced.
     * refreshChips then redraws all chips so the edited text appears.
     */
    private fun updateNote(timeStamp: Long, newNoteText: String) {
        try {
            if (eventToDisplay != null) {
                val notesArray = JSONObject(eventToDisplay!!.notes!!).getJSONArray("content")
                val updatedNotesArray = JSONArray()
                for (i in 0 until notesArray.length()) {
                    val singleNote = notesArray[i] as JSONObject
                    if (singleNote.getLong("timestamp") != timeStamp) {
                        updatedNotesArray.put(singleNote)
                    } else {
                        singleNote.put("text", newNoteText)
                        updatedNotesArray.put(singleNote)
                    }
                }
                updateNotesList(updatedNotesArray)
                refreshChips()
            }
        } catch (e: JSONException) {
        }
    }

    /**
     * Single write path for notes. It swaps in the new content array and stores the serialized
     * JSON on the event. It then persists it with updateNoteInDatabase and runs refreshNotesList,
     * which also syncs.
     */
    private fun updateNotesList(newNotesJsonArray: JSONArray) {
        val notesObject = if (eventToDisplay != null && eventToDisplay?.notes != null) JSONObject(
            eventToDisplay!!.notes!!
        ) else null
        notesObject?.put("content", newNotesJsonArray)
        eventToDisplay?.notes = notesObject.toString()
        eventToDisplay?.updateNoteInDatabase()
        refreshNotesList()
    }

    private val whatsAppIsAvailable: Boolean
        get() {
            try {
                return mobileNumbers.length() > 0
            } catch (ignored: JSONException) {
                return false
            }
        }


    // Handle in-app purchases flow

    override fun handleInAppBillingInitialized() {
        // Nothing extra happens on billing init; the interface's default handling runs.
        super<InAppBillingListener>.handleInAppBillingInitialized()
    }

    /**
     * After a successful purchase the app returns to MainActivity with FLAG_ACTIVITY_CLEAR_TOP and
     * "proActivated" set, and this screen closes.
     */
    override fun handleInAppPurchaseSuccessful(
        productId: String,
        premiumStatus: InAppBillingRepository.PremiumStatus
    ) {
        val intent = Intent(applicationContext, MainActivity::class.java)
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
        intent.putExtra("proActivated", true)
        startActivity(intent)
        finish()
    }


    /**
     * While FABManager reports an open FAB, back does nothing here. Otherwise it sets
     * MainActivity.returnFromActivityAndDoNotRefreshUIElementsOnResume before leaving, as the home
     * button does.
     */
    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        if (!FABManager.isFabOpened()) {
            MainActivity.returnFromActivityAndDoNotRefreshUIElementsOnResume = true
            super.onBackPressed()
        }

    }

    /**
     * Receives clicks from the contact-info FAB and from the add-note button registered in
     * refreshNotesList; other ids are ignored.
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.contact_info_fab -> {
                contactInfoBottomSheet!!.show()
            }

            R.id.btn_new_note -> {
                showNewNoteDialog()
            }
        }
    }

    /**
     * Both bottom sheets get their layouts before initializeViews looks up their buttons. The
     * static analytics instance is set before any AnalyticsHelper or FeedbackDialog call here
     * receives it. If obtainEventToDisplay found no event, finish has already been called and
     * setup stops.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        Utils.applyTheme(this)

        setContentView(R.layout.activity_event_detail_new)

        contactInfoBottomSheet = BottomSheetDialog(this)
        contactInfoBottomSheet!!.setContentView(R.layout.bottom_sheet_contact_info)

        contactMenuBottomSheet = BottomSheetDialog(this)
        contactMenuBottomSheet!!.setContentView(R.layout.bottom_sheet_event_menu)

        analytics = FirebaseAnalytics.getInstance(this)

        obtainEventToDisplay(intent.extras)
        if (isFinishing) return

        // a one-click congratulation skips the regular detail screen setup
        if (checkIfOneClickCongratulation(intent)) {
            return
        }

        AnalyticsHelper.logProfileOpened(analytics)

        initializeViews()
        checkIfFromNotification()

        initializeIAB()

    }

    /**
     * initializeToolbarActions needs the inflated items, above all toolbar_toggle_notification,
     * whose lookup is used with !!.
     */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        val inflater = menuInflater

        inflater.inflate(R.menu.toolbar_detail_screen, menu)
        initializeToolbarActions(menu)



        return super.onCreateOptionsMenu(menu)
    }

    /**
     * Replacing the stored intent matters because onResume reads "eventId" from intent, so a
     * reused instance switches to the newly requested event.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        setIntent(intent)
    }

    /**
     * Home sets MainActivity's flag and finishes through Helper.finishActivity. VIP toggling waits
     * for Utils.checkInternet, and the menu icon opens the contact-menu sheet.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                MainActivity.returnFromActivityAndDoNotRefreshUIElementsOnResume = true
                Helper.finishActivity(this)
                return true
            }

            R.id.toolbar_edit -> {
                handleEditButtonClick()
                return true
            }

            R.id.toolbar_delete -> {
                handleDeleteButtonClick()
                return true
            }

            R.id.toolbar_vip -> {
                Utils.checkInternet(this) { toggleVipStatus() }
                return true
            }

            R.id.toolbar_menu -> {
                contactMenuBottomSheet!!.show()
                return true
            }

            R.id.toolbar_open_connected_contact -> {
                openConnectedContactCard()
                return true
            }

            else -> return super.onOptionsItemSelected(item)
        }
    }

    /**
     * Reloads the event before super.onResume and refreshes the content, unless the one-click flow
     * is running, since that flow never set up the views.
     */
    override fun onResume() {
        obtainEventToDisplay(intent.extras)
        if (!oneClickCongratulation) {
            initializeContent()
        }
        super.onResume()
    }

    /**
     * A refused contacts permission leaves whatsAppNumber null, so the one-click handler goes to
     * Messenger or reopens the detail screen, then finishes.
     */
    override fun permissionsDenied(requestCode: Int) {
        if (requestCode == PermissionManagementActivity.OBTAIN_WHATS_APP_NUMBER) {
            handleWhatsAppNumberForOneClickCongratulation()
        }
    }

    /**
     * OBTAIN_WHATS_APP_NUMBER starts the background lookup; EDIT_EVENT continues opening the edit
     * screen through EditEventActivityHelper.
     */
    override fun permissionsGranted(requestCode: Int) {
        when (requestCode) {
            PermissionManagementActivity.OBTAIN_WHATS_APP_NUMBER -> {
                LH.log("read contacts granted")
                startGetWhatsAppNumber()
            }

            PermissionManagementActivity.EDIT_EVENT -> EditEventActivityHelper.openEditScreenPermissionGranted( this, eventToDisplay)
        }
    }

    /**
     * Public so callers outside this class can use it. Drops every note whose timestamp equals the
     * argument and persists the rest; the caller removes the chip. Example: notes with timestamps
     * 10, 20, 20 and argument 20 leave only 10.
     */
    fun removeCustomNote(timeStamp: Long) {
        try {
            if (eventToDisplay != null) {
                val notesArray = JSONObject(eventToDisplay!!.notes!!).getJSONArray("content")
                val updatedNotesArray = JSONArray()
                for (i in 0 until notesArray.length()) {
                    val singleNote = notesArray[i] as JSONObject
                    if (singleNote.getLong("timestamp") != timeStamp) {
                        updatedNotesArray.put(singleNote)
                    }
                }
                updateNotesList(updatedNotesArray)
            }
        } catch (e: JSONException) {
        }
    }

    /**
     * The dialog's EditText comes from setView with a layout id and exists only once the dialog is
     * shown. The current text is therefore filled in from the OnShowListener rather than right
     * after create. OK with empty text keeps the note unchanged.
     */
    fun startEditingCustomNote(timestamp: Long, text: String) {
        val editNoteDialog = MaterialAlertDialogBuilder(this)
            .setView(R.layout.dialog_edit_note)
            .setTitle(R.string.detail_dialog_edit_note_title)
            .setNegativeButton(android.R.string.cancel, null)
            .setPositiveButton(android.R.string.ok , {
                dialog, _ ->
                run {
                    val et = (dialog as AlertDialog).findViewById<EditText>(R.id.editText)
                    val enteredText = et!!.text.toString()
                    if(enteredText.isNotEmpty()){
                        updateNote(timestamp, enteredText)
                    }
                }
            }).create()
        editNoteDialog.setOnShowListener {
            val textView = editNoteDialog.findViewById<EditText>(R.id.editText)
            textView!!.setText(text)
        }
        editNoteDialog.show()
    }

    private enum class DecorView {
        TOOLBAR, STATUS_BAR
    }

    /**
     * Passed to addNotesItemToList, where only CUSTOM_NOTE gets a click action.
     */
    private enum class NoteType {
        CUSTOM_NOTE, ASSIGNED_GIFT
    }

    companion object {

        private const val TAG = "EventDetailActivity"

        /**
         * Static and nullable; onCreate assigns it, and the analytics and feedback helpers called
         * from this class receive it as an argument.
         */
        var analytics: FirebaseAnalytics? = null

    }
}
