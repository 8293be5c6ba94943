/*
 * Saves two Facebook-sourced events, opens the toggle screen, unchecks one, saves, and then
 * follows the started intent into the phone-book linking screen. It checks that saving leaves only
 * the still-checked event in the database, and that only that event's name shows on the linking
 * screen.
 */
package com.Quadatra.alarm.reminderAlert;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.Quadatra.alarm.reminderAlert.Event.Event;
import com.Quadatra.alarm.reminderAlert.Event.EventListCache;
import com.Quadatra.alarm.reminderAlert.Event.EventType;
import com.Quadatra.alarm.reminderAlert.Event.ImageType;
import com.Quadatra.alarm.reminderAlert.Event.Source;
import com.Quadatra.alarm.reminderAlert.adapter.SelectEventsListAdapter;
import com.Quadatra.alarm.reminderAlert.database.EventDao;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;

import java.util.GregorianCalendar;

/** Facebook events: the toggle screen saves the choice and leads on to linking with the phone book. */
public class FacebookEventsTest extends AppTestCase {

    /**
     * Stores a birthday on 1 June 1990 (month 5 counts from 0) with source FACEBOOK and the given
     * Facebook id, and no image.
     */
    private static void saveFacebookEvent(String name, String facebookId) {
        Event event = Event.getBluePrint(name, EventType.BIRTHDAY, new GregorianCalendar(1990, 5, 1), "",
                ImageType.NO_IMAGE_SET, false, Source.FACEBOOK, facebookId, "", Utils.INSTANCE.generateUID(),
                null, "Birthday", "\uD83C\uDF70");
        EventDao.saveEventToDatabase(event);
    }

    @Test
    public void toggleScreenSavesChoiceAndOpensPhoneBookLinking() {
        // Empties the database first so the list holds exactly these two events; the cache is
        // invalidated after saving so the screen reads them anew.
        EventDao.INSTANCE.deleteEvents(EventDao.getEventsSortedFromDatabase(null));
        saveFacebookEvent("Ada Lovelace", "1000");
        saveFacebookEvent("Alan Turing", "1001");
        EventListCache.instance.invalidate();

        ToggleFacebookEventsActivity toggle = Robolectric.buildActivity(ToggleFacebookEventsActivity.class).setup().get();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = toggle.findViewById(R.id.event_list);
        // Measuring and laying out the list creates view holders; without this,
        // findViewHolderForAdapterPosition returns null.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        assertEquals(2, list.getAdapter().getItemCount());
        // Both start checked (activated); unchecking Alan switches his event off on save.
        int alan = indexOf("Alan Turing");
        list.findViewHolderForAdapterPosition(alan).itemView.performClick();
        Shadows.shadowOf(toggle).clickMenuItem(R.id.toolbar_send);

        Intent next = null;
        // Polls for the started activity up to 100 times, idling the main looper and sleeping 50
        // ms between rounds, so about five seconds at most.
        for (int i = 0; i < 100 && next == null; i++) {
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            next = Shadows.shadowOf(toggle).getNextStartedActivity();
            if (next == null) sleep();
        }
        assertNotNull(next);
        assertEquals(ConnectEventsWithPhoneBookActivity.class.getName(), next.getComponent().getClassName());
        // Only Ada's event is left after saving.
        assertEquals(1, EventDao.getEventsSortedFromDatabase(null).size());

        ConnectEventsWithPhoneBookActivity connect =
                Robolectric.buildActivity(ConnectEventsWithPhoneBookActivity.class, next).setup().get();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        String texts = String.join("|", MainActivityTest.shownTexts(connect.getWindow().getDecorView()));
        assertTrue(texts, texts.contains("Ada Lovelace"));
        assertFalse(texts, texts.contains("Alan Turing"));
    }

    /**
     * Looks the name up in the adapter's static allEvents list and uses its index as the adapter
     * position; an unknown name fails the test with an AssertionError that names it.
     */
    private static int indexOf(String name) {
        for (int i = 0; i < SelectEventsListAdapter.allEvents.size(); i++) {
            if (SelectEventsListAdapter.allEvents.get(i).getName().equals(name)) return i;
        }
        throw new AssertionError(name);
    }

    /**
     * An interrupt is rethrown unchecked, so callers need no throws clause.
     */
    private static void sleep() {
        try {
            Thread.sleep(50);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
    }
}
