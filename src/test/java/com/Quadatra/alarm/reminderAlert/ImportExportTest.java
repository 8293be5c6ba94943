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
import com.Quadatra.alarm.reminderAlert.database.EventDao;
import com.Quadatra.alarm.reminderAlert.helper.FileHelper;
import com.Quadatra.alarm.reminderAlert.helper.SettingsManager;
import com.Quadatra.alarm.reminderAlert.importExport.ExcelExportManager;
import com.Quadatra.alarm.reminderAlert.importExport.ExcelImportManager;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.function.Predicate;
import java.util.stream.Collectors;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/** Backups tab (CSV export/import, zip backup/restore) and sharing birthdays with friends. */
public class ImportExportTest extends AppTestCase {

    @Before
    public void fileProvider() {
        EventDao.deleteAllEvents();
        EventListCache.instance.invalidate();
        // The manifest's FileProvider, as a device creates it at start.
        ProviderInfo info = new ProviderInfo();
        info.authority = "com.Quadatra.alarm.reminderAlert.provider";
        info.packageName = "com.Quadatra.alarm.reminderAlert";
        info.grantUriPermissions = true;
        info.metaData = new Bundle();
        info.metaData.putInt("android.support.FILE_PROVIDER_PATHS", R.xml.provider_paths);
        Robolectric.buildContentProvider(FileProvider.class).create(info);
    }

    static Event saveEvent(String name, EventType type, String typeName, GregorianCalendar date, String imagePath) {
        Event event = Event.getBluePrint(name, type, date, imagePath,
                imagePath.isEmpty() ? ImageType.NO_IMAGE_SET : ImageType.CUSTOM_IMAGE, false,
                Source.LOCALLY_CREATED, "", "", Utils.INSTANCE.generateUID(), null, typeName, "\uD83C\uDF70");
        EventDao.saveEventToDatabase(event);
        EventListCache.instance.invalidate();
        return event;
    }

    static List<String> storedEvents() {
        EventListCache.instance.invalidate();
        return EventListCache.instance.getAllEventList().stream()
                .map(e -> e.getName() + " " + String.format("%tF", e.getDate()) + " " + e.getEventType())
                .sorted().collect(Collectors.toList());
    }

    /** Starts MainActivity as a paid user (set here, among the tests alone) on the Backups tab. */
    static MainActivity openBackupsTab() {
        SettingsManager.instance.setPref(SettingsManager.Settings.PREMIUM_ACTIVATED, true);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((BottomNavigationView) activity.findViewById(R.id.bottom_navigation)).setSelectedItemId(R.id.navigation_backups);
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** Waits until the activity starts an intent that passes the test; returns it. */
    static Intent waitForStarted(Activity activity, Predicate<Intent> test) {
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
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("com.Quadatra.alarm.reminderAlert.provider", uri.getAuthority());
        return uri;
    }

    static List<String> lines(Activity activity, Uri uri) throws Exception {
        try (InputStream in = activity.getContentResolver().openInputStream(uri)) {
            return new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8)).lines().collect(Collectors.toList());
        }
    }

    static void clickDialogButton(int which) {
        shadowOf(Looper.getMainLooper()).idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(which).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Picks the file in the system picker the activity opened. */
    static void pickFile(Activity activity, Uri file) {
        Intent picker = waitForStarted(activity, i -> Intent.ACTION_GET_CONTENT.equals(i.getAction()));
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(file));
    }

    static Uri writeFile(String name, String text) throws Exception {
        File file = new File(FileHelper.getStoragePath(), name);
        Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
        return Uri.fromFile(file);
    }

    @Test
    public void importReadsChosenCsvAndShowsStats() throws Exception {
        Uri csv = writeFile("friends.csv", "Name;Date;Type\nGrace Hopper;09.12.1906;1\n"
                + "Katherine Johnson;1918-08-26;2\nNo Date;sometime;1\n");
        MainActivity activity = openBackupsTab();
        activity.findViewById(R.id.btnImportCSV).performClick();
        clickDialogButton(DialogInterface.BUTTON_POSITIVE);
        pickFile(activity, csv);

        PhoneBookTest.waitFor(() -> PhoneBookTest.latestDialogText().contains("Excel import success title"));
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
        Files.write(image.toPath(), new byte[]{1, 2, 3});
        return image;
    }

    @Test
    public void importAcceptsTheseDateFormats() {
        String[][] cases = {
                {"1990-05-23", "1990-05-23"}, {"1990/05/23", "1990-05-23"}, {"1990.05.23", "1990-05-23"},
                {"--05-23", "9999-05-23"}, {"23.05.1990", "1990-05-23"}, {"05/23/1990", "1990-05-23"},
                {"19900523", "1990-05-23"}, {"Oct 10, 1991", "1991-10-10"}, {"23.09", "9999-09-23"},
                {" 1990-05-23\n", "1990-05-23"}};
        for (String[] c : cases) assertEquals(c[0], c[1], PhoneBookKt.normalizeDate(c[0]));
        assertNull(PhoneBookKt.normalizeDate("sometime"));
    }

}
