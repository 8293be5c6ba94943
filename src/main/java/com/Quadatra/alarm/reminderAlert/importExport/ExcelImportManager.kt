/*
 * Imports events from a user-chosen CSV file into the local event database. startImport rejects
 * files that don't look like CSV, shows a loader, and launches a coroutine that reads the file on
 * the IO dispatcher. The first line of the file picks the delimiter and is then skipped; every
 * later line goes through handleCSVLine, which parses name, date and type and saves a new event
 * unless one with the same name and date exists. The stats and message fields are shared by these
 * steps and reset or set for each import; the outcome ends in a summary dialog plus a caller
 * notification, or a toast.
 */
package com.Quadatra.alarm.reminderAlert.importExport

import android.app.Activity
import android.net.Uri
import android.widget.Toast
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.Quadatra.alarm.reminderAlert.Event.Event
import com.Quadatra.alarm.reminderAlert.Event.EventType
import com.Quadatra.alarm.reminderAlert.Event.ImageType
import com.Quadatra.alarm.reminderAlert.Event.Source
import com.Quadatra.alarm.reminderAlert.R
import com.Quadatra.alarm.reminderAlert.Utils
import com.Quadatra.alarm.reminderAlert.contactManagement.PhoneBookKt.normalizeDate
import com.Quadatra.alarm.reminderAlert.database.EventDao
import com.Quadatra.alarm.reminderAlert.helper.DateFormatHelper
import com.Quadatra.alarm.reminderAlert.helper.Helper
import com.Quadatra.alarm.reminderAlert.helper.LH
import com.Quadatra.alarm.reminderAlert.helper.NotificationRecipient
import com.Quadatra.alarm.reminderAlert.helper.dialogs.DialogHelper
import com.afollestad.materialdialogs.MaterialDialog
import java.io.BufferedInputStream
import java.io.BufferedReader
import java.io.FileNotFoundException
import java.io.IOException
import java.io.InputStreamReader
import java.text.ParseException
import java.util.GregorianCalendar
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ExcelImportManager(
    private val activity: Activity,
    private val caller: NotificationRecipient
) {

    /**
     * Used to collect some simple statistics like
     * "X birthdays, Y anniversaries were added".
     */
    private var stats: MutableMap<EventType?, Int>? = null

    // Error message shown when the import fails
    private var message: String? = null

    /**
     * Adds one to the counter for the given type. The null key collects every line that saved
     * nothing: duplicates, malformed rows and unparsable dates alike. OTHERS has no seeded entry,
     * so its first hit starts from 0. Does nothing until resetStats has run.
     */
    private fun countImportedEvents(type: EventType?) {
        if (stats == null) return
        val oldVal = stats!![type] ?: 0
        stats!![type] = oldVal + 1
    }

    /**
     * Used when the activity's window has no lifecycle owner.
     * @see startImport
     */
    private val fallbackScope: CoroutineScope = CoroutineScope(Dispatchers.Main)

    /**
     * Prefers the lifecycle scope of the window's view tree so the import is cancelled with that
     * lifecycle; the fallback scope runs on the main thread but is bound to no lifecycle.
     */
    private fun getScope() = activity.window.decorView.let {
        val owner = it.findViewTreeLifecycleOwner()
        owner?.lifecycleScope
    } ?: fallbackScope

    /**
     * Takes a single import line and creates an [Event] from its data.
     * Returns the type of the saved event, or null if nothing was saved.
     * @see startImport
     */
    @Suppress("NestedBlockDepth")
    private fun handleCSVLine(line: String, delim: String): EventType? {
        try {
            // Skips empty semicolon rows, e.g. " ; ; " becomes ";;".
            if (line.replace(" ", "") == ";;") return null

            // Quotes are stripped, the line is split with delim used as a regex, and trailing
            // empty fields are dropped, e.g. "Anna;01.02.1990;1;;" gives ["Anna", "01.02.1990",
            // "1"].
            val lineParts = line.replace("\"", "")
                .split(delim.toRegex())
                .dropLastWhile { it.isEmpty() }
                .toTypedArray()

            // Missing some data
            if (lineParts.size < 3) return null

            /**
             * Name
             */
            val name = lineParts[0].trim { it <= ' ' }

            /**
             * Date
             */
            val date = DateFormatHelper.getDateFromDefaultDateString(
                normalizeDate(lineParts[1])
            ) as GregorianCalendar

            var explanation = lineParts[2]
            val type: EventType

            // The third column selects the type: "1" is a birthday and "2" an anniversary, each
            // with its localized title; any other value becomes OTHERS and uses the column text
            // itself as the title. The Triple holds type, date title and emoji.
            val eventType =
            when (lineParts[2]) {
                // [type, date title, image]
                "1" -> {
                    type = EventType.BIRTHDAY
                    // Set string-value of birthday
                    Triple(
                        type, Utils.getTextBirthday(activity),
                        "\ud83c\udf70"
                    )
                }
                "2" -> {
                    type = EventType.ANNIVERSARY
                    // Set string-value of anniversary
                    Triple(
                        type,
                        Utils.getTextAnniversary(activity),
                        "\ud83d\udc90"
                    )
                }
                else -> {
                    type = EventType.OTHERS

                    Triple(
                        type, explanation, "\ud83d\udc90"
                    )
                }
            }

            // Builds a locally created event with no image and a freshly generated UID.
            val event = Event.getBluePrint(
                Helper.escapeString(name),
                eventType.first,
                date,
                "",
                ImageType.NO_IMAGE_SET,
                false,
                Source.LOCALLY_CREATED,
                "",
                "",
                Utils.generateUID(),
                null,
                eventType.second,
                eventType.third
            )
            // Name plus date is the duplicate key; an existing match falls through and returns
            // null.
            val alreadyExists = EventDao.eventWithNameAndDateExists(
                event.name, event.date
            )

            if (!alreadyExists) {
                EventDao.saveEventToDatabase(event)
                return type
            }

        } catch (ignore: ParseException) {
            // Wrong date format
        } catch (e: Exception) {
            // Any other failure is logged and the line counts as not imported, so one bad row
            // never stops the rest of the file.
            LH.log("Caught: ${e.message}")
        }

        return null
    }

    /**
     * Makes sure the selected file seems to be
     * the correct one.
     */
    @Suppress("SimplifyBooleanWithConstants")
    private fun isCsvFile(uri: Uri): Boolean {
        // Accepts the file if the resolver's MIME type mentions CSV, or if the lowercased path
        // contains ".csv" anywhere.
        val type = activity.contentResolver.getType(uri)
        val path = uri.path?.lowercase() ?: ""

        return (type != null && (
                (type.contains("csv") == true) ||
                (type.contains("text/comma-separated-values") == true))) ||
                (path.endsWith(".csv") == true || (path.contains(".csv") == true))
    }

    private fun resetStats() {
        // Seeds the three keys the summary dialog reads, so its non-null assertion on the birthday
        // count cannot fail after a reset.
        stats = mutableMapOf(
            Pair(EventType.BIRTHDAY, 0),
                Pair(EventType.ANNIVERSARY, 0),
                Pair(null, 0)
        )
    }

    private fun showInvalidFileDialog() {
        MaterialDialog.Builder(activity)
            .title(R.string.excel_import_error_title)
            .content(R.string.excel_import_invalid_file_type)
            .positiveText(android.R.string.ok)
            .show()
    }

    /**
     * Only the birthday count uses plural resources; the anniversary and duplicate words pick
     * singular only when the count is exactly 1.
     */
    private fun showStatsDialog() {
        val stats = stats ?: return
        MaterialDialog.Builder(activity)
            .title(activity.getString(R.string.excel_import_success_title))
            .content(activity.getString(R.string.excel_import_success_message,
                stats[EventType.BIRTHDAY], activity.resources.getQuantityString(R.plurals.word_birthday, stats[EventType.BIRTHDAY]!!),
                stats[EventType.ANNIVERSARY], activity.getString(if (stats[EventType.ANNIVERSARY] == 1) R.string.word_anniversary else R.string.word_anniversary_plural),
                stats[null], activity.getString(if (stats[null] == 1) R.string.word_duplicate else R.string.word_duplicate_plural)))
            .positiveText(android.R.string.ok)
            .show()
    }

    /**
     * Start the actual imports
     */
    fun startImport(fileUri: Uri) {
        // Rejected before any loader or file access.
        if (!isCsvFile(fileUri)) {
            showInvalidFileDialog()
            return
        }

        val progressDialog = DialogHelper.showLoader(
            activity.getString(R.string.excel_importing),
            activity
        )

        // Use lifecycleScope to make sure the job is cancelled when we leave the activity
        getScope().launch {
            // Reset inside the coroutine so each import reports only its own counts.
            resetStats()

            // Read file line by line, BufferedReader offers convenience
            var success = false
            // File reading and the per-line database writes run off the main thread; success
            // becomes true only once the whole file has been read without an exception.
            withContext(Dispatchers.IO) {
                try {
                    val inputStream = BufferedInputStream(
                        activity.contentResolver.openInputStream(fileUri)
                    )
                    val bufferedReader = BufferedReader(
                        InputStreamReader(inputStream)
                    )
                    // The header line decides the delimiter: ";" if it contains a semicolon,
                    // otherwise ",". The header itself is never imported. An empty file still ends
                    // with success and all counts at zero.
                    var delim = ";"
                    var linesHandled = 0

                    var line: String?
                    bufferedReader.use {
                    while (bufferedReader.readLine().also { line = it } != null) {

                        // Remember to skip the first row
                        if (linesHandled == 0) {
                            delim = if (line?.contains(";") == true) ";" else ","
                            linesHandled = 1
                            continue
                        }

                        val type = handleCSVLine(line ?: "", delim)
                        countImportedEvents(type)
                    }
                    }

                    success = true

                } catch (ignore: FileNotFoundException) {
                    // The failure text is kept in a field and read after the IO block; IO errors
                    // are prefixed with "1" and any other error with "2" inside the placeholder
                    // string.
                    message =
                        activity.getString(R.string.excel_import_file_not_found)
                } catch (e: IOException) {
                    message =
                        activity.getString(R.string.default_error_with_placeholder)
                            .format("1" + e.message)
                } catch (e: Exception) {
                    message =
                        activity.getString(R.string.default_error_with_placeholder)
                            .format("2" + e.message)
                }

            }

            // Back on the launching scope's main-thread dispatcher here, so dialogs and toasts can
            // be shown.
            progressDialog.dismiss()

            if (success) {
                showStatsDialog()

                // Notify caller that the process is finished
                caller.notifyDataReady(
                    NotificationRecipient.NotificationCode.EXCEL_IMPORTED
                )
            } else {
                // Reached only after one of the catch blocks ran, so message holds that failure's
                // text.
                Toast.makeText(activity, message, Toast.LENGTH_LONG).show()
            }
        }
    }
}
