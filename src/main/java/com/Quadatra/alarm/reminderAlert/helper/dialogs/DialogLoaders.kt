package com.Quadatra.alarm.reminderAlert.helper.dialogs

import android.app.Dialog
import android.content.Context
import com.Quadatra.alarm.reminderAlert.R
import com.google.android.material.dialog.MaterialAlertDialogBuilder

object DialogLoaders {

    /**
     * Builds the loading dialog without showing it. Callers keep it and call show() and dismiss()
     * while their work runs. It cannot be cancelled by the user, so only the caller closes it.
     */
    @JvmStatic
    fun showLoadingDialog(context: Context): Dialog {
        val dialog = MaterialAlertDialogBuilder(context)
            .setView(R.layout.progress_dialog_view)
            .setCancelable(false)
            .create()
        dialog.setCanceledOnTouchOutside(false)
        return dialog
    }
}
