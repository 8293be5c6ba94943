/*
 * Imports an Excel file: resets per-type counters on the host, runs ExcelImportTask on the IO
 * dispatcher with a shared result holder, then reports success or the host's error message.
 */
package unnamed

import android.app.Activity
import android.content.Context
import android.net.Uri
import android.widget.Toast
import com.Quadatra.alarm.reminderAlert.Event.EventType
import com.Quadatra.alarm.reminderAlert.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun ExcelImportCoroutine(
    host: BirthdayHelper,
    progressDialog: EventTypeDialog,
    uri: Uri
): Unit {
    // Initialisiere Zähler pro Ereignistyp
    val map = LinkedHashMap<EventType?, Int>()
    host.eventCounts = map
    map[EventType.BIRTHDAY] = 0
    map[EventType.ANNIVERSARY] = 0
    // The null key counts events that have no type.
    map[null] = 0


    val resultHolder = ImportResultHolder()


    withContext(Dispatchers.IO) {
        // Suspends until the task returns, so success is read only afterwards.
        ExcelImportTask(host, uri, resultHolder, null).invokeSuspend(Unit)
    }

    progressDialog.dismiss()

    // Zeige Ergebnis
    val success = resultHolder.value
    // Throws ClassCastException unless host.context is an Activity.
    val context: Context = host.context as Activity
    if (success) {
        if (host.eventCounts != null) {
            val dialogBuilder = DialogBuilder(context)
            dialogBuilder.setTitle(context.getString(R.string.excel_import_success_title))
            dialogBuilder.setMessage(R.string.dialog_phone_book_synced_title)
            dialogBuilder.setPositiveButton(android.R.string.ok)
            dialogBuilder.show()
        }

        // Runs on every success, even when no dialog was shown.
        host.importListener.onStatusChanged(ImportStatus.EXCEL_IMPORTED)

    } else {
       Toast.makeText(context, host.errorMessage, Toast.LENGTH_LONG).show()
    }
}
