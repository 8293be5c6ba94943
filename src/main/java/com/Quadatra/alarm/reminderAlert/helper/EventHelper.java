/*
 * Builds the one-line text about an event's next occurrence, and rebuilds every stored event date
 * in bulk. getDateInformation reads only from the Event it is given. It picks a string resource by
 * three choices: whether the year is known, whether the event is a birthday or another type, and
 * whether it falls today, tomorrow or later. repairOrder shows a loader, then on a new thread
 * rewrites each cached event to the database and invalidates the cache. It then posts the loader's
 * dismissal and restarts MainActivity.
 */
package com.Quadatra.alarm.reminderAlert.helper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.Quadatra.alarm.reminderAlert.Event.Event;
import com.Quadatra.alarm.reminderAlert.Event.EventListCache;
import com.Quadatra.alarm.reminderAlert.Event.EventType;
import com.Quadatra.alarm.reminderAlert.MainActivity;
import com.Quadatra.alarm.reminderAlert.R;
import com.Quadatra.alarm.reminderAlert.helper.dialogs.DialogHelper;
import com.afollestad.materialdialogs.MaterialDialog;

import java.util.ArrayList;

public class EventHelper {

    /**
     * Format arguments always go in the fixed order age, remaining days, day name, so each string
     * resource has to use its placeholders in that order or by position.
     */
    public static String getDateInformation(Context context, Event mEvent) {
        // A day name that already ends in a dot, e.g. "Mo.", is kept as it is, while "Mon" becomes
        // "Mon." so the dot is never doubled.
        String mNextDateDayName = DateFormatHelper.formatDate(mEvent.getNextDateOccurrence(), "EEE");

        //Add trailing dot to day name if necessary
        if (!mNextDateDayName.endsWith("."))
            mNextDateDayName = mNextDateDayName + ".";

        // Without a year no age can be shown, so these strings take only the day count and day
        // name, and the today and tomorrow variants take no arguments.
        if (mEvent.hasNoYear()) {
            if (EventType.BIRTHDAY == mEvent.getEventType()) {
                if (mEvent.isDateOccurenceToday()) {
                    // String.format with no arguments returns the resource text unchanged as long
                    // as it holds no format specifiers.
                    return String.format(context.getString(R.string.detail_information_birthday_no_year_set_today));
                } else if (1 == mEvent.getRemainingDaysTillNextDateOccurrence()) {
                    return String.format(context.getString(R.string.detail_information_birthday_no_year_set_tomorrow));
                } else {
                    return String.format(
                            context.getString(R.string.detail_information_birthday_no_year_set),
                            mEvent.getRemainingDaysTillNextDateOccurrence(),
                            mNextDateDayName);
                }
            } else {
                if (mEvent.isDateOccurenceToday()) {
                    return String.format(context.getString(R.string.detail_information_anniversary_no_year_set_today));
                } else if (1 == mEvent.getRemainingDaysTillNextDateOccurrence()) {
                    return String.format(context.getString(R.string.detail_information_anniversary_no_year_set_tomorrow));
                } else {
                    return String.format(
                            context.getString(R.string.detail_information_anniversary_no_year_set),
                            mEvent.getRemainingDaysTillNextDateOccurrence(),
                            mNextDateDayName);
                }
            }
        } else {
            // With a year set, getNextBirthdayAge is passed as the first argument for both event
            // types, anniversaries included.
            if (EventType.BIRTHDAY == mEvent.getEventType()) {
                if (mEvent.isDateOccurenceToday()) {
                    return String.format(
                            context.getString(R.string.detail_information_birthday_year_set_today),
                            mEvent.getNextBirthdayAge());
                } else if (1 == mEvent.getRemainingDaysTillNextDateOccurrence()) {
                    return String.format(
                            context.getString(R.string.detail_information_birthday_year_set_tomorrow),
                            mEvent.getNextBirthdayAge());
                } else {
                    return String.format(
                            context.getString(R.string.detail_information_birthday_year_set),
                            mEvent.getNextBirthdayAge(),
                            mEvent.getRemainingDaysTillNextDateOccurrence(),
                            mNextDateDayName);
                }
            } else {
                if (mEvent.isDateOccurenceToday()) {
                    return String.format(
                            context.getString(R.string.detail_information_anniversary_year_set_today),
                            mEvent.getNextBirthdayAge());
                } else if (1 == mEvent.getRemainingDaysTillNextDateOccurrence()) {
                    return String.format(
                            context.getString(R.string.detail_information_anniversary_year_set_tomorrow),
                            mEvent.getNextBirthdayAge());
                } else {
                    return String.format(
                            context.getString(R.string.detail_information_anniversary_year_set),
                            mEvent.getNextBirthdayAge(),
                            mEvent.getRemainingDaysTillNextDateOccurrence(),
                            mNextDateDayName);
                }
            }
        }
    }

    /**
     * All database work runs off the UI thread. startActivity and finish are called from the
     * worker thread only after the loop and the invalidation, so the restart comes after every
     * event has been saved.
     */
    public static void repairOrder(final Activity activity) {
        final MaterialDialog dialog = DialogHelper.showLoader(
                activity.getString(R.string.dialog_loader_repair_order),
                activity);

        Thread thread = new Thread(new Runnable() {

            public void run() {
                ArrayList<Event> eventList = EventListCache.instance.getAllEventList();
                for (Event mEvent: eventList) {
                    // Each event's date is recalculated from its own stored date and then written
                    // back, giving one database update per event.
                    mEvent.recalculateDateUniformed(mEvent.getDate());
                    mEvent.updateEditScreenChangesInDatabase();
                }
                // Invalidated once, after all events have been written, rather than once per
                // event.
                EventListCache.instance.invalidate();

                // The loader dialog is a view, so dismissing it is posted to the UI thread. It is
                // queued before the restart below starts.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dialog.dismiss();
                    }
                });

                Intent restartIntent = new Intent(activity.getApplicationContext(), MainActivity.class);
                activity.startActivity(restartIntent);
                activity.finish();
            }
        });

        thread.start();
    }
}
