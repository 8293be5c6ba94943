/*
 * Writes a list of events to a semicolon-separated CSV file in the birthdays folder and then opens
 * a share sheet for it. Each public entry point first checks that the list is non-empty and then
 * works on a background thread. There, exportCSV calls createCSVFile, which writes a header and
 * one row per event through getCSVLineFromEvent, and stores a success or error text in the shared
 * message field. Two entry points also show a loader dialog, which notifyUser or notifyUserM3
 * dismiss on the UI thread before toasting that message. After a share call returns without
 * throwing, the event count is logged to analytics.
 */
package com.Quadatra.alarm.reminderAlert.importExport;

import android.app.Activity;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.Quadatra.alarm.reminderAlert.Event.Event;
import com.Quadatra.alarm.reminderAlert.Event.EventType;
import com.Quadatra.alarm.reminderAlert.R;
import com.Quadatra.alarm.reminderAlert.ShareBirthdaysWithFriendsActivity;
import com.Quadatra.alarm.reminderAlert.helper.AnalyticsHelper;
import com.Quadatra.alarm.reminderAlert.helper.DateFormatHelper;
import com.Quadatra.alarm.reminderAlert.helper.FileHelper;
import com.Quadatra.alarm.reminderAlert.helper.dialogs.DialogHelper;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;

public class ExcelExportManager {

    private final ArrayList<Event> eventsToExport;
    /**
     * Written by exportCSV on the worker thread and read by the toasts posted afterwards, so it
     * must be set before any notify call.
     */
    private String message;
    private final Activity activity;
    private FirebaseAnalytics analytics;

    public ExcelExportManager(Activity activity, ArrayList<Event> eventsToExport) {
        this.eventsToExport = eventsToExport;
        this.activity = activity;
        analytics = FirebaseAnalytics.getInstance(activity);
    }

    private String createCSVFile() throws IOException {
        //create name of CSV, in the given folder
        String folder = FileHelper.getBirthdaysFolderPath();
        // The name comes from a format resource filled with today's date. If two runs format the
        // same date, the path repeats: createNewFile then leaves the old file, and FileWriter
        // truncates and overwrites it.
        String filePath = folder + "/" + String.format(activity.getString(R.string.excel_file_name), DateFormatHelper.formatDate(Calendar.getInstance(), activity.getString(R.string.excel_date_format_default)));

        //create a file and write data
        File file = new File(filePath);
        file.createNewFile();

        BufferedWriter br = new BufferedWriter(new FileWriter(file));

        //first is header
        String header = activity.getString(R.string.excel_row_name) + ";" + activity.getString(R.string.excel_row_birthday) + ";" + activity.getString(R.string.excel_row_type) + "\n";
        // The finally block closes the writer even when a write throws; the IOException still
        // reaches exportCSV.
        try {
            br.write(header);

            //and the other lines with events

            for (Event e : eventsToExport) {
                String line = getCSVLineFromEvent(e) + "\n";
                br.write(line);
            }
        } finally {
            br.close();
        }

        return filePath;
    }

    private String deleteAllLineBreaks(String text) {
        // Removes every run of CR and LF characters so a name stays on one CSV row, e.g.
        // "Ann\r\nLee" becomes "AnnLee".
        text = text.replaceAll("(\\r|\\n|\\r\\n)+", "");
        return text;
    }

    private String exportCSV() {
        try {
            String filePath = createCSVFile();
            //let user know the name of the file
            message = String.format(activity.getString(R.string.excel_export_success_message), new File(filePath).getName());
            return filePath;

        } catch (IOException e) {
            // On failure the message holds the error text, and the null return tells callers that
            // no file exists to share.
            message = String.format(activity.getString(R.string.default_error_with_placeholder), e.getMessage());
            return null;
        }
    }

    /**
     * Builds one row as name;date;type. The date uses the same default format as the file name,
     * and any type other than BIRTHDAY gets the anniversary label.
     */
    private String getCSVLineFromEvent(Event event) {

        //format for event
        String line = "";

        //var 1: name
        String name = deleteAllLineBreaks(event.getName());
        // Quotes a name that would break the field split and doubles its inner quotes, e.g. Ann
        // "Jo" is written as "Ann ""Jo""".
        if (name.contains(";") || name.contains("\"")) {
            name = "\"" + name.replace("\"", "\"\"") + "\"";
        }
        line += name;

        //var 2: time
        line += ";" + DateFormatHelper.formatDate(event.getDate(), activity.getString(R.string.excel_date_format_default));

        //var 3: type
        line += ";" + (event.getEventType() == EventType.BIRTHDAY ? activity.getString(R.string.excel_row_type_birthday) : activity.getString(R.string.excel_row_type_anniversary));

        return line;
    }

    private boolean noEventsAvailableForExport() {
        // The toast is shown here, so callers only return early and start no dialog or thread.
        if (eventsToExport.size() == 0) {
            //no events for export
            Toast.makeText(activity, activity.getString(R.string.excel_no_events), Toast.LENGTH_SHORT).show();
            return true;
        }
        return false;
    }

    private void notifyUser(MaterialDialog dialog) {
        // These methods are called from worker threads, so the dismiss and the toast are posted to
        // the main thread.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                dialog.dismiss();
                Toast.makeText(activity, message, Toast.LENGTH_LONG).show();
            }
        });
    }

    private void notifyUserM3(AlertDialog dialog) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                dialog.dismiss();
                Toast.makeText(activity, message, Toast.LENGTH_LONG).show();
            }
        });
    }

    public void startExport() {
        if (noEventsAvailableForExport()) {
            return;
        }

        // This variant shows no loader and toasts only on failure; on success the share sheet is
        // the only feedback.
        new Thread(() -> {
            String filePath = exportCSV();
            if (filePath == null) {
                // Copies the text now, so the posted toast shows this run's error.
                String errorMessage = message;
                activity.runOnUiThread(() -> Toast.makeText(activity, errorMessage, Toast.LENGTH_LONG).show());
                return;
            }
            try {
                // The share title depends on whether the host activity is the share-with-friends
                // screen.
                String shareTitle = (activity instanceof ShareBirthdaysWithFriendsActivity ? activity.getString(R.string.excel_export_share_with_friends_title) : activity.getString(R.string.excel_export_share_title));
                FileHelper.shareFile(activity, filePath, "text/plain", shareTitle);
                // Reached only when shareFile returns normally; any exception skips the analytics
                // log.
                AnalyticsHelper.logShareBirthdaysSuccessful(analytics, eventsToExport.size());
            } catch (Exception e) {
                //ignore sharing errors
            }
        }).start();
    }

    public MaterialDialog startExportFix() {
        if (noEventsAvailableForExport()) {
            return null;
        }

        MaterialDialog dialog = DialogHelper.showLoader(activity.getString(R.string.excel_exporting), activity);

        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Waits one second before writing while the loader is visible; an interruption
                    // is ignored.
                    Thread.sleep(1000);
                } catch (Exception e) {
                }
                String filePath = exportCSV();
                // Posted whether exportCSV succeeded or failed, so the toast shows either the file
                // name or the error.
                notifyUser(dialog);
                try {
                    // Holds the share sheet back one second after the dismissal and toast are
                    // posted.
                    Thread.sleep(1000);
                    String shareTitle = (activity instanceof ShareBirthdaysWithFriendsActivity ? activity.getString(R.string.excel_export_share_with_friends_title) : activity.getString(R.string.excel_export_share_title));
                    FileHelper.shareFile(activity, filePath, "text/plain", shareTitle);
                    AnalyticsHelper.logShareBirthdaysSuccessful(analytics, eventsToExport.size());
                } catch (Exception e) {
                    //ignore sharing errors
                }
            }
        }).start();

        // Returned at once while the worker is still running; the caller gets null when there was
        // nothing to export.
        return dialog;
    }

    public void startExportMaterial() {
        if (noEventsAvailableForExport()) {
            return;
        }

        // Same sequence as startExportFix, but with a Material 3 AlertDialog that notifyUserM3
        // dismisses.
        AlertDialog dialog = DialogHelper.showLoaderMaterial3(activity.getString(R.string.excel_exporting), activity);

        new Thread(() -> {
            try {
                Thread.sleep(1000);
            } catch (Exception e) {
            }

            String filePath = exportCSV();
            notifyUserM3(dialog);
            try {
                Thread.sleep(1000);
                String shareTitle = (activity instanceof ShareBirthdaysWithFriendsActivity ? activity.getString(R.string.excel_export_share_with_friends_title) : activity.getString(R.string.excel_export_share_title));
                FileHelper.shareFile(activity, filePath, "text/plain", shareTitle);
                AnalyticsHelper.logShareBirthdaysSuccessful(analytics, eventsToExport.size());
            } catch (Exception e) {
                //ignore sharing errors
            }
        }).start();
    }
}
