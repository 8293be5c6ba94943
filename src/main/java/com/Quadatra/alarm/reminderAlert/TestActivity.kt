/*
 * Serves as a debug screen whose buttons each run one developer action against the app's data and
 * services. It fills the database with generated birthdays, opens the notification screen for a
 * random event, and logs events and event types. It also opens the premium and subscription pages,
 * checks connectivity and runs a remote storage cleanup. onCreate must assign the view binding
 * before init() wires the listeners. Bulk inserts invalidate EventListCache so that later reads,
 * such as the random event picked for the notification screen, include the new rows.
 */
package com.Quadatra.alarm.reminderAlert

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.Quadatra.alarm.reminderAlert.Event.Event
import com.Quadatra.alarm.reminderAlert.Event.EventListCache
import com.Quadatra.alarm.reminderAlert.Event.EventType
import com.Quadatra.alarm.reminderAlert.Event.ImageType
import com.Quadatra.alarm.reminderAlert.Event.Source
import com.Quadatra.alarm.reminderAlert.database.EventDao
import com.Quadatra.alarm.reminderAlert.database.EventTable
import com.Quadatra.alarm.reminderAlert.database.EventTypeDAO
import com.Quadatra.alarm.reminderAlert.helper.InAppBillingListener
import com.Quadatra.alarm.reminderAlert.helper.InAppBillingRepository
import com.Quadatra.alarm.reminderAlert.helper.PremiumManagerKt
import com.Quadatra.alarm.reminderAlert.helper.PurchaseSource
import com.Quadatra.alarm.reminderAlert.helper.SyncingHelper
import com.Quadatra.alarm.reminderAlert.helper.dialogs.DialogHelper
import com.Quadatra.birthdayCalendar.databinding.ActivityTestBinding
import java.time.LocalDate
import java.time.temporal.ChronoUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class TestActivity : AppCompatActivity(), InAppBillingListener {
    private lateinit var binding: ActivityTestBinding


    private val TAG="TestActivity"

    /**
     * The binding is assigned before init() because every listener there reads a button from it,
     * and an unassigned lateinit property would throw.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityTestBinding.inflate(layoutInflater)
        Utils.applyTheme(this)
        setContentView(binding.root)
        init()

    }
    /**
     * The cleanup runs on the IO dispatcher so it does not block the main thread. Because it is
     * launched in lifecycleScope, it is cancelled if the activity is destroyed.
     */
    private fun deleteUnusedImages() {
        lifecycleScope.launch {
            withContext(Dispatchers.IO) {
                SyncingHelper.firebaseStorageCleanup()
            }
        }
    }

    /**
     * Inserts one generated birthday per day of a fixed year, one database save per iteration, on
     * the calling thread. A full non-leap year gives 365 saves.
     */
    private fun generateEvents(){
        var startDate = java.time.LocalDate.of(2023,1,1)
        val endDate = java.time.LocalDate.of(2023,12,31)
        // Iterate from startDate to endDate
        while (!startDate.isAfter(endDate)) {
            // getBluePrint returns a nullable event, which is forced non-null before saving. Each
            // event gets a random name and a fresh UID, so every row is distinct.
            val event = Event.getBluePrint(
                generateRandomString(),
                EventType.BIRTHDAY,
                Utils.toGregorian(startDate),
                "",
                ImageType.CUSTOM_IMAGE,
                false,
                Source.LOCALLY_CREATED,
                "",
                "",
                Utils.generateUID(),
                null,
                "",
                ""
            )

            // Move to the next date
            startDate = startDate.plus(1, ChronoUnit.DAYS)
            // The date is advanced before this save, but the event was already built from the old
            // date, so the order does not change what is stored.
            EventDao.saveEventToDatabase(event!!)
        }
        // The cache is dropped after the loop so later cache reads see the newly saved events.
        EventListCache.instance.invalidate()
        Toast.makeText(this@TestActivity,"Done",Toast.LENGTH_SHORT).show()

    }

    /**
     * Draws from 62 characters (lowercase, uppercase and digits). The range 5..9 is inclusive, so
     * a result of 7 gives seven independent random picks.
     */
    private fun generateRandomString(): String {
        val allowedChars = ('a'..'z') + ('A'..'Z') + ('0'..'9')
        val stringLength = (5..9).random() // Length between 5 and 9

        return (1..stringLength)
            .map { allowedChars.random() }
            .joinToString("")
    }

    private fun init() {
        binding.btnGenerateEvents.setOnClickListener {
            generateEvents()
        }
        binding.btnTriggerNotification.setOnClickListener{
            triggerEventNotification()
        }
        binding.btnPrintAllEvents.setOnClickListener {
            Log.d("TEST1",  "${EventTable.EVENT_EMOJI}")
            Log.d("TEST1", EventTable.EVENT_EMOJI.toString())
            EventDao.printAllEvents()
        }

        binding.openSubscriptionView.setOnClickListener {
            PremiumManagerKt.showPremiumActivity(this,PurchaseSource.DEFAULT)
        }

        binding.btnSubscriptionDeepLink.setOnClickListener {
            val intent=Intent("android.intent.action.VIEW",
                Uri.parse("https://play.google.com/store/account/subscriptions"))
            startActivity(intent)
        }

        // This button runs the storage image cleanup rather than printing anything.
        binding.btnPrintUIDs.setOnClickListener {
            deleteUnusedImages()

        }
        binding.btnInternetCheck.setOnClickListener {
            if (!Utils.isInternetAvailable(this)){
                DialogHelper.showNoInternetDialog(this)
            }
            else{
                Toast.makeText(this,"Internet is available",Toast.LENGTH_SHORT).show()
            }

        }
        // A single DAO instance is captured by all the event-type buttons below.
        val eventTypeDAO= EventTypeDAO()
        binding.btnCreateNewEventType.setOnClickListener {

            eventTypeDAO.insertEventType("Test","🚧",3)
        }

        binding.btnPrintAllEventTypes.setOnClickListener {
            val allEventTypes = eventTypeDAO.getAllEventTypes()
            Log.d(TAG, allEventTypes.toString())
        }

        binding.btnUpdateEventType.setOnClickListener {
            eventTypeDAO.getAllEventTypes()
        }

        binding.btnDeleteEventType.setOnClickListener {
        }


    }

    private fun printEventsImagesUrl() {
        lifecycleScope.launch {
            val images = withContext(Dispatchers.IO) {
                SyncingHelper.getEventsImages()
            }
            Log.d("Event",images.toString())
        }
    }


    private fun printEventsUIDs(){
        for (event in Utils.events) {
            println("ID: ${event.id}, Name: ${event.name}, UID: ${event.uid}")
        }
    }

    private fun triggerEventNotification(){
        // randomOrNull returns null when the cache is empty, and in that case the click does
        // nothing.
        val randomEvent=EventListCache.instance.getAllEventList().randomOrNull()
        randomEvent?.let {
            // Passes the event id and marks the launch as not coming from a notification.
            val notificationIntent=Intent(this,LaterButtonActivity::class.java).apply {
                putExtra("eventId",it.id)
                putExtra("fromNotification",false)
            }
            startActivity(notificationIntent)
        }
    }

    override fun handleInAppPurchaseSuccessful(
        productId: String,
        premiumStatus: InAppBillingRepository.PremiumStatus
    ) {
    }
}
