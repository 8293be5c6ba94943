/*
 * Writes a zip archive from one file or a directory tree. zipFileAtPath opens the target and
 * either streams the single file into one entry named by its last path segment, or hands off to
 * zipSubFolder, which walks the tree depth-first and adds one entry per regular file, so empty
 * folders leave no entry. Data is copied in 2048-byte chunks, and failure is reported only by a
 * false return and a printed stack trace.
 */
package com.Quadatra.alarm.reminderAlert.helper;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class ZipHelper {
    /**
     * @param input The path to check.
     * @return the last path component or an empty string if there is none
     */
    public static String getLastPathComponent(String input) {
        // Example: "a/b/c.txt" gives "c.txt"; "a/b/" gives "b" because split drops trailing empty
        // strings; "/" splits to an empty array, hence the "" case.
        String[] segments = input.split("/");
        if (segments.length == 0)
            return "";
        String lastPathComponent = segments[segments.length - 1];
        return lastPathComponent;
    }

    /**
     * Zips a single file or a whole folder (with its relative structure) to the given location.
     */
    public static boolean zipFileAtPath(String sourcePath, String toLocation) {

        int BUFFER = 2048;
        File sourceFile = new File(sourcePath);

        new File(toLocation).deleteOnExit();

        BufferedInputStream origin = null;
        FileOutputStream dest = null;
        ZipOutputStream out = null;
        try {
            dest = new FileOutputStream(toLocation);
            out = new ZipOutputStream(new BufferedOutputStream(
                    dest));
            if (sourceFile.isDirectory()) {
                // The parent path's length is the prefix cut from each file path: root
                // "/data/logs" has parent "/data" (length 5), so "/data/logs/a.txt" becomes the
                // entry "/logs/a.txt".
                zipSubFolder(out, sourceFile, sourceFile.getParent().length());
            } else {
                byte data[] = new byte[BUFFER];
                FileInputStream fi = new FileInputStream(sourcePath);
                origin = new BufferedInputStream(fi, BUFFER);

                ZipEntry entry = new ZipEntry(getLastPathComponent(sourcePath));
                out.putNextEntry(entry);
                int count;

                while ((count = origin.read(data, 0, BUFFER)) != -1) {
                    out.write(data, 0, count);
                }
                origin.close();
            }
            // Closing the zip stream writes the archive's central directory and closes dest
            // through the wrapped streams; without it the archive is incomplete.
            out.close();
        } catch (Exception e) {
            // On any failure the streams opened so far are closed without throwing and false is
            // returned; the partly written target file is not deleted here.
            e.printStackTrace();
            closeQuietly(origin);
            closeQuietly(out);
            closeQuietly(dest);
            return false;
        }

        return true;
    }

    private static void closeQuietly(Closeable c) {
        if (c == null)
            return;
        try {
            c.close();
        } catch (IOException ignored) {
        }
    }

    private static void zipSubFolder(ZipOutputStream out, File folder,
                                     int basePathLength) throws IOException {

        final int BUFFER = 2048;

        File[] fileList = folder.listFiles();
        BufferedInputStream origin = null;
        for (File file : fileList) {
            if (file.isDirectory()) {
                zipSubFolder(out, file, basePathLength);
            } else {
                String unmodifiedFilePath = file.getPath();
                // entry name is the path relative to the parent of the zipped root folder
                String relativePath = unmodifiedFilePath
                        .substring(basePathLength);
                FileInputStream fi = null;
                fi = new FileInputStream(unmodifiedFilePath);
                origin = new BufferedInputStream(fi, BUFFER);
                try {
                    ZipEntry entry = new ZipEntry(relativePath);
                    out.putNextEntry(entry);
                    int count;
                    byte data[] = new byte[BUFFER];
                    while ((count = origin.read(data, 0, BUFFER)) != -1) {
                        out.write(data, 0, count);
                    }
                } finally {
                    // Closes each input file even when writing its entry fails; the IOException
                    // still reaches zipFileAtPath.
                    origin.close();
                }
            }
        }
    }
}
