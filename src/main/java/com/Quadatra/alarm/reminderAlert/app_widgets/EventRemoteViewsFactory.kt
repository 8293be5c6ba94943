/*
 * Supplies the rows of the event list widget. It loads a fixed number of events and the avatar
 * setting from WidgetsHelper, then builds one RemoteViews per event with a name, a subtitle, a
 * date or "today", the remaining time and an image. The system calls onCreate first, then
 * onDataSetChanged whenever the provider reports a change, and getViewAt for each position below
 * getCount. Each row carries a fill-in intent with the event id, which the system merges into the
 * provider's click template.
 */
package com.Quadatra.alarm.reminderAlert.app_widgets

import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.graphics.Color
import android.os.Bundle
import android.widget.RemoteViews
import android.widget.RemoteViewsService

import com.Quadatra.alarm.reminderAlert.Event.Event
import com.Quadatra.alarm.reminderAlert.Event.EventType
import com.Quadatra.alarm.reminderAlert.R
import com.Quadatra.alarm.reminderAlert.Utils
import com.Quadatra.alarm.reminderAlert.helper.DateFormatHelper

import java.time.LocalDate
import java.util.Locale

class EventRemoteViewsFactory(private val context: Context, private val count: Int) : RemoteViewsService.RemoteViewsFactory {
    /**
     * Fixed when the factory is built, so the "today" check keeps using that date across later
     * data refreshes.
     */
    private val today: LocalDate = LocalDate.now()

    private var events: List<Event> = ArrayList()
    private var showAvatar = true

    /**
     * Both lifecycle entry points call this, so a refresh picks up new events and a changed avatar
     * setting.
     */
    private fun init() {
        events = WidgetsHelper.fetchEvents(count)
        showAvatar = WidgetsHelper.showAvatar()
    }

    override fun onCreate() {
        init()
    }

    override fun onDataSetChanged() {
        init()
    }

    override fun onDestroy() {
    }

    override fun getCount(): Int {
         return events.size
    }

    override fun getViewAt(position: Int): RemoteViews {

        val remoteViews = RemoteViews(context.packageName, R.layout.event_item_layout)
        val color = Color.parseColor(WidgetsHelper.getTextColor(context))
        remoteViews.setTextColor(R.id.eventName, color)
        remoteViews.setTextColor(R.id.eventSubtitle, color)
        remoteViews.setTextColor(R.id.eventDate, color)
        remoteViews.setTextColor(R.id.eventTimeLeft, color)

        val event = events[position]
        val targetDate = Utils.asLocalDate(event.date)
        // Names longer than 20 characters are cut to their first 20.
        remoteViews.setTextViewText(
            R.id.eventName, event.name.take(20)
        )
        // Events without a year show the date of their next occurrence. Otherwise the subtitle
        // shows the upcoming age or count, with a separate string for anniversaries.
        val subText: String =
            if (event.hasNoYear()) {
                val format = String.format(
                    context.getString(R.string.event_list_sub_text_no_year),
                    DateFormatHelper.formatDate(
                        event.nextDateOccurrence,
                        context.getString(R.string.birth_date_format_event_list_sub_text)
                    )
                )
                format
            } else {
                if (event.eventType == EventType.ANNIVERSARY) {
                    String.format(
                        context.getString(R.string.event_list_sub_text_anniversary_today),
                        event.nextBirthdayAge
                    )
                } else {
                    String.format(
                        context.getString(R.string.event_list_sub_text_todays),
                        event.nextBirthdayAge
                    )
                }
            }
        remoteViews.setTextViewText(R.id.eventSubtitle, subText)

            //Date on right side
            if(targetDate.month == today.month && targetDate.dayOfMonth == today.dayOfMonth) {
                remoteViews.setTextViewText(
                    R.id.eventDate,
                    context.getString(R.string.today)
                )
            }else{

                remoteViews.setTextViewText(
                    R.id.eventDate,
                    targetDate.format(Utils.getCustomFormatter(Locale.getDefault()))
                )

                val remainingDaysTillNextBirthday: Int = event.remainingDaysTillNextDateOccurrence

                remoteViews.setTextViewText(
                    R.id.eventTimeLeft,
                    DateFormatHelper.getRemainingTimeString(context, remainingDaysTillNextBirthday, true)
                )
            }



        // decodeFile returns null for a file it cannot read, which falls back to the type icon
        // just as when avatars are off. Any type other than BIRTHDAY gets the anniversary icon.
        val bitmap = if (showAvatar && Utils.haveImage(event)) BitmapFactory.decodeFile(event.imagePath) else null
        if (bitmap != null) {
            remoteViews.setImageViewBitmap(R.id.eventImage, WidgetsHelper.getRoundedBitmap(bitmap))
        } else {
            remoteViews.setImageViewResource(
                R.id.eventImage,
                if (event.eventType == EventType.BIRTHDAY
                ) R.drawable.ic_cake_svg
                else R.drawable.ic_anniversary_svg
            )
        }

        val bundle = Bundle()
        bundle.putInt("item_id", event.id)
        val fillInIntent = Intent()
        fillInIntent.putExtras(bundle)
        // The provider's onReceive reads this back under the same "item_id" key.
        remoteViews.setOnClickFillInIntent(R.id.widget_item, fillInIntent)

        return remoteViews
    }

    override fun getLoadingView(): RemoteViews? {
        return null
    }

    override fun getViewTypeCount(): Int {
        return 1
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun hasStableIds(): Boolean {
        return true
    }
}
