/*
 * Lists birthdays read from the device calendar so the user can pick which ones to import.
 * onCreate inflates the binding and wires the adapter and import button. It then reads the calendar at once if access is already granted,
 * or asks for it, showing a rationale first when needed. When BirthdayImporter delivers its
 * results, onBirthdaysLoaded flags entries that match saved events as duplicates and refreshes the
 * screen. Every change to the shared birthdays list is followed by notifyDataSetChanged,
 * updateImportButton and invalidateOptionsMenu, so the list, the button and the menu stay in step.
 */
package com.Quadatra.alarm.reminderAlert

import android.Manifest
import android.app.Activity
import android.content.ContentUris
import android.content.pm.PackageManager
import android.os.Bundle
import android.provider.CalendarContract
import android.util.Log
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.Quadatra.alarm.reminderAlert.Event.Event
import com.Quadatra.alarm.reminderAlert.Event.EventListCache
import com.Quadatra.alarm.reminderAlert.Event.EventType
import com.Quadatra.alarm.reminderAlert.Event.ImageType
import com.Quadatra.alarm.reminderAlert.Event.Source
import com.Quadatra.alarm.reminderAlert.adapter.BirthdaySelectModel
import com.Quadatra.alarm.reminderAlert.adapter.CalendarEventSelectorAdapter
import com.Quadatra.alarm.reminderAlert.database.EventDao
import com.Quadatra.alarm.reminderAlert.helper.SyncingHelper
import com.Quadatra.birthdayCalendar.databinding.ActivityCalendarEventImportBinding
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.GregorianCalendar
import java.util.Locale
import java.util.TimeZone
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class CalendarEventImportActivity : AppCompatActivity() {

    companion object {
         const val DEFAULT_STATE = 0
    }

    /**
     * Given to the adapter when it is created and only cleared and refilled in place, never
     * reassigned, so the adapter and this activity keep working on the same list.
     */
    val birthdays = ArrayList<BirthdaySelectModel>()
    lateinit var adapter: CalendarEventSelectorAdapter

    /**
     * Assigned after the import button's listener is set, which works because that listener only
     * runs on a click once onCreate has finished.
     */
    lateinit var birthdayImporter: BirthdayImporter

    lateinit var binding: ActivityCalendarEventImportBinding
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        Utils.applyTheme(this)
        binding = ActivityCalendarEventImportBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // The listener returns the insets unchanged.
        ViewCompat.setOnApplyWindowInsetsListener(binding.main) { _, insets -> insets }
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.title = getString(R.string.import_birthdays)
        binding.toolbar.setNavigationOnClickListener {
            onBackPressed()
        }

        binding.recyclerViewBirthdays.layoutManager = LinearLayoutManager(this)
        // The callback recomputes the import button's text and enabled state whenever the adapter
        // invokes it.
        adapter = CalendarEventSelectorAdapter(birthdays) {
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
                lifecycleScope.launch {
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
        if (ContextCompat.checkSelfPermission(activity, "android.permission.READ_CALENDAR") == PackageManager.PERMISSION_GRANTED) {
            activity.lifecycleScope.launch {
                importer.readCalendarBirthdays()
            }
            return
        }
        // When a rationale is due, the permission request is only launched from the rationale's
        // callback.
        if (ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.READ_CALENDAR)) {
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
        val preImportedAlarms = withContext(Dispatchers.IO) {
            EventDao.getEventsSortedFromDatabase(null)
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

        adapter.notifyDataSetChanged()
        updateImportButton()
        invalidateOptionsMenu()
    }

    fun setAllSelected(selected: Boolean) {
        if (birthdays.isEmpty()) return
        // Duplicates keep their state, which stays unselected after loading.
        birthdays.forEach { if (!it.isDuplicate) it.isSelected = selected }
        adapter.notifyDataSetChanged()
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

/**
 * Reads birthday entries from the device calendar for [CalendarEventImportActivity] and imports
 * the selected ones. The permission launcher is registered while the activity is created.
 * [onRationale] gets the step that asks for calendar access, [onLoaded] the rows read, and
 * [onDenied] runs when access was refused for good.
 */
class BirthdayImporter(
    val activity: CalendarEventImportActivity,
    private val onRationale: (requestAccess: () -> Unit) -> Unit,
    private val onLoaded: (List<BirthdaySelectModel>) -> Unit,
    private val onDenied: () -> Unit
) {
    val permissionLauncher: ActivityResultLauncher<String> =
        activity.registerForActivityResult(ActivityResultContracts.RequestPermission()) { granted ->
            if (granted) {
                activity.lifecycleScope.launch { readCalendarBirthdays() }
            } else if (!ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.READ_CALENDAR)) {
                onDenied()
            } else {
                // Refused for now: there is nothing to show, so the screen closes as well.
                Log.w("BirthdayImporter", "Calendar permission denied.")
                onDenied()
            }
        }

    fun showRationale(requestAccess: () -> Unit) = onRationale(requestAccess)

    suspend fun readCalendarBirthdays() {
        val birthdays = withContext(Dispatchers.IO) { queryCalendarBirthdays() }
        onLoaded(birthdays)
    }

    /**
     * Reads this year's instances of calendar events titled with "Birthday", one row per name and
     * day, the earliest first.
     */
    private fun queryCalendarBirthdays(): List<BirthdaySelectModel> {
        val birthdays = ArrayList<BirthdaySelectModel>()
        val currentYear = Calendar.getInstance().get(Calendar.YEAR)
        // The range runs from 1 January 00:00:00 to 31 December 23:59:59 of the current year.
        val rangeStart = Calendar.getInstance().apply {
            set(Calendar.MONTH, Calendar.JANUARY)
            set(Calendar.DAY_OF_MONTH, 1)
            set(Calendar.HOUR_OF_DAY, 0)
            set(Calendar.MINUTE, 0)
            set(Calendar.SECOND, 0)
        }
        val rangeEnd = Calendar.getInstance().apply {
            set(Calendar.MONTH, Calendar.DECEMBER)
            set(Calendar.DAY_OF_MONTH, 31)
            set(Calendar.HOUR_OF_DAY, 23)
            set(Calendar.MINUTE, 59)
            set(Calendar.SECOND, 59)
        }
        // The Instances URI takes the range start and end in milliseconds as path segments, so
        // each recurring event yields one row per occurrence inside this year.
        val uriBuilder = CalendarContract.Instances.CONTENT_URI.buildUpon()
        ContentUris.appendId(uriBuilder, rangeStart.timeInMillis)
        ContentUris.appendId(uriBuilder, rangeEnd.timeInMillis)
        val projection = arrayOf("event_id", "title", "begin", "dtstart", "allDay")
        val fullDateFormat = SimpleDateFormat("MMMM dd, yyyy", Locale.getDefault())
        val monthDayFormat = SimpleDateFormat("MMMM dd", Locale.getDefault())
        activity.contentResolver.query(
            uriBuilder.build(), projection, "title LIKE ? OR title LIKE ?",
            arrayOf("%Birthday%", "%birthday%"), "begin ASC"
        )?.use { cursor ->
            val idIndex = cursor.getColumnIndexOrThrow("event_id")
            val titleIndex = cursor.getColumnIndexOrThrow("title")
            val beginIndex = cursor.getColumnIndexOrThrow("begin")
            val dtStartIndex = cursor.getColumnIndexOrThrow("dtstart")
            val allDayIndex = cursor.getColumnIndexOrThrow("allDay")
            val startCalendar = Calendar.getInstance()
            while (cursor.moveToNext()) {
                val title = cursor.getString(titleIndex) ?: continue
                // Longer phrases are removed before the bare word, so "Sam's Birthday" becomes
                // "Sam" rather than leaving "'s" behind.
                val name = title.replace("'s Birthday", "", true)
                    .replace("’s Birthday", "", true)
                    .replace("Birthday of", "", true)
                    .replace("Birthday", "", true)
                    .trim()
                val dtStart = cursor.getLong(dtStartIndex)
                // All-day events are stored at UTC midnight, so their day is read in UTC.
                startCalendar.timeZone =
                    if (cursor.getInt(allDayIndex) == 1) TimeZone.getTimeZone("UTC") else TimeZone.getDefault()
                startCalendar.timeInMillis = dtStart
                // A series start between 1901 and this year is taken as the real birth date; any
                // other year is treated as unknown and this year's occurrence is used.
                val hasYear = startCalendar.get(Calendar.YEAR) in 1901..currentYear
                startCalendar.timeInMillis = if (hasYear) dtStart else cursor.getLong(beginIndex)
                val date = GregorianCalendar(
                    startCalendar.get(Calendar.YEAR), startCalendar.get(Calendar.MONTH),
                    startCalendar.get(Calendar.DAY_OF_MONTH)
                )
                val label = (if (hasYear) fullDateFormat else monthDayFormat).format(date.time)
                birthdays.add(BirthdaySelectModel(cursor.getLong(idIndex), name, date, label))
            }
        }
        // Only the first, earliest entry per name, month and day is kept.
        val seen = HashSet<String>()
        return birthdays.filter {
            seen.add(it.displayName + "_" + it.date.get(Calendar.MONTH) + "_" + it.date.get(Calendar.DAY_OF_MONTH))
        }
    }

    /**
     * Saves the selected rows as birthday events, syncs them and closes the screen with RESULT_OK.
     */
    fun importSelected() {
        val events = activity.birthdays.filter { it.isSelected }.map {
            Event.getBluePrint(
                it.displayName,
                EventType.BIRTHDAY,
                it.date,
                "",
                ImageType.NO_IMAGE_SET,
                false,
                Source.LOCALLY_CREATED,
                "",
                "",
                Utils.generateUID(),
                null,
                Utils.getTextBirthday(),
                "\uD83C\uDF70"
            )
        }
        if (events.isEmpty()) return
        activity.binding.btnImportSelected.isEnabled = false
        activity.lifecycleScope.launch {
            withContext(Dispatchers.IO) {
                EventDao.saveEventsToDatabase(events)
                // A failed sync is only logged, so the local copies stay.
                try {
                    SyncingHelper.addEventsAsync(events)
                } catch (e: Exception) {
                    Log.e("BirthdayImporter", "Syncing imported birthdays failed", e)
                }
            }
            EventListCache.instance.invalidate()
            activity.setResult(Activity.RESULT_OK)
            activity.finish()
        }
    }
}
