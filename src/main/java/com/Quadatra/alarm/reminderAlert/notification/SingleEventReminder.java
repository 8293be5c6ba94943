/*
 * Shows the notification for one event. It reads the event id from the broadcast, loads that event
 * from EventDao and passes it to NotificationHelper.showNotificationForNew. LaterButtonActivity
 * schedules this broadcast.
 */
package com.Quadatra.alarm.reminderAlert.notification;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.Quadatra.alarm.reminderAlert.Event.Event;
import com.Quadatra.alarm.reminderAlert.database.EventDao;
import com.Quadatra.alarm.reminderAlert.helper.SettingsManager;

public class SingleEventReminder extends BroadcastReceiver {

    @Override
    public final void onReceive(Context context, Intent intent) {

        SettingsManager.instance.initialize();

        final int eventId = intent.getIntExtra("eventId", -1);
        // -1 is the default when the extra is missing, so such broadcasts are dropped.
        if (-1 == eventId)
            return;

        final Event event = EventDao.INSTANCE.getEventById(eventId);
        // The event may have been deleted since the alarm was set.
        if (null == event)
            return;

        // Unlike the daily path, no notifier setting or per-event "notif_" setting is checked
        // here.
        NotificationHelper.showNotificationForNew(context, event);
    }


}
