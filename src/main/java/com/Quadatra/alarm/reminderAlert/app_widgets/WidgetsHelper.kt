/*
 * Gathers the settings, data access, bitmaps and intents shared by the event widget providers.
 * Colors, VIP filtering, avatar display and font size are read from SettingsManager with fixed
 * defaults, and callers parse the color strings themselves. updateAllWidgets broadcasts
 * ACTION_APPWIDGET_UPDATE to the providers, which then rebuild their views through fetchEvents and
 * the bitmap helpers.
 */
package com.Quadatra.alarm.reminderAlert.app_widgets

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.Shader
import android.graphics.drawable.GradientDrawable
import android.os.Bundle

import com.Quadatra.alarm.reminderAlert.Event.Event
import com.Quadatra.alarm.reminderAlert.EventDetailActivity
import com.Quadatra.alarm.reminderAlert.MainActivity
import com.Quadatra.alarm.reminderAlert.MyApplication
import com.Quadatra.alarm.reminderAlert.R
import com.Quadatra.alarm.reminderAlert.database.EventDao
import com.Quadatra.alarm.reminderAlert.helper.SettingsManager

object WidgetsHelper {
    /**
     * ITEM_ID is the extra key read for a clicked row. CLICK_ACTION is the action of the list
     * click template that FourEventWidgetProvider receives.
     */
    const val ITEM_ID = "item_id"
    const val CLICK_ACTION = "click_action"
    /**
     * Defaults to false until the setting is stored.
     */
    private fun onlyVIPs(): Boolean {
        return SettingsManager.instance.getBPref(
            SettingsManager.Settings.ONLY_VIPS_ON_WIDGET,
            false
        )
    }
    val fontSize: Int
        get() {
            // Maps the stored index to a size: 0 gives 12, 1 gives 14, 2 gives 16, and any other
            // value falls back to 12.
            return when (SettingsManager.instance.getIPref(SettingsManager.Settings.WIDGET_FONT_SIZE, 0)) {
                0 -> 12
                1 -> 14
                2 -> 16
                else -> 12
            }
        }

    /**
     * Returns a same-size copy clipped to a centered circle whose radius is half the smaller side.
     * For a 300x200 input the circle has radius 100 at (150, 100), and the corners stay
     * transparent.
     */
    fun getRoundedBitmap(bitmap: Bitmap): Bitmap {
        val dstBitmap = Bitmap.createBitmap(
            bitmap.width,
            bitmap.height,
            Bitmap.Config.ARGB_8888
        )
        val canvas = Canvas(dstBitmap)
        val paint = Paint()
        paint.isAntiAlias = true
        paint.shader = BitmapShader(
            bitmap,
            Shader.TileMode.CLAMP,
            Shader.TileMode.CLAMP
        )
        val radius = (bitmap.width / 2.0f).coerceAtMost(bitmap.height / 2.0f)
        canvas.drawCircle(
            bitmap.width / 2.0f,
            bitmap.height / 2.0f,
            radius,
            paint
        )
        return dstBitmap
    }


    /**
     * count limits how many events come back, and the VIP setting is read again on every call.
     */
    fun fetchEvents(count: Int): List<Event> {
        return EventDao.getEventsSortedFromDatabase(null, count, onlyVIPs())
    }

    fun showAvatar(): Boolean {
        return SettingsManager.instance.getBPref(SettingsManager.Settings.SHOW_AVATAR_ON_WIDGET, true)
    }

    fun getBackgroundColor(context: Context): String {
        return SettingsManager.instance.getSPref(
            SettingsManager.Settings.WIDGET_BACKGROUND_COLOR,
            context.getString(R.string.widget_background_default)
        )
    }

    fun getTextColor(context: Context): String {
        return SettingsManager.instance.getSPref(
            SettingsManager.Settings.WIDGET_FONT_COLOR,
            context.getString(R.string.widget_font_color_default)
        )
    }

    /**
     * Sends one explicit update broadcast per provider class, carrying that class's current widget
     * ids. The sendBroadcast call is skipped when the application context is null.
     */
    fun  updateAllWidgets() {
        val context = MyApplication.appContext
       val classes = listOf<Class<*>>( SingleEventWidgetProvider::class.java,
           FourEventWidgetProvider::class.java, EightEventWidgetProvider::class.java);

        val widgetManager = AppWidgetManager.getInstance(context)
        classes.forEach { widgetClass ->
            val ids = widgetManager.getAppWidgetIds(
                context?.let {
                    ComponentName(it,widgetClass)
                }
            )
            val updateIntent = Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE, null, context, widgetClass).apply {
                putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, ids)
            }
            context?.sendBroadcast(updateIntent)
        }

    }

    /**
     * Request code 0 and no extras mean every call yields the same immutable PendingIntent for the
     * main screen.
     */
    fun openApp(context: Context): PendingIntent {
        val openAppIntent = Intent(context, MainActivity::class.java) // MainActivity is your main activity class
        return PendingIntent.getActivity(
            context,
            0,
            openAppIntent,
            PendingIntent.FLAG_IMMUTABLE
        )
    }

    /**
     * -1 marks a missing id and opens nothing. FLAG_ACTIVITY_NEW_TASK is required because the
     * start comes from a receiver context, not an activity.
     */
    fun openDetailEventActivity(context: Context, eventId: Int) {
        if(eventId !=-1){
            val intent = Intent(context, EventDetailActivity::class.java)
            val bundle = Bundle()
            bundle.putInt("eventId", eventId)
            intent.putExtras(bundle)
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            context.startActivity(intent)
        }
    }
    fun openDetailEventActivityPending(context: Context, eventId: Int): PendingIntent {
        val intent = Intent(context, EventDetailActivity::class.java)
        val bundle = Bundle()
        bundle.putInt("eventId", eventId)
        intent.putExtras(bundle)
        // The event id doubles as the request code, so different events get separate
        // PendingIntents. FLAG_UPDATE_CURRENT refreshes the extras of an existing one for the same
        // id.
        return PendingIntent.getActivity(
            context,
            eventId,
            intent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
    }
    /**
     * Paints a bitmap of width by height pixels with a rounded rectangle in the stored background
     * color, used as the widget background before Android 12. Color.parseColor throws on an
     * invalid color string.
     */
    fun roundCornerWidget(context: Context, width: Int = 500, height: Int = 200, cornerRadius: Float = 10f): Bitmap {
        val color = WidgetsHelper.getBackgroundColor(context)
        val shape = GradientDrawable()
        shape.shape = GradientDrawable.RECTANGLE
        shape.cornerRadius = cornerRadius
        shape.setColor(Color.parseColor(color))

        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        shape.bounds = Rect(0, 0, canvas.width, canvas.height)
        shape.draw(canvas)
        return bitmap
    }

}
