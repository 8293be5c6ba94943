/*
 * Handles clicks on dialogs shown by MainActivity, and the action byte fixed at construction picks
 * the behaviour. Actions 0 and 3 open a picker for content of any type, under request codes 101
 * and 105. Action 1 opens the address held in the excel_import_instruction string. Actions 2 and 4
 * branch on which. Any other action dismisses the dialog and passes the view model's current
 * events to a ReminderWorkCoroutine.
 */
package unnamed;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.Quadatra.alarm.reminderAlert.MainActivity;
import com.Quadatra.alarm.reminderAlert.R;

import java.util.ArrayList;
import java.util.List;

// Click handler for the dialogs shown by MainActivity; the action selects what a click does
public final class ImportDialogListener implements DialogInterface.OnClickListener {
    public final byte action;
    public final MainActivity activity;

    public ImportDialogListener(MainActivity activity, byte action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (this.action) {
            case 0:
                Intent importIntent = new Intent();
                importIntent.setType("*/*");
                importIntent.setAction(Intent.ACTION_GET_CONTENT);
                // The flag is set before the picker starts, so it is already true when the result
                // comes back.
                activity.reloadPending = true;
                // Request code 101 tells this result apart from the 105 picker when the activity
                // handles results.
                activity.startActivityForResult(importIntent, 101);
                break;
            case 1:
                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(activity.getString(R.string.excel_import_instruction))));
                break;
            case 2:
                // Choice 0 opens the Excel import dialog. Any other choice starts a task on the
                // helper's scope with the repository's events, but only when that list is not
                // empty.
                if (which == 0) {
                    activity.showExcelImportDialog();
                } else {
                    ArrayList eventArrayList = EventRepository.instance.getEvents();
                    BirthdayHelper helper = new BirthdayHelper(activity, eventArrayList);
                    if (!helper.isEventListEmpty()) {
                        a12.o(helper.getScope(), null, new TaskContinuation2(helper, null, (byte)4), 3);
                    }
                }
                break;
            case 3:
                Intent pickIntent = new Intent();
                pickIntent.setType("*/*");
                pickIntent.setAction(Intent.ACTION_GET_CONTENT);
                activity.reloadPending = true;
                activity.startActivityForResult(pickIntent, 105);
                break;
            case 4:
                // Choice 0 starts a backup, and every other value opens the restore dialog.
                if (which == 0) {
                    activity.startBackup();
                } else {
                    activity.showRestoreDialog();
                }
                break;
            default:
                dialog.dismiss();
                List sendList = (List) activity.getEventViewModel().events.getValue();
                // No work starts if the events LiveData holds no value yet.
                if (sendList != null) {
                    a12.o(y22.a(pc0.b), null, new ReminderWorkCoroutine(sendList, activity, null, (byte)2), 3);
                }
                break;
        }
    }
}
