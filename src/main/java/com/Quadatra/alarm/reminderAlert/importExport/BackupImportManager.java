/*
 * Restores app data from a backup archive the user picked. restoreFromBackup does the work on a
 * worker thread. It copies the content URI to a temporary zip, checks and extracts it, copies the
 * database over the app's database file and the pictures into the birthdays folder, then deletes
 * the temporary files. On success the UI thread finishes the activity, resets the database
 * connection and event cache, and starts MainActivity. On an exception the temporary files are
 * deleted and an error dialog is shown.
 */
package com.Quadatra.alarm.reminderAlert.importExport;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.Quadatra.alarm.reminderAlert.Event.EventListCache;
import com.Quadatra.alarm.reminderAlert.MainActivity;
import com.Quadatra.alarm.reminderAlert.R;
import com.Quadatra.alarm.reminderAlert.Utils;
import com.Quadatra.alarm.reminderAlert.database.DatabaseManager;
import com.Quadatra.alarm.reminderAlert.helper.FileHelper;
import com.Quadatra.alarm.reminderAlert.helper.LH;
import com.Quadatra.alarm.reminderAlert.helper.dialogs.DialogHelper;
import com.afollestad.materialdialogs.MaterialDialog;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import net.lingala.zip4j.core.ZipFile;
import net.lingala.zip4j.exception.ZipException;
import net.lingala.zip4j.model.FileHeader;

public class BackupImportManager {
    public final static String folderName = "Birthdays-App-Backups";
    private final Activity activity;

    public BackupImportManager(Activity activity) {
        this.activity = activity;
    }

    private String copyBackupFileToLocalStorage(String uriStr) throws IOException {
        // The temporary zip has a fixed name, so each restore overwrites the previous one.
        String backupFilePathStr = FileHelper.getStoragePath() + "/Birthdays-temp-backup.zip";

        // openInputStream throws FileNotFoundException for a URI it cannot open, and
        // restoreFromBackup reports that case with its own file-not-found message.
        try (InputStream inputStream = new BufferedInputStream(activity.getContentResolver().openInputStream(Uri.parse(uriStr)));
             OutputStream out = new BufferedOutputStream(new FileOutputStream(backupFilePathStr))) {
            byte[] buffer = new byte[32 * 1024];
            int len;

            // read returns -1 at the end of the stream, which ends the loop; each pass writes only
            // the len bytes just read.
            while ((len = inputStream.read(buffer)) > 0) {
                out.write(buffer, 0, len);
            }
        }

        return backupFilePathStr;
    }

    /**
     * Every entry is checked before anything is extracted, so one bad entry aborts the restore
     * with nothing written.
     */
    private void extractBackup(String zipFilePathStr, String targetFolderPathStr) throws IOException, ZipException {
        ZipFile zipFile = new ZipFile(zipFilePathStr);
        // The trailing separator stops a sibling such as "Birthdays-temp-backup2" from passing the
        // prefix test.
        String targetFolderCanonical = new File(targetFolderPathStr).getCanonicalPath() + File.separator;
        for (Object header : zipFile.getFileHeaders()) {
            String entryName = ((FileHeader) header).getFileName();
            String entryCanonical = new File(targetFolderPathStr, entryName).getCanonicalPath();
            // Example: with target /s/Birthdays-temp-backup, an entry "../x.db" resolves to
            // /s/x.db, which lacks the prefix /s/Birthdays-temp-backup/ and throws.
            if (!entryCanonical.startsWith(targetFolderCanonical))
                throw new IOException("Invalid backup entry: " + entryName);
        }
        zipFile.extractAll(targetFolderPathStr);
    }

    private boolean copyDatabase(String backupFilePathStr) throws IOException {
        String appDatabasePathStr = DatabaseManager.getDatabasePath(activity.getApplicationContext());
        LH.log(appDatabasePathStr);
        LH.log("Backup " + backupFilePathStr);

        File appDatabaseFile = new File(appDatabasePathStr);

        // A false result makes restoreFromBackup throw and take the generic error path.
        return FileHelper.copyDatabaseFile(new File(backupFilePathStr), appDatabaseFile);
    }

    private boolean copyImages(String imageFolderPathStr) {
        File imagesFolder = new File(imageFolderPathStr);
        // A backup without an images folder counts as a success.
        if(!imagesFolder.exists()) return true;
        boolean succeed = true;

        // Each picture goes into the birthdays folder under its own name, replacing any file with
        // that name. A failed copy marks the result false, but the loop goes on.
        for(File imageFile : imagesFolder.listFiles()) {
            File newLocalImagePath = new File(FileHelper.getBirthdaysFolderPath() + "/" + imageFile.getName());

            try {
                // Creating the empty target first may fail without stopping anything; only
                // copyFile's result decides success.
                newLocalImagePath.createNewFile();
            } catch(IOException e) {
            }

            if(!FileHelper.copyFile(imageFile, newLocalImagePath))
                succeed = false;
        }

        return succeed;
    }

    private void deleteTempFiles(String backupFilePathStr, String extractedFolderPathStr) {
        // Either path is null when the failure came before it was set. For example, when copying
        // the URI throws, both are null and nothing is deleted.
        if(backupFilePathStr != null)
            new File(backupFilePathStr).delete();
        if(extractedFolderPathStr != null)
            FileHelper.deleteFolder(new File(extractedFolderPathStr));
    }

    private String getDatabasePath(String extractedFolderPathStr) {
        return getFolderWithFiles(extractedFolderPathStr) + "/birthdays_database.sqlite";
    }

    /**
     * Expects the extracted folder to hold the backup's top-level folder and takes the last name
     * list() returns, which with a single entry is that entry. An empty folder gives index -1 and
     * an ArrayIndexOutOfBoundsException, which restoreFromBackup handles as a generic error.
     */
    private String getFolderWithFiles(String parentFolder) {
        File extractedFolderPathFile = new File(parentFolder);

        return extractedFolderPathFile.getPath() + "/" + extractedFolderPathFile.list()[extractedFolderPathFile.list().length-1];
    }

    private String getImageFolderPath(String extractedFolderPathStr) {
        return getFolderWithFiles(extractedFolderPathStr) + "/images";
    }

    public void restoreFromBackup(String backUpUri) {
        // The loader is shown on the calling thread before the work moves to the worker.
        MaterialDialog md = DialogHelper.showLoader(activity.getString(R.string.backup_restoring_from_backup), activity);

        new Thread(() -> {
            String backupFilePathStr = null;
            String extractedFolderPathStr = null;
            try {
                backupFilePathStr = copyBackupFileToLocalStorage(backUpUri);
                extractedFolderPathStr = FileHelper.getStoragePath() + "/Birthdays-temp-backup";
                extractBackup(backupFilePathStr, extractedFolderPathStr);

                // A failed database copy aborts before any image is touched.
                if (!copyDatabase(getDatabasePath(extractedFolderPathStr)))
                    throw new IOException("Database copy failed");
                copyImages(getImageFolderPath(extractedFolderPathStr));
                deleteTempFiles(backupFilePathStr, extractedFolderPathStr);

                // The old connection points at the replaced file, so the singleton is cleared and
                // rebuilt and the event cache invalidated before MainActivity starts with the
                // restoredFromBackup extra.
                activity.runOnUiThread(() -> {
                    md.dismiss();
                    activity.finish();
                    DatabaseManager.instance = null;
                    Utils.initializeDatabaseConnection(activity.getApplicationContext());
                    EventListCache.instance.invalidate();
                    Intent mainIntent = new Intent(activity, MainActivity.class);
                    mainIntent.putExtra("restoredFromBackup", true);
                    activity.startActivity(mainIntent);
                });
            } catch (FileNotFoundException e) {
                // This case is caught before the general one, so a missing or unopenable file gets
                // its own message.
                md.dismiss();
                deleteTempFiles(backupFilePathStr, extractedFolderPathStr);
                activity.runOnUiThread(() -> DialogHelper.showMessageDialog(activity, R.string.backup_error_dialog_title, R.string.backup_error_dialog_message_file_not_found, R.string.dialog_okay));
            } catch (Exception e) {
                md.dismiss();
                LH.log("e: " + e.getMessage());
                deleteTempFiles(backupFilePathStr, extractedFolderPathStr);
                activity.runOnUiThread(() -> DialogHelper.showMessageDialog(activity, R.string.backup_error_dialog_title, R.string.backup_error_dialog_message, R.string.dialog_okay));
            }
        }).start();

    }
}
