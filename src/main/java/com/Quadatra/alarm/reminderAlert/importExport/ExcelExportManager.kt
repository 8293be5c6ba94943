/*
 * Writes the given events to a semicolon-separated CSV file in the birthdays folder and then opens
 * a share sheet for it. Each of the three start methods first stops with a toast on an empty list,
 * then launches a coroutine in the activity view's lifecycle scope or a fallback main scope. The
 * file is written on the IO dispatcher, and the toast and share happen back on the main thread.
 * exportCSV puts its outcome text in message, so message may only be read after exportCSV has run.
 */
package com.Quadatra.alarm.reminderAlert.importExport

import android.app.Activity
import android.widget.Toast
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.Quadatra.alarm.reminderAlert.Event.Event
import com.Quadatra.alarm.reminderAlert.Event.EventType
import com.Quadatra.alarm.reminderAlert.R
import com.Quadatra.alarm.reminderAlert.ShareBirthdaysWithFriendsActivity
import com.Quadatra.alarm.reminderAlert.helper.AnalyticsHelper
import com.Quadatra.alarm.reminderAlert.helper.DateFormatHelper
import com.Quadatra.alarm.reminderAlert.helper.FileHelper
import com.Quadatra.alarm.reminderAlert.helper.dialogs.DialogHelper
import com.afollestad.materialdialogs.MaterialDialog
import com.google.firebase.analytics.FirebaseAnalytics
import java.io.BufferedWriter
import java.io.File
import java.io.FileWriter
import java.io.IOException
import java.util.ArrayList
import java.util.Calendar
import kotlin.time.Duration.Companion.milliseconds
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ExcelExportManager(val activity: Activity, private val eventsToExport: ArrayList<Event>) {

    /**
     * Set only by exportCSV; reading it earlier throws because it is lateinit.
     */
    lateinit var message: String
    private val analytics: FirebaseAnalytics = FirebaseAnalytics.getInstance(activity)
    /**
     * Used only when the decor view has no lifecycle owner; this class never cancels it, so its
     * work can outlive the activity.
     */
    private val fallbackScope = CoroutineScope(Dispatchers.Main)

    @Throws(IOException::class)
    private fun createCSVFile(): String {
        val exportPath = FileHelper.getBirthdaysFolderPath()
        // The name is excel_file_name with the current date inserted, formatted with
        // excel_date_format_default.
        val fileName = String.format(activity.getString(R.string.excel_file_name), DateFormatHelper.formatDate(Calendar.getInstance(), activity.getString(R.string.excel_date_format_default)))
        val file = File("$exportPath/$fileName")
        // createNewFile returns false for an existing file, and FileWriter then overwrites it, so
        // an earlier export with the same name is replaced.
        file.createNewFile()
        val firstRow = activity.getString(R.string.excel_row_name) + ";" + activity.getString(R.string.excel_row_birthday) + ";" + activity.getString(R.string.excel_row_type) + "\n"
        // use closes the writer even when a write throws; the IOException still reaches exportCSV.
        BufferedWriter(FileWriter(file)).use { bw ->
            bw.write(firstRow)
            for (e in eventsToExport) {
                bw.write(getCSVLineFromEvent(e) + "\n")
            }
        }
        return "$exportPath/$fileName"
    }

    private fun deleteAllLineBreaks(str: String): String {
        // Removes each run of CR/LF so a name cannot break a row, e.g. "Ann\r\nLee" becomes
        // "AnnLee".
        return str.replace("(\\r|\\n|\\r\\n)+".toRegex(), "")
    }

    /**
     * Returns the written path, or null after an IOException; message is set in both cases. Other
     * exception types are not caught here.
     */
    fun exportCSV(): String? {
        var exportedFilePath: String? = null
        try {
            exportedFilePath = createCSVFile()
            val fileName = File(exportedFilePath).name
            message = String.format(activity.getString(R.string.excel_export_success_message), fileName)
        } catch (e: IOException) {
            message = String.format(activity.getString(R.string.default_error_with_placeholder), e.message)
        }
        return exportedFilePath
    }

    private fun getCSVLineFromEvent(e: Event): String {
        // Birthday maps to "1" and anniversary to "2"; any other type writes its eventTypeName.
        val eventType = when (e.eventType) {
            EventType.BIRTHDAY -> "1"
            EventType.ANNIVERSARY -> "2"
            else -> e.eventTypeName
        }
        // Throws if the event's name is null.
        return deleteAllLineBreaks(e.name!!) + ";" + DateFormatHelper.formatDate(e.date, activity.getString(R.string.excel_date_format_default)) + ";" + eventType
    }

    private fun getScope(): CoroutineScope {
        val decorView = activity.window.decorView
        // A lifecycle scope cancels its coroutines when the owner is destroyed.
        return decorView.findViewTreeLifecycleOwner()?.lifecycleScope ?: fallbackScope
    }

    private fun noEventsAvailableForExport() : Boolean {
        if (eventsToExport.isEmpty()) {
            // Returns true so the caller skips the export entirely.
            Toast.makeText(activity, activity.getString(R.string.excel_no_events), Toast.LENGTH_SHORT).show()
            return true
        }
        return false
    }

    fun shareAndLogAnalytics(exportedFilePath: String?) {
        // The share title depends on which activity started the export.
        val header =
            if (activity is ShareBirthdaysWithFriendsActivity) activity.getString(R.string.excel_export_share_with_friends_title)
            else activity.getString(R.string.excel_export_share_title)
        FileHelper.shareFile(activity, exportedFilePath, "text/csv", header)

        //Log Event
        AnalyticsHelper.logShareBirthdaysSuccessful(analytics, eventsToExport.size)
    }

    fun startExport() {
        if (noEventsAvailableForExport()) return

        val scope = getScope()
        scope.launch {
            val path = withContext(Dispatchers.IO) {
                exportCSV()
            }
            // A toast appears only on failure; on success the share sheet is the only feedback.
            if (path == null) {
                Toast.makeText(activity, message, Toast.LENGTH_LONG).show()
                return@launch
            }
            try {
                shareAndLogAnalytics(path)
            } catch (e: Exception) {
                // sharing errors are ignored
            }
        }
    }

    /**
     * Returns the shown loader so the caller can hold it, or null when there is nothing to export.
     */
    fun startExportFix(): MaterialDialog? {
        if (noEventsAvailableForExport()) return null
        val loader = DialogHelper.showLoader(activity.getString(R.string.excel_exporting), activity)

        val scope = getScope()

        scope.launch {
            // Waits one second while the loader is visible before writing.
            delay(1000.milliseconds)

            val exportedFilePath = withContext(Dispatchers.IO) {
                exportCSV()
            }

            loader.dismiss()
            // Shows either the success or the error text from exportCSV.
            Toast.makeText(activity, message, Toast.LENGTH_LONG).show()

            try {
                // If the scope is cancelled during this wait, the delay throws and sharing is
                // skipped.
                delay(1000.milliseconds)
            } catch (e: Exception) {
                return@launch
            }

            try {
                // The path can be null here after a failed write; it is passed on unchanged.
                shareAndLogAnalytics(exportedFilePath)
            } catch (e: Exception) {
                // sharing errors are ignored
            }
        }

        return loader
    }

    /**
     * Same flow as startExportFix, but with the Material3 loader and no return value.
     */
    fun startExportMaterial() {
        if (noEventsAvailableForExport()) return
        val loader = DialogHelper.showLoaderMaterial3(activity.getString(R.string.excel_exporting), activity)

        val scope = getScope()

        scope.launch {
            delay(1000.milliseconds)

            val exportedFilePath = withContext(Dispatchers.IO) {
                exportCSV()
            }

            loader.dismiss()
            Toast.makeText(activity, message, Toast.LENGTH_LONG).show()

            try {
                delay(1000.milliseconds)
            } catch (e: Exception) {
                return@launch
            }

            try {
                shareAndLogAnalytics(exportedFilePath)
            } catch (e: Exception) {
                // sharing errors are ignored
            }
        }
    }
}
