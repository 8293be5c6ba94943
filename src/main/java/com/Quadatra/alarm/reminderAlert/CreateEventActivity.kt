/*
 * Runs the create-only flow on top of CreateOrEditEventActivity: initializeContent resets the form
 * and sets up phone-book suggestions, and processSave turns the form into a new Event. On save,
 * the chosen event type object's numeric id is mapped to an EventType, and an Event blueprint is
 * built either linked to the connected contact or as a local entry. The event is stored through
 * EventDao first and then synced on an IO coroutine. Afterwards the main thread dismisses the
 * loader, runs the parent save, invalidates the event list cache, raises a MainActivity flag and
 * closes the screen.
 */
package com.Quadatra.alarm.reminderAlert

import android.os.Bundle
import com.Quadatra.alarm.reminderAlert.Event.Event
import com.Quadatra.alarm.reminderAlert.Event.EventListCache
import com.Quadatra.alarm.reminderAlert.Event.EventType
import com.Quadatra.alarm.reminderAlert.Event.Source
import com.Quadatra.alarm.reminderAlert.contactManagement.PhoneBookKt.getContactInformation
import com.Quadatra.alarm.reminderAlert.database.EventDao
import com.Quadatra.alarm.reminderAlert.helper.SettingsManager
import com.Quadatra.alarm.reminderAlert.helper.SyncingHelper
import com.Quadatra.alarm.reminderAlert.permissions.Permission
import com.Quadatra.alarm.reminderAlert.permissions.PermissionManagementActivity
import com.afollestad.materialdialogs.MaterialDialog
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class CreateEventActivity : CreateOrEditEventActivity() {
    /**
     * Falls back to BIRTHDAY when the bundle is null or has no "eventToCreateType" key; otherwise
     * the stored int is resolved through EventType.getFromId.
     */
    @Deprecated("no longer needed")
    private fun obtainEventToCreateType(intent: Bundle?): EventType {
        return if (intent != null && intent.containsKey("eventToCreateType")) {
            val eventTypeId = intent.getInt("eventToCreateType")
            val eventType = EventType.getFromId(eventTypeId)
            eventType
        } else
            EventType.BIRTHDAY
    }

    private var eventToCreateType: EventType? = null

    private fun showDialog(message: String) {
        MaterialDialog.Builder(this)
            .title("Name ungültig")
            .content(message)
            .positiveText(R.string.dialog_okay)
            .show()
    }


    override fun initializeContent() {
        // Clearing name and date first means every new event starts from an empty form.
        setName(null)
        setDate(null)
        // Takes the first default type, so getDefaultEventTypes must return at least one entry or
        // indexing throws.
        setEventType(Utils.getDefaultEventTypes(this)[0])
        toggleConnectButton(true)

        val suggestPhonebookOption =
            SettingsManager.instance.getBPref(SettingsManager.Settings.SUGGEST_FROM_PHONE_BOOK, true)
        val hasReadContactPermission: Boolean = hasPermissions(createStringArray(Permission.READ_CONTACTS))

        // The setting defaults to true; with it on and permission granted, suggestions load at
        // once, and with it off neither branch runs.
        if (suggestPhonebookOption && hasReadContactPermission) {
            initializeContactSuggestions()
        } else if (suggestPhonebookOption && !hasReadContactPermission ){
            requestPermissions(PermissionManagementActivity.SUGGEST_CONTACTS_FROM_PHONE_BOOK, *arrayOf(Permission.READ_CONTACTS))
        }

        // Occasion type ids: 1 = anniversary, 2 = other, anything else = birthday
        eventToCreateType = when (getEventTypeObj()?.eventType) {
            1 -> EventType.ANNIVERSARY
            2 -> EventType.OTHERS
            else -> EventType.BIRTHDAY
        }
    }

    override fun processSave() {
        // Recomputed here because the type may change after initializeContent, e.g. a type object
        // with eventType 1 saves as ANNIVERSARY, while a null object falls to BIRTHDAY.
        eventToCreateType = when (getEventTypeObj()?.eventType) {
            1 -> EventType.ANNIVERSARY
            2 -> EventType.OTHERS
            else -> EventType.BIRTHDAY
        }

        if (requiredFieldsSet()) {

            val year = handleNoYearSet()


            // A connected contact yields a PHONEBOOK event carrying the contact id, its contact
            // information and a comparison key built from contact id and type id; otherwise the
            // event is LOCALLY_CREATED with empty ids and a null key. Both branches use !! on
            // getEventTypeObj, so a null type object throws here.
            val event = if (connectedContact != null) {
                Event.getBluePrint(
                    getName(),
                    eventToCreateType,
                    year,
                    copyImageAndGetImagePath(),
                    selectedImageType,
                    false,
                    Source.PHONEBOOK,
                    connectedContact?.id,
                    getContactInformation(connectedContact, applicationContext),
                    Utils.generateUID(),
                    Utils.generateComparisonKey(connectedContact?.id, eventToCreateType?.id),
                    getEventTypeObj()!!.name,
                    getEventTypeObj()!!.emoji,
                )
            } else {
                Event.getBluePrint(
                    getName(),
                    eventToCreateType,
                    year,
                    copyImageAndGetImagePath(),
                    selectedImageType, false,
                    Source.LOCALLY_CREATED,
                    "",
                    "",
                    Utils.generateUID(),
                    null,
                    getEventTypeObj()!!.name,
                    getEventTypeObj()!!.emoji)
            }
            // Notes are only assigned when the JSON string is non-empty, leaving the blueprint's
            // default otherwise.
            if (getNotesJson().isNotEmpty())
                event.notes = getNotesJson()


            // Saving locally before the sync means a failed sync still leaves the event in the
            // database.
            EventDao.saveEventToDatabase(event)

            getLoader()?.show()
            CoroutineScope(Dispatchers.IO).launch {
                try {
                    // Any exception from the sync is only printed, so the UI steps below run
                    // whether or not syncing succeeded.
                    SyncingHelper.addEventsAsync(arrayListOf(event))
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                // Loader, cache and finish calls are UI work and must run on the main dispatcher.
                withContext(Dispatchers.Main) {
                    getLoader()?.dismiss()
                    super.processSave()
                    // Invalidating the cache makes the event list reload and include the new
                    // event.
                    EventListCache.instance.invalidate()
                    MainActivity.JUST_ADDED_MANUALLY_CONTACT = true
                    finish()
                }
            }

        } else {
            // Since eventToCreateType is assigned at the top of processSave, this dialog shows
            // whenever a required field is missing.
            eventToCreateType?.let { showPleaseFillInAllFieldsDialog(it) }
        }
    }

}
