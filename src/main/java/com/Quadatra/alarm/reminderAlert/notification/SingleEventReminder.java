/*
 * Shows the notification for one event. It reads the event id from the broadcast, loads that event
 * from EventRepository and passes it to NotificationHelper.showEventNotification.
 */
package com.Quadatra.alarm.reminderAlert.notification;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.Quadatra.alarm.reminderAlert.Event.Event;

import unnamed.EventRepository;
import unnamed.NotificationHelper;
import unnamed.SettingsPrefs;

public class SingleEventReminder extends BroadcastReceiver {

    @Override
    public final void onReceive(Context context, Intent intent) {

        SettingsPrefs.INSTANCE.initPrefs();

        final int eventId = intent.getIntExtra("eventId", -1);
        // -1 is the default when the extra is missing, so such broadcasts are dropped.
        if (-1 == eventId)
            return;

        final Event event = EventRepository.instance.getEvent(eventId);

        // Unlike the daily path, no notifier setting or per-event "notif_" setting is checked
        // here.
        NotificationHelper.showEventNotification(context, event);
    }


}
