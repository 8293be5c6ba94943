/*
 * Drives the Backups tab and the share-with-friends flow through the real screens, then reads what
 * they produce. Exported and shared files are reached through the intents the activity starts:
 * waitForStarted drains started intents until one matches, sharedFile pulls the file URI out of
 * the chooser, and lines reads it through the FileProvider set up before each test. Imports and
 * restores are fed files written with writeFile, which pickFile hands back as the file picker's
 * answer. storedEvents reduces the database to sorted "name date type" strings, so checks compare
 * contents without depending on order.
 */
package com.Quadatra.alarm.reminderAlert;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ProviderInfo;
import android.os.Bundle;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.Quadatra.alarm.reminderAlert.Event.Event;
import com.Quadatra.alarm.reminderAlert.Event.EventListCache;
import com.Quadatra.alarm.reminderAlert.Event.EventType;
import com.Quadatra.alarm.reminderAlert.Event.ImageType;
import com.Quadatra.alarm.reminderAlert.Event.Source;
import com.Quadatra.alarm.reminderAlert.contactManagement.PhoneBookKt;
import com.Quadatra.alarm.reminderAlert.database.DatabaseManager;
import com.Quadatra.alarm.reminderAlert.database.EventDao;
import com.Quadatra.alarm.reminderAlert.helper.FileHelper;
import com.Quadatra.alarm.reminderAlert.helper.SettingsManager;
import com.Quadatra.alarm.reminderAlert.importExport.ExcelExportManager;
import com.Quadatra.alarm.reminderAlert.importExport.ExcelImportManager;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;
import java.util.stream.Collectors;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

/** Backups tab (CSV export/import, zip backup/restore) and sharing birthdays with friends. */
public class ImportExportTest extends AppTestCase {

    /**
     * One JVM hosts every test, but each gets new folders: the database (opened once per process)
     * is reopened in this test's files folder, this test's external storage is the one FileHelper
     * read when it loaded, and the FileProvider's cached roots are dropped.
     */
    @Before
    public void fileProvider() throws Exception {
        // Three getParent calls climb from the app's storage folder to the directory set as public
        // external storage, which keeps FileHelper's path inside it.
        ShadowEnvironment.setExternalStoragePublicDirectory(Paths.get(FileHelper.getStoragePath()).getParent().getParent().getParent());
        // The cache field is private and static, so it is reached by reflection.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
        // The manifest's FileProvider, as a device creates it at start.
        ProviderInfo info = new ProviderInfo();
        // The authority must match the one on shared URIs, which sharedFile asserts.
        info.authority = "com.Quadatra.alarm.reminderAlert.provider";
        info.packageName = "com.Quadatra.alarm.reminderAlert";
        info.grantUriPermissions = true;
        info.metaData = new Bundle();
        // The metadata key FileProvider reads to find its path configuration, here
        // res/xml/provider_paths.
        info.metaData.putInt("android.support.FILE_PROVIDER_PATHS", R.xml.provider_paths);
        // Creating the provider with this info registers it for the authority, so the content
        // resolver can open its URIs in lines and in the zip reads.
        Robolectric.buildContentProvider(FileProvider.class).create(info);
    }

    static Event saveEvent(String name, EventType type, String typeName, GregorianCalendar date, String imagePath) {
        // An empty image path saves the event with no image; any other path marks it as a custom
        // image.
        Event event = Event.getBluePrint(name, type, date, imagePath,
                imagePath.isEmpty() ? ImageType.NO_IMAGE_SET : ImageType.CUSTOM_IMAGE, false,
                Source.LOCALLY_CREATED, "", "", Utils.INSTANCE.generateUID(), null, typeName, "\uD83C\uDF70");
        EventDao.saveEventToDatabase(event);
        // The cache is dropped so later reads include the new event.
        EventListCache.instance.invalidate();
        return event;
    }

    static List<String> storedEvents() {
        EventListCache.instance.invalidate();
        // Each event becomes name, ISO date and type: Ada Lovelace saved as
        // GregorianCalendar(1815, 11, 10) reads "Ada Lovelace 1815-12-10 BIRTHDAY", month 11 being
        // December.
        return EventListCache.instance.getAllEventList().stream()
                .map(e -> e.getName() + " " + String.format("%tF", e.getDate()) + " " + e.getEventType())
                .sorted().collect(Collectors.toList());
    }

    /** Starts MainActivity as a paid user (set here, among the tests alone) on the Backups tab. */
    static MainActivity openBackupsTab() {
        SettingsManager.instance.setPref(SettingsManager.Settings.PREMIUM_ACTIVATED, true);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((BottomNavigationView) activity.findViewById(R.id.bottom_navigation)).setSelectedItemId(R.id.navigation_backups);
        // Idling runs the tab switch's posted work before callers look for the tab's buttons.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** Waits until the activity starts an intent that passes the test; returns it. */
    static Intent waitForStarted(Activity activity, Predicate<Intent> test) {
        // Every started intent is drained into seen on each poll, because other activities may
        // start before the wanted one; the first match is returned.
        List<Intent> seen = new ArrayList<>();
        PhoneBookTest.waitFor(() -> {
            Intent next;
            while ((next = shadowOf(activity).getNextStartedActivity()) != null) seen.add(next);
            return seen.stream().anyMatch(test);
        });
        return seen.stream().filter(test).findFirst().get();
    }

    static Uri sharedFile(Activity activity) {
        Intent chooser = waitForStarted(activity, i -> Intent.ACTION_CHOOSER.equals(i.getAction()));
        // The chooser wraps the send intent, which carries the file as EXTRA_STREAM.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("com.Quadatra.alarm.reminderAlert.provider", uri.getAuthority());
        return uri;
    }

    static List<String> lines(Activity activity, Uri uri) throws Exception {
        // Reads through the content resolver so that the shared URI resolves through the
        // FileProvider; try-with-resources closes the stream.
        try (InputStream in = activity.getContentResolver().openInputStream(uri)) {
            return new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8)).lines().collect(Collectors.toList());
        }
    }

    static void clickDialogButton(int which) {
        // Idling first lets the dialog appear; idling afterwards runs what the click posts.
        shadowOf(Looper.getMainLooper()).idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(which).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Picks the file in the system picker the activity opened. */
    static void pickFile(Activity activity, Uri file) {
        Intent picker = waitForStarted(activity, i -> Intent.ACTION_GET_CONTENT.equals(i.getAction()));
        // Answers the picker as if the user had chosen this file.
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(file));
    }

    static Uri writeFile(String name, String text) throws Exception {
        // Files go in the app's storage folder, which lies under the external storage set before
        // each test.
        File file = new File(FileHelper.getStoragePath(), name);
        Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
        return Uri.fromFile(file);
    }

    @Test
    public void exportSharesCsvOfEveryEvent() throws Exception {
        MainActivityTest.saveEvent("Ada Lovelace", 0);
        MainActivityTest.saveEvent("Alan Turing", 5);
        MainActivity activity = openBackupsTab();
        activity.findViewById(R.id.btnExportCSV).performClick();

        List<String> csv = lines(activity, sharedFile(activity));
        // One header line plus one line per event.
        assertEquals(3, csv.size());
        // The name is the first ';'-separated field; sorting removes any dependence on export
        // order.
        assertEquals(Arrays.asList("Ada Lovelace", "Alan Turing"),
                csv.subList(1, 3).stream().map(l -> l.split(";")[0]).sorted().collect(Collectors.toList()));
    }

    @Test
    public void importReadsChosenCsvAndShowsStats() throws Exception {
        // Type 1 marks a birthday and 2 an anniversary; dates come day-first with dots or in ISO
        // form, and the third row's date is unreadable.
        Uri csv = writeFile("friends.csv", "Name;Date;Type\nGrace Hopper;09.12.1906;1\n"
                + "Katherine Johnson;1918-08-26;2\nNo Date;sometime;1\n");
        MainActivity activity = openBackupsTab();
        activity.findViewById(R.id.btnImportCSV).performClick();
        // The positive button of the dialog that the import button shows leads on to the file
        // picker.
        clickDialogButton(DialogInterface.BUTTON_POSITIVE);
        pickFile(activity, csv);

        PhoneBookTest.waitFor(() -> PhoneBookTest.latestDialogText().contains("Imported 1 birthday and 1 anniversary; 1 duplicate skipped."));
        // Only the two rows with readable dates are stored.
        assertEquals(Arrays.asList("Grace Hopper 1906-12-09 BIRTHDAY", "Katherine Johnson 1918-08-26 ANNIVERSARY"),
                storedEvents());
    }

    /** Creates a backup through the Backups tab and returns the shared zip. */
    static Uri createBackup(MainActivity activity) {
        activity.findViewById(R.id.btnCreateBackup).performClick();
        return sharedFile(activity);
    }

    static File savedImage() throws Exception {
        File image = new File(FileHelper.getBirthdaysFolderPath(), "ada.jpg");
        // Three arbitrary bytes are enough, because the backup only needs a file at this path.
        Files.write(image.toPath(), new byte[]{1, 2, 3});
        return image;
    }

    @Test
    public void backupZipsDatabaseImagesAndTextFile() throws Exception {
        saveEvent("Ada Lovelace", EventType.BIRTHDAY, "Birthday", new GregorianCalendar(1815, 11, 10),
                savedImage().getPath());
        MainActivity activity = openBackupsTab();
        Uri zip = createBackup(activity);

        List<String> entries = new ArrayList<>();
        try (ZipInputStream in = new ZipInputStream(activity.getContentResolver().openInputStream(zip))) {
            // The regex drops each entry name's leading folder, so "Birthdays-1/readme.txt" would
            // read "readme.txt".
            for (ZipEntry e; (e = in.getNextEntry()) != null; ) entries.add(e.getName().replaceFirst("^/?[^/]*/", ""));
        }
        assertTrue(entries.toString(), entries.containsAll(Arrays.asList(
                "birthdays_database.sqlite", "images/ada.jpg", activity.getString(R.string.backup_text_file) + ".txt")));
    }

    @Test
    public void restoreOfAppBackupReplacesEventsAndImagesAndRestarts() throws Exception {
        File image = savedImage();
        saveEvent("Ada Lovelace", EventType.BIRTHDAY, "Birthday", new GregorianCalendar(1815, 11, 10), image.getPath());
        MainActivity activity = openBackupsTab();
        Uri zip = createBackup(activity);
        // Events and the image are removed and an event not in the backup is added, so the restore
        // must replace data rather than merge it.
        EventDao.deleteAllEvents();
        image.delete();
        saveEvent("Not In Backup", EventType.BIRTHDAY, "Birthday", new GregorianCalendar(2000, 0, 1), "");

        activity.findViewById(R.id.btnRestoreBackup).performClick();
        clickDialogButton(DialogInterface.BUTTON_POSITIVE);
        pickFile(activity, zip);

        // A successful restore starts MainActivity anew with the restoredFromBackup extra and
        // finishes the current one.
        Intent restart = waitForStarted(activity, i -> i.getBooleanExtra("restoredFromBackup", false));
        assertEquals(MainActivity.class.getName(), restart.getComponent().getClassName());
        assertTrue(activity.isFinishing());
        // Only the backed-up event remains, and the image file is back.
        assertEquals(Arrays.asList("Ada Lovelace 1815-12-10 BIRTHDAY"), storedEvents());
        assertTrue(image.exists());
    }

    @Test
    public void restoreOfZipWithoutDatabaseShowsErrorAndKeepsEvents() throws Exception {
        saveEvent("Ada Lovelace", EventType.BIRTHDAY, "Birthday", new GregorianCalendar(1815, 11, 10), "");
        MainActivity activity = openBackupsTab();
        File zip = new File(FileHelper.getStoragePath(), "no-database.zip");
        // A zip holding only a text file, inside a folder named like a backup's.
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
            out.putNextEntry(new ZipEntry("Birthdays-1/readme.txt"));
            out.write("no database".getBytes(StandardCharsets.UTF_8));
        }

        activity.findViewById(R.id.btnRestoreBackup).performClick();
        clickDialogButton(DialogInterface.BUTTON_POSITIVE);
        pickFile(activity, Uri.fromFile(zip));

        String error = activity.getString(R.string.backup_error_dialog_message);
        // The restore must show a MaterialDialog whose content is the backup error text.
        PhoneBookTest.waitFor(() -> ShadowDialog.getLatestDialog() instanceof MaterialDialog
                && error.equals(((MaterialDialog) ShadowDialog.getLatestDialog()).getContentView().getText().toString()));
        assertFalse(activity.isFinishing());
        // the database file on disk still holds the events
        DatabaseManager.instance = null;
        Utils.initializeDatabaseConnection(activity.getApplicationContext());
        assertEquals(Arrays.asList("Ada Lovelace 1815-12-10 BIRTHDAY"), storedEvents());
    }

    @Test
    public void shareWithFriendsExportsChosenEvents() throws Exception {
        MainActivityTest.saveEvent("Ada Lovelace", 0);
        MainActivityTest.saveEvent("Alan Turing", 5);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The share menu opens a dialog whose negative button leads to the friends screen.
        shadowOf(main).clickMenuItem(R.id.action_share_events);
        clickDialogButton(DialogInterface.BUTTON_NEGATIVE);
        Intent start = waitForStarted(main, i -> i.getComponent() != null
                && i.getComponent().getClassName().equals(ShareBirthdaysWithFriendsActivity.class.getName()));

        ShareBirthdaysWithFriendsActivity share = Robolectric.buildActivity(ShareBirthdaysWithFriendsActivity.class, start).setup().get();
        RecyclerView list = share.findViewById(R.id.event_list);
        // Layout creates the rows before the first one is clicked.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        View row = list.getChildAt(0);
        row.findViewById(R.id.checkBox_event_selected).performClick();
        String chosen = ((android.widget.TextView) row.findViewById(R.id.tv_event_name)).getText().toString();
        shadowOf(share).clickMenuItem(R.id.toolbar_send);

        List<String> csv = lines(share, sharedFile(share));
        // The header plus the one chosen event.
        assertEquals(2, csv.size());
        assertTrue(csv.get(1), csv.get(1).startsWith(chosen + ";"));
    }

    @Test
    public void importAcceptsTheseDateFormats() {
        // Each case maps an input to an ISO date. Dates without a year get 9999, so "23.09"
        // becomes "9999-09-23". "05/23/1990" is read month first and "23.05.1990" day first, and
        // surrounding spaces and newlines are trimmed.
        String[][] cases = {
                {"1990-05-23", "1990-05-23"}, {"1990/05/23", "1990-05-23"}, {"1990.05.23", "1990-05-23"},
                {"--05-23", "9999-05-23"}, {"23.05.1990", "1990-05-23"}, {"05/23/1990", "1990-05-23"},
                {"19900523", "1990-05-23"}, {"Oct 10, 1991", "1991-10-10"}, {"23.09", "9999-09-23"},
                {" 1990-05-23\n", "1990-05-23"}};
        for (String[] c : cases) assertEquals(c[0], c[1], PhoneBookKt.normalizeDate(c[0]));
        // Text with no readable date gives null.
        assertNull(PhoneBookKt.normalizeDate("sometime"));
    }

    @Test
    public void csvColumnsRoundTripThroughExportAndImport() throws Exception {
        saveEvent("Ada Lovelace", EventType.BIRTHDAY, "Birthday", new GregorianCalendar(1815, 11, 10), "");
        saveEvent("Ada Lovelace", EventType.ANNIVERSARY, "Anniversary", new GregorianCalendar(1835, 6, 8), "");
        saveEvent("Exam", EventType.OTHERS, "Graduation", new GregorianCalendar(2001, 2, 3), "");
        List<String> before = storedEvents();
        Activity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Exports straight through ExcelExportManager, which returns the written file's path.
        String path = new ExcelExportManager(activity, EventListCache.instance.getAllEventList()).exportCSV();

        List<String> csv = Files.readAllLines(new File(path).toPath());
        // The header joins three string resources with ';'.
        assertEquals(activity.getString(R.string.excel_row_name) + ";" + activity.getString(R.string.excel_row_birthday) + ";"
                + activity.getString(R.string.excel_row_type), csv.get(0));
        // Dates are written as dd.MM.yyyy; birthdays and anniversaries get types 1 and 2, while
        // the custom type is written by its name, Graduation.
        assertTrue(csv.containsAll(Arrays.asList("Ada Lovelace;10.12.1815;1", "Ada Lovelace;08.07.1835;2",
                "Exam;03.03.2001;Graduation")));

        EventDao.deleteAllEvents();
        // The import runs asynchronously, hence the wait until three events exist; after that they
        // must equal the events stored before the export.
        new ExcelImportManager(activity, (MainActivity) activity).startImport(Uri.fromFile(new File(path)));
        PhoneBookTest.waitFor(() -> storedEvents().size() == 3);
        assertEquals(before, storedEvents());
        // A header without ';' makes ',' the delimiter; quotes are dropped.
        EventDao.deleteAllEvents();
        new ExcelImportManager(activity, (MainActivity) activity)
                .startImport(writeFile("comma.csv", "Name,Date,Type\n\"Grace Hopper\",1906-12-09,1\n"));
        PhoneBookTest.waitFor(() -> storedEvents().equals(Arrays.asList("Grace Hopper 1906-12-09 BIRTHDAY")));
    }
}
