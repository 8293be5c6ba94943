/*
 * Screen for creating or editing an occasion type made of a name and an emoji. onCreate inflates
 * the binding before init reads an optional OccasionObj from the intent; if one is present the
 * screen switches to edit mode and prefills both fields, otherwise it starts with the default
 * emoji. The emoji button opens ChooseEmojiActivity, and its result overwrites the emoji field.
 * Tapping the toolbar save action validates the input, then in a lifecycle coroutine either
 * updates or creates the occasion through SyncingHelper, logs analytics and finishes with
 * RESULT_OK.
 */
package com.Quadatra.alarm.reminderAlert

import android.app.Activity
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.Menu
import android.view.MenuItem
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.Quadatra.alarm.reminderAlert.helper.AnalyticsHelper
import com.Quadatra.alarm.reminderAlert.helper.SyncingHelper
import com.Quadatra.alarm.reminderAlert.models.OccasionObj
import com.Quadatra.birthdayCalendar.databinding.ActivityEditEventTypeActivityBinding
import com.google.firebase.analytics.FirebaseAnalytics
import kotlinx.coroutines.launch

class CreateOrEditEventTypeActivity : AppCompatActivity() {

    companion object {
        /**
         * Intent extra key for the OccasionObj to edit; when the extra is absent the screen
         * creates a new occasion.
         */
        const val EVENT_TYPE = "event_type"
    }

    private lateinit var binding: ActivityEditEventTypeActivityBinding

    private val defaultEmoji = "🍰"

    private var isEdit: Boolean = false
    private var eventTypeObj: OccasionObj? = null
    private lateinit var fa: FirebaseAnalytics

    /**
     * Registered as a field initializer so it exists before the activity starts, as the Activity
     * Result API requires; a cancelled pick or a missing extra leaves the current emoji unchanged.
     */
    private val chooseEmojiLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == RESULT_OK) {
                val emoji = result.data?.getStringExtra(ChooseEmojiActivity.SELECTED_EMOJI)
                emoji?.let {
                    binding.emoji.setText(it)
                }
            }
        }

    private fun init() {
        fa = FirebaseAnalytics.getInstance(this)
        // The typed getParcelableExtra overload only exists from API 33, so older devices use the
        // untyped call.
        eventTypeObj = if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            intent?.getParcelableExtra(EVENT_TYPE)
        } else {
            intent?.getParcelableExtra(EVENT_TYPE, OccasionObj::class.java)
        }
        // Set once here; onSave branches on it together with eventTypeObj.
        isEdit = eventTypeObj != null
        if (isEdit) {
            binding.toolbar.title = getString(R.string.new_special_day_category)
            binding.emoji.setText(eventTypeObj?.emoji)
            binding.editTextEventTypeName.setText(eventTypeObj?.name)
        } else {
            binding.toolbar.title = getString(R.string.create_special_occasion_type)
            binding.emoji.setText(defaultEmoji)
        }
        binding.btnEditImage.setOnClickListener {
            val intent = Intent(
                this,
                ChooseEmojiActivity::class.java
            )
            chooseEmojiLauncher.launch(intent)
        }
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The binding must exist before init, because init writes into its views.
        binding = ActivityEditEventTypeActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)
        init()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.toolbar_create_event_type_screen, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.toolbar_save -> {
                onSave()
                return true
            }

            android.R.id.home -> {
                finish()
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }

    private fun onSave() {
        // Both values are trimmed, so whitespace-only input such as "  " counts as empty and is
        // rejected below.
        val name = binding.editTextEventTypeName.text.toString().trim()
        val emoji = binding.emoji.text.toString().trim()

        if (name.isEmpty() || emoji.isEmpty()) {
            Toast.makeText(this, "Please fill all fields", Toast.LENGTH_SHORT).show()
            return
        }

        // The coroutine is tied to the activity lifecycle and is cancelled if the activity is
        // destroyed before the save returns.
        lifecycleScope.launch {
            try {
                if (isEdit && eventTypeObj != null) {
                    // Keeps the original id and eventType and replaces only the name and emoji.
                    SyncingHelper.updateOccasion(
                        OccasionObj(eventTypeObj!!.id, eventTypeObj!!.eventType, name, emoji)
                    )
                    AnalyticsHelper.logSpecialOccasionUpdated(fa)
                } else {
                    SyncingHelper.createOccasion(name, emoji, 2)
                    AnalyticsHelper.logSpecialOccasionCreated(fa)
                }
                // Reached only when the sync call returns without throwing; on failure the result
                // stays unset and the screen stays open with the input intact.
                setResult(Activity.RESULT_OK)
                finish()
            } catch (e: Exception) {
                Toast.makeText(
                    this@CreateOrEditEventTypeActivity,
                    "Error saving occasion",
                    Toast.LENGTH_SHORT
                ).show()
                Log.e("Occasion", "Save failed", e)
            }
        }
    }
}
