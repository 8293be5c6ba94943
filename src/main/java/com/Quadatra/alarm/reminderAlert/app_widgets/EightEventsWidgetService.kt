/*
 * Gives each widget list a factory that loads up to eight events, the same count the provider
 * checks.
 */
package com.Quadatra.alarm.reminderAlert.app_widgets

import android.content.Intent
import android.widget.RemoteViewsService

class EightEventsWidgetService : RemoteViewsService() {
    override fun onGetViewFactory(intent: Intent): RemoteViewsService.RemoteViewsFactory {
        return EventRemoteViewsFactory(applicationContext, 8)
    }
}
