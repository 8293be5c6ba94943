/*
 * Shows the activity's loader dialog, imports phone book numbers for the activity, and hands them
 * to showImportAndUpdateStats. Errors are logged rather than rethrown, and the loader is dismissed
 * afterwards.
 */
package com.Quadatra.alarm.reminderAlert

import android.util.Log
import com.Quadatra.alarm.reminderAlert.contactManagement.PhoneBookKt

class PhoneBookImportDialogTask(
    private val activity: MainActivity
) {
    suspend fun run() {
            try {
                // call to show loader dialog
                val loader = activity.loaderDialog
                // The loader is shown only if it exists and the activity is not finishing.
                if (loader != null && !activity.isFinishing) {
                    loader.show()
                }

                val numbers = PhoneBookKt.asyncPhoneBookImport(activity, activity)
                activity.showImportAndUpdateStats(numbers)

            } catch (e: Exception) {
                Log.e("MainActivity", "Error importing phone book", e)
            } finally {

                // dismiss the loader dialog
                val loader = activity.loaderDialog
                // This finally block runs on success, on a logged failure and on cancellation, so
                // the loader is not left on screen; the loader is read from the activity again
                // here.
                if (loader != null && !activity.isFinishing) {
                    loader.dismiss()
                }
            }
        }
    }
