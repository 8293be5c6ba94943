/*
 * Selection screen used for sharing. It sets the share title, and performAction builds a
 * BirthdayHelper in SHARE mode. If that helper has events, a progress dialog is shown and an
 * ActionCoroutine holding the dialog and the helper is handed to a12.o along with the helper's
 * root view. The activity finishes right away either way, and onDestroy dismisses the dialog if it
 * is still showing.
 */
package com.Quadatra.alarm.reminderAlert;

import android.app.Dialog;
import android.os.Bundle;

import unnamed.ActionCoroutine;
import unnamed.AssertionUtil;
import unnamed.BaseSelectionActivity;
import unnamed.BirthdayHelper;
import unnamed.EventTypeDialog;
import unnamed.ExportMode;
import unnamed.a12;

public class ShareBirthdaysWithFriendsActivity extends BaseSelectionActivity {
    public EventTypeDialog exportDialog;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        t().R(this.getString(R.string.toolbar_title_share));
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        Dialog dialog = this.exportDialog;
        // The dialog is null when the event list was empty and no export was started.
        if (dialog != null && dialog.isShowing()) {
            exportDialog.dismiss();
        }
    }

    @Override
    public final void performAction() {
        EventTypeDialog exportDialog;
        BirthdayHelper saveListHelper = new BirthdayHelper(this, ExportMode.SHARE);
        // With an empty event list no dialog is created and nothing is started, but the activity
        // still finishes below.
        if (!saveListHelper.isEventListEmpty()) {
            String message = this.getString(R.string.excel_exporting);
            exportDialog = AssertionUtil.showProgressDialog(12, this, message);
            a12.o(saveListHelper.getRootView(), null, new ActionCoroutine(exportDialog, saveListHelper, null, (byte) 1), 3);
        } else {
            exportDialog = null;
        }

        // Kept so onDestroy, which follows the finish call, can dismiss a dialog that is still
        // visible.
        this.exportDialog = exportDialog;
        this.finish();
    }
}
