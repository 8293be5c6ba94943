/*
 * Edits an existing event in the shared create/edit form. initializeContent looks up the event in
 * the cache by the id in the intent extras and copies its name, date, type, image and contact link
 * into the form. processSave writes the form back into that same Event object, adjusts its source
 * to match whether a phone contact is still attached, and stores it locally. It then syncs the
 * event on an IO coroutine, invalidates the cache and closes the screen. Both processSave and
 * processEditImageClicked read eventToEdit, so initializeContent must have assigned it first.
 */
package com.Quadatra.alarm.reminderAlert

import android.net.Uri
import android.os.Bundle
import android.view.View
import com.Quadatra.alarm.reminderAlert.Event.Event
import com.Quadatra.alarm.reminderAlert.Event.EventListCache
import com.Quadatra.alarm.reminderAlert.Event.EventType
import com.Quadatra.alarm.reminderAlert.Event.ImageType
import com.Quadatra.alarm.reminderAlert.Event.Source
import com.Quadatra.alarm.reminderAlert.contactManagement.ContactImportHelper
import com.Quadatra.alarm.reminderAlert.contactManagement.PhoneBookKt.getContactInformation
import com.Quadatra.alarm.reminderAlert.helper.DateFormatHelper
import com.Quadatra.alarm.reminderAlert.helper.Helper
import com.Quadatra.alarm.reminderAlert.helper.SyncingHelper
import com.Quadatra.alarm.reminderAlert.helper.TemporaryEvent
import com.Quadatra.alarm.reminderAlert.models.OccasionObj
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.Calendar

class EditEventActivity : CreateOrEditEventActivity() {

    /**
     * Assigned only in initializeContent; reading it before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var eventToEdit : Event

    private fun getCurrentProfileImageUri(phoneBookId: String): Uri? {
        return ContactImportHelper.getPhotoUriById(applicationContext, phoneBookId)
    }

    override fun initializeContent() {

        // If the extra is missing or the cache has no event for that id, the activity finishes and
        // returns before any later step can touch eventToEdit.
        val event = obtainEventToEdit(intent.extras)
        if(event != null){
            eventToEdit = event
            setEventTypeObj(OccasionObj("-1", event.eventType.id, event.eventTypeName, event.eventEmoji))
        }
        else{
            finish()
            return
        }

        notesChipGroup?.visibility = View.GONE
        addChipBtn?.visibility = View.GONE
        notesLabel?.visibility = View.GONE

        setName(eventToEdit.name)

        setDate(DateFormatHelper.copyDate(eventToEdit.date))

        setEventType(OccasionObj("0", eventToEdit.eventType.id, eventToEdit.eventTypeName, eventToEdit.eventEmoji))

        // An event stored with the sentinel no-year value opens with the save-without-year box
        // ticked, so saving again keeps it yearless.
        if(eventToEdit.date.get(Calendar.YEAR) == DateFormatHelper.yearWhenNoYearIsSet){
            saveWithoutYear?.isChecked = true
        }

        // Only phone-linked sources start with a connectedContact; processSave later compares the
        // source with whether connectedContact is null to tell whether a link was added or
        // removed.
        if (Source.PHONEBOOK == eventToEdit.source || Source.FACEBOOK_WITH_PHONE_CONTACT == eventToEdit.source) {
            connectedContact = TemporaryEvent(eventToEdit.name, eventToEdit.sourceId, getCurrentProfileImageUri(eventToEdit.sourceId), null, eventToEdit.date)
        }

        when {
            // Maps the stored image type onto the form's selection and the URI field it displays;
            // FACEBOOK_IMAGE sets no URI here, and any unlisted type becomes NO_IMAGE_SET.
            eventToEdit.imageType == ImageType.IMPORTED_FROM_PHONEBOOK -> {
                selectedImageType = ImageType.IMPORTED_FROM_PHONEBOOK
                currentlyConnectedPhoneContactAvatar = Uri.parse(eventToEdit.imagePath)
            }

            eventToEdit.imageType == ImageType.CUSTOM_IMAGE -> {
                selectedImageType = ImageType.CUSTOM_IMAGE
                customAvatar = Uri.parse(eventToEdit.imagePath)
            }

            eventToEdit.imageType == ImageType.FACEBOOK_IMAGE -> {
                selectedImageType = ImageType.FACEBOOK_IMAGE
            }

            eventToEdit.imageType == ImageType.CLOUD_IMAGE -> {
                selectedImageType = ImageType.CLOUD_IMAGE
                customAvatar = Uri.parse(eventToEdit.imagePath)
            }
            else -> {
                selectedImageType = ImageType.NO_IMAGE_SET
            }
        }

        if(Source.FACEBOOK == eventToEdit.source || Source.FACEBOOK_WITH_PHONE_CONTACT == eventToEdit.source){
            // processSave reads this URI's path when a FACEBOOK_IMAGE event is saved.
            defaultFacebookUri = Uri.parse(eventToEdit.imagePath)
            loadFacebookImage()
        }

        // Runs after the image state and connectedContact are set, because initializeConnectButton
        // reads connectedContact.
        refreshEventAvatar()
        initializeConnectButton()
        adaptForEventType()

        // Every type other than BIRTHDAY, OTHERS included, gets the anniversary title.
        title = getString(if (eventToEdit.eventType == EventType.BIRTHDAY) R.string.toolbar_title_edit_birthday else R.string.toolbar_title_edit_anniversary)

        changeNameLabelIcon(eventToEdit.eventType)
    }

    /**
     * Returns null when there are no extras or no id key; otherwise it returns whatever the cache
     * holds for that id, which may also be null.
     */
    private fun obtainEventToEdit(extras: Bundle?): Event? {
        if (extras != null && extras.containsKey("eventToUpdateId")) {
            return EventListCache.instance.getEventById(extras.getInt("eventToUpdateId"))
        }
        return null
    }

    private fun initializeConnectButton() {
        // The !! on connectedContact in the else branch holds because initializeContent sets it
        // for exactly these two sources.
        if(Source.PHONEBOOK != eventToEdit.source && Source.FACEBOOK_WITH_PHONE_CONTACT != eventToEdit.source){
            toggleConnectButton(true)
        }
        else {
            toggleConnectButton(false)
            connectedContactInformationLayout!!.visibility = View.VISIBLE
            updateConnectedContactInformationLayout(connectedContact!!.name)
        }
    }

    private fun loadFacebookImage() {
    }

    override fun processSave() {

        if (requiredFieldsSet()) {
            // A local copy lets the null checks below smart-cast, so each branch uses one fixed
            // value.
            val adoptedConnectedContact = connectedContact

            // Only four source changes happen; any other source and contact combination leaves
            // source, sourceId and contactInformation as they were.
            if(eventToEdit.source == Source.LOCALLY_CREATED && adoptedConnectedContact != null){
                eventToEdit.source = Source.PHONEBOOK
                eventToEdit.sourceId = adoptedConnectedContact.id
                eventToEdit.contactInformation = getContactInformation(adoptedConnectedContact, applicationContext)
            }
            else if (eventToEdit.source == Source.FACEBOOK && adoptedConnectedContact != null) {
                eventToEdit.source = Source.FACEBOOK_WITH_PHONE_CONTACT
                val facebookPart = eventToEdit.facebookSourceId
                val phonePart = adoptedConnectedContact.id
                // For example, phone id "42" and Facebook id "fb7" give the sourceId "42##!##fb7".
                eventToEdit.sourceId = phonePart + "##!##" + facebookPart
                eventToEdit.contactInformation = getContactInformation(adoptedConnectedContact, applicationContext)
            }
            else if (eventToEdit.source == Source.PHONEBOOK && adoptedConnectedContact == null) {
                eventToEdit.source = Source.LOCALLY_CREATED
                eventToEdit.contactInformation = ""
            }
            else if(eventToEdit.source == Source.FACEBOOK_WITH_PHONE_CONTACT && adoptedConnectedContact == null){
                eventToEdit.source = Source.FACEBOOK
                eventToEdit.contactInformation = ""
                eventToEdit.sourceId = eventToEdit.facebookSourceId
            }

            eventToEdit.name = getName()
            eventToEdit.date = handleNoYearSet()
            eventToEdit.updateDateUniformed()
            eventToEdit.imageType = selectedImageType
            eventToEdit.eventTypeName = getEventTypeObj()?.name
            eventToEdit.eventEmoji = getEventTypeObj()?.emoji

            // Type 0 maps to BIRTHDAY and 1 to ANNIVERSARY; any other value, or null when no type
            // object is set, gives OTHERS.
            eventToEdit.eventType = when(getEventTypeObj()?.eventType){
                0 -> EventType.BIRTHDAY
                1 -> EventType.ANNIVERSARY
                else -> EventType.OTHERS
            }

            // CLOUD_IMAGE keeps the existing imagePath, while NO_IMAGE_SET and other types clear
            // it to an empty string.
            when (selectedImageType) {
                ImageType.IMPORTED_FROM_PHONEBOOK, ImageType.CUSTOM_IMAGE -> eventToEdit.imagePath = copyImageAndGetImagePath()
                ImageType.FACEBOOK_IMAGE -> eventToEdit.imagePath = defaultFacebookUri!!.path
                ImageType.CLOUD_IMAGE -> {}//nothing needs to be done
                else -> eventToEdit.imagePath = ""
            }

            // The local database write happens on the calling thread before the loader shows; only
            // the sync below moves to IO.
            eventToEdit.updateEditScreenChangesInDatabase()

            getLoader()?.show()

            lifecycleScope.launch {

                withContext(Dispatchers.IO) {
                    SyncingHelper.updateEventsAsync(arrayListOf(eventToEdit))
                }

                // After the sync returns, the main thread dismisses the loader and invalidates the
                // cache so lists reload the edited event. It then runs the parent's save and
                // closes the screen.
                withContext(Dispatchers.Main) {
                    getLoader()?.dismiss()
                    EventListCache.instance.invalidate()
                    super.processSave()
                    finish()
                }
            }
        } else {
            showPleaseFillInAllFieldsDialog(eventToEdit.eventType)
        }
    }

    override fun processEditImageClicked() {
        // For Facebook-sourced events, the parent's image editing runs only when the network
        // helper returns true; other sources go straight to it.
        if(eventToEdit.source == Source.FACEBOOK || eventToEdit.source == Source.FACEBOOK_WITH_PHONE_CONTACT){
            if(Helper.isNetworkAvailableIfNotShowDialog(applicationContext, true, this)){
                super.processEditImageClicked()
            }
        }
        else{
            super.processEditImageClicked()
        }

    }

}
