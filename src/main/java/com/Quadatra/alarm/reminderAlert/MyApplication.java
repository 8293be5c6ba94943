/*
 * Runs once per process start. It keeps the application context in a static field for code that
 * has no Context, starts the Koin container under a lock, then initializes settings and the
 * database in that order.
 */
package com.Quadatra.alarm.reminderAlert;

import android.app.Application;
import android.content.Context;

import unnamed.ActivityCallback;
import unnamed.AppBootstrap;
import unnamed.SettingsPrefs;
import unnamed.i90;
import unnamed.k51;
import unnamed.pg1;

public final class MyApplication extends Application {
    public static Context appContext;

    @Override
    public final void onCreate() {
        super.onCreate();
        appContext = this.getApplicationContext();
        ActivityCallback koinApplicator = new ActivityCallback(this, (byte) 7);
        // The lock makes the started check and the assignment of k51.c atomic. A second start
        // attempt finds k51.c set and throws i90 instead of replacing the running container.
        synchronized (k51.b) {
            pg1 KoinInstance = new pg1();
            if (k51.c != null) {
                throw new i90("A Koin Application has already been started");
            }
            k51.c = KoinInstance.a;
            koinApplicator.invoke(KoinInstance);
            KoinInstance.a.i();
        }
        // Settings and the database are initialized only after the container has been set up.
        SettingsPrefs.INSTANCE.initSettings();
        AppBootstrap.initDatabase(this);
    }
}
