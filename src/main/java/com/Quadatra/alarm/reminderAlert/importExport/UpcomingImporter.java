/*
 * Imports birthdays from the newest file in an "Upcoming" folder under the app's storage path.
 * startImport shows a loader and runs the work on a background thread. That thread picks the most
 * recently modified file, parses each slash-separated line and stores birthdays not already
 * present, skipping lines marked as Facebook contacts. Back on the UI thread it notifies
 * MainActivity and then either toasts success or, if any line was skipped that way, shows a dialog
 * saying Facebook birthdays were not imported. Any exception shows the no-backup toast.
 */
package com.Quadatra.alarm.reminderAlert.importExport;

import android.app.Activity;
import android.widget.Toast;

import com.Quadatra.alarm.reminderAlert.Event.Event;
import com.Quadatra.alarm.reminderAlert.Event.EventType;
import com.Quadatra.alarm.reminderAlert.Event.ImageType;
import com.Quadatra.alarm.reminderAlert.Event.Source;
import com.Quadatra.alarm.reminderAlert.MainActivity;
import com.Quadatra.alarm.reminderAlert.R;
import com.Quadatra.alarm.reminderAlert.Utils;
import com.Quadatra.alarm.reminderAlert.database.EventDao;
import com.Quadatra.alarm.reminderAlert.helper.FileHelper;
import com.Quadatra.alarm.reminderAlert.helper.Helper;
import com.Quadatra.alarm.reminderAlert.helper.LH;
import com.Quadatra.alarm.reminderAlert.helper.dialogs.DialogHelper;
import com.afollestad.materialdialogs.MaterialDialog;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;

public class UpcomingImporter {

    private Activity activity;
    private MaterialDialog loader;
    /**
     * Set by importLine on the worker thread and read once by the success callback. It starts
     * false and is never reset, so each instance reports on a single import.
     */
    private boolean fbContactFound = false;

    public UpcomingImporter(Activity activity) {
        this.activity = activity;

    }

    public void startImport() {
        loader = DialogHelper.showLoader(activity.getString(R.string.dialog_sync_now), activity);

        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {

                    File toImport = getBackupFile();
                    // A missing or empty folder throws before this line and sends control to the
                    // catch. Per-line parse failures are swallowed inside importBirthdays and do
                    // not.
                    importBirthdays(toImport);
                    // The result must be shown on the UI thread, and the cast inside requires the
                    // activity to be a MainActivity.
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ((MainActivity) activity).otherAppImported();
                            loader.dismiss();
                            if (!fbContactFound) {
                                Toast.makeText(activity, activity.getString(R.string.dialog_phone_book_synced_title), Toast.LENGTH_LONG).show();
                            } else {
                                DialogHelper.showMessageDialog(activity, R.string.Facebook_contacts, R.string.Facebook_birthdays_have_not_been_imported_Please_a, R.string.dialog_okay);
                            }
                        }
                    });

                } catch (Exception e) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            loader.dismiss();
                            showNoBackupsFound();
                        }
                    });
                }

            }
        });

        thread.start();


    }

    /**
     * Picks the file with the largest lastModified; for stamps 50, 90 and 70, the one at 90 wins.
     * listFiles returns null for a non-directory, and an empty folder has no index 0, so both
     * cases throw into startImport's catch.
     */
    private File getBackupFile() {
        File path = new File(FileHelper.storagePath + "/Upcoming");

        File[] files = path.listFiles();


        File toReturn = files[0];
        for (File file : files) {
            if (file.lastModified() > toReturn.lastModified()) {
                toReturn = file;
            }
        }

        LH.log("take file " + toReturn.getPath());
        return toReturn;

    }

    /**
     * Feeds each line to importLine and ignores any line that throws, so a partly broken file
     * still imports its good lines. Only errors from opening or reading propagate. Returns true
     * whenever reading completes.
     */
    private boolean importBirthdays(File toImport) throws IOException {
        FileReader fr = null;
        fr = new FileReader(toImport);
        BufferedReader br = new BufferedReader(fr);
        String line = null;

        while ((line = br.readLine()) != null) {
            try {
                importLine(line);
            } catch (Exception e) {
                // skip lines that cannot be parsed
            }
        }


        fr.close();
        br.close();
        return true;
    }

    private void importLine(String line) {


        // The expected layout is field 0, then the date in field 1 and the name in field 2.
        // "/date/Anna" is imported as Anna's birthday, while "x/date/Anna" is only recorded as a
        // Facebook contact.
        String[] splitted = line.split("/");

        // lines with a non-empty first field come from Facebook contacts and are not imported
        if (!splitted[0].equals("")) {
            fbContactFound = true;
            return;
        }

        Event event = Event.getBluePrint(Helper.escapeString(splitted[2]), EventType.BIRTHDAY, Helper.readSimpleDate(splitted[1]), "", ImageType.NO_IMAGE_SET, false, Source.LOCALLY_CREATED, "", "", Utils.INSTANCE.generateUID(), null, Utils.INSTANCE.getTextBirthday(activity), "\uD83C\uDF70");


        // Skips a birthday if one with the same name and date already exists, so repeated imports
        // do not duplicate events.
        if (!EventDao.eventWithNameAndDateExists(event.getName(), event.getDate())) {

            LH.log("not exists");

            EventDao.saveEventToDatabase(event);

        }


    }

    private void showNoBackupsFound() {
        Toast.makeText(activity, activity.getString(R.string.Could_not_find_any_backup_file_Please_create_one_f), Toast.LENGTH_LONG).show();
    }
}
