/*
 * Supplies the four-event widget's list with a row factory built on the application context and a
 * count of 4.
 */
package com.Quadatra.alarm.reminderAlert.app_widgets

import android.content.Intent
import android.widget.RemoteViewsService

class FourEventsWidgetService : RemoteViewsService() {
    override fun onGetViewFactory(intent: Intent): RemoteViewsFactory {
        return EventRemoteViewsFactory(applicationContext, 4)
    }
}
