/*
 * Shows the user's occasion categories, fetched through SyncingHelper, and lets the user create,
 * edit or delete them. onCreate inflates the binding and calls init. init builds the bottom-sheet
 * menu and then the adapter, whose row tap stores the tapped object in selectedEventTypeObj and
 * opens the sheet. The sheet's edit and delete buttons then act on that stored object. Create and
 * edit both open CreateOrEditEventTypeActivity through result launchers, and each data-changing
 * path ends in getAllOccasions. Loading and deleting run in lifecycleScope coroutines, which are
 * cancelled when the activity is destroyed.
 */
package com.Quadatra.alarm.reminderAlert

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.MenuItem
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.Quadatra.alarm.reminderAlert.adapter.EventTypesAdapter
import com.Quadatra.alarm.reminderAlert.helper.AnalyticsHelper
import com.Quadatra.alarm.reminderAlert.helper.SyncingHelper
import com.Quadatra.alarm.reminderAlert.models.OccasionObj
import com.Quadatra.birthdayCalendar.databinding.ActivityEventTypeSettingsBinding
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.firebase.analytics.FirebaseAnalytics
import kotlinx.coroutines.launch

class EventTypeSettingsActivity : AppCompatActivity() {

    private lateinit var fa: FirebaseAnalytics
    private lateinit var binding: ActivityEventTypeSettingsBinding
    private lateinit var adapter: EventTypesAdapter
    /**
     * Written only by the adapter's row callback and read by onEdit and onDelete, so the sheet's
     * actions always refer to the most recently tapped row.
     */
    private var selectedEventTypeObj: OccasionObj? = null
    private var menuBottomSheet: BottomSheetDialog? = null
    private var btnDelete: View? = null
    private var btnEdit: View? = null

    /**
     * Registered as a property initializer, so registration happens before the activity starts, as
     * the Activity Result API requires. Only RESULT_OK triggers a reload, so backing out of the
     * edit screen leaves the list untouched.
     */
    private val editEventTypeLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == RESULT_OK) {
                getAllOccasions()
            }
        }

    /**
     * Toggles between two views: an empty result or any thrown exception shows createOccasionView
     * and hides the list, and a non-empty result does the reverse and hands the rows to the
     * adapter.
     */
    private fun getAllOccasions() {
        lifecycleScope.launch {
            try {
                val list = SyncingHelper.getAllOccasions()
                if (list.isEmpty()) {
                    binding.createOccasionView.visibility = View.VISIBLE
                    binding.list.visibility = View.GONE
                } else {
                    binding.createOccasionView.visibility = View.GONE
                    binding.list.visibility = View.VISIBLE
                    adapter.updateList(list as MutableList<OccasionObj>)
                }
            } catch (e: Exception) {
                Log.e("Occasions", "Error fetching occasions", e)
                binding.createOccasionView.visibility = View.VISIBLE
                binding.list.visibility = View.GONE
            }
        }
    }

    private fun init() {
        fa = FirebaseAnalytics.getInstance(this)
        binding.toolbar.title = getString(R.string.my_special_day_categories)
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        // Built before the adapter so that menuBottomSheet already exists when the row callback
        // calls show on it.
        initializeBottomSheet()
        // isReadOnly false gives rows that react to taps, and the lambda receives the tapped
        // OccasionObj.
        adapter = EventTypesAdapter(isReadOnly = false) {
            selectedEventTypeObj = it
            menuBottomSheet?.show()
        }
        binding.list.layoutManager = LinearLayoutManager(this)
        binding.list.adapter = this@EventTypeSettingsActivity.adapter
        getAllOccasions()
        binding.btnAddEventType.setOnClickListener {
            AnalyticsHelper.logSimpleEvent(
                fa,
                "add_special_occasion_opened"
            )
            createEventTypeActivityLauncher.launch(
                Intent(
                    this,
                    CreateOrEditEventTypeActivity::class.java
                )
            )
        }
    }

    private fun initializeBottomSheet() {
        menuBottomSheet = BottomSheetDialog(this)
        menuBottomSheet?.setContentView(R.layout.bottom_sheet_event_type_menu)
        btnEdit = menuBottomSheet?.findViewById(R.id.event_type_menu_edit)
        btnDelete = menuBottomSheet?.findViewById(R.id.event_type_menu_delete)
        btnEdit?.setOnClickListener {
            onEdit()
        }
        // The sheet is dismissed before the confirmation dialog opens, and nothing is deleted
        // until that dialog's positive button calls onDelete.
        btnDelete?.setOnClickListener {
            menuBottomSheet?.dismiss()
            showDeleteEventDialog()
        }
    }

    private fun onDelete() {
        lifecycleScope.launch {
            try {
                // The reload and the analytics event run only after the delete call returns. If it
                // throws, both are skipped and the error is only logged.
                SyncingHelper.deleteOccasion(selectedEventTypeObj!!.id)
                getAllOccasions()
                AnalyticsHelper.logSpecialOccasionDeleted(fa)
            } catch (e: Exception) {
                Log.e("EventType", "Error deleting occasion", e)
            }
        }
    }

    private fun onEdit() {
        menuBottomSheet?.dismiss()
        AnalyticsHelper.logSimpleEvent(fa, "edit_special_occasion_opened")
        val i = Intent(this, CreateOrEditEventTypeActivity::class.java)
        // The edit screen receives the selected object under the key event_type, while the create
        // path in init launches the same activity without this extra.
        i.putExtra("event_type", selectedEventTypeObj)
        editEventTypeLauncher.launch(i)
    }

    private fun showDeleteEventDialog() {
        val confirmDialog = MaterialAlertDialogBuilder(this)
            .setTitle(getString(R.string.permanently_delete_special_day_category))
            .setMessage(getString(R.string.are_you_sure_you_want_to_delete_this_special_day_category))
            .setPositiveButton(getString(R.string.toolbar_item_delete)) { di, i ->
                di.dismiss()
                onDelete()
            }
            .setNegativeButton(getString(R.string.dialog_cancel)) { di, i ->
                di.dismiss()
            }
        confirmDialog.show()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // binding must be assigned before init, because init reads the toolbar, the list and the
        // add button from it.
        binding = ActivityEventTypeSettingsBinding.inflate(layoutInflater)
        setContentView(binding.root)
        init()

    }

    /**
     * Unlike the edit launcher, this one reloads for every result code, including cancellation.
     */
    private val createEventTypeActivityLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            getAllOccasions()
        }


    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The home button is the up arrow enabled in init, and here it simply finishes the
        // activity.
        if (item.itemId == android.R.id.home) {
            finish()
            return true
        }
        return super.onOptionsItemSelected(item)
    }
}
