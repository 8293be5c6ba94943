/*
 * Forwards the event id carried in the broadcast to LaterButtonActivity, starting it as a new
 * task.
 */
package com.Quadatra.alarm.reminderAlert.notification;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.Quadatra.alarm.reminderAlert.LaterButtonActivity;

public class NotificationLaterButtonReceiver extends BroadcastReceiver {

    @Override
    public final void onReceive(Context context, Intent intent) {

        final int eventId = intent.getIntExtra("eventId", -1);
        // -1 is the default when the extra is missing, so such broadcasts are dropped.
        if (-1 == eventId)
            return;

        Intent newIntent = new Intent(context, LaterButtonActivity.class);
        newIntent.putExtra("eventId", eventId);
        // An activity started from a receiver's context, which is not an activity, needs the
        // new-task flag.
        newIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(newIntent);

    }

}
