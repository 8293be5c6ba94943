/*
 * Builds a backup of the app's data on a worker thread and hands it to the share sheet. Into a
 * folder named after the current date it copies the database file, then each event's picture into
 * an images subfolder, and writes a text file. It then zips that folder to a file ending in
 * ".backup" and deletes the folder. Results and errors reach the user as toasts: the worker sets
 * the shared message field, and notifyUser posts a runnable that reads it on the UI thread.
 */
package com.Quadatra.alarm.reminderAlert.importExport;

import android.app.Activity;
import android.widget.Toast;

import com.Quadatra.alarm.reminderAlert.Event.Event;
import com.Quadatra.alarm.reminderAlert.Event.EventListCache;
import com.Quadatra.alarm.reminderAlert.R;
import com.Quadatra.alarm.reminderAlert.database.DatabaseManager;
import com.Quadatra.alarm.reminderAlert.helper.DateFormatHelper;
import com.Quadatra.alarm.reminderAlert.helper.FileHelper;
import com.Quadatra.alarm.reminderAlert.helper.LH;
import com.Quadatra.alarm.reminderAlert.helper.ZipHelper;
import com.afollestad.materialdialogs.MaterialDialog;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.nio.channels.FileChannel;
import java.util.Calendar;

public class BackupExportManager {
    private Activity activity;
    /**
     * Set by the worker thread just before notifyUser; the UI runnable reads whatever value the
     * field holds when it runs.
     */
    private String message;

    public BackupExportManager(Activity activity) {
        this.activity = activity;
    }

    /**
     * Since we work multithreaded, we could be running on all kinds of threads, so we switch back to the UI-Thread
     * @param md md or null
     */
    private void notifyUser(MaterialDialog md) {
        // A toast needs a thread with a Looper, so it is posted to the UI thread rather than made
        // on the worker.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(activity, message, Toast.LENGTH_LONG).show();
            }
        });
    }

    public void backupAllAppData() {
        // With no events nothing is written. These two toasts run on the calling thread, so the
        // method must be called from the UI thread.
        if(EventListCache.instance.getAllEventList().size() == 0) {
            Toast.makeText(activity, activity.getString(R.string.toast_no_events_to_backup), Toast.LENGTH_LONG).show();
            return;
        }
        Toast.makeText(activity, activity.getString(R.string.backup_creating_backup), Toast.LENGTH_LONG).show();
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(500);
                    // The folder name is "Birthdays-" plus the current date, formatted with the
                    // pattern from backup_name_date_format.
                    String targetPath = FileHelper.getBirthdaysFolderPath() + "/" + "Birthdays-" + DateFormatHelper.formatDate(Calendar.getInstance(), activity.getString(R.string.backup_name_date_format));
                    File targetPathFile = new File(targetPath);
                    // Any folder left under the same name is removed first, so stale files do not
                    // end up in the zip.
                    FileHelper.deleteFolder(targetPathFile);
                    targetPathFile.mkdir();

                    // copy database
                    String appDbPath = DatabaseManager.getDatabasePath(activity.getApplicationContext());
                    String targetDbPath = targetPath + "/birthdays_database.sqlite";

                    File appDbFile = new File(appDbPath);
                    File backupDbFile = new File(targetDbPath);

                    // try-with-resources closes both channels even if the copy throws;
                    // transferFrom copies size() bytes starting at position 0.
                    try (FileChannel appDbChannel = new FileInputStream(appDbFile).getChannel();
                         FileChannel backupDbChannel = new FileOutputStream(backupDbFile).getChannel()) {
                        backupDbChannel.transferFrom(appDbChannel, 0, appDbChannel.size());
                    }

                    // copy pictures
                    String imagePath = targetPath + "/images";
                    File imagePathFile = new File(imagePath);
                    imagePathFile.mkdir();

                    LH.log("exporting pics");
                    // Events without an image path are skipped. A failure on one image is caught
                    // inside the loop, so the remaining images are still copied.
                    for(Event e : EventListCache.instance.getAllEventList()) {
                        if(e.getImagePath() != null && !e.getImagePath().equals("")) {
                            try {
                                File imageFile = new File(e.getImagePath());
                                // Only the file name is kept, so when two events' images share a
                                // name they become one file, with the later copy replacing the
                                // earlier.
                                File backupImageFile = new File(imagePathFile + "/" + imageFile.getName());

                                try (FileChannel appImageChannel = new FileInputStream(imageFile).getChannel();
                                     FileChannel backupImageChannel = new FileOutputStream(backupImageFile).getChannel()) {
                                    backupImageChannel.transferFrom(appImageChannel, 0, appImageChannel.size());
                                }
                            } catch(Exception ex) {
                            }
                        }
                    }

                    // create text file
                    File textFile = new File(targetPath + "/" + activity.getString(R.string.backup_text_file) + ".txt");
                    textFile.createNewFile();
                    FileWriter fileWriter = new FileWriter(textFile);
                    fileWriter.write(activity.getString(R.string.backup_text_file_content));
                    fileWriter.close();
                    // The archive sits next to the folder, as ".../Birthdays-<date>.backup", so
                    // the folder can be deleted after zipping.
                    String targetPathZip = targetPath + ".backup";

                    Object[] args = { targetPathZip };
                    ZipHelper.zipFileAtPath(targetPath, targetPathZip);
                    // Deleting the folder after zipping leaves only the archive on storage.
                    FileHelper.deleteFolder(targetPathFile);

                    // args fills the message's placeholder with the archive path.
                    message = String.format(activity.getString(R.string.backup_success_message), args);
                    notifyUser(null);
                    Thread.sleep(1000);
                    FileHelper.shareFile(activity, targetPathZip, "application/zip", activity.getString(R.string.backup_share_title));
                } catch (Exception e) { // switch to UI-Thread since we are most likely not on it right now
                    // Any exception from the database copy, text file or zip step lands here and
                    // is shown as a toast with its message, and no share happens.
                    message = String.format(activity.getString(R.string.default_error_with_placeholder), e.getMessage());
                    notifyUser(null);
                }
            }
        }).start();
    }
}
