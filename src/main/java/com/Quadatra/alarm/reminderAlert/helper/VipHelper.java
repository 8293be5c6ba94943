/*
 * Flips an event's VIP flag, saves it, hands the one changed event to SyncingHelper, and then
 * shows a long toast naming the event. The toast runs last and reads isFavorite() after the flip,
 * so it reports the new state.
 */
package com.Quadatra.alarm.reminderAlert.helper;

import android.app.Activity;
import android.widget.Toast;

import com.Quadatra.alarm.reminderAlert.Event.Event;
import com.Quadatra.alarm.reminderAlert.R;

import java.util.ArrayList;
import java.util.List;

public class VipHelper {

    private static void showVipToggledMessage(Event event, Activity activity) {
        // set_vip and remove_vip are format strings whose placeholder receives the event name.
        if (event.isFavorite()) {
            Toast.makeText(activity.getApplicationContext(), String.format(activity.getString(R.string.set_vip), event.getName()), Toast.LENGTH_LONG).show();
        } else {
            Toast.makeText(activity.getApplicationContext(), String.format(activity.getString(R.string.remove_vip), event.getName()), Toast.LENGTH_LONG).show();
        }
    }

    public static void toggleVipStatus(Event event, Activity activity) {
        event.setIsFavorite(!event.isFavorite());
        event.saveVipStateInDatabase();
        List<Event> events = new ArrayList<>();
        events.add(event);
        SyncingHelper.INSTANCE.updateEvents(events);
        VipHelper.showVipToggledMessage(event, activity);
    }
}
