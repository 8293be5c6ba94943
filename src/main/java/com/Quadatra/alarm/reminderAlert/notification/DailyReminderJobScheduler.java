/*
 * Job service that runs its work in a DeferredTask on a new thread, handing it the job parameters.
 */
package com.Quadatra.alarm.reminderAlert.notification;

import android.app.job.JobParameters;
import android.app.job.JobService;

import unnamed.DeferredTask;

public class DailyReminderJobScheduler extends JobService {

    public static final int jobId = 0;

    @Override
    public final boolean onStartJob(JobParameters params) {
        Thread deferredTask = new Thread(new DeferredTask(this, params, (byte) 18));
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
