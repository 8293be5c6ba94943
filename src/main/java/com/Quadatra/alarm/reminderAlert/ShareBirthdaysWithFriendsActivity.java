/*
 * Selection screen used for sharing. It sets the share title, and performAction hands the checked
 * events to an ExcelExportManager, which shows a progress dialog, writes the CSV file and opens
 * the share sheet; with no checked event it only shows a toast. The export runs in this screen's
 * lifecycle scope, so the screen stays open behind the share sheet, and onDestroy dismisses the
 * dialog if it is still showing.
 */
package com.Quadatra.alarm.reminderAlert;

import android.app.Dialog;
import android.os.Bundle;

import com.Quadatra.alarm.reminderAlert.adapter.SelectEventsListAdapter;
import com.Quadatra.alarm.reminderAlert.importExport.ExcelExportManager;
import com.afollestad.materialdialogs.MaterialDialog;

import java.util.ArrayList;

public class ShareBirthdaysWithFriendsActivity extends BaseSelectionActivity {
    public MaterialDialog exportDialog;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().setTitle(this.getString(R.string.toolbar_title_share));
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
        // With no checked event no dialog is created and nothing is started (null comes back).
        MaterialDialog exportDialog = new ExcelExportManager(this,
                new ArrayList<>(SelectEventsListAdapter.selectedEvents)).startExportFix();

        // Kept so onDestroy can dismiss a dialog that is still visible.
        this.exportDialog = exportDialog;
    }
}
