/*
 * Shows a list of Event rows, each with a photo or an emoji, a name, a subtitle and a trailing
 * date text, all judged against a selected date. The list and the selected date come from the
 * constructor and are later swapped together by refreshList. onBindViewHolder loads the photo with
 * Picasso when Utils.haveImage is true and shows the emoji otherwise. It then checks whether the
 * event's day, moved into the selected year, falls before today. That check picks both the
 * subtitle wording and the trailing text. A row tap calls onTap with the photo view, or null, and
 * the event.
 */
package com.Quadatra.alarm.reminderAlert.adapter

import android.graphics.Color
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.Quadatra.alarm.reminderAlert.Event.Event
import com.Quadatra.alarm.reminderAlert.Event.EventType
import com.Quadatra.alarm.reminderAlert.Event.ImageType
import com.Quadatra.alarm.reminderAlert.R
import com.Quadatra.alarm.reminderAlert.Utils
import com.Quadatra.alarm.reminderAlert.helper.DateFormatHelper
import com.squareup.picasso.Picasso

import java.io.File
import java.time.LocalDate

class CalendarEventAdapter(
    private var events: List<Event>,
    private var selectedDate: LocalDate = LocalDate.now(),
    private val onTap : (View?, Event) -> Unit,
) : RecyclerView.Adapter<CalendarEventAdapter.VH>() {
    /**
     * Captured once when the adapter is built, so every past-or-upcoming test during binding
     * compares against that day, not the day a row is bound.
     */
    private val today = LocalDate.now()

    /**
     * Caches the row's views once per holder so binding does no lookups.
     */
    inner class VH(view: View) : RecyclerView.ViewHolder(view) {
        val title: TextView = view.findViewById(R.id.tvTitle)
        val subtitle: TextView = view.findViewById(R.id.tvSubtitle)
        val trailingText: TextView = view.findViewById(R.id.tvMonthCount)
        val image: ImageView = itemView.findViewById(R.id.contact_picture)
        val defaultImageLayout: View = itemView.findViewById(R.id.defaultImageLayout)
        val defaultEventImageView: ImageView = itemView.findViewById(R.id.ivDefaultEventIcon)
        val tvEmoji: TextView = itemView.findViewById(R.id.tvEmoji)
    }
    override fun getItemCount(): Int = events.size
    override fun onBindViewHolder(holder: VH, position: Int) {
        val item = events[position]
        // Anniversaries fall back to the anniversary icon and every other type to the cake icon;
        // this drawable is both Picasso's placeholder and its error image.
        val defaultIcon = if (item.eventType == EventType.ANNIVERSARY) R.drawable.ic_anniversary_svg else R.drawable.ic_cake_svg

        if (Utils.haveImage(item)) {
            holder.defaultImageLayout.visibility = View.GONE
            holder.image.visibility = View.VISIBLE
            holder.tvEmoji.visibility = View.GONE
            holder.image.setBackgroundColor(Color.WHITE)

            // CLOUD_IMAGE paths are parsed as a Uri; any other image type is loaded as a local
            // file path.
            val imageRequest = if (item.imageType == ImageType.CLOUD_IMAGE)
                Picasso.get().load(Uri.parse(item.imagePath))
            else
                Picasso.get().load(File(item.imagePath))

            imageRequest.placeholder(defaultIcon).error(defaultIcon).into(holder.image)
        } else {
            holder.defaultImageLayout.visibility = View.VISIBLE
            // Holders are recycled, so a load started for an earlier row is cancelled here;
            // otherwise it could finish later and fill this row's hidden image.
            Picasso.get().cancelRequest(holder.image)
            holder.image.visibility = View.GONE
            holder.tvEmoji.visibility = View.VISIBLE
            // Only the emoji inside the default layout is shown; its icon view stays hidden.
            holder.defaultEventImageView.visibility = View.GONE
            holder.tvEmoji.text = item.eventEmoji
        }

        val name = item.name
        // A favourite named N shows as "N (VIP)".
        holder.title.text = if (item.isFavorite) "$name (VIP)" else name

        val context = holder.itemView.context
        // Keeps the stored month and day but uses the selected year: a stored 1990-03-10 with a
        // 2025 selection becomes 2025-03-10. A Feb 29 date moved into a non-leap year becomes Feb
        // 28.
        val eventLocalDate = Utils.asLocalDate(item.date).withYear(selectedDate.year)
        // Events without a year show their next occurrence date. Anniversaries always show
        // nextBirthdayAge. A past date shows the age already reached. Any other case shows
        // nextBirthdayAge.
        holder.subtitle.text = if (item.hasNoYear()) {
            val formatDate = DateFormatHelper.formatDate(item.nextDateOccurrence, context.getString(R.string.birth_date_format_event_list_sub_text))
            String.format(context.getString(R.string.event_list_sub_text_no_year), formatDate)
        } else {
            if (item.eventType == EventType.ANNIVERSARY) {
                val formattedBirthDate = String.format(context.getString(R.string.event_list_sub_text_anniversary_today), item.nextBirthdayAge)
                formattedBirthDate
            } else if (eventLocalDate.isBefore(today)) { // handle past dates
                val formattedBirthDate = DateFormatHelper.formatDate(item.lastDateOccurrence, context.getString(R.string.birth_date_format_event_list_sub_text))
                // The day already passed in the selected year, so the age reached is one less than
                // the next one: nextBirthdayAge 31 prints 30 with the last occurrence date.
                String.format(context.getString(R.string.event_list_sub_text_past), item.nextBirthdayAge - 1, formattedBirthDate)
            }
            else {
                String.format(context.getString(R.string.event_list_sub_text_todays), item.nextBirthdayAge)
            }
        }
        
        // The same past test drives the trailing text, for every event type and whether or not a
        // year is stored.
        if (eventLocalDate.isBefore(today)) { // handle past dates
            val daySinceTurnOut = item.getDaySinceLastDateOccurrence()
            // A count of 0 or 1 shows the yesterday text; 5 prints through x_days_ago as 5.
            if (daySinceTurnOut < 2) {
                holder.trailingText.text = context.getString(R.string.yesterday)
            } else {
                holder.trailingText.text = String.format(context.getString(R.string.x_days_ago), daySinceTurnOut)
            }
        } else {
            holder.trailingText.text = DateFormatHelper.getRemainingTimeString(context, item.getRemainingDaysTillNextDateOccurrence(), false)
        }
        holder.itemView.setOnClickListener {
            // The photo view is passed only when a photo is shown; with the emoji layout the
            // callback gets null.
            val imageToTransit = if(Utils.haveImage(item)) holder.image else null
            onTap.invoke(imageToTransit, item)
        }
    }
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
        val v = LayoutInflater.from(parent.context).inflate(R.layout.calendar_event_list, parent, false)
        return VH(v)
    }
    /**
     * Both values change together, and selectedDate affects every row's text, so the whole list is
     * rebound.
     */
    fun refreshList(events: List<Event>, selectedDate: LocalDate) {
        this.events = events
        this.selectedDate = selectedDate
        notifyDataSetChanged()
    }

}
