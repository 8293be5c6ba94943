/*
 * Shared screen for creating or editing an event with a date, a name, an event type, an avatar, an
 * optional connected phone contact and a list of notes. Subclasses fill it in through
 * initializeContent and store it in processSave. onCreate binds the common views before it calls
 * initializeContent, so subclasses can rely on them being bound. User input comes back through
 * onClick, the permission callbacks, onActivityResult (date, contact pick, image picker) and the
 * event-type launcher, which update shared state such as selectedDate, eventTypeObj,
 * connectedContact, selectedImageType and notesJson. Notes live only in notesJson, and the chips
 * are rebuilt from it, with each chip's timestamp tag linking it to its JSON entry.
 */
package com.Quadatra.alarm.reminderAlert

import android.app.Dialog
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.provider.ContactsContract
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.AdapterView
import android.widget.AutoCompleteTextView
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.cardview.widget.CardView
import androidx.core.util.Pair
import com.Quadatra.alarm.reminderAlert.Event.EventType
import com.Quadatra.alarm.reminderAlert.Event.ImageType
import com.Quadatra.alarm.reminderAlert.adapter.AutoCompleteAdapter
import com.Quadatra.alarm.reminderAlert.contactManagement.ContactImportHelper
import com.Quadatra.alarm.reminderAlert.contactManagement.PhoneBookKt
import com.Quadatra.alarm.reminderAlert.helper.AnalyticsHelper
import com.Quadatra.alarm.reminderAlert.helper.DateFormatHelper
import com.Quadatra.alarm.reminderAlert.helper.FileHelper
import com.Quadatra.alarm.reminderAlert.helper.FontHelper
import com.Quadatra.alarm.reminderAlert.helper.Helper
import com.Quadatra.alarm.reminderAlert.helper.LH
import com.Quadatra.alarm.reminderAlert.helper.SettingsManager
import com.Quadatra.alarm.reminderAlert.helper.TemporaryEvent
import com.Quadatra.alarm.reminderAlert.helper.dialogs.DialogLoaders
import com.Quadatra.alarm.reminderAlert.models.OccasionObj
import com.Quadatra.alarm.reminderAlert.permissions.Permission
import com.Quadatra.alarm.reminderAlert.permissions.PermissionManagementActivity
import com.github.dhaval2404.imagepicker.ImagePicker
import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipGroup
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.textfield.TextInputEditText
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.squareup.picasso.Picasso
import java.io.File
import java.io.Serializable
import java.util.ArrayList
import java.util.Calendar
import java.util.GregorianCalendar
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * Abstract class to serve as a general abstract create-or-edit event page. This one is used for
 * both birthdays and special occasions (anniversaries).
 */
abstract class CreateOrEditEventActivity : PermissionManagementActivity(), View.OnClickListener {

    /**
     * Set by name edits, avatar edits and contact connect or disconnect. When it is true, leaving
     * the screen first asks whether to save, break or discard.
     */
    private var didChanges: Boolean = false
    var notesLabel: View? = null
    private var loader: Dialog? = null
    /**
     * The event date, null until setDate or the date picker supplies one; requiredFieldsSet treats
     * null as missing. If its year equals DateFormatHelper.yearWhenNoYearIsSet, updateDate formats
     * it as a date without a year.
     */
    private var selectedDate: GregorianCalendar? = null
    @Deprecated("no longer needed")
    @JvmField
    protected var eventType: EventType? = null
    /**
     * URI of a picked or copied avatar image. It is drawn when selectedImageType is CUSTOM_IMAGE
     * or CLOUD_IMAGE and is cleared when switching to the contact photo, the facebook photo or no
     * image.
     */
    protected var customAvatar: Uri? = null
    /**
     * Chooses which source refreshEventAvatar draws from; it starts with no image, so the default
     * drawable is shown.
     */
    protected var selectedImageType: ImageType = ImageType.NO_IMAGE_SET
    /**
     * The phone contact linked to this event, or null. Its name fills the name field and its
     * imageUri enables the contact-photo avatar option.
     */
    var connectedContact: TemporaryEvent? = null
    /**
     * Takes precedence over connectedContact's imageUri when the type is IMPORTED_FROM_PHONEBOOK;
     * every other avatar choice resets it to null.
     */
    protected var currentlyConnectedPhoneContactAvatar: Uri? = null
    /**
     * Cached name; getName refreshes it from the name field before returning it, so the field is
     * the real source.
     */
    private var name: String? = null
    /**
     * Selected occasion, set by the chooser launcher, setEventType or setEventTypeObj, and
     * required by requiredFieldsSet.
     */
    private var eventTypeObj: OccasionObj? = null
    protected var connectedContactInformationLayout: LinearLayout? = null
    protected var saveWithoutYear: CheckBox? = null

    private var connectedContactField: TextView? = null
    private var dateField: TextInputEditText? = null
    private var eventTypeField: TextInputEditText? = null
    private var saveButton: Button? = null
    private var eventPicture: ImageView? = null
    private var editImageButton: CardView? = null
    private var nameField: AutoCompleteTextView? = null
    private var connectButton: LinearLayout? = null
    var notesChipGroup: ChipGroup? = null
    var addChipBtn: Chip? = null
    /**
     * JSON object text shaped as {"content":[{"text":...,"timestamp":...}]}, where the timestamp
     * identifies a note. saveNewNote starts a fresh object when this text does not parse.
     */
    private var notesJson: String = ""

    private var autoCompleteAdapter: AutoCompleteAdapter? = null
    private var nameLabel: TextView? = null
    private var dateLabel: TextView? = null
    private var fa: FirebaseAnalytics? = null

    /**
     * Last URI returned by the image picker. It survives custom and cloud avatars so an empty
     * picker result can reapply it, and it is cleared when the avatar switches to the contact
     * photo, the facebook photo or no image.
     */
    private var lastUri: Uri? = null

    // For facebook
    protected var defaultFacebookUri: Uri? = null
    /**
     * When set, refreshEventAvatar prefers it over defaultFacebookUri, and the avatar menu offers
     * the facebook photo.
     */
    protected var facebookAvatarLoadedFromInternet: Uri? = null

    abstract fun initializeContent()
    open fun processSave() {}


    companion object {
        /**
         * Request code for the ACTION_PICK contact intent; onActivityResult matches it to read the
         * chosen contact.
         */
        private const val GET_CONTACT = 3007
    }

    /**
     * Returns selectedDate as is; any year change happens in the saveWithoutYear listener instead.
     */
    protected fun handleNoYearSet(): GregorianCalendar? {
        return selectedDate
    }

    /**
     * Checks whether all required data (date, name and event type) is present.
     */
    protected fun requiredFieldsSet(): Boolean {
        // getName re-reads the name field, so text cleared after setName counts as a missing name.
        return (selectedDate != null) && (getName() != null) && (eventTypeObj != null)
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Helper.createWindowTransitions(this@CreateOrEditEventActivity)
        Utils.applyTheme(this@CreateOrEditEventActivity)
        // The layout must be inflated before initializeDefaultViews looks views up, and the
        // default views are bound before initializeContent so subclasses find them ready.
        setContentView(R.layout.activity_create_edit_event)

// Find and set up the toolbar
        val toolbar = findViewById<Toolbar>(R.id.toolbarM3)
        setSupportActionBar(toolbar)

        // The returned dialog is kept so onDestroy can dismiss it if it is still showing;
        // subclasses reach it through getLoader and setLoader.
        loader = DialogLoaders.showLoadingDialog(this@CreateOrEditEventActivity)
        fa = FirebaseAnalytics.getInstance(this@CreateOrEditEventActivity)

// Enable the Up button
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        toolbar.elevation = 0f

        initializeDefaultViews()
        initializeContent()
        FontHelper.initializeFontLibrary()


        // Logs the app's download folder, its external files root and the shared external storage
        // root. getExternalFilesDir may return null, hence the safe calls.
        val external1 = getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)
        LH.log(external1?.path)

        val external2 = getExternalFilesDir(null)
        LH.log(external2?.path)

        val external3 = Environment.getExternalStorageDirectory()
        LH.log(external3.path)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.toolbar_create_event_screen, menu)
        return true
    }

    override fun onDestroy() {
        // A dialog still showing when the activity is destroyed is dismissed so its window does
        // not outlive the activity.
        if (loader != null && loader!!.isShowing) {
            loader!!.dismiss()
        }
        super.onDestroy()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.toolbar_save -> {
                // Saving runs as the callback passed to Utils.checkInternet rather than being
                // called directly.
                Utils.checkInternet(this@CreateOrEditEventActivity) { processSave() }
            }

            android.R.id.home ->
                handleHomeArrowPressed()

            else -> {
                // Unhandled items go to the superclass; handled ones fall through to return true.
                return super.onOptionsItemSelected(item)
            }
        }
        return true
    }

    private fun handleHomeArrowPressed() {
        handleBackPressed()
    }

    private fun handleBackPressed() {
        // The neutral and negative buttons both close without saving. The positive one delegates
        // to processSave, which does nothing unless a subclass overrides it.
        if (didChanges) {
            MaterialAlertDialogBuilder(this@CreateOrEditEventActivity)
                .setMessage(R.string.dialog_back_pressed)
                .setNeutralButton(R.string.dialog_break) { _, _ -> Helper.finishActivity(this@CreateOrEditEventActivity) }
                .setPositiveButton(R.string.dialog_save) { _, _ -> processSave() }
                .setNegativeButton(R.string.dialog_discard_changes) { _, _ -> Helper.finishActivity(this@CreateOrEditEventActivity) }
                .show()
        } else {
            Helper.finishActivity(this@CreateOrEditEventActivity)

        }
    }

    /**
     * Handle when the back button is pressed.
     * If there are unsaved changes the user is asked whether to save or discard them,
     * otherwise the activity is closed.
     */
    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        handleBackPressed()
    }

    private fun initializeDefaultViews() {
        // Clicks on the image button, date field, event type field, connect row and save button
        // all go to onClick, which dispatches on the view id.
        eventPicture = findViewById(R.id.contact_picture)
        editImageButton = findViewById(R.id.btn_edit_image)

        nameField = findViewById(R.id.edit_text_event_type_name)

        nameLabel = findViewById(R.id.text_input_layout_contact_name)
        dateLabel = findViewById(R.id.text_input_layout_contact_birthday)
        dateField = findViewById(R.id.edit_text_contact_birthday)
        eventTypeField = findViewById(R.id.edit_text_event_type)
        connectButton = findViewById(R.id.layout_connect_contact)
        saveButton = findViewById(R.id.btn_save_event)
        connectedContactInformationLayout = findViewById(R.id.layout_connected_contact)
        connectedContactField = findViewById(R.id.tv_connected_contact)
        saveWithoutYear = findViewById(R.id.checkBox_without_year)
        notesChipGroup = findViewById(R.id.createEventChipGroup)
        notesLabel = findViewById(R.id.notesLabel)

        editImageButton?.setOnClickListener(this)
        dateField?.setOnClickListener(this)
        eventTypeField?.setOnClickListener(this)
        connectButton?.setOnClickListener(this)
        saveButton?.setOnClickListener(this)

        initializeNotesChips()

        // Unchecking replaces the year with the current one; for example, 14 March stored with the
        // no-year placeholder becomes 14 March of this year. Checking leaves the year alone and
        // only reformats. Nothing happens before a date exists.
        saveWithoutYear?.setOnCheckedChangeListener { _, aBoolean ->

            if (selectedDate == null) {
                return@setOnCheckedChangeListener
            }

            if (!aBoolean) {
                val currentYear = Calendar.getInstance().get(Calendar.YEAR)
                selectedDate!!.set(Calendar.YEAR, currentYear)
            }
            updateDate()
        }

        nameField?.setOnEditorActionListener { v, actionId, event ->
            var handled = false
            try {
                // Reacts to the keyboard's Done action or a hardware Enter key-down. It hides the
                // keyboard and returns true so the event is consumed.
                if (actionId == EditorInfo.IME_ACTION_DONE || (
                            event != null && event.action == KeyEvent.ACTION_DOWN
                                    && event.keyCode == KeyEvent.KEYCODE_ENTER)
                ) {
                    val imm = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
                    imm.hideSoftInputFromWindow(v.windowToken, 0)
                    handled = true
                }
            } catch (e: Exception) {
                // A failure is recorded in Crashlytics, and the event is then reported as
                // unhandled.
                FirebaseCrashlytics.getInstance()
                    .log("Error [initializeDefaultViews]: " + e.localizedMessage)
                FirebaseCrashlytics.getInstance().recordException(e)
            }
            handled
        }
    }

    private fun initializeNotesChips() {
        addChipBtn = findViewById(R.id.createEventChipAddBtn)
        // The add button gets a fixed color here, then the same applyChipStyle used for the note
        // chips.
        addChipBtn?.setBackgroundColor(Color.parseColor("#FF5066"))
        applyChipStyle(addChipBtn)

        addChipBtn?.setOnClickListener {
            MaterialAlertDialogBuilder(this@CreateOrEditEventActivity)
                .setTitle(R.string.detail_dialog_new_note_title)
                .setMessage(R.string.detail_dialog_new_note_text)
                .setView(R.layout.dialog_new_note)
                .setPositiveButton(R.string.dialog_save) { dialog, _ ->
                    val editText = (dialog as AlertDialog).findViewById<EditText>(R.id.editText)
                    // The EditText comes from the inflated dialog_new_note layout. An empty note
                    // is ignored, and the dialog still closes.
                    val note = editText?.text.toString()
                    if (note.isEmpty()) {
                        return@setPositiveButton
                    } else {
                        // The creation time becomes the note's identifier. The same value is
                        // stored in the JSON and set as the chip tag, so later edits and deletes
                        // can match them.
                        val mentionTimeStamp = System.currentTimeMillis()
                        try {
                            saveNewNote(note, mentionTimeStamp)
                        } catch (e: JSONException) {
                            // A JSON failure while adding the note is rethrown unchecked.
                            throw RuntimeException(e)
                        }
                        val noteChip = createNewChip(note, mentionTimeStamp)
                        notesChipGroup?.addView(noteChip)
                        // Removing and re-adding the add button keeps it as the last child, after
                        // the new chip.
                        notesChipGroup?.removeView(addChipBtn)
                        notesChipGroup?.addView(addChipBtn)
                    }
                }
                .setNegativeButton(android.R.string.cancel, null)
                .show()
        }
    }

    /**
     * The single empty state set in the ColorStateList matches every view state, so the chip keeps
     * the theme's secondary color whether pressed, checked or idle; text is white with no outline.
     */
    private fun applyChipStyle(chip: Chip?) {
        // Get the secondary color from the theme
        val themeColor = Utils.resolveThemeColor(this, R.attr.colorSecondary)

        // Create a ColorStateList for normal state
        val colorStateList = ColorStateList(
            arrayOf(intArrayOf()), // Default state
            intArrayOf(themeColor) // Theme-based color
        )

        // Apply the ColorStateList to the Chip
        chip?.chipBackgroundColor = colorStateList
        chip?.setTextColor(resources.getColor(R.color.white, null))
        chip?.chipStrokeWidth = 0f
    }

    private fun createNewChip(note: String, timestamp: Long): Chip {
        val chip = Chip(this@CreateOrEditEventActivity)
        chip.text = note
        // The tag holds the timestamp as a Long, which the delete and edit handlers cast back to
        // find the JSON entry.
        chip.tag = timestamp
        applyChipStyle(chip)
        chip.setOnClickListener {
            val chip: Chip = it as Chip
            MaterialAlertDialogBuilder(this@CreateOrEditEventActivity)
                .setTitle(R.string.detail_dialog_full_note_title)
                .setMessage(chip.text)
                .setNegativeButton(R.string.dialog_delete) { dialog, which ->
                    removeCustomNote(chip.tag as Long)
                    // If the JSON update failed and no rebuild happened, this still removes the
                    // chip view. After a rebuild the chip is no longer a child, and the call has
                    // no effect.
                    notesChipGroup?.removeView(chip)
                }
                .setPositiveButton(R.string.dialog_edit) { dialog, which ->
                    startEditingCustomNote(chip.tag as Long, chip.text.toString())
                }
                .setNeutralButton(R.string.dialog_cancel, null)
                .show()
        }
        return chip
    }

    private fun removeCustomNote(tag: Long) {
        try {
            // Keeps every entry whose timestamp differs, so all entries sharing the tag are
            // dropped. For example, timestamps [100, 200, 100] with tag 100 leave [200].
            val noteToRemove = tag
            val jsonObject = JSONObject(notesJson)
            val allNotes = jsonObject.getJSONArray("content")
            val newArray = JSONArray()

            for (i in 0 until allNotes.length()) {
                val jsonObjectI = allNotes[i] as JSONObject
                val timestamp = jsonObjectI.getLong("timestamp")
                if (timestamp != noteToRemove) {
                    newArray.put(jsonObjectI)
                }
            }
            // If notesJson does not parse or lacks a content array, the JSONException is
            // swallowed, and neither the notes nor the chips change.
            updateNotesList(newArray)
            refreshChips()
        } catch (_: JSONException) {
        }
    }

    private fun startEditingCustomNote(tag: Long, text: String) {
        val alertDialog = MaterialAlertDialogBuilder(this@CreateOrEditEventActivity)
            .setView(R.layout.dialog_edit_note)
            .setTitle(R.string.detail_dialog_edit_note_title)
            .setNegativeButton(android.R.string.cancel, null)
            .setPositiveButton(android.R.string.ok) { dialog, which ->
                val editText = (dialog as AlertDialog).findViewById<EditText>(R.id.editText)
                val note = editText?.text.toString()
                // An empty edit is ignored, so a note cannot be blanked out.
                if (note.isNotEmpty()) {
                    updateNote(tag, note)
                }
            }
            .create()

        // Views set with setView can only be found once the dialog is shown, so the old text is
        // filled in from the show listener.
        alertDialog.setOnShowListener {

            val editText = alertDialog.findViewById<EditText>(R.id.editText)
            editText?.setText(text)

        }

        alertDialog.show()
    }

    private fun updateNote(tag: Long, newText: String) {

        try {
            val jsonObject = JSONObject(notesJson)
            val allNotes = jsonObject.getJSONArray("content")
            val newArray = JSONArray()
            // Rebuilds the array in its original order. Each entry whose timestamp matches tag
            // gets the new text; all others are copied unchanged.
            for (i in 0 until allNotes.length()) {
                val jsonObjectI = allNotes[i] as JSONObject
                val timestamp = jsonObjectI.getLong("timestamp")
                if (timestamp != tag) {
                    newArray.put(jsonObjectI)
                } else {
                    jsonObjectI.put("text", newText)
                    newArray.put(jsonObjectI)
                }
            }
            updateNotesList(newArray)
            refreshChips()
        } catch (_: JSONException) {
        }
    }

    @Throws(JSONException::class)
    private fun saveNewNote(newNoteText: String, timeStamp: Long) {
        // A notesJson that fails to parse is replaced by a new object. A missing content array is
        // created and attached before the note is appended, and the result is written back as
        // text.
        val jsonObject = try {
            JSONObject(notesJson)
        } catch (e: Exception) {
            JSONObject()
        }
        val allNotes = jsonObject.optJSONArray("content") ?: JSONArray().also {
            jsonObject.put("content", it)
        }
        val jsonObjectI = JSONObject()
        jsonObjectI.put("text", newNoteText)
        jsonObjectI.put("timestamp", timeStamp)
        allNotes.put(jsonObjectI)
        notesJson = jsonObject.toString()
    }

    @Throws(JSONException::class)
    private fun updateNotesList(newArray: JSONArray) {
        // Unlike saveNewNote, this throws when notesJson does not parse, leaving notesJson
        // unchanged; both callers catch that.
        val jsonObject = JSONObject(notesJson)
        jsonObject.put("content", newArray)
        notesJson = jsonObject.toString()
    }

    private fun refreshChips() {
        // Iterates backwards so removing a child does not shift the indexes still to be visited.
        // Every chip except one whose text is "+" is removed.
        for (i in notesChipGroup!!.childCount - 1 downTo 0) {
            val chipA = notesChipGroup?.getChildAt(i)
            if (chipA is Chip && chipA.text.toString() != "+") {
                notesChipGroup?.removeViewAt(i)
            }
        }

        try {
            // Chips are recreated in JSON order. A missing content array or field is rethrown
            // unchecked.
            val jsonObject = JSONObject(notesJson)
            val jsonArray = jsonObject.getJSONArray("content")
            for (i in 0 until jsonArray.length()) {
                val jsonObjectI = jsonArray[i] as JSONObject
                val text = jsonObjectI.getString("text")
                val noteChip = createNewChip(text, jsonObjectI.getLong("timestamp"))
                notesChipGroup?.addView(noteChip)
            }
        } catch (e: JSONException) {
            throw RuntimeException(e)
        }
        // The add button is moved to the end again so it follows the rebuilt notes.
        notesChipGroup?.removeView(addChipBtn)
        notesChipGroup?.addView(addChipBtn)
    }

    /**
     * Subclasses read this to store the notes with the event.
     */
    fun getNotesJson(): String {
        return notesJson
    }

    /**
     * Stores the text only; the chip group is not rebuilt by this setter.
     */
    fun setNotesJson(notesJson: String) {
        this.notesJson = notesJson
    }


    protected fun adaptForEventType() {}

    /**
     * Open up the input field for the name and initialize this with the [ AutoCompleteAdapter ] which
     * will fill in suggestions based on the user's contacts
     */
    private fun initializeAutoCompleteNameField() {
        // The contact list is loaded here and handed to the adapter. Tapping a suggestion resolves
        // that contact by lookup key and connects it, just like a contact picked from the phone
        // book.
        val contacts = PhoneBookKt.getContactsWithPhoneNumber(applicationContext)
        autoCompleteAdapter = AutoCompleteAdapter(this@CreateOrEditEventActivity, contacts)
        nameField?.threshold = 1 // starts suggesting from first character
        nameField?.setAdapter(autoCompleteAdapter)
        nameField?.onItemClickListener =
            AdapterView.OnItemClickListener { _, _, position, _ ->

                val contact =
                    ContactImportHelper.obtainContactFromLocalLookupKey(
                        applicationContext,
                        autoCompleteAdapter!!.getItem(position)!!.lookupKey
                    )
                connectContact(contact)
            }

        nameField?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {

            }

            override fun onTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {
                // onTextChanged also fires for programmatic setText, so filling the name from a
                // connected contact counts as a change too.
                didChanges = true

            }

            override fun afterTextChanged(editable: Editable) {

            }
        })
    }

    protected fun initializeContactSuggestions() {
        // Reached from permissionsGranted once contact suggestions are allowed.
        PhoneBookKt.getContactsWithPhoneNumber(applicationContext)
        initializeAutoCompleteNameField()
    }

    /**
     * Path of the custom avatar; if it has no path, the connected contact's image path is used instead
     */
    private fun getImagePath(): String {
        // Without a custom avatar the result is always empty, even if the connected contact has an
        // image. An empty result tells callers there is no image.
        if (customAvatar != null) {
            val res = customAvatar?.path
            if (!res.isNullOrEmpty()) return res
            if (connectedContact != null && connectedContact!!.imageUri != null) {
                val contactPath = connectedContact!!.imageUri?.path
                if (contactPath != null) return contactPath
            }
        }
        return ""
    }

    protected fun copyImageAndGetImagePath(): String {
        // A phone-book image with no custom avatar is copied by contact id. Otherwise the custom
        // image file is copied, and an empty path returns an empty string without copying.
        if (customAvatar == null && connectedContact != null && connectedContact!!.imageUri != null) {
            return FileHelper.copyContactImageToBirthdayFolder(applicationContext, connectedContact!!.id)
        }
        return if (getImagePath() == "") "" else FileHelper.copyFileToBirthdayFolder(getImagePath(), applicationContext)
    }

    @Deprecated("")
    protected fun changeNameLabelIcon(eventType: EventType) {
    }


    /**
     * Connect a contact from the contacts-page, and get its contact information
     */
    private fun connectContactFromPhoneBook() {
        // This runs after READ_CONTACTS is granted through permissionsGranted, and the pick result
        // comes back in onActivityResult under GET_CONTACT.
        val getContactIntent = Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI)
        startActivityForResult(getContactIntent, GET_CONTACT)
    }

    private fun connectContact(contactToConnect: TemporaryEvent?) {
        // A null contact, such as a failed lookup from a suggestion, leaves the current connection
        // untouched.
        if (contactToConnect == null) {
            return
        }
        connectedContact = contactToConnect
        // The image type is decided before updateFieldsWithGivenContactInformation redraws the
        // avatar at the end.
        checkIfConnectedContactImageAvailable()
        if (connectedContact != null && connectedContact!!.name != null) {
            updateConnectedContactInformationLayout(connectedContact!!.name!!)
        }
        // Shows the connected-contact row and hides the connect button. Tapping that row later
        // disconnects the contact through onClick.
        connectedContactInformationLayout?.visibility = View.VISIBLE
        connectButton?.visibility = View.GONE
        updateFieldsWithGivenContactInformation()
    }

    private fun checkIfConnectedContactImageAvailable() {
        // A facebook image already chosen is kept. Otherwise the contact image is copied as a
        // probe: a non-empty path switches the type to phone-book, and the temporary copy is
        // deleted at once.
        if (connectedContact != null && connectedContact!!.imageUri != null && selectedImageType != ImageType.FACEBOOK_IMAGE) {
            val imageFilePath =
                FileHelper.copyContactImageToBirthdayFolder(applicationContext, connectedContact!!.id)
            if (imageFilePath != "") {
                selectedImageType = ImageType.IMPORTED_FROM_PHONEBOOK
                customAvatar = null
                File(imageFilePath).delete()
            }
        }
    }

    private fun hideNameFieldKeyboard() {
        val imm = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(nameField?.windowToken, 0)
    }

    private fun updateFieldsWithGivenContactInformation() {
        // With a contact set, its name fills the field, and the suggestion list and keyboard are
        // closed; without one the field is cleared. Both branches redraw the avatar.
        if (connectedContact != null) {
            nameField?.setText(connectedContact!!.name)
            nameField?.dismissDropDown()
            hideNameFieldKeyboard()
            refreshEventAvatar()
        } else {
            nameField?.setText("")
            refreshEventAvatar()
        }
    }

    /**
     * Reads the name typed into the name field; an empty field counts as no name.
     */
    private fun obtainEnteredName() {
        var enteredName = nameField?.text.toString()
        if (enteredName != "") {
            name = enteredName
        } else {
            name = null
        }
    }

    /**
     * Set up the contact information of a newly connected contact.
     *
     * @param connectedDisplayName Name which will be shown at the connection ("Connected with John")
     */
    protected fun updateConnectedContactInformationLayout(connectedDisplayName: String) {
        // Also registers this activity as the row's click handler, so tapping the row disconnects
        // the contact.
        setConnectedContactNameField(connectedDisplayName)
        connectedContactInformationLayout?.setOnClickListener(this)
    }

    protected open fun disconnectConnectedContact() {
        // The avatar copy and field update still read connectedContact, which is cleared only at
        // the end; because of that order, the name field keeps the contact's name.
        removeConnectedAvatarButSavePhotoIfAvailable()
        updateFieldsWithGivenContactInformation()
        connectedContactInformationLayout?.visibility = View.GONE
        toggleConnectButton(true)
        connectedContact = null
    }

    private fun removeConnectedAvatarButSavePhotoIfAvailable() {
        // A phone-book avatar is copied to a file and turned into a custom image, so the picture
        // stays after disconnecting.
        if (selectedImageType == ImageType.IMPORTED_FROM_PHONEBOOK && connectedContact?.imageUri != null) {
            val newFilePath = FileHelper.copyContactImageToBirthdayFolder(
                applicationContext,
                connectedContact?.id
            )
            customAvatar = Uri.parse(newFilePath)
            selectedImageType = ImageType.CUSTOM_IMAGE
        }
    }

    /**
     * Opens the gallery picker for a square, compressed avatar image
     */
    private fun chooseOrTakeEventPicture() {
        // The picked image comes back to onActivityResult under ImagePicker.REQUEST_CODE, where it
        // becomes a custom avatar.
        ImagePicker.with(this@CreateOrEditEventActivity)
            .crop(1f, 1f)
            .galleryOnly()
            .compress(1024)
            .maxResultSize(1080, 1080)
            .start()
    }

    /**
     * Set up eventPicture with a new avatar
     */
    protected fun refreshEventAvatar() {
        // For a phone-book image, a set override URI wins; if its path is empty, the override is
        // cleared and the picture is left as it was. Otherwise the contact's imageUri is used.
        // Facebook prefers the loaded URI over the default one, cloud images load through Picasso
        // with a placeholder, and any other type shows the default drawable.
        when (selectedImageType) {
            ImageType.IMPORTED_FROM_PHONEBOOK -> {
                if (currentlyConnectedPhoneContactAvatar != null) {
                    if (currentlyConnectedPhoneContactAvatar?.path == null || currentlyConnectedPhoneContactAvatar?.path == "") {
                        currentlyConnectedPhoneContactAvatar = null
                    } else {
                        setUriToEventPicture(currentlyConnectedPhoneContactAvatar)
                    }
                } else {
                    setUriToEventPicture(connectedContact?.imageUri)
                }
                // lastUri is cleared for every source except custom and cloud images, so a later
                // empty picker result cannot bring back an old pick.
                lastUri = null
            }

            ImageType.FACEBOOK_IMAGE -> {
                if (facebookAvatarLoadedFromInternet != null) {
                    setUriToEventPicture(facebookAvatarLoadedFromInternet)
                } else {
                    setUriToEventPicture(defaultFacebookUri)
                }
                lastUri = null
            }

            ImageType.CUSTOM_IMAGE -> {
                setUriToEventPicture(customAvatar)
            }

            ImageType.CLOUD_IMAGE -> {
                Picasso.get()
                    .load(customAvatar)
                    .placeholder(R.drawable.avatar_default)
                    .into(eventPicture)
            }

            else -> {
                eventPicture?.setImageResource(R.drawable.avatar_default)
                lastUri = null
            }
        }
    }

    private fun setUriToEventPicture(uri: Uri?) {
        runOnUiThread {
            // Posted to the UI thread. A null URI, or one with a null or empty path, shows the
            // default avatar.
            if (uri != null && uri.path != null && uri.path != "") {
                eventPicture?.setImageURI(uri)
            } else {
                eventPicture?.setImageResource(R.drawable.avatar_default)
            }
        }
    }

    /**
     * Builds two parallel arrays where label i belongs to action i. For example, a contact with a
     * photo and no facebook avatar gives [gallery, contact photo, remove] with [CHOOSE_IMAGE,
     * USE_CONNECTED_CONTACT, REMOVE_AVATAR]. Gallery and remove are always present.
     */
    private fun getAvatarOptions(): Pair<Array<String>, Array<AvatarAction>> {
        val options = ArrayList<String>()
        val actions = ArrayList<AvatarAction>()

        var counter = 0
        options.add(counter++, getString(R.string.list_item_choose_from_gallery))
        actions.add(AvatarAction.CHOOSE_IMAGE)

        if (connectedContact != null && connectedContact!!.imageUri != null) {
            options.add(counter++, getString(R.string.list_item_use_connected_contact_photo))
            actions.add(AvatarAction.USE_CONNECTED_CONTACT)
        }
        if (facebookAvatarLoadedFromInternet != null) {
            options.add(counter++, getString(R.string.list_item_use_connected_facebook_contact_photo))
            actions.add(AvatarAction.USE_FACEBOOK_IMAGE)
        }
        options.add(counter++, getString(R.string.list_item_remove_photo))
        actions.add(AvatarAction.REMOVE_AVATAR)

        return Pair.create(options.toTypedArray(), actions.toTypedArray())
    }

    /**
     * Set up the field of the connect contact to a contact
     *
     * @param name name of contact to which it is connected
     */
    private fun setConnectedContactNameField(name: String) {
        val text = getString(R.string.create_connected_with)
        // The string resource is a format pattern, and the contact's name fills its placeholder.
        connectedContactField?.text = String.format(text, name)
    }

    private fun updateDate() {
        if (selectedDate != null) {
            // The last argument is true when the year equals DateFormatHelper.yearWhenNoYearIsSet,
            // so the date is formatted as one saved without a year.
            dateField?.setText(
                DateFormatHelper.getReadableDate(
                    applicationContext,
                    selectedDate!!,
                    DateFormatHelper.yearWhenNoYearIsSet == selectedDate!![Calendar.YEAR]
                )
            )
        }
    }

    private fun updateName(name: String?) {
        nameField?.setText(name)
    }

    protected fun toggleConnectButton(show: Boolean) {
        connectButton?.visibility = if (show) View.VISIBLE else View.GONE
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            // Request code 1 comes from openAddBirthdayActivity. The returned date extra replaces
            // selectedDate, and a missing extra sets it to null without changing the field text.
            1 -> if (resultCode == RESULT_OK) {
                selectedDate = data?.getSerializableExtra("date") as GregorianCalendar?
                updateDate()
            }

            GET_CONTACT -> {

                // Missing intent data and a contact that cannot be read both end in the error
                // toast.
                val connectedContact =
                    if (data != null) PhoneBookKt.readContactFromIntent(data, applicationContext) else null
                if (connectedContact != null) {
                    connectContact(connectedContact)
                } else {
                    Toast.makeText(
                        this,
                        getString(R.string.create_could_not_import_contact),
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }

            ImagePicker.REQUEST_CODE -> {
                // An empty picker result while a phone-book photo is selected restores that photo.
                if (data?.data == null && selectedImageType == ImageType.IMPORTED_FROM_PHONEBOOK) {
                    useConnectedContactAvatar()
                    return
                }
                // When the picker returns no data (for example on cancel), lastUri keeps the
                // previous pick and is applied again to a custom avatar. Otherwise the current
                // avatar is kept.
                if (data?.data == null && (lastUri == null || selectedImageType != ImageType.CUSTOM_IMAGE)) {
                    return
                }
                if (data?.data != null) {
                    // Otherwise it's a new image which is loaded all right
                    lastUri = data.data
                }
                // For example, a pick returning A sets lastUri to A, and a later pick returning B
                // replaces it with B. Either way the avatar becomes a custom image, and the
                // phone-book override is dropped.
                customAvatar = lastUri
                currentlyConnectedPhoneContactAvatar = null
                selectedImageType = ImageType.CUSTOM_IMAGE
                refreshEventAvatar()
            }
        }
    }

    private fun openAddBirthdayActivity() {
        // Passes the current date and the occasion's event type as extras; request code 1 is
        // matched in onActivityResult.
        val moveToNextScreen = Intent(this@CreateOrEditEventActivity, AddBirthdayActivity::class.java)
        moveToNextScreen.putExtra("prefilledDate", selectedDate as Serializable?)
        moveToNextScreen.putExtra("eventType", eventTypeObj?.eventType as Serializable?)
        startActivityForResult(moveToNextScreen, 1)
    }

    protected fun setConnectedContactField(connectedContactField: TextView?) {
        this.connectedContactField = connectedContactField
    }

    protected fun showPleaseFillInAllFieldsDialog(eventType: EventType) {
        // Birthdays get their own message; every other event type gets the anniversary text.
        val messageResID =
            if (eventType == EventType.BIRTHDAY) R.string.create_fill_in_all_fields_birthdays else R.string.create_fill_in_all_fields_anniversary
        MaterialAlertDialogBuilder(this@CreateOrEditEventActivity)
            .setTitle(R.string.create_dialog_title_fill_in_all_fields)
            .setMessage(messageResID)
            .setPositiveButton(R.string.dialog_okay, null)
            .show()
    }

    override fun onClick(v: View) {
        when (v.id) {
            // Editing the image, connecting or disconnecting marks unsaved changes; opening the
            // date or type picker does not.
            R.id.btn_save_event -> processSave()

            R.id.btn_edit_image -> {
                didChanges = true
                processEditImageClicked()
            }

            R.id.edit_text_contact_birthday -> openAddBirthdayActivity()

            R.id.layout_connected_contact -> {
                didChanges = true
                disconnectConnectedContact()
            }

            R.id.layout_connect_contact -> {
                didChanges = true
                // 101: request contacts access in order to pick a contact to connect
                requestPermissions(PermissionManagementActivity.CONNECT_CONTACT_FROM_PHONE_BOOK, *arrayOf(Permission.READ_CONTACTS))
            }

            R.id.edit_text_event_type -> openChooseEventTypeActivity()
            else -> {}
        }
    }

    /**
     * For the suggestion request, this shows a toast, turns off the suggest-from-phone-book
     * setting and returns without calling the superclass. Other codes go to the superclass.
     */
    override fun permissionsDenied(requestCode: Int) {
        // 102: contact suggestions for the name field
        if (PermissionManagementActivity.SUGGEST_CONTACTS_FROM_PHONE_BOOK == requestCode) {
            Toast.makeText(
                applicationContext,
                getString(R.string.permission_error_no_contact_suggestion),
                Toast.LENGTH_LONG
            ).show()
            SettingsManager.instance.setPref(SettingsManager.Settings.SUGGEST_FROM_PHONE_BOOK, false)
            return
        }
        super.permissionsDenied(requestCode)
    }

    override fun permissionsGranted(requestCode: Int) {
        // Each granted request continues the flow it started; other codes are ignored here.
        when (requestCode) {
            PermissionManagementActivity.CONNECT_CONTACT_FROM_PHONE_BOOK -> connectContactFromPhoneBook()
            PermissionManagementActivity.SUGGEST_CONTACTS_FROM_PHONE_BOOK -> initializeContactSuggestions()
        }
    }


    protected open fun processEditImageClicked() {
        // Open, so a subclass can replace the avatar menu with its own handling.
        showAvatarOptions()
    }

    private fun showAvatarOptions() {
        val avatarOptions = getAvatarOptions()
        val options = avatarOptions.first
        val actions = avatarOptions.second
        // actions[i] lines up with options[i] from getAvatarOptions, so the tapped label selects
        // its own action.
        MaterialAlertDialogBuilder(this)
            .setTitle(R.string.list_edit_avatar)
            .setItems(options) { _, i ->
                when (actions[i]) {
                    AvatarAction.TAKE_PICTURE -> chooseOrTakeEventPicture()
                    AvatarAction.CHOOSE_IMAGE -> chooseOrTakeEventPicture()
                    AvatarAction.USE_CONNECTED_CONTACT -> useConnectedContactAvatar()
                    AvatarAction.USE_FACEBOOK_IMAGE -> useFacebookImage()
                    AvatarAction.REMOVE_AVATAR -> {
                        currentlyConnectedPhoneContactAvatar = null
                        // Clearing the phone-book override as well keeps a later switch back to
                        // the contact photo from reusing it.
                        removeAvatar()
                    }
                }
            }
            .show()
    }

    private fun useConnectedContactAvatar() {
        // Without a contact photo this does nothing. Clearing the override and customAvatar makes
        // refreshEventAvatar draw the connected contact's imageUri.
        if (connectedContact == null || connectedContact!!.imageUri == null) {
            return
        }
        selectedImageType = ImageType.IMPORTED_FROM_PHONEBOOK
        currentlyConnectedPhoneContactAvatar = null
        customAvatar = null
        refreshEventAvatar()
    }

    private fun useFacebookImage() {
        // Nothing is checked here: refreshEventAvatar falls back to defaultFacebookUri, and to the
        // default drawable if that is null too.
        selectedImageType = ImageType.FACEBOOK_IMAGE
        currentlyConnectedPhoneContactAvatar = null
        customAvatar = null
        refreshEventAvatar()
    }

    private fun removeAvatar() {
        // NO_IMAGE_SET reaches refreshEventAvatar's else branch, which shows the default drawable
        // and clears lastUri.
        selectedImageType = ImageType.NO_IMAGE_SET
        customAvatar = null
        refreshEventAvatar()
    }

    /**
     * Actions behind the avatar menu, kept parallel to the labels built in getAvatarOptions.
     */
    private enum class AvatarAction {
        TAKE_PICTURE,
        CHOOSE_IMAGE,
        USE_CONNECTED_CONTACT,
        USE_FACEBOOK_IMAGE,
        REMOVE_AVATAR
    }




    /**
     * Registered as a property initializer, during construction, because registerForActivityResult
     * must be called before the activity is started.
     */
    private val chooseEventTypeLauncher =
        registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { result: ActivityResult ->
            if (result.resultCode == RESULT_OK) {
                // From Android 13 the typed getParcelableExtra is used; older versions use the
                // untyped call.
                val eventTypeObj: OccasionObj?
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    eventTypeObj =
                        result.data?.getParcelableExtra(
                            "event_type",
                            OccasionObj::class.java
                        )
                } else {
                    eventTypeObj = result.data?.getParcelableExtra("event_type")
                }
                if (eventTypeObj != null) {

                    // The field shows the emoji followed by the name, the same format setEventType
                    // uses.
                    val eventTypeLabel = eventTypeObj.emoji + " " + eventTypeObj.name

                    eventTypeField?.setText(eventTypeLabel)
                    setEventTypeObj(eventTypeObj)
                }
            }
        }

    private fun openChooseEventTypeActivity() {
        // Logs an analytics event each time the chooser is opened.
        AnalyticsHelper.logSimpleEvent(fa, "choose_special_occasion_opened")

        val chooseEventTypeIntent =
            Intent(this@CreateOrEditEventActivity, ChooseEventTypeActivity::class.java)
        chooseEventTypeLauncher.launch(chooseEventTypeIntent)
    }

    fun getLoader(): Dialog? {
        return loader
    }

    fun setLoader(dialog: Dialog?) {
        loader = dialog
    }

    protected fun setDate(date: GregorianCalendar?) {
        // A null date clears selectedDate but leaves the field's text as it was.
        selectedDate = date
        if (selectedDate != null) {
            updateDate()
        }
    }

    protected fun setName(name: String?) {
        this.name = name
        // Keeps the cached name and the visible field in step.
        updateName(name)
    }

    protected fun setEventTypeObj(eventTypeObj: OccasionObj?) {
        // Unlike setEventType, this does not update the visible field.
        this.eventTypeObj = eventTypeObj
    }

    protected fun setEventType(eventType: OccasionObj?) {
        this.eventTypeObj = eventType
        val editText = "${eventType?.emoji} ${eventType?.name}"
        eventTypeField?.setText(editText)
    }

    protected fun getEventTypeObj(): OccasionObj? {
        return eventTypeObj
    }

    protected fun getName(): String? {
        // Re-reads the field on every call, so the result reflects the latest text and replaces
        // any value set by setName.
        obtainEnteredName()
        return name
    }

    protected fun setConnectButton(connectButton: LinearLayout?) {
        this.connectButton = connectButton
    }

    protected fun getConnectButton(): LinearLayout? {
        return connectButton
    }

    protected fun getConnectedContactField(): TextView? {
        return connectedContactField
    }


}
