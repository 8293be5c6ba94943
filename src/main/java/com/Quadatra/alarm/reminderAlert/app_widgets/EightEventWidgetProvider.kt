/*
 * Draws a home screen widget that lists up to eight events and sends taps on its rows to an event
 * detail screen. updateWidget sets the background and text colors. With no events it shows an
 * empty view that opens the app; otherwise it binds the list to EightEventsWidgetService, whose
 * factory builds each row. Row taps come back here as broadcasts with the action "click_action",
 * carrying an item id that the row's fill-in intent merges in.
 */
package com.Quadatra.alarm.reminderAlert.app_widgets

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.view.View
import android.widget.RemoteViews

import com.Quadatra.alarm.reminderAlert.R

class EightEventWidgetProvider : AppWidgetProvider() {

    /**
     * Does nothing when context is null; a null appWidgetManager means the views are built but
     * never pushed.
     */
    private fun updateWidget(context: Context?, appWidgetManager: AppWidgetManager?, appWidgetId: Int) {
        if (context != null) {
            val views = RemoteViews(context.packageName, R.layout.event_list_widget_layout)
            // Below Android 12 the root is made transparent and a rounded bitmap from
            // WidgetsHelper draws the background; from Android 12 on, the root gets the background
            // color directly.
            if(Build.VERSION.SDK_INT<Build.VERSION_CODES.S){
                views.setInt(R.id.rootLayout, "setBackgroundColor", Color.TRANSPARENT)
                views.setImageViewBitmap(R.id.widget_background,WidgetsHelper.roundCornerWidget(context))}
            else
                views.setInt(R.id.rootLayout, "setBackgroundColor",  Color.parseColor(WidgetsHelper.getBackgroundColor(context)) ) // setcolor dynamically
            val color = Color.parseColor(WidgetsHelper.getTextColor(context))
            views.setTextColor(R.id.widget_title, color)
            views.setTextColor(R.id.no_widget_tv, color)

            // Used only to choose which view is visible; the factory loads the rows again on its
            // own.
            val events = WidgetsHelper.fetchEvents(8)

            if(events.isEmpty()){
                views.setViewVisibility(R.id.no_widget_view, View.VISIBLE)
                views.setViewVisibility(R.id.widget_view, View.GONE)

                views.setOnClickPendingIntent(R.id.no_widget_view, WidgetsHelper.openApp(context))
            }else{
                views.setViewVisibility(R.id.no_widget_view, View.GONE)
                views.setViewVisibility(R.id.widget_view, View.VISIBLE)

                // list view widget
                val serviceIntent = Intent(context, EightEventsWidgetService::class.java)
                serviceIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId)
                // Intent equality ignores extras, so the intent's own URI goes into its data to
                // make intents for different widget ids unequal and give each widget its own
                // adapter.
                serviceIntent.data = Uri.parse(serviceIntent.toUri(Intent.URI_INTENT_SCHEME))
                views.setRemoteAdapter(R.id.list_view, serviceIntent)

                views.setOnClickPendingIntent(R.id.widget_title, WidgetsHelper.openApp(context)) //main heading open app

                //when list view list item is clicked
                val clickIntent = Intent(context, EightEventWidgetProvider::class.java)
                clickIntent.action = "click_action"
                clickIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId)
                // The data is set for the same reason: without it, every widget would share one
                // PendingIntent under request code 0.
                clickIntent.data = Uri.parse(clickIntent.toUri(Intent.URI_INTENT_SCHEME))

                // The template must be mutable on Android 12 and later so the system can merge
                // each row's fill-in extras into it.
                val flag = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) PendingIntent.FLAG_MUTABLE else PendingIntent.FLAG_UPDATE_CURRENT
                val clickPendingIntentTemplate = PendingIntent.getBroadcast(context, 0, clickIntent, flag)
                views.setPendingIntentTemplate(R.id.list_view, clickPendingIntentTemplate)
            }
            appWidgetManager?.updateAppWidget(appWidgetId, views)
            // Makes the factory run onDataSetChanged and fetch its events again.
            appWidgetManager?.notifyAppWidgetViewDataChanged(appWidgetId, R.id.list_view)
        }
    }

    override fun onReceive(context: Context, intent: Intent) {
        super.onReceive(context, intent)

        val isUpdateAction = intent.action == AppWidgetManager.ACTION_APPWIDGET_UPDATE
        if(isUpdateAction){
            val appWidgetManager = AppWidgetManager.getInstance(context)
            val appWidgetIds = intent.getIntArrayExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS)
            if (appWidgetIds != null) {
                for (i in appWidgetIds.indices) {
                    updateWidget(context, appWidgetManager, appWidgetIds[i])
                }
            }
        }else if (intent.action.equals("click_action")){
            // The id comes from the tapped row's fill-in intent, and it is -1 when the extra is
            // absent.
            val itemId = intent.getIntExtra("item_id", -1)
            WidgetsHelper.openDetailEventActivity(context, itemId)
        }

    }

    override fun onUpdate(context: Context?, appWidgetManager: AppWidgetManager?, appWidgetIds: IntArray?) {
        if (appWidgetIds != null) {
            for (appWidgetId in appWidgetIds) {
                updateWidget(context, appWidgetManager, appWidgetId)
            }
        }
    }
}
