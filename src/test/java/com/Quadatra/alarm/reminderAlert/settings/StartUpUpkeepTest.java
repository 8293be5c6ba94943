/*
 * Robolectric tests of the upkeep MainActivity runs on first start and of the phone-book duplicate
 * repair behind it. A helper saves events through EventDao and invalidates EventListCache after
 * each save. Two readers turn the cache back into sorted name/source strings or into one event's
 * image path. The start-up test seeds a duplicate pair and a picture in the old folder, builds
 * MainActivity, and polls until the picture has moved before it checks the outcome. The other test
 * calls the repair directly, twice.
 */
package com.Quadatra.alarm.reminderAlert.settings;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;

import com.Quadatra.alarm.reminderAlert.AppTestCase;
import com.Quadatra.alarm.reminderAlert.Event.Event;
import com.Quadatra.alarm.reminderAlert.Event.EventListCache;
import com.Quadatra.alarm.reminderAlert.Event.EventType;
import com.Quadatra.alarm.reminderAlert.Event.ImageType;
import com.Quadatra.alarm.reminderAlert.Event.Source;
import com.Quadatra.alarm.reminderAlert.MainActivity;
import com.Quadatra.alarm.reminderAlert.Utils;
import com.Quadatra.alarm.reminderAlert.database.EventDao;
import com.Quadatra.alarm.reminderAlert.helper.FileHelper;
import com.Quadatra.alarm.reminderAlert.helper.RepairClass;
import com.Quadatra.alarm.reminderAlert.helper.RingtoneHelper;
import com.Quadatra.alarm.reminderAlert.helper.SettingsManager;
import com.Quadatra.alarm.reminderAlert.helper.SettingsManager.Settings;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.GregorianCalendar;
import java.util.List;

public class StartUpUpkeepTest extends AppTestCase {

    /**
     * The date is in 1990, month 4 of GregorianCalendar's zero-based months, so May. Each call
     * gets a fresh UID, so equal arguments give two rows that differ only in UID.
     */
    private static Event save(String name, EventType type, int day, Source source, String imagePath) {
        Event event = Event.getBluePrint(name, type, new GregorianCalendar(1990, 4, day), imagePath,
                ImageType.NO_IMAGE_SET, false, source, "", "", Utils.INSTANCE.generateUID(), null, "", "");
        EventDao.saveEventToDatabase(event);
        EventListCache.instance.invalidate();
        return event;
    }

    /**
     * Sorted name/source strings give the assertions a fixed order, and a surviving pair stays as
     * two equal entries.
     */
    private static List<String> names() {
        List<String> names = new ArrayList<>();
        for (Event e : EventListCache.instance.getAllEventList()) names.add(e.getName() + "/" + e.getSource());
        java.util.Collections.sort(names);
        return names;
    }

    private static String bobImage() {
        for (Event e : EventListCache.instance.getAllEventList()) if (e.getName().equals("Bob")) return e.getImagePath();
        return "";
    }

    @Test
    public void firstStartRepairsDuplicatesMovesAvatarsAndSetsDefaults() throws Exception {
        SettingsManager.instance.setPref(Settings.TUTORIAL_SHOWN, true);
        save("Ada", EventType.BIRTHDAY, 3, Source.PHONEBOOK, "");
        save("Ada", EventType.BIRTHDAY, 3, Source.PHONEBOOK, "");
        File old = new File(FileHelper.oldFolderPath, "ada.jpg");
        old.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(old)) { out.write(new byte[]{1, 2, 3}); }
        save("Bob", EventType.BIRTHDAY, 9, Source.LOCALLY_CREATED, old.getPath());
        // Granted before the activity is built, since setup() runs the start-up work at once.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // the move waits a second on its own thread, then posts each move to the UI thread
        for (int i = 0; i < 100 && bobImage().contains(FileHelper.oldFolderPath); i++) {
            // At most 100 rounds of 100 ms, about ten seconds. Each round idles the main looper so
            // posted moves run, and the loop ends once the path leaves the old folder.
            Thread.sleep(100);
            Shadows.shadowOf(Looper.getMainLooper()).idle();
        }

        assertEquals(List.of("Ada/PHONEBOOK", "Bob/LOCALLY_CREATED"), names());
        assertTrue(SettingsManager.instance.getBPref(Settings.CONTACT_DUPLICATES_CLEANED, false));
        Intent restart = null;
        // Drains every started activity and keeps the last one aimed at MainActivity; the null
        // check skips intents without a component.
        for (Intent i; (i = Shadows.shadowOf(main).getNextStartedActivity()) != null; ) {
            if (i.getComponent() != null && i.getComponent().getClassName().equals(MainActivity.class.getName())) restart = i;
        }
        assertNotNull("MainActivity restarts after the repair", restart);

        String moved = bobImage();
        assertFalse(moved, moved.contains(FileHelper.oldFolderPath));
        assertTrue(new File(moved).exists());

        // Expected defaults: a pre-warning list holding only 3, some selected ringtone, and
        // app_version 1.
        assertArrayEquals(new int[]{3}, SettingsManager.instance.getIArrayPref(Settings.EVENT_PRE_WARNING_INTERVAL, new int[0]));
        assertNotNull(RingtoneHelper.instance.getSelectedRingtoneUri());
        assertEquals(1, SettingsManager.instance.getIPref("app_version", 0));
    }

    /** Same name, date and type among phone-book events is a duplicate; anything else is kept. */
    @Test
    public void duplicateDetection() {
        save("Ada", EventType.BIRTHDAY, 3, Source.PHONEBOOK, "");
        save("Ada", EventType.BIRTHDAY, 3, Source.PHONEBOOK, "");
        save("Bob", EventType.BIRTHDAY, 3, Source.PHONEBOOK, "");
        save("Bob", EventType.BIRTHDAY, 4, Source.PHONEBOOK, "");
        save("Cy", EventType.BIRTHDAY, 5, Source.PHONEBOOK, "");
        save("Cy", EventType.ANNIVERSARY, 5, Source.PHONEBOOK, "");
        save("Di", EventType.BIRTHDAY, 6, Source.PHONEBOOK, "");
        save("Di", EventType.BIRTHDAY, 6, Source.LOCALLY_CREATED, "");

        // Only the day-3 pair matches on name, date, type and phone-book source; the others differ
        // by day, type or source. The first call deletes one row of that pair and returns true,
        // and the second call finds nothing and returns false.
        assertTrue(RepairClass.deleteDuplicatesFromPhoneBookWithSameName());
        assertEquals(List.of("Ada/PHONEBOOK", "Bob/PHONEBOOK", "Bob/PHONEBOOK", "Cy/PHONEBOOK", "Cy/PHONEBOOK",
                "Di/LOCALLY_CREATED", "Di/PHONEBOOK"), names());
        assertFalse(RepairClass.deleteDuplicatesFromPhoneBookWithSameName());
    }
}
