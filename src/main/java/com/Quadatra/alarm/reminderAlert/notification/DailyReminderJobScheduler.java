/*
 * Job service that runs the daily reminder work (DailyEventReminder.notifyDueEvents) on a new
 * thread and then reports the job finished.
 */
package com.Quadatra.alarm.reminderAlert.notification;

import android.app.job.JobParameters;
import android.app.job.JobService;

import com.Quadatra.alarm.reminderAlert.MyApplication;

public class DailyReminderJobScheduler extends JobService {

    public static final int jobId = 0;

    @Override
    public final boolean onStartJob(JobParameters params) {
        Thread deferredTask = new Thread(() -> {
            try {
                DailyEventReminder.notifyDueEvents(MyApplication.appContext);
            } finally {
                // The job is reported done in every case. Passing false asks JobScheduler not to
                // reschedule it.
                jobFinished(params, false);
            }
        });
        deferredTask.start();
        // Returning true tells the system the job is still running after this method returns,
        // until jobFinished is called for it.
        return true;
    }


    @Override
    public final boolean onStopJob(JobParameters params) {
        // Returning false asks the system not to reschedule the job when it is stopped early.
        return false;
    }
}
