/*
 * Gives the reminder tests shared fixtures: it saves birthday events a set number of days ahead,
 * reads posted notifications and scheduled alarms back through Robolectric's shadows, and builds
 * expected trigger times in seconds. alarmFor matches alarms by the receiver class in their saved
 * intent, and cancelAlarm uses it. awaitNotifications polls the main looper until receiver work on
 * other threads has posted.
 */
package com.Quadatra.alarm.reminderAlert.notification;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.Quadatra.alarm.reminderAlert.AppTestCase;
import com.Quadatra.alarm.reminderAlert.Event.Event;
import com.Quadatra.alarm.reminderAlert.Event.EventListCache;
import com.Quadatra.alarm.reminderAlert.Event.EventType;
import com.Quadatra.alarm.reminderAlert.Event.ImageType;
import com.Quadatra.alarm.reminderAlert.Event.Source;
import com.Quadatra.alarm.reminderAlert.Utils;
import com.Quadatra.alarm.reminderAlert.database.EventDao;
import com.Quadatra.alarm.reminderAlert.helper.ReliableNotificationHelper;

import org.junit.Before;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowNotificationManager;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;

/**
 * Events, alarms and notifications of the reminder tests, read back through Robolectric's shadows.
 */
abstract class ReminderTestCase extends AppTestCase {

    /** The scan cache outlives a test. */
    @Before
    public void clearScanCache() {
        ReliableNotificationHelper.instance.invalidate();
    }

    static Context context() {
        // The Robolectric application serves as the context for every system service used here.
        return RuntimeEnvironment.getApplication();
    }

    /** Saves a birthday lying the given days ahead and returns its database id. */
    static int saveEvent(String name, int daysFromToday, boolean vip) {
        // The date is moved by the day count first and then given the year 1990, so the event
        // keeps today's day and month shifted by that count. For example, 3 days from 30 December
        // gives 2 January 1990.
        GregorianCalendar date = new GregorianCalendar();
        date.add(Calendar.DAY_OF_MONTH, daysFromToday);
        date.set(Calendar.YEAR, 1990);
        EventDao.saveEventToDatabase(Event.getBluePrint(name, EventType.BIRTHDAY, date, "", ImageType.NO_IMAGE_SET,
                vip, Source.LOCALLY_CREATED, "", "", Utils.INSTANCE.generateUID(), null, "Birthday", "\uD83C\uDF70"));
        // Drops the cached event list after the write, before the day's events are read back.
        EventListCache.instance.invalidate();
        // The id is found by name among the events on that day; if two share the name there, the
        // first one returned wins.
        for (Event event : EventDao.getEventsForParticularDay(daysFromToday, null)) {
            if (event.getName().equals(name)) return event.getId();
        }
        throw new AssertionError(name + " not saved");
    }

    static ShadowNotificationManager notifications() {
        return Shadows.shadowOf((NotificationManager) context().getSystemService(Context.NOTIFICATION_SERVICE));
    }

    static void clearNotifications() {
        ((NotificationManager) context().getSystemService(Context.NOTIFICATION_SERVICE)).cancelAll();
    }

    static ShadowAlarmManager alarms() {
        return Shadows.shadowOf((AlarmManager) context().getSystemService(Context.ALARM_SERVICE));
    }

    static List<String> notificationTitles() {
        List<String> titles = new ArrayList<>();
        for (Notification notification : notifications().getAllNotifications()) {
            // Only the title extra is kept, which is the event name in the reminder tests'
            // assertions.
            titles.add(notification.extras.getString(Notification.EXTRA_TITLE));
        }
        // A null comparator sorts by natural String order, so comparisons do not depend on the
        // order of posting.
        titles.sort(null);
        return titles;
    }

    /** The scheduled alarm whose broadcast reaches the given receiver, or null. */
    static ShadowAlarmManager.ScheduledAlarm alarmFor(Class<?> receiver) {
        for (ShadowAlarmManager.ScheduledAlarm alarm : alarms().getScheduledAlarms()) {
            // The PendingIntent's saved intent names the target; alarms whose intent has no
            // explicit component are passed over, and the first match is returned.
            Intent intent = Shadows.shadowOf(alarm.operation).getSavedIntent();
            if (intent.getComponent() != null && intent.getComponent().getClassName().equals(receiver.getName())) {
                return alarm;
            }
        }
        return null;
    }

    static void cancelAlarm(Class<?> receiver) {
        ShadowAlarmManager.ScheduledAlarm alarm = alarmFor(receiver);
        // The same PendingIntent cancels the alarm; when no alarm targets the receiver, nothing
        // happens.
        if (alarm != null) ((AlarmManager) context().getSystemService(Context.ALARM_SERVICE)).cancel(alarm.operation);
    }

    /** Today (plus days) at the given time, to the second. */
    static long at(int days, int hour, int minute) {
        // Milliseconds are left as they are and then dropped by the division, so the result is
        // whole seconds. at(1, 6, 45) is tomorrow at 06:45:00, and adding to DAY_OF_YEAR rolls
        // over into the next year where needed.
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_YEAR, days);
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.MINUTE, minute);
        calendar.set(Calendar.SECOND, 0);
        return calendar.getTimeInMillis() / 1000;
    }

    /**
     * A depth-first walk adds the text of every TextView, subclasses such as Button included, in
     * child order.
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

    /** Lets a receiver's worker thread finish: waits until the count of notifications is reached. */
    static void awaitNotifications(int count) throws InterruptedException {
        // Up to 200 rounds of 25 ms, about five seconds, each idling the main looper so that
        // posted work runs. When the count is never reached, this returns quietly, and the
        // caller's assertion has to catch it.
        for (int i = 0; i < 200 && notifications().size() < count; i++) {
            Thread.sleep(25);
            Shadows.shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
