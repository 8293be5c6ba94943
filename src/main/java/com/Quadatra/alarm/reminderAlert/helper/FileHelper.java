/*
 * Stores event images in an app-specific external folder, copies database files, moves avatars out
 * of an older shared-storage folder, and shares files through a chooser. Each image copy gets a
 * random name inside the folder from getBirthdaysFolderPath, which creates the folder and its
 * .nomedia marker when needed, and ends as a 300 by 300 JPEG. The path fields are computed when
 * the class loads, so MyApplication.appContext must be set by then.
 */
package com.Quadatra.alarm.reminderAlert.helper;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.Quadatra.alarm.reminderAlert.Event.Event;
import com.Quadatra.alarm.reminderAlert.Event.EventListCache;
import com.Quadatra.alarm.reminderAlert.MyApplication;
import com.Quadatra.alarm.reminderAlert.R;
import com.Quadatra.alarm.reminderAlert.helper.dialogs.DialogHelper;
import com.afollestad.materialdialogs.MaterialDialog;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * Helper class for locating files on the android system (images, docs ...)
 */
public class FileHelper {

    public static final String folderName = "Birthdays-App";

    /**
     * Evaluated once at class load; if getExternalFilesDir returns null because storage is
     * unavailable, that load fails with a NullPointerException.
     */
    public static final String storagePath = MyApplication.appContext.getExternalFilesDir(null)
            .getPath();

    public static final String folderPath =  MyApplication.appContext.getExternalFilesDir(null)
            .getPath() + "/" + folderName;

    /**
     * Location on shared external storage, used only to recognise image paths that the avatar move
     * should copy.
     */
    public static final String oldFolderPath =  Environment.getExternalStorageDirectory()
            .getPath() + "/" + folderName;


    private static File folder;
    /**
     * Side length in pixels of the stored event images.
     */
    private static final int eventImageSize = 300;

    /**
     * Passed to startActivityForResult by shareFile, so the calling activity can match 102 in
     * onActivityResult.
     */
    public static int shareFileRequestCode = 102;

    public static String getStoragePath() { return storagePath; }

    /**
     * Returns the path of a new 300 by 300 JPEG of the contact's photo, or "" when there is no
     * photo or an IOException occurs. contactId must parse as a long.
     */
    public static String copyContactImageToBirthdayFolder(Context context, String contactId) {
        String copiedImagePath = "";

        // Get person's face from contact
        InputStream inputStream = null;
        Bitmap bitmap = null;
        ByteArrayOutputStream bos = null;
        FileOutputStream fos = null;

        try {
            inputStream = ContactsContract.Contacts
                    .openContactPhotoInputStream(context.getContentResolver(), ContentUris
                            .withAppendedId(ContactsContract.Contacts.CONTENT_URI,
                                    new Long(contactId)));
            if (inputStream != null) {
                bitmap = BitmapFactory.decodeStream(inputStream);
                // Scaling ignores the aspect ratio and uses no filtering, so a non-square photo is
                // stretched.
                bitmap = Bitmap.createScaledBitmap(bitmap, eventImageSize, eventImageSize, false);
                // For an empty input, lastIndexOf gives -1 and the substring from 0 is empty, so
                // the extension becomes "jpg", which matches the JPEG written below.
                copiedImagePath = getBirthdaysFolderPath() + "/" + getRandomFileName() + "."
                        + FileHelper.getFileExtensionFromUri("");

                File imageFile = new File(copiedImagePath);
                imageFile.createNewFile();

                bos = new ByteArrayOutputStream();
                // Quality 75 of 100; the whole image is encoded in memory before it is written to
                // the file.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 75,
                        bos);
                byte[] bitmapdata = bos.toByteArray();

                fos = new FileOutputStream(imageFile);
                fos.write(bitmapdata);
                fos.flush();
            }
        } catch (IOException e) {
            copiedImagePath = "";
        } finally {
            // Streams are closed and the bitmap recycled on both the success and failure paths; a
            // failure during this cleanup is only logged.
            try {
                if (inputStream != null) {
                    inputStream.close();
                }

                if (bos != null) {
                    bos.close();
                }

                if (fos != null) {
                    fos.close();
                }

                if (bitmap != null) {
                    bitmap.recycle();
                }
            } catch (Exception e) {
                Log.e("FileHelper", "copyContactImageToBirthdayFolder", e);
            }
        }
        return copiedImagePath;
    }

    /**
     * Copies the source byte for byte under a new random name that keeps its extension, e.g.
     * "pic.png" gives "png", then rewrites it as a 300 by 300 JPEG. Returns the new path, or "" if
     * either step fails.
     */
    public static String copyFileToBirthdayFolder(String currentFileLocation, Context context) {

        String newFileLocation = getBirthdaysFolderPath() + "/" + getRandomFileName() +
                "." + FileHelper.getFileExtensionFromUri(currentFileLocation);

        boolean result = false;

        File imageFile = new File(newFileLocation);

        BufferedInputStream bis = null;
        BufferedOutputStream bos = null;

        try {
            imageFile.createNewFile();
            bis = new BufferedInputStream(new FileInputStream(currentFileLocation));
            bos = new BufferedOutputStream(new FileOutputStream(newFileLocation, false));
            byte[] buf = new byte[1024];
            int length;
            while ((length = bis.read(buf)) != -1) {
                bos.write(buf, 0, length);
            }
            result = true;
        } catch (IOException e) {
            result = false;
        } finally {
            try {
                if (bis != null) bis.close();
                if (bos != null) bos.close();
            } catch (IOException e) {
                // ignore
            }
        }

        // Resizing runs only after a complete copy, and its RuntimeException is turned into ""
        // here.
        if (result) {
            try {
                resizeFile(newFileLocation, eventImageSize);
                return newFileLocation;
            } catch (Exception e) {
                return "";
            }

        } else {
            return "";
        }
    }

    /**
     * Opens the source before deleting the destination, so a missing source throws first and
     * leaves the old destination in place. Any exception returns false.
     */
    public static boolean copyDatabaseFile(File src, File dst) {
        String newFileLocation = dst.getPath();
        InputStream myInput = null;
        OutputStream myOutput = null;

        try {
            myInput = new FileInputStream(src);
            dst.delete();
            String outFileName = newFileLocation;

            myOutput = new FileOutputStream(outFileName);

            byte[] buffer = new byte[1024];
            int length;

            while ((length = myInput.read(buffer)) > 0) {
                myOutput.write(buffer, 0, length);
            }

            myOutput.flush();
            myOutput.close();
            myInput.close();

            LH.log("destination DB exists? " + dst.exists());
            LH.log("size after " + dst.length());

            LH.log("writing done");
        } catch (Exception e) {
            LH.log("error");
            LH.log(e.getMessage());
            return false;
        } finally {
            try {
                if (myInput != null) myInput.close();
                if (myOutput != null) myOutput.close();
            } catch (IOException e) {
                // ignore
            }
        }

        return true;
    }

    /**
     * Copies in one transferFrom call, from position 0 for the source's full size. The destination
     * is truncated when opened, and an IOException yields false.
     */
    public static boolean copyFile(File src, File dst) {
        boolean result;
        FileChannel inChannel = null;
        FileChannel outChannel = null;

        try {
            inChannel = new FileInputStream(src).getChannel();
            outChannel = new FileOutputStream(dst).getChannel();
            outChannel.transferFrom(inChannel, 0, inChannel.size());
            inChannel.close();
            outChannel.close();
            result =  true;
        } catch (IOException e) {
            LH.log("exception");
            LH.log(e.getMessage());
            result = false;
        } finally {
            try {
                if (inChannel != null) inChannel.close();
                if (outChannel != null) outChannel.close();
            } catch (IOException e) {
                // ignore
            }
        }

        return result;
    }

    /**
     * An empty .nomedia file tells Android's media scanner to skip the folder; creation errors are
     * ignored.
     */
    public static void createNoMediaFile() {
        try {
            (new File(getBirthdaysFolderPath() + "/" + ".nomedia")).createNewFile();
        } catch (IOException e) {
            // ignore
        }
    }

    /**
     * The existence check runs on every call, so a deleted folder is recreated with its marker.
     * The nested createNoMediaFile call does not recurse, because the folder exists by then.
     */
    public static String getBirthdaysFolderPath() {
        if (folder == null) {
            folder = new File(folderPath);
        }

        if (!folder.exists()) {
            folder.mkdirs();
            createNoMediaFile();
        }

        return folderPath;
    }

    /**
     * Returns the text after the last dot, e.g. "a.png" gives "png". An empty result, as for "" or
     * a trailing dot, becomes "jpg".
     */
    private static String getFileExtensionFromUri(String uri) {
        String extension = uri.substring(uri.lastIndexOf(".") + 1);

        if (extension.equals("")) {
            extension = "jpg";
        }

        return extension;
    }

    /**
     * Milliseconds followed by an unpadded random number from 0 to 999, e.g. millis ending in 123
     * and 7 give a name ending in 1237.
     */
    private static String getRandomFileName() {
        return String.valueOf(System.currentTimeMillis()) + new Random().nextInt(1000);
    }

    /**
     * Deletes depth-first because File.delete fails on a non-empty directory. listFiles returns
     * null for a non-directory, and then only the path itself is deleted.
     */
    public static void deleteFolder(File folder) {
        File[] files = folder.listFiles();
        if (files != null) {
            for (File f: files) {
                if (f.isDirectory()) {
                    deleteFolder(f);
                } else {
                    f.delete();
                }
            }
        }
        folder.delete();
    }

    /**
     * Returns a square of targetDimensions scaled with filtering, cropped first when width and
     * height differ. An undecodable file leaves bmp null, and the resulting exception, like any
     * other, returns null.
     */
    public static Bitmap getSquaredBitmapFromPath(String thumbnailUri, int targetDimensions) {
        File imgFile;
        Bitmap bmp;
        try {
            imgFile = new File(thumbnailUri);
            BitmapFactory.Options options = new BitmapFactory.Options();
            bmp = BitmapFactory.decodeFile(imgFile.getAbsolutePath(), options);

            if(bmp.getWidth() != bmp.getHeight()) {
                bmp = ImageHelper.cropSquaredBitmap(bmp);
            }

            return Bitmap.createScaledBitmap(bmp, targetDimensions, targetDimensions, true);

        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Writes a dimension by dimension JPEG at quality 100 to temp.jpg in the same folder, then
     * renames it over newFileLocation. On failure it deletes the temp file and throws a
     * RuntimeException.
     */
    private static void resizeFile(String newFileLocation, int dimension) {
        Bitmap myBitmap = BitmapFactory.decodeFile(newFileLocation);
        Bitmap newImage = Bitmap.createScaledBitmap(myBitmap, dimension, dimension, false);

        File tmpImg = new File(getBirthdaysFolderPath(), "temp.jpg");
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(tmpImg);
            boolean written = newImage.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();
            out.close();
            // A false from compress is raised as an IOException so the catch below removes the
            // partial temp file.
            if (!written) {
                throw new IOException("JPEG encoding failed");
            }
            myBitmap.recycle();
            newImage.recycle();
        } catch (Exception e) {
            tmpImg.delete();
            throw new RuntimeException(e);
        } finally {
            try {
                if (out != null) out.close();
            } catch (IOException e) {
                // ignore
            }
        }

        tmpImg.renameTo(new File(newFileLocation));
    }

    /**
     * The log records each event's path as read when the loop reached it, which is before that
     * event's queued move has run.
     */
    public static void moveAvatarsToNewStorage(final Activity activity) {

        final MaterialDialog dialog = DialogHelper.showLoader(
                activity.getString(R.string.loader_moving_avatars),
                activity);

        Thread thread = new Thread(() -> {
            try {
                // Waits one second before starting; an interruption is swallowed and the work
                // continues.
                Thread.sleep(1000);
            } catch (Exception e) { }

            ArrayList<Event> eventList = EventListCache.instance.getAllEventList();
            ArrayList<String> logContent = new ArrayList<>();

            for (final Event mEvent: eventList) {
                // Each log line is the id, the separator "#-##-#", then the path, e.g.
                // "7#-##-#/x/a.jpg"; a null path appears as "null".
                logContent.add(mEvent.getId() + "#-##-#"  + mEvent.getImagePath());

                // Each move is posted to the UI thread. The dialog dismiss is posted later, and the
                // queue runs in order, so the dialog closes only after every queued move has run.
                activity.runOnUiThread(() -> {
                    if (mEvent.getImagePath() != null && mEvent.getImagePath().contains(oldFolderPath)) {
                        // A failed copy gives an empty path; the event then keeps its old one.
                        String newImagePath = moveSingleAvatarImageToNewFileLocation(mEvent.getImagePath());
                        if (!newImagePath.isEmpty()) {
                            mEvent.setImagePath(newImagePath);
                            mEvent.updateImagePathInDatabase();
                        }
                    }
                });
            }

            try {
                // The log is recreated on every run, replacing the previous one, and failures
                // while writing it are swallowed.
                File logFile = new File(getBirthdaysFolderPath() + "/avatar-migration-log.txt");
                if (logFile.exists()) {
                    logFile.delete();
                }
                logFile.createNewFile();
                try (FileWriter writer = new FileWriter(logFile)) {
                    writer.write(TextUtils.join("\n", logContent));
                }
            } catch (Exception e) { }

            activity.runOnUiThread(() -> dialog.dismiss());
        });

        thread.start();
    }

    /**
     * Copies the old image into the current folder and logs both paths. The old file is left where
     * it was, and "" signals a failed copy.
     */
    private static String moveSingleAvatarImageToNewFileLocation(String oldFileLocation) {
        String newFileLocation = copyFileToBirthdayFolder(oldFileLocation, MyApplication.appContext);
        LH.log("Moved from: " + oldFileLocation);
        LH.log("To: " + newFileLocation);
        return newFileLocation;
    }

    /**
     * Shares filePath through a chooser with the MIME type format, and grants read access to each
     * app that can handle the send intent.
     */
    public static void shareFile(Activity activity, String filePath, String format, String intentText) {
        try {
            File myFile = new File(filePath);
            Uri uri;
            if (AndroidVersionHelper.supportsNougat()) {
                // From API 24 a FileProvider content URI is used. The authority must match a
                // provider declared for the app, or getUriForFile throws, and the generic catch
                // turns that into a toast.
                uri = FileProvider.getUriForFile(activity,
                        "com.Quadatra.alarm.reminderAlert.provider",
                        myFile);
            } else {
                uri = Uri.fromFile(myFile);
            }

            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setType(format);
            intent.putExtra(Intent.EXTRA_STREAM, uri);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                // On API 29 and up the URI is also set as ClipData, so the read-grant flag covers
                // it there too.
                intent.setClipData(ClipData.newRawUri("", uri));
            }

            List<ResolveInfo> resInfoList = activity.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
            for (ResolveInfo resolveInfo : resInfoList) {
                // Each resolving package gets an explicit read grant in addition to the intent
                // flag.
                activity.grantUriPermission(resolveInfo.activityInfo.packageName, uri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
            }
            activity.startActivityForResult(Intent.createChooser(intent, intentText), shareFileRequestCode);

        } catch (ActivityNotFoundException e) {
            Toast.makeText(activity, activity.getString(R.string.no_application_found_for_sharing),
                    Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            Toast.makeText(activity, "Please contact the support: " + e.getMessage(),
                    Toast.LENGTH_LONG).show();
        }
    }

}
