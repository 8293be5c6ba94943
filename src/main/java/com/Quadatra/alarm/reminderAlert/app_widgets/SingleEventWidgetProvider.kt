/*
 * Renders a widget for the single next event: its name, a subtitle with a date or upcoming age, a
 * month/day or "today" label, and a photo or type icon. Updates arrive through onUpdate or a
 * direct ACTION_APPWIDGET_UPDATE broadcast. Both paths drop null arguments and then call
 * updateAppWidget once per id. Styling comes from the stored widget colors in WidgetsHelper.
 * Tapping the event opens its detail screen through a PendingIntent keyed by the event id, while
 * the empty state opens the app.
 */
package com.Quadatra.alarm.reminderAlert.app_widgets

import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.graphics.Color
import android.os.Build
import android.view.View
import android.widget.RemoteViews

import com.Quadatra.alarm.reminderAlert.Event.EventType
import com.Quadatra.alarm.reminderAlert.R
import com.Quadatra.alarm.reminderAlert.Utils
import com.Quadatra.alarm.reminderAlert.app_widgets.WidgetsHelper.fetchEvents
import com.Quadatra.alarm.reminderAlert.app_widgets.WidgetsHelper.openApp
import com.Quadatra.alarm.reminderAlert.app_widgets.WidgetsHelper.openDetailEventActivityPending
import com.Quadatra.alarm.reminderAlert.app_widgets.WidgetsHelper.roundCornerWidget
import com.Quadatra.alarm.reminderAlert.app_widgets.WidgetsHelper.showAvatar
import com.Quadatra.alarm.reminderAlert.helper.DateFormatHelper

import java.time.LocalDate
import java.time.format.DateTimeFormatter

class SingleEventWidgetProvider : AppWidgetProvider() {

    override fun onUpdate(
        context: Context?,
        appWidgetManager: AppWidgetManager?,
        appWidgetIds: IntArray?
    ) {
        // A null id array becomes an empty one, so the loop does not run. Ids are skipped while
        // context or the manager is null.
        for (appWidgetId in appWidgetIds ?: arrayOf<Int>().toIntArray()) {
            if (context != null && appWidgetManager != null)
                updateAppWidget(context, appWidgetManager, appWidgetId)
        }
    }

    override fun onReceive(
        context: Context?,
        intent: Intent?
    ) {
        super.onReceive(context, intent)
        // Only update broadcasts are handled here, such as those WidgetsHelper.updateAllWidgets
        // sends with EXTRA_APPWIDGET_IDS. Any other action gets only the base class handling
        // above.
        if (intent?.action == AppWidgetManager.ACTION_APPWIDGET_UPDATE) {
            val appWidgetManager = AppWidgetManager.getInstance(context)
            val appWidgetIds = intent?.getIntArrayExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS)
            appWidgetIds?.forEach { appWidgetId ->
                context?.let {
                    appWidgetManager?.let { manager ->
                        updateAppWidget(it, manager, appWidgetId)
                    }
                }
            }
        }
    }

    private fun updateAppWidget(
        context: Context,
        appWidgetManager: AppWidgetManager,
        appWidgetId: Int
    ) {
        val views = RemoteViews(context.packageName, R.layout.single_event_widget_layout)
        // Before Android 12 a 450x200 rounded bitmap with corner radius 20 serves as the
        // background behind a transparent root. From Android 12 the root takes the parsed
        // background color directly.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
            views.setInt(
                R.id.rootLayout,
                "setBackgroundColor",
                Color.TRANSPARENT
            )
            val width = 450;
            val height = 200;
            views.setImageViewBitmap(R.id.widget_background, roundCornerWidget(context, width, height, 20f))

        } else {
            val color = WidgetsHelper.getBackgroundColor(context)
            val parsedColor = Color.parseColor(color)
            views.setInt(
                R.id.rootLayout,
                "setBackgroundColor",
                parsedColor
            )
        }
        val colorString = WidgetsHelper.getTextColor(context)
        val color = Color.parseColor(colorString)
        views.setTextColor(R.id.event_name, color)
        views.setTextColor(R.id.event_type, color)
        views.setTextColor(R.id.event_date, color)
        views.setTextColor(R.id.no_widget_tv, color)
        // Only the first event of a one-item fetch is used. An empty result shows the placeholder
        // that opens the app.
        val event = fetchEvents(1).firstOrNull()
        if (event == null) {
            views.setViewVisibility(R.id.widget_view, View.GONE)
            views.setViewVisibility(R.id.no_widget_view, View.VISIBLE)
            views.setOnClickPendingIntent(R.id.no_widget_view, openApp(context))
        } else {
            views.setViewVisibility(R.id.no_widget_view, View.GONE)
            views.setViewVisibility(R.id.widget_view, View.VISIBLE)
            val eventDate = Utils.asLocalDate(event.date)
            val today = LocalDate.now()
            val showAvatar = showAvatar()
            // Names longer than 20 characters are cut, so a 25-character name shows only its first
            // 20.
            views.setTextViewText(R.id.event_name, event.name.take(20))
            views.setTextViewText(
                R.id.event_type, if (event.hasNoYear()) {
                    val date = DateFormatHelper.formatDate(
                        event.nextDateOccurrence,
                        context.getString(R.string.birth_date_format_event_list_sub_text)
                    )
                    String.format(
                        context.getString(R.string.event_list_sub_text_no_year),
                        date
                    )
                } else {
                    if (event.eventType == EventType.ANNIVERSARY) {
                        String.format(
                            context.getString(R.string.event_list_sub_text_anniversary_today),
                            event.getNextBirthdayAge()
                        )

                    } else {
                        String.format(
                            context.getString(R.string.event_list_sub_text_todays),
                            event.getNextBirthdayAge()
                        )
                    }
                }
            )
            // Month and day are compared without the year, so an event dated 5 March of any year
            // reads as today on 5 March. Other dates show as MM/dd, for example 03/05.
            if (eventDate.month == today.month && eventDate.dayOfMonth == today.dayOfMonth)
                views.setTextViewText(
                    R.id.event_date,
                    context.getString(R.string.today)
                )
            else
                views.setTextViewText(
                    R.id.event_date,
                    eventDate.format(DateTimeFormatter.ofPattern("MM/dd"))
                )
            // The photo is used only when the avatar setting is on and the event has an image that
            // decodes. Otherwise BIRTHDAY gets the cake icon and every other type gets the
            // anniversary icon.
            val bitmap = if (showAvatar && Utils.haveImage(event)) {
                val imagePath = event.imagePath;
                // decodeFile returns null when the file is missing or cannot be decoded, and the
                // code then falls through to the type icon below.
                BitmapFactory.decodeFile(imagePath)
            } else null
            if (bitmap != null) {
                // The photo is clipped to a circle sized by its smaller side.
                views.setImageViewBitmap(R.id.imageView, WidgetsHelper.getRoundedBitmap(bitmap))
            } else {
                views.setImageViewResource(
                    R.id.imageView,
                    if (event.eventType == EventType.BIRTHDAY) R.drawable.ic_cake_svg else R.drawable.ic_anniversary_svg
                )
            }

            // Only the event view is clickable. Its request code is the event id, so each event
            // gets its own PendingIntent.
            views.setOnClickPendingIntent(
                R.id.widget_view,
                openDetailEventActivityPending(context, event.id)
            )
        }
        // Instruct the widget manager to update the widget
        appWidgetManager.updateAppWidget(appWidgetId, views)
    }

}
