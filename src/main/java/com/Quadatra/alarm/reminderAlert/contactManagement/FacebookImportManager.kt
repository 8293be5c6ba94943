package com.Quadatra.alarm.reminderAlert.contactManagement

import android.app.Activity
import com.Quadatra.alarm.reminderAlert.R
import com.google.android.material.dialog.MaterialAlertDialogBuilder

/**
 * What is left of the Facebook import: Facebook no longer hands out the birthdays of a user's
 * friends, so the import cannot run any more and only this explanation remains.
 */
object FacebookImportManager {

    /**
     * Tells the user that importing birthdays from Facebook is no longer supported.
     */
    @JvmStatic
    fun showFacebookNotSupportedDialogM3(activity: Activity) {
        if (activity.isFinishing) {
            return
        }
        MaterialAlertDialogBuilder(activity)
            .setTitle(R.string.dialog_facebook_not_supported_title)
            .setMessage(R.string.dialog_facebook_not_supported_message)
            .setPositiveButton(R.string.dialog_okay) { dialog, _ -> dialog.dismiss() }
            .show()
    }
}
