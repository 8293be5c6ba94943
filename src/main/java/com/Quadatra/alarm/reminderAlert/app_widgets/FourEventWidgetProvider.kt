/*
 * Drives a home-screen widget that shows up to four upcoming events in a scrolling list, or a
 * placeholder that opens the app when there are none. Both onUpdate and ACTION_APPWIDGET_UPDATE
 * broadcasts pass each widget id to updateWidget. That method styles the RemoteViews from the
 * stored widget colors and connects the list to FourEventsWidgetService. Row taps go through one
 * shared broadcast template that comes back into onReceive as CLICK_ACTION, where the row's item
 * id opens the event detail screen.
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
import com.Quadatra.alarm.reminderAlert.app_widgets.WidgetsHelper.CLICK_ACTION
import com.Quadatra.alarm.reminderAlert.app_widgets.WidgetsHelper.ITEM_ID
import com.Quadatra.alarm.reminderAlert.app_widgets.WidgetsHelper.fetchEvents
import com.Quadatra.alarm.reminderAlert.app_widgets.WidgetsHelper.openApp
import com.Quadatra.alarm.reminderAlert.app_widgets.WidgetsHelper.openDetailEventActivity
import com.Quadatra.alarm.reminderAlert.app_widgets.WidgetsHelper.roundCornerWidget

class FourEventWidgetProvider : AppWidgetProvider() {

    /**
     * Builds the RemoteViews for one widget id and pushes them to the manager, and does nothing
     * when context is null. The four-event fetch here only chooses between placeholder and list,
     * because the rows themselves come from the service adapter.
     */
    private fun updateWidget(
        context: Context?,
        appWidgetManager: AppWidgetManager?,
        appWidgetId: Int
    ) {
        context?.let { ctx ->
            val views = RemoteViews(ctx.packageName, R.layout.event_list_widget_layout)
            // Before Android 12 the root is made transparent and a rounded bitmap in the
            // background color sits behind it, 500x200 with radius 10 by the helper defaults. From
            // Android 12 the root gets the solid color.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
                views.setInt(
                    R.id.rootLayout,
                    "setBackgroundColor",
                    Color.TRANSPARENT
                )
                views.setImageViewBitmap(R.id.widget_background, roundCornerWidget(ctx))

            } else {
                val color = WidgetsHelper.getBackgroundColor(ctx)
                val parsedColor = Color.parseColor(color)
                views.setInt(
                    R.id.rootLayout,
                    "setBackgroundColor",
                    parsedColor
                )
            }
            val colorString = WidgetsHelper.getTextColor(ctx)
            // Color.parseColor throws IllegalArgumentException if the stored text color string is
            // not a valid color.
            val color = Color.parseColor(colorString)
            views.setTextColor(R.id.widget_title, color)
            views.setTextColor(R.id.no_widget_tv, color)
            // Fetch your data
            val eventList = fetchEvents(4)
            if (eventList.isEmpty()) {
                views.setViewVisibility(R.id.no_widget_view, View.VISIBLE)
                views.setViewVisibility(R.id.widget_view, View.GONE)
                views.setOnClickPendingIntent(R.id.no_widget_view, openApp(ctx))
            } else {
                views.setViewVisibility(R.id.no_widget_view, View.GONE)
                views.setViewVisibility(R.id.widget_view, View.VISIBLE)
                // Set up the ListViewService

                val intent = Intent(ctx, FourEventsWidgetService::class.java)
                intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId)
                // Extras are ignored when intents are compared, so encoding the whole intent,
                // widget id included, into its data URI keeps each widget's adapter and click
                // template apart.
                intent.data = Uri.parse(intent.toUri(Intent.URI_INTENT_SCHEME))
                views.setRemoteAdapter(R.id.list_view, intent)
                views.setOnClickPendingIntent(R.id.widget_title, openApp(ctx))
                // Set up click listener template for the list items
                val clickIntent = Intent(ctx, FourEventWidgetProvider::class.java).apply {
                    action = CLICK_ACTION
                    putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId)
                }
                clickIntent.data = Uri.parse(clickIntent.toUri(Intent.URI_INTENT_SCHEME))
                // From Android 12 the template must be mutable so each row's fill-in intent can
                // add its ITEM_ID extra. Before that, FLAG_UPDATE_CURRENT replaces the extras of a
                // matching existing PendingIntent.
                val clickPendingIntent = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    PendingIntent.getBroadcast(
                        ctx, 0,  // Request code 0 for the template
                        clickIntent,
                        PendingIntent.FLAG_MUTABLE
                    )
                } else {
                    PendingIntent.getBroadcast(
                        ctx, 0,  // Request code 0 for the template
                        clickIntent,
                        PendingIntent.FLAG_UPDATE_CURRENT
                    )
                }
                views.setPendingIntentTemplate(R.id.list_view, clickPendingIntent)
            }
            appWidgetManager?.updateAppWidget(appWidgetId, views)
            // Makes the list reload its rows from the factory after the new views are applied.
            appWidgetManager?.notifyAppWidgetViewDataChanged(appWidgetId, R.id.list_view)
        }
    }

    override fun onReceive(context: Context, intent: Intent) {
        super.onReceive(context, intent)
        if (intent.action == AppWidgetManager.ACTION_APPWIDGET_UPDATE) {
            val appWidgetManager = AppWidgetManager.getInstance(context)
            val appWidgetIds = intent.getIntArrayExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS)

            appWidgetIds?.forEach { appWidgetId ->
                updateWidget(context, appWidgetManager, appWidgetId)
            }
        } else if (intent.action == CLICK_ACTION) {
            // A row that supplies no ITEM_ID yields -1, which openDetailEventActivity ignores.
            val itemId = intent.getIntExtra(ITEM_ID, -1)
            openDetailEventActivity(context, itemId)
        }
    }

    override fun onUpdate(
        context: Context?,
        appWidgetManager: AppWidgetManager?,
        appWidgetIds: IntArray?
    ) {
        appWidgetIds?.forEach { appWidgetId ->
            updateWidget(context, appWidgetManager, appWidgetId)
        }
    }

}
