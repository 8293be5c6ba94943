/*
 * Runs a statement through DatabaseManager.executeRawQuery, moves to the first row, closes the
 * cursor, and then refreshes widgets only when asked.
 */
package com.Quadatra.alarm.reminderAlert.database;

import android.database.Cursor;

import com.Quadatra.alarm.reminderAlert.widgets.WidgetManager;

public class BasisDao {

    public static void executeUpdate(String query, boolean updateWidgets, String... args) {
        Cursor c = DatabaseManager.executeRawQuery(query, args);
        c.moveToFirst();
        c.close();
        if (updateWidgets) WidgetManager.updateWidgets();
    }

}
