/*
 * Checks what MainActivity shows and does at start against events saved straight to the database.
 * Each test saves its data first and then builds the activity, so startup reads what the test
 * stored. The two helpers are shared: saveEvent stores a dated birthday, and shownTexts gathers
 * every visible text under a view. PhoneBookTest also uses shownTexts to read dialogs. Loading
 * runs off the main thread, so the tests poll or idle the main looper before they assert.
 */
package com.Quadatra.alarm.reminderAlert;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.Quadatra.alarm.reminderAlert.Event.Event;
import com.Quadatra.alarm.reminderAlert.Event.EventListCache;
import com.Quadatra.alarm.reminderAlert.Event.EventType;
import com.Quadatra.alarm.reminderAlert.Event.ImageType;
import com.Quadatra.alarm.reminderAlert.Event.Source;
import com.Quadatra.alarm.reminderAlert.database.EventDao;
import com.Quadatra.alarm.reminderAlert.helper.DateFormatHelper;
import com.Quadatra.alarm.reminderAlert.fragments.BackupFragment;
import com.Quadatra.alarm.reminderAlert.fragments.CardFragment;
import com.Quadatra.alarm.reminderAlert.fragments.SettingsFragment;
import com.Quadatra.alarm.reminderAlert.fragments.TabFragment;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;

public class MainActivityTest extends AppTestCase {

    /**
     * Builds a locally created birthday daysFromToday days after today, stores it, and returns it;
     * a negative offset gives a date before today.
     */
    static Event saveEvent(String name, int daysFromToday) {
        // at midnight, as the date screens give it, so the days left don't hang on the time of day
        GregorianCalendar date = (GregorianCalendar) DateFormatHelper.clearAccuracy(new GregorianCalendar());
        date.add(Calendar.DAY_OF_MONTH, daysFromToday);
        // The year is set after the offset is added, so only the month and day follow today; for
        // example, 30 December plus 5 days becomes 4 January, then 4 January 1990.
        date.set(Calendar.YEAR, 1990);
        Event event = Event.getBluePrint(name, EventType.BIRTHDAY, date, "", ImageType.NO_IMAGE_SET,
                false, Source.LOCALLY_CREATED, "", "", Utils.INSTANCE.generateUID(), null, "Birthday", "\uD83C\uDF70");
        EventDao.saveEventToDatabase(event);
        // Dropping the cached list makes the next read go to the database, where the new row now
        // is.
        EventListCache.instance.invalidate();
        return event;
    }

    /**
     * Walks depth first, putting a view's own text before its children's in child order; a view
     * that is neither a TextView nor a ViewGroup adds nothing.
     */
    static List<String> shownTexts(View view) {
        List<String> texts = new ArrayList<>();
        if (view instanceof TextView) texts.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(shownTexts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }

    @Test
    public void birthdaysTabShowsSavedEvents() throws InterruptedException {
        saveEvent("Ada Lovelace", 0);
        saveEvent("Alan Turing", 5);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The events are read off the main thread.
        String texts = "";
        // Polls at most 200 rounds of 25 ms, about 5 s, until both names appear; each round idles
        // the main looper so posted list updates are drawn before the texts are read again.
        for (int i = 0; i < 200 && !(texts.contains("Ada Lovelace") && texts.contains("Alan Turing")); i++) {
            Thread.sleep(25);
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            texts = String.join("|", shownTexts(activity.getWindow().getDecorView()));
        }
        // The joined texts serve as the failure message, so a failed check shows what was on
        // screen.
        assertTrue(texts, texts.contains("Ada Lovelace"));
        assertTrue(texts, texts.contains("Alan Turing"));
    }

    @Test
    public void startKeepsAnOldAvatarPathWhoseFileCannotBeMoved() {
        Event event = EventJobsTest.save("Ada Lovelace", 0, "");
        // No file exists at this path, so moving the avatar cannot succeed.
        String oldPath = com.Quadatra.alarm.reminderAlert.helper.FileHelper.oldFolderPath + "/gone.jpg";
        event.setImagePath(oldPath);
        event.setImageType(ImageType.CUSTOM_IMAGE);
        // The changed path is written to the database so the migration at startup finds it.
        event.updateImagePathInDatabase();
        EventListCache.instance.invalidate();

        Robolectric.buildActivity(MainActivity.class).setup();
        java.io.File moveLog = new java.io.File(
                com.Quadatra.alarm.reminderAlert.helper.FileHelper.getBirthdaysFolderPath(), "avatar-migration-log.txt");
        // The test treats the migration log file appearing as the sign that the move attempt has
        // finished.
        PhoneBookTest.waitFor(moveLog::exists);
        assertEquals(oldPath, EventDao.getEventsSortedFromDatabase(null).get(0).getImagePath());
    }

    @Test
    public void bottomNavigationOpensEachTab() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        BottomNavigationView navigation = activity.findViewById(R.id.bottom_navigation);
        // items and fragments are parallel arrays, so items[i] must put fragments[i] into the
        // content frame; birthdays comes last, so it is selected after another tab has been
        // showing.
        int[] items = {R.id.navigation_cards, R.id.navigation_backups, R.id.navigation_settings,
                R.id.navigation_birthdays};
        Class<?>[] fragments = {CardFragment.class, BackupFragment.class, SettingsFragment.class,
                TabFragment.class};
        for (int i = 0; i < items.length; i++) {
            navigation.setSelectedItemId(items[i]);
            // Idling lets the fragment transaction commit before the frame is looked up.
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            assertEquals(fragments[i], activity.getSupportFragmentManager()
                    .findFragmentById(R.id.content_frame).getClass());
        }
    }
}
