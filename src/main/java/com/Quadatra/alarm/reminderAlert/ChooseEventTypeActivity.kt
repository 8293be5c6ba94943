/*
 * Lets the user pick an occasion type and returns it to the caller under EVENT_TYPE. The type
 * comes either from a built-in list or from occasions loaded from the synced store. init shows the
 * built-in list at once and loads the stored list in a coroutine, so the stored adapter exists
 * only after that load succeeds. Logged-in subscribers can open a screen to create a new type, and
 * a RESULT_OK from that screen reloads the stored list. Analytics is set up first in init because
 * the reload logs through it.
 */
package com.Quadatra.alarm.reminderAlert

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.Quadatra.alarm.reminderAlert.adapter.EventTypesAdapter
import com.Quadatra.alarm.reminderAlert.helper.AnalyticsHelper
import com.Quadatra.alarm.reminderAlert.helper.PremiumManagerKt
import com.Quadatra.alarm.reminderAlert.helper.PurchaseSource
import com.Quadatra.alarm.reminderAlert.helper.SyncingHelper
import com.Quadatra.alarm.reminderAlert.helper.dialogs.DialogHelper
import com.Quadatra.alarm.reminderAlert.models.OccasionObj
import com.Quadatra.birthdayCalendar.databinding.ActivityChooseEventTypeBinding
import com.google.firebase.analytics.FirebaseAnalytics
import kotlinx.coroutines.launch

class ChooseEventTypeActivity : AppCompatActivity() {
    private lateinit var binding: ActivityChooseEventTypeBinding
    private lateinit var fa: FirebaseAnalytics
    private lateinit var defaultAdapter: EventTypesAdapter
    private lateinit var adapter: EventTypesAdapter

    /**
     * This is registered as a field so it exists before the activity starts. Only RESULT_OK
     * triggers a reload; a cancelled create leaves the list unchanged.
     */
    private val createEventTypeActivityLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()) {
        if(it.resultCode == RESULT_OK){
            getAllEventTypes()
        }
    }

    /**
     * Skips the list update while adapter has not been assigned by the loading coroutine in init.
     */
    private fun getAllEventTypes() {
        lifecycleScope.launch {
            val list = SyncingHelper.getAllOccasions()
            if (::adapter.isInitialized) adapter.updateList(list)
            // The count is logged even when the list could not be updated.
            AnalyticsHelper.logSpecialOccasionCount(fa, list.size)
        }
    }

    private fun init(){
        fa = FirebaseAnalytics.getInstance(this)

        binding.toolbar.setTitle(getString(R.string.choose_special_occasion_type))
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        // This is read once here, and every later tap on the built-in list uses this captured
        // value.
        val isPremium = PremiumManagerKt.isSubscriber()
        defaultAdapter = EventTypesAdapter(
            Utils.getDefaultEventTypes(context = this) as MutableList<OccasionObj>,
            isSubscriber = isPremium
        ) {
            // Non-subscribers who tap a premium type go to the purchase screen and this screen
            // stays open. Any other tap returns the type.
            if(it.isPremium && !isPremium) {
                PremiumManagerKt.showPremiumActivity(this, PurchaseSource.PREMIUM_SPECIAL_OCCASION)
            } else {
                // The result is the intent that started this activity with EVENT_TYPE added, so
                // any extras it already carried go back too.
                intent.putExtra(EVENT_TYPE, it)
                setResult(Activity.RESULT_OK, intent)
                finish()
            }
        }
        binding.list1.layoutManager = LinearLayoutManager(this)
        binding.list1.adapter = defaultAdapter

        lifecycleScope.launch {
            try {
                val occasions = SyncingHelper.getAllOccasions()

                // No subscriber flag is passed and the click does no premium check, so a tap on a
                // stored occasion always returns it.
                adapter = EventTypesAdapter(
                    occasions as MutableList<OccasionObj>
                ) {
                    intent.putExtra(EVENT_TYPE, it)
                    setResult(Activity.RESULT_OK, intent)
                    finish()
                }
                binding.list.layoutManager = LinearLayoutManager(this@ChooseEventTypeActivity)
                binding.list.adapter = adapter
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        binding.btnCreateSpecialType.setOnClickListener {
            // Subscription is checked again at tap time here. Non-subscribers get the purchase
            // screen, and subscribers who are not logged in get a dialog.
            if(PremiumManagerKt.isSubscriber()) {
                AnalyticsHelper.logSimpleEvent(fa, "create_special_occasion_opened")
                if (SyncingHelper.isLoggedIn()) {
                    createEventTypeActivityLauncher.launch(Intent(this, CreateOrEditEventTypeActivity::class.java))
                } else
                    DialogHelper.showNotAuthDialog(this)
            } else PremiumManagerKt.showPremiumActivity(this, PurchaseSource.SETTINGS_MY_OCCASIONS)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityChooseEventTypeBinding.inflate(layoutInflater)
        setContentView(binding.root)
        init()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            finish()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    companion object{
        const val EVENT_TYPE = "event_type"
    }
}
