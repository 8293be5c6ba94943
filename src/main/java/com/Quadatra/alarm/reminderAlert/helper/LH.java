/*
 * Writes messages to Logcat under the tag "birthdays", but only while the debug flag, which is
 * false here, is set.
 */
package com.Quadatra.alarm.reminderAlert.helper;

import android.util.Log;

public class LH {

    private static String logTag = "birthdays";
    private static boolean debug = false;

    public static void log(String msg) {
        if (debug) {
            Log.d(logTag, msg);
        }
    }

}
