/*
 * Schedules and cancels the alarm that runs DailyFacebookSyncer under request code 203, using the
 * global application context. toggle picks start or stop. Start always calls stopAlarmService
 * first. It reschedules only while the AUTO_SYNC_FACEBOOK setting is on.
 */
package com.Quadatra.alarm.reminderAlert.contactManagement;

import android.content.Context;

import com.Quadatra.alarm.reminderAlert.MyApplication;
import com.Quadatra.alarm.reminderAlert.helper.AlarmHelper;
import com.Quadatra.alarm.reminderAlert.helper.LH;
import com.Quadatra.alarm.reminderAlert.helper.SettingsManager;

import java.util.Calendar;

@Deprecated
public class AutoSyncerFacebook {

    /**
     * Request code that start and stop both pass with DailyFacebookSyncer, so both refer to the
     * same alarm.
     */
    private static int facebookNotifierRequestCode = 203;

    public static void toggle(boolean start) {
        if (start) {
            startAutoSyncProcess();
        } else {
            stopAutoSyncProcess();
        }
    }

    public static void startAutoSyncProcess() {
        Context context = MyApplication.appContext;
        AlarmHelper.stopAlarmService(facebookNotifierRequestCode, DailyFacebookSyncer.class);
        // The default of true treats a setting that was never stored as enabled.
        if (SettingsManager.instance.getBPref(SettingsManager.Settings.AUTO_SYNC_FACEBOOK, true)) {
            Calendar calendar = Calendar.getInstance();
            // The day is advanced before the time is set, so the target is always the next day's
            // 03:30:00. A call at 01:00 skips that same day's 03:30.
            calendar.add(Calendar.DAY_OF_YEAR, 1);
            calendar.set(Calendar.HOUR_OF_DAY, 3);
            calendar.set(Calendar.MINUTE, 30);
            calendar.set(Calendar.SECOND, 0);
            AlarmHelper.scheduleAlarmFor(context, calendar, facebookNotifierRequestCode, DailyFacebookSyncer.class);
            LH.log("FB Syncer STARTED .");
        }
    }

    public static void stopAutoSyncProcess() {
        AlarmHelper.stopAlarmService(facebookNotifierRequestCode, DailyFacebookSyncer.class);
    }

}
