/*
 * Schedules and cancels exact wake-up alarms that fire a broadcast to a given receiver class. The
 * broadcast PendingIntent is identified only by its request code and target class. Because of
 * this, stopAlarmService can rebuild an equal PendingIntent and cancel an alarm that an earlier
 * scheduleAlarmFor call set. stopAlarmService reads MyApplication.appContext, so that must be set
 * before it is called.
 */
package com.Quadatra.alarm.reminderAlert.helper;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.Log;

import com.Quadatra.alarm.reminderAlert.MyApplication;

import java.util.Calendar;

public class AlarmHelper {

    /**
     * The Intent carries no extras or action, so two calls with the same request code and class
     * produce matching PendingIntents; the cancel path depends on this.
     */
    private static PendingIntent getPendingIntentForNotification(Context context, int requestCode, Class c){
        Intent alarmIntent = new Intent(context, c);
        return PendingIntent.getBroadcast(context, requestCode, alarmIntent,
                PendingIntent.FLAG_IMMUTABLE);
    }

    public static void scheduleAlarmFor(Context context, Calendar trigger, int requestCodePendingIntent, Class c) {
        scheduleAlarmFor(context, trigger, getPendingIntentForNotification(context, requestCodePendingIntent, c));
    }

    public static void scheduleAlarmFor(Context context, Calendar trigger, PendingIntent pendingIntent){
        try {
            AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

            // From Android 12 on, exact alarms need permission; without it the method returns
            // silently and no alarm is set.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && !alarmManager.canScheduleExactAlarms()){
                return;
            }

            // RTC_WAKEUP treats the trigger's millis as wall-clock time and wakes the device. The
            // while-idle variant also fires during Doze.
            alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, trigger.getTimeInMillis(), pendingIntent);
        } catch (Exception e){
            // Failures are only logged, so the caller cannot tell whether the alarm was scheduled.
            Log.e("scheduleAlarmFor", e.toString());
        }
    }

    @Deprecated
    public static void scheduleAlarmForOld(Context context, Calendar trigger, PendingIntent pendingIntent){
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, trigger.getTimeInMillis(), pendingIntent);
    }

    public static void stopAlarmService(int idPendingIntentToCancel, Class c){
        Context context = MyApplication.appContext;
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        PendingIntent pendingIntent = getPendingIntentForNotification(context, idPendingIntentToCancel, c);
        // Cancels only an alarm whose PendingIntent matches the request code and class used when
        // scheduling.
        alarmManager.cancel(pendingIntent);

        LH.log("Legacy Service stopped.");
    }

}
