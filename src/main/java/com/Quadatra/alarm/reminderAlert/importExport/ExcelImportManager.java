/*
 * Reads a semicolon- or comma-separated file from a content Uri on a background thread, turns each
 * data row into a birthday or anniversary event, and saves each one not already stored.
 * startImport shows a loader, reads the lines, passes each row after the first to handleCSVLine,
 * and feeds the returned type into countImportedEvents, which tallies into the shared stats map.
 * After reading, showStatsDialog reports the counts, the loader is hidden and the listener is
 * notified; on a failure a toast shows an error message instead. Dialog and toast work is posted
 * to the activity's UI thread because the reading runs off it.
 */
package com.Quadatra.alarm.reminderAlert.importExport;

import android.app.Activity;
import android.net.Uri;
import android.widget.Toast;

import com.Quadatra.alarm.reminderAlert.Event.Event;
import com.Quadatra.alarm.reminderAlert.Event.EventType;
import com.Quadatra.alarm.reminderAlert.Event.ImageType;
import com.Quadatra.alarm.reminderAlert.Event.Source;
import com.Quadatra.alarm.reminderAlert.R;
import com.Quadatra.alarm.reminderAlert.Utils;
import com.Quadatra.alarm.reminderAlert.contactManagement.PhoneBookKt;
import com.Quadatra.alarm.reminderAlert.database.EventDao;
import com.Quadatra.alarm.reminderAlert.helper.DateFormatHelper;
import com.Quadatra.alarm.reminderAlert.helper.Helper;
import com.Quadatra.alarm.reminderAlert.helper.LH;
import com.Quadatra.alarm.reminderAlert.helper.NotificationRecipient;
import com.Quadatra.alarm.reminderAlert.helper.dialogs.DialogHelper;
import com.afollestad.materialdialogs.MaterialDialog;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.text.ParseException;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Map;

public class ExcelImportManager {

    private final Activity activity;
    private final String filePath;
    private final NotificationRecipient caller;
    /**
     * Created lazily on the first counted row and never reset, so counts add up across imports on
     * the same instance; it stays null for a file with only a header line, which makes
     * showStatsDialog do nothing.
     */
    private Map<EventType, Integer> stats;
    /**
     * Written by the worker thread in a catch block and read later by the toast runnable on the UI
     * thread.
     */
    private String message;

    public ExcelImportManager(Activity activity, String path, NotificationRecipient listener) {
        filePath = path;
        this.activity = activity;
        caller = listener;
    }

    // A null type counts a skipped line (duplicate or unreadable)
    private void countImportedEvents(EventType type) {
        // Seeding all three keys up front, including the null key that HashMap allows, keeps
        // stats.get from returning null, so the increment below never unboxes null.
        if (stats == null) {
            stats = new HashMap<>();
            stats.put(EventType.BIRTHDAY, 0);
            stats.put(EventType.ANNIVERSARY, 0);
            stats.put(null, 0);
        }
        stats.put(type, stats.get(type) + 1);
    }

    /**
     * Returns the event type when a new event was saved, or null for a blank ";;" row, a row whose
     * name and date already exist, an unparsable date, or any other exception such as a row with
     * fewer than three fields.
     */
    private EventType handleCSVLine(String line, String delimiter) {
        try {
            // Spaces are removed first, so a row like " ; ; " also counts as empty.
            if (line.replace(" ", "").equals(";;") ) return null;
            // Quotes are stripped from the whole line before splitting; fields are read as name,
            // date and type in that order, and any further fields are ignored.
            String[] parts = line.replace("\"", "").split(delimiter);
            String name = parts[0].trim();
            String dateString = parts[1];
            String typeString = parts[2];
            // The date text is normalized before parsing; a ParseException drops the row silently,
            // while other exceptions are logged before the row is dropped.
            GregorianCalendar gc = (GregorianCalendar) DateFormatHelper.getDateFromDefaultDateString(PhoneBookKt.normalizeDate(dateString));
            EventType type;
            String text;
            String emoji;
            // Only the localized English or German anniversary word or "2" selects an anniversary;
            // any other value, including an empty one, falls back to birthday.
            if (!(typeString.equalsIgnoreCase(activity.getString(R.string.excel_row_type_anniversary_english)) ||
                    typeString.equalsIgnoreCase(activity.getString(R.string.excel_row_type_anniversary_german)) ||
                    typeString.equalsIgnoreCase("2"))) {

                type = EventType.BIRTHDAY;
                text = Utils.INSTANCE.getTextBirthday(activity);
                emoji = "\ud83c\udf70";
            } else {
                type = EventType.ANNIVERSARY;
                text = Utils.INSTANCE.getTextAnniversary(activity);
                emoji = "\ud83d\udc90";
            }
            Event event = Event.getBluePrint(Helper.escapeString(name), type, gc, "", ImageType.NO_IMAGE_SET, false, Source.LOCALLY_CREATED, "", "", Utils.INSTANCE.generateUID(), null, text, emoji);
            // The duplicate check uses the escaped name, so a row is compared against stored
            // events in their saved form.
            if (!EventDao.eventWithNameAndDateExists(event.getName(), event.getDate())) {
                EventDao.saveEventToDatabase(event);
                return type;
            }

        } catch (ParseException ignored) {
        } catch (Exception e) {
            LH.log("Caught: " + e.getMessage());
        }
        return null;
    }

    /**
     * Posted to the UI thread because this is called from the import worker thread.
     */
    private void hideDialog(final MaterialDialog dialog) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                dialog.hide();
            }
        });
    }

    /**
     * A count of exactly 1 picks the singular word and any other count, including 0, the plural;
     * birthdays use a plurals resource instead. Example: 3 birthdays, 1 anniversary and 0 skipped
     * rows give the singular anniversary word and the plural duplicate word.
     */
    private void showStatsDialog() {
        if (stats == null) return;
        String anniversaryStats;
        if (stats.get(EventType.ANNIVERSARY) == 1) {
            anniversaryStats = activity.getString(R.string.word_anniversary);
        } else {
            anniversaryStats = activity.getString(R.string.word_anniversary_plural);
        }
        String duplicateStats;
        if (stats.get(null) == 1) {
            duplicateStats = activity.getString(R.string.word_duplicate);
        } else {
            duplicateStats = activity.getString(R.string.word_duplicate_plural);
        }
        // The format string takes count and word pairs in the order birthdays, anniversaries,
        // skipped rows.
        final String statsString = String.format(activity.getString(R.string.excel_import_success_message),
                stats.get(EventType.BIRTHDAY),
                activity.getResources().getQuantityString(R.plurals.word_birthday, stats.get(EventType.BIRTHDAY)),
                stats.get(EventType.ANNIVERSARY),
                anniversaryStats,
                stats.get(null),
                duplicateStats);
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                new MaterialDialog.Builder(activity)
                        .title(activity.getString(R.string.excel_import_success_title))
                        .content(statsString)
                        .positiveText(android.R.string.ok)
                        .show();
            }
        });
    }

    /**
     * Checks only the extension of the path given at construction; startImport reads from the Uri
     * and does not consult this.
     */
    public boolean isFileCSV() {
        return filePath.toLowerCase().endsWith(".csv");
    }

    /**
     * Returns at once; all reading and saving happens on the new thread.
     */
    public void startImport(final Uri fileUri) {
        final MaterialDialog dialog = DialogHelper.showLoader(activity.getString(R.string.excel_importing), activity);
        new Thread(new Runnable() {
            public void run() {
                try {
                    // try-with-resources closes the reader and stream before the stats dialog is
                    // shown or an error is reported.
                    try (BufferedInputStream bis = new BufferedInputStream(activity.getContentResolver().openInputStream(fileUri));
                         BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(bis))) {
                    String line;
                    String delimiter = ";";
                    boolean delimiterFound = false;

                    while ((line = bufferedReader.readLine()) != null) {
                        // The header line only decides the delimiter
                        if (!delimiterFound) {
                            // Example: a header "Name,Date,Type" has no semicolon, so every later
                            // row is split on commas; any header containing a semicolon keeps the
                            // default.
                            if (!line.contains(";")) delimiter =  ",";
                            delimiterFound = true;
                        } else {
                            EventType eventType = handleCSVLine(line, delimiter);
                            // Every data row is counted, so the three tallies sum to the number of
                            // rows after the header.
                            countImportedEvents(eventType);
                        }
                    }
                    }
                    // The stats dialog is posted before the loader hide, so both run on the UI
                    // thread in that order.
                    showStatsDialog();
                    hideDialog(dialog);
                    caller.notifyDataReady(NotificationRecipient.NotificationCode.EXCEL_IMPORTED);
                    // Returning here skips the error path below, which runs only after a caught
                    // exception.
                    return;
                } catch (FileNotFoundException e) {
                    message = activity.getString(R.string.excel_import_file_not_found);
                } catch (IOException e) {
                    // The "1" and "2" prefixes tell I/O errors apart from other errors in the
                    // shown message.
                    message = String.format(activity.getString(R.string.default_error_with_placeholder), "1" + e.getMessage());
                } catch (Exception e) {
                    message = String.format(activity.getString(R.string.default_error_with_placeholder), "2" + e.getMessage());
                }
                // On failure the listener is not notified, and rows saved before the failure stay
                // in the database.
                hideDialog(dialog);
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(activity, message, Toast.LENGTH_LONG).show();
                    }
                });
            }
        }).start();
    }
}
