/*
 * Creates a timestamped backup of the birthday database and event pictures, then reports the
 * outcome. Mode 0 builds a folder with a copy of the database file, an images subfolder and a text
 * file. It zips the folder next to itself, cleans the folder and offers the archive for sharing,
 * sleeping along the way, so it runs off the UI thread. Any other mode shows state.message as a
 * long toast. Mode 0 feeds that toast by writing message on the shared state and posting a new
 * mode 1 task to the activity's UI thread.
 */
package unnamed;

import android.content.Context;
import android.widget.Toast;

import com.Quadatra.alarm.reminderAlert.Event.Event;
import com.Quadatra.alarm.reminderAlert.MainActivity;
import com.Quadatra.alarm.reminderAlert.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.Calendar;

public final class BackupTask implements Runnable {
    /**
     * Picks the branch of run: 0 performs the backup, and every other value only shows the toast.
     */
    public final byte mode;
    public final ActionModeCallback2 state;

    public BackupTask(ActionModeCallback2 state, byte mode) {
        this.mode = mode;
        this.state = state;
    }

    @Override
    public void run() {
        final byte mode = this.mode;
        final ActionModeCallback2 state = this.state;
        switch (mode) {
            case 0: {
                // The cast sits outside the try, so a state.activity that is not a MainActivity
                // throws here instead of producing an error toast.
                final MainActivity activity = (MainActivity) state.activity;
                try {
                    /* Wait a little bit */
                    Thread.sleep(500);
                    /* Create the backup folder */
                    final String backupDirPath = ContactPhotoUtils.getBackupRoot()
                            + "/Birthdays-"
                            + DateFormatter.format(Calendar.getInstance(), activity.getString(R.string.backup_name_date_format));
                    final File dir = new File(backupDirPath);
                    ContactPhotoUtils.cleanDirectory(dir);
                    dir.mkdir();
                    /* Copy the database */
                    final Context context = activity.getApplicationContext();
                    final String databasePath = context.getFilesDir() + "/birthdays_database.sqlite";
                    final String backupDBPath = backupDirPath + "/birthdays_database.sqlite";
                    final File currentDB = new File(databasePath);
                    final File backupDB = new File(backupDBPath);
                    try (final FileChannel src = new FileInputStream(currentDB).getChannel();
                         final FileChannel dst = new FileOutputStream(backupDB).getChannel()) {
                        // Copies the whole file in one transfer from position 0, with the length taken
                        // from the source channel's size.
                        dst.transferFrom(src, 0, src.size());
                    }
                    /* Copy all the pictures */
                    final String resourcePath = backupDirPath + "/images";
                    final File resourceDirectory = new File(resourcePath);
                    resourceDirectory.mkdir();
                    final ArrayList<Event> events = EventRepository.instance.getAllEvents();
                    // Each copy keeps its source file name, so when two events' pictures share a
                    // name only the later copy remains.
                    for (Event event : events) {
                        /* Only take the images if the user has a picture */
                        if (event.getImagePath() != null) {
                            if (!event.getImagePath().equals("")) {
                                // A failing picture is swallowed here, so the other pictures and
                                // the rest of the backup still go ahead.
                                try {
                                    final File eventFile = new File(event.getImagePath());
                                    final File eventFileBackup = new File(resourceDirectory + "/" + eventFile.getName());
                                    try (final FileChannel resourceSrc = new FileInputStream(eventFile).getChannel();
                                         final FileChannel resourceDst = new FileOutputStream(eventFileBackup).getChannel()) {
                                        resourceDst.transferFrom(resourceSrc, 0, resourceSrc.size());
                                    }
                                } catch (Exception ignored) {
                                    /* Skip images that cannot be copied */
                                }
                            }
                        }
                    }
                    /* Write shitty text file */
                    final File shittyFile = new File(backupDirPath + "/" + activity.getString(R.string.backup_text_file) + ".txt");
                    shittyFile.createNewFile();
                    final FileWriter writer = new FileWriter(shittyFile);
                    writer.write(activity.getString(R.string.backup_text_file_content));
                    writer.close();
                    /* Pack the backup folder into a zip file */
                    final String backupZipPath = backupDirPath + ".backup";
                    // The archive path is the folder path plus .backup, so the archive lies
                    // outside the folder cleaned next.
                    ContactsHelper.zipFile(backupDirPath, backupZipPath);
                    /* Clean the directory */
                    ContactPhotoUtils.cleanDirectory(dir);
                    /* Update the UI */
                    state.message = String.format(activity.getString(R.string.backup_success_message), backupZipPath);
                    // The message is set before posting because the toast task reads it from the
                    // shared state.
                    activity.runOnUiThread(new BackupTask(state, (byte) 1));
                    Thread.sleep(1000);
                    /* Share the file */
                    ContactPhotoUtils.shareFile(activity, backupZipPath, "application/zip", activity.getString(R.string.backup_share_title));
                } catch (Exception e) {
                    // Any other failure lands here: the exception message fills the error
                    // placeholder and goes out through the same toast path, and files already
                    // written stay.
                    state.message = String.format(activity.getString(R.string.default_error_with_placeholder), e.getMessage());
                    activity.runOnUiThread(new BackupTask(state, (byte) 1));
                }
                break;
            }
            default: {
                final MainActivity activity = (MainActivity) state.activity;
                // Message is cast to String, so it must hold a String.
                Toast.makeText(activity, (String) state.message, Toast.LENGTH_LONG).show();
                break;
            }
        }
    }
}
