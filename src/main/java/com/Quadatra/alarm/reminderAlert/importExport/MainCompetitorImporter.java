/*
 * Imports birthdays from the newest file in a "Birthdays Plus" folder under the app's storage
 * path. startImport shows a loading dialog. On a background thread it then picks the most recently
 * modified file, reads it line by line and saves each parsed birthday not already stored. The
 * outcome is posted back to the UI thread, which tells the MainActivity, dismisses the loader and
 * shows a toast. Any exception thrown along the way shows the no-backup toast instead.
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

public class MainCompetitorImporter {

    /**
     * Must be a MainActivity, because the success callback casts it to report that the import
     * finished.
     */
    private Activity activity;
    /**
     * Created in startImport and dismissed by whichever UI-thread callback runs, on success or on
     * failure.
     */
    private MaterialDialog loader;

    public MainCompetitorImporter(Activity activity) {
        this.activity = activity;

    }

    public void startImport() {
        loader = DialogHelper.showLoader(activity.getString(R.string.dialog_sync_now), activity);

        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {

                    // An absent or empty folder throws here and lands in the catch below. A single
                    // line that fails to parse does not, since importBirthdays swallows that
                    // error.
                    File toImport = getBackupFile();
                    importBirthdays(toImport);
                    // Dialogs and toasts may only be touched on the UI thread, so the result is
                    // posted there rather than handled on this worker thread.
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ((MainActivity) activity).otherAppImported();
                            loader.dismiss();
                            Toast.makeText(activity, activity.getString(R.string.dialog_phone_book_synced_title), Toast.LENGTH_LONG).show();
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
     * Returns the file with the greatest lastModified; for files stamped 100, 300 and 200, the one
     * at 300 wins. If the path is not a directory, listFiles returns null; if the folder is empty,
     * index 0 is out of range. Both cases throw into startImport's catch.
     */
    private File getBackupFile() {
        File path = new File(FileHelper.storagePath + "/Birthdays Plus");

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
     * Passes each line to importLine and catches errors per line, so one bad line does not stop
     * the rest. An IOException from opening or reading propagates to startImport. Returns true
     * whenever the whole file has been read.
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

    /**
     * Expects slash-separated fields with the date in field 1 and the name in field 2, so
     * "x/date/Anna" becomes a birthday for Anna and field 0 is ignored. A line with fewer than
     * three fields throws, which importBirthdays catches.
     */
    private void importLine(String line) {


        String[] splitted = line.split("/");

        Event event = Event.getBluePrint(Helper.escapeString(splitted[2]), EventType.BIRTHDAY, Helper.readSimpleDate(splitted[1]), "", ImageType.NO_IMAGE_SET, false, Source.LOCALLY_CREATED, "", "", Utils.INSTANCE.generateUID(), null, Utils.INSTANCE.getTextBirthday(activity), "\uD83C\uDF70");


        // Deduplicates by name plus date, so running the import again on the same file adds
        // nothing new.
        if (!EventDao.eventWithNameAndDateExists(event.getName(), event.getDate())) {

            LH.log("not exists");

            EventDao.saveEventToDatabase(event);

        }


    }

    private void showNoBackupsFound() {
        Toast.makeText(activity, activity.getString(R.string.Could_not_find_any_backup_file_Please_create_one_f), Toast.LENGTH_LONG).show();
    }
}
