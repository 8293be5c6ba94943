/*
 * Checks the date arithmetic on Event and the screens that rely on it: next occurrence, age and
 * days left; which typed dates the add screen accepts; that creation refuses incomplete input; and
 * how the main list groups events into today, upcoming and past. Events come from
 * MainActivityTest.saveEvent with a day offset from today, and the expected ages show that those
 * events carry the year 1990.
 */
package com.Quadatra.alarm.reminderAlert;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import androidx.lifecycle.ViewModelProvider;

import com.Quadatra.alarm.reminderAlert.Event.Event;
import com.Quadatra.alarm.reminderAlert.adapter.EventListItem;
import com.Quadatra.alarm.reminderAlert.database.EventDao;
import com.Quadatra.alarm.reminderAlert.adapter.ItemType;
import com.Quadatra.alarm.reminderAlert.helper.SettingsManager;
import com.Quadatra.alarm.reminderAlert.viewModels.EventsViewModel;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/** The date rules the event jobs rest on. */
public class EventRulesTest extends AppTestCase {
    /**
     * Converts a Calendar to a LocalDate for comparison; Calendar months count from 0, so MONTH 1
     * (February) becomes month 2.
     */
    static LocalDate local(Calendar c) {
        return LocalDate.of(c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1, c.get(Calendar.DAY_OF_MONTH));
    }

    @Test
    public void nextOccurrenceAgeAndDaysUntil() {
        LocalDate today = LocalDate.now();
        // Five days ahead, the next occurrence is that date itself, the countdown is 5 and the age
        // is that date's year minus 1990.
        Event inFive = MainActivityTest.saveEvent("In five days", 5);
        LocalDate next = local(inFive.getNextDateOccurrence());
        assertEquals(today.plusDays(5), next);
        assertEquals(5, inFive.getRemainingDaysTillNextDateOccurrence());
        assertEquals(next.getYear() - 1990, inFive.getNextBirthdayAge());

        // A date one day back has already passed this year, so its next occurrence is about a year
        // ahead on the same day of the month, and the countdown equals the days between today and
        // that date.
        Event yesterday = MainActivityTest.saveEvent("Yesterday", -1);
        LocalDate nextOfYesterday = local(yesterday.getNextDateOccurrence());
        assertEquals(today.minusDays(1).plusYears(1).getDayOfMonth(), nextOfYesterday.getDayOfMonth());
        assertTrue(nextOfYesterday.isAfter(today));
        assertEquals(ChronoUnit.DAYS.between(today, nextOfYesterday), yesterday.getRemainingDaysTillNextDateOccurrence());

        // An event dated today counts as occurring today, and its age is this year minus 1990, not
        // next year's.
        Event todays = MainActivityTest.saveEvent("Today", 0);
        assertTrue(todays.isDateOccurenceToday());
        assertEquals(today.getYear() - 1990, todays.getNextBirthdayAge());
    }

    @Test
    public void dateEntryRefusesDaysTheMonthLacksAndKeeps29FebruaryOfLeapYears() {
        AddBirthdayActivity screen = Robolectric.buildActivity(AddBirthdayActivity.class).setup().get();
        // The first field is read as the day, the second as the month and the third as the year:
        // 29.02.2023 (not a leap year), 31 April, month 13 and a missing day are refused, while
        // 29.02.2024 is kept.
        String[][] inputs = {{"29", "02", "2023"}, {"31", "04", "1990"}, {"13", "13", ""}, {"", "05", ""},
                {"29", "02", "2024"}};
        boolean[] accepted = {false, false, false, false, true};
        for (int i = 0; i < inputs.length; i++) {
            screen.firstInput.setText(inputs[i][0]);
            screen.secondInput.setText(inputs[i][1]);
            screen.yearInput.setText(inputs[i][2]);
            Calendar date = screen.parseDateOrNull();
            if (!accepted[i]) {
                assertNull(String.join(".", inputs[i]), date);
            } else {
                assertEquals(29, date.get(Calendar.DAY_OF_MONTH));
                assertEquals(Calendar.FEBRUARY, date.get(Calendar.MONTH));
            }
        }
        // The fields still hold 29 and 02 from the last case; with the year cleared the date is
        // accepted with year 9999, the same year normalizeDate gives dates that have none.
        screen.yearInput.setText("");
        assertEquals(9999, screen.parseDateOrNull().get(Calendar.YEAR));
    }

    @Test
    public void createRefusesAMissingNameOrDate() {
        CreateEventActivity create = Robolectric.buildActivity(CreateEventActivity.class).setup().get();
        String refusal = create.getString(R.string.create_fill_in_all_fields_birthdays);
        org.robolectric.Shadows.shadowOf(create).clickMenuItem(R.id.toolbar_save);
        assertTrue(MainActivityTest.shownTexts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains(refusal));
        // Clearing the recorded dialogs makes the second check depend on a new refusal, not the
        // first one.
        ShadowDialog.reset();
        ((android.widget.EditText) create.findViewById(R.id.edit_text_event_type_name)).setText("Grace Hopper");
        org.robolectric.Shadows.shadowOf(create).clickMenuItem(R.id.toolbar_save);
        assertTrue(MainActivityTest.shownTexts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains(refusal));
        // Neither attempt stored an event, and the screen stays open.
        assertEquals(0, EventDao.getEventsSortedFromDatabase(null).size());
        assertFalse(create.isFinishing());
    }

    @Test
    public void listSortsIntoTodayUpcomingAndPast() throws Exception {
        // Turns on the past-birthdays setting so that the separate past list is filled.
        SettingsManager.instance.setPref(SettingsManager.Settings.PAST_BIRTHDAYS, true);
        MainActivityTest.saveEvent("Today", 0);
        MainActivityTest.saveEvent("Soon", 3);
        MainActivityTest.saveEvent("Later", 40);
        // Five days back, Lately next recurs in about 360 days, so it sorts after Later at 40.
        MainActivityTest.saveEvent("Lately", -5);
        MainActivity main = EventJobsTest.startMain("Today");
        List<EventListItem> items = new ViewModelProvider(main).get(EventsViewModel.class).getEventsListItems().getValue();
        List<String> order = new ArrayList<>();
        for (EventListItem item : items) {
            // Only event rows keep a name; headers and other rows become just their type, so
            // indexOf("TITLE") finds the headers.
            order.add(item.getType() == ItemType.TODAY_EVENT || item.getType() == ItemType.UPCOMING_EVENT
                    ? item.getType() + ":" + item.getEvent().getName() : item.getType().toString());
        }
        // Expected order: a title, the today event, a second title, then upcoming events by
        // nearest next date.
        assertEquals(order.toString(), 0, order.indexOf("TITLE"));
        assertEquals(order.toString(), 1, order.indexOf("TODAY_EVENT:Today"));
        assertEquals(order.toString(), "TITLE", order.get(2));
        assertTrue(order.toString(), order.indexOf("UPCOMING_EVENT:Soon") < order.indexOf("UPCOMING_EVENT:Later"));
        assertTrue(order.toString(), order.indexOf("UPCOMING_EVENT:Later") < order.indexOf("UPCOMING_EVENT:Lately"));
        androidx.recyclerview.widget.RecyclerView past = main.findViewById(R.id.rvPastBirthdays);
        // The separate past list holds a single row.
        assertEquals(1, past.getAdapter().getItemCount());
    }
}
