/*
 * Lists birthdays read from the device calendar so the user can pick which ones to import.
 * onCreate inflates the layout, checks that the required views exist, builds the binding and wires
 * the adapter and import button. It then reads the calendar at once if access is already granted,
 * or asks for it, showing a rationale first when needed. When BirthdayImporter delivers its
 * results, onBirthdaysLoaded flags entries that match saved events as duplicates and refreshes the
 * screen. Every change to the shared birthdays list is followed by refreshItems,
 * updateImportButton and invalidateOptionsMenu, so the list, the button and the menu stay in step.
 */
package com.Quadatra.alarm.reminderAlert

import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.Quadatra.alarm.reminderAlert.adapter.BirthdaySelectModel
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.button.MaterialButton
import java.util.Calendar
import unnamed.ActivitySetup
import unnamed.BaseActivity
import unnamed.BirthdayImporter
import unnamed.BirthdaySelectAdapter
import unnamed.CalendarEventImportBinding
import unnamed.CalendarPermission
import unnamed.CoroutineDispatchers
import unnamed.Errors
import unnamed.EventRepository
import unnamed.InsetsCompat
import unnamed.PermissionChecks
import unnamed.ScreenSetup
import unnamed.ViewLookup
import unnamed.launchTask
import unnamed.scopeOf
import unnamed.switchContext

class CalendarEventImportActivity : BaseActivity() {

    companion object {
         const val DEFAULT_STATE = 0
    }

    /**
     * Given to the adapter when it is created and only cleared and refilled in place, never
     * reassigned, so the adapter and this activity keep working on the same list.
     */
    val birthdays = ArrayList<BirthdaySelectModel>()
    lateinit var adapter: BirthdaySelectAdapter

    /**
     * Assigned after the import button's listener is set, which works because that listener only
     * runs on a click once onCreate has finished.
     */
    lateinit var birthdayImporter: BirthdayImporter

    lateinit var binding: CalendarEventImportBinding
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        ActivitySetup.prepare(this)
        val view = layoutInflater.inflate(R.layout.activity_calendar_event_import, null, false)
        // Reports a view that the layout lacks
        fun reportMissingView(id: Int) {
            Errors.fail("Missing required view with ID: " + view.resources.getResourceName(id))
        }
        // reportMissingView returns Unit, so any missing view ends onCreate early and leaves
        // binding unassigned.
        val btnImportSelected = ViewLookup.findChild<MaterialButton>(view, R.id.btnImportSelected)
            ?: return reportMissingView(R.id.btnImportSelected)
        // The root layout is passed twice to the binding, once for each of two constructor
        // parameters.
        val main = view as LinearLayout
        val progressBar = ViewLookup.findChild<ProgressBar>(view, R.id.progressBar)
            ?: return reportMissingView(R.id.progressBar)
        val recyclerViewBirthdays = ViewLookup.findChild<RecyclerView>(view, R.id.recyclerViewBirthdays)
            ?: return reportMissingView(R.id.recyclerViewBirthdays)
        val toolbar = ViewLookup.findChild<MaterialToolbar>(view, R.id.toolbar)
            ?: return reportMissingView(R.id.toolbar)
        val tvEmptyState = ViewLookup.findChild<TextView>(view, R.id.tvEmptyState)
            ?: return reportMissingView(R.id.tvEmptyState)
        binding = CalendarEventImportBinding(main, btnImportSelected, main, progressBar, recyclerViewBirthdays, toolbar, tvEmptyState)
        setContentView(main)
        ScreenSetup.configure(this)
        // The listener returns the insets unchanged.
        InsetsCompat.setInsetsListener(binding.main) { _, insets -> insets }
        useToolbar(binding.toolbar)
        currentActionBar()?.setHomeAsUpShown(true)
        currentActionBar()?.setTitleText(getString(R.string.import_birthdays))
        binding.toolbar.setNavigationOnClickListener {
            onBackPressed()
        }

        binding.recyclerViewBirthdays.layoutManager = LinearLayoutManager(this)
        // The callback recomputes the import button's text and enabled state whenever the adapter
        // invokes it.
        adapter = BirthdaySelectAdapter(birthdays) {
            updateImportButton()
        }
        binding.recyclerViewBirthdays.adapter = adapter

        binding.btnImportSelected.setOnClickListener {
            birthdayImporter.importSelected()
        }

        // The loaded callback starts a coroutine in this activity's scope because
        // onBirthdaysLoaded suspends. The last lambda closes the screen.
        birthdayImporter = BirthdayImporter(
            this,
            { requestAccess -> requestAccess() },
            { it ->
                scopeOf(this).launchTask {
                    onBirthdaysLoaded(it)
                }
            },
            { finish() }
        )


        // Stays visible until onBirthdaysLoaded hides it.
        binding.progressBar.visibility = View.VISIBLE

        // Reads the calendar right away when allowed, otherwise asks for calendar access
        val importer = birthdayImporter
        val activity = importer.activity
        if (PermissionChecks.checkSelfPermission(activity, "android.permission.READ_CALENDAR") == 0) {
            scopeOf(activity).launchTask {
                importer.readCalendarBirthdays()
            }
            return
        }
        // When a rationale is due, the permission request is only launched from the rationale's
        // callback.
        if (CalendarPermission.shouldExplain(activity)) {
            importer.showRationale {
                importer.permissionLauncher.launch("android.permission.READ_CALENDAR")
            }
            return
        }
        importer.permissionLauncher.launch("android.permission.READ_CALENDAR")
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.menu_birthday_import, menu)
        return true
    }

    /**
     * Returns true for the two handled items and passes any other item to the superclass.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean = when (item.itemId) {
        R.id.action_select_all -> {
            setAllSelected(true)
            true
        }
        R.id.action_select_none -> {
            setAllSelected(false)
            true
        }
        else -> super.onOptionsItemSelected(item)
    }

    override fun onPrepareOptionsMenu(menu: Menu?): Boolean {
        val selectAll = menu?.findItem(R.id.action_select_all)
        val selectNone = menu?.findItem(R.id.action_select_none)

        // Duplicates can never be selected, so they are left out. all() is true on an empty list,
        // which is why noImportableBirthdays also hides both items. Example: 3 birthdays, 1
        // duplicate and both others selected shows only "select none".
        val importableBirthdays = birthdays.filter { !it.isDuplicate }
        val noImportableBirthdays = importableBirthdays.isEmpty()
        val allImportableSelected = importableBirthdays.all { it.isSelected }

        // "Select all" until every importable birthday is selected, then "select none"
        selectAll?.isVisible = !noImportableBirthdays && !allImportableSelected
        selectNone?.isVisible = !noImportableBirthdays && allImportableSelected
        return super.onPrepareOptionsMenu(menu)
    }

    suspend fun onBirthdaysLoaded(
        importedBirthdays: List<BirthdaySelectModel>,
    ) {
        binding.progressBar.visibility = View.GONE

        // With no results the button is disabled, and the menu refresh hides both selection items.
        if (importedBirthdays.isEmpty()){
            binding.tvEmptyState.visibility = View.VISIBLE
            binding.recyclerViewBirthdays.visibility = View.GONE

            binding.btnImportSelected.apply {
                isEnabled = false
                text = getString(R.string.import_all)
            }
            invalidateOptionsMenu()
            return
        }

        // Saved events are loaded on the background dispatcher, and the view updates below run
        // after this call returns.
        val preImportedAlarms = switchContext(CoroutineDispatchers.background) {
            EventRepository.loadAll()
        }

        birthdays.clear()
        importedBirthdays.forEach { imported ->
            // Already imported when a saved event has the same name (ignoring case), day and month
            val isAlreadyImported  = preImportedAlarms.any {
                // The year is ignored, so a calendar birthday on 5 March 1990 matches a saved
                // event on 5 March 2000 if the trimmed names are equal. A null saved name compares
                // as an empty string.
                val isSameDay = imported.date.get(Calendar.DAY_OF_MONTH) == it.date.get(Calendar.DAY_OF_MONTH)
                val isSameMonth = imported.date.get(Calendar.MONTH) == it.date.get(Calendar.MONTH)

                val namesMatch = imported.displayName.trim().equals((it.name ?: "").trim(), ignoreCase = true)
                val datesMatch = isSameDay && isSameMonth

                namesMatch && datesMatch
            }

            // Copies keep the incoming items unchanged. Matches start unselected and flagged as
            // duplicates, and all others start selected.
            birthdays.add(
                imported
                    .copy(
                        isSelected = !isAlreadyImported,
                        isDuplicate = isAlreadyImported
                    )
            )
        }

        binding.tvEmptyState.visibility = View.GONE
        binding.recyclerViewBirthdays.visibility = View.VISIBLE

        adapter.refreshItems()
        updateImportButton()
        invalidateOptionsMenu()
    }

    fun setAllSelected(selected: Boolean) {
        if (birthdays.isEmpty()) return
        // Duplicates keep their state, which stays unselected after loading.
        birthdays.forEach { if (!it.isDuplicate) it.isSelected = selected }
        adapter.refreshItems()
        updateImportButton()
        invalidateOptionsMenu()
    }

    fun updateImportButton() {
        val selectedCount = birthdays.count { it.isSelected }
        binding.btnImportSelected.apply {
            // Shows the "import all" text only when every item, duplicates included, is selected.
            // Example: 5 items, 2 of them duplicates, 3 selected gives a count of 3, which differs
            // from 5, so the button shows the count. An empty list gives 0 == 0, so the button
            // shows "import all" but is disabled.
            text = if (selectedCount == birthdays.size) getString(R.string.import_all)
            else "${getString(R.string.importt)} ($selectedCount)"
            isEnabled = selectedCount > 0
        }
    }
}
