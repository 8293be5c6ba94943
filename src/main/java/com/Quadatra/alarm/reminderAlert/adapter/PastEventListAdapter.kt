/*
 * Shows events whose latest date has passed, one row each. Each row has either the event's photo
 * or its emoji, a title marked VIP for favourites, a subtitle built from the last occurrence date,
 * and a days-ago label. onBindViewHolder reads each Event and fills the row: the image branch
 * loads the photo through Picasso, and the emoji branch hides the photo. Taps on the row go to
 * onTap with the photo view, or with null when the event has no image. refreshList swaps in a new
 * list and redraws all rows.
 */
package com.Quadatra.alarm.reminderAlert.adapter

import android.graphics.Color
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.recyclerview.widget.RecyclerView
import com.Quadatra.alarm.reminderAlert.Event.Event
import com.Quadatra.alarm.reminderAlert.Event.EventType
import com.Quadatra.alarm.reminderAlert.Event.ImageType
import com.Quadatra.alarm.reminderAlert.R
import com.Quadatra.alarm.reminderAlert.Utils
import com.Quadatra.alarm.reminderAlert.helper.DateFormatHelper
import com.squareup.picasso.Picasso
import java.io.File

class PastEventListAdapter(
    var events: List<Event>,
    private val onTap: (View?, Event) -> Unit
) : RecyclerView.Adapter<PastEventListAdapter.VH>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
        return VH(
            LayoutInflater.from(parent.context).inflate(
                R.layout.past_event_list,
                parent,
                false
            )
        )
    }

    override fun getItemCount() = events.size

    override fun onBindViewHolder(holder: VH, position: Int) {
        val event = events[position]
        // This fallback drawable is used as Picasso's placeholder and error image. Anniversaries
        // get an anniversary icon and every other type gets a cake icon.
        val defaultImage = if (event.eventType == EventType.ANNIVERSARY) {
            R.drawable.ic_anniversary_svg
        } else {
            R.drawable.ic_cake_svg
        }

        // The photo, the emoji and the default layout get their visibility set in both branches,
        // so a recycled row left in the other mode still shows the right views.
        if (Utils.haveImage(event)) {
            holder.defaultImageLayout.visibility = View.GONE
            holder.image.visibility = View.VISIBLE
            holder.tvEmoji.visibility = View.GONE
            holder.image.setBackgroundColor(Color.WHITE)
            // Cloud images are loaded from the path parsed as a URI, and all others from the path
            // as a local file.
            val picassoRequest = if (event.imageType == ImageType.CLOUD_IMAGE) {
                Picasso.get().load(Uri.parse(event.imagePath))
            } else
                Picasso.get().load(File(event.imagePath))
            picassoRequest
                .placeholder(defaultImage)
                .error(defaultImage)
                .into(holder.image)
        } else {
            holder.defaultImageLayout.visibility = View.VISIBLE
            holder.image.visibility = View.GONE
            holder.tvEmoji.visibility = View.VISIBLE
            holder.defaultEventImageView.visibility = View.GONE
            holder.tvEmoji.text = event.eventEmoji
        }
        val msg = if (event.isFavorite) {
            "${event.name} (VIP)"
        } else {
            event.name
        }
        holder.title.text = msg

        // Events without a year show only the next occurrence date. Other events also show a count
        // one below nextBirthdayAge, paired with the last occurrence date; for example,
        // nextBirthdayAge 30 shows 29. Anniversaries and OTHERS share one wording, and all
        // remaining types use another.
        val datePast = if (event.hasNoYear()) {
            String.format(
                holder.itemView.context.getString(R.string.event_list_sub_text_no_year),
                DateFormatHelper.formatDate(
                    event.nextDateOccurrence,
                    holder.itemView.context.getString(R.string.birth_date_format_event_list_sub_text)
                )
            )
        } else {
            if (EventType.ANNIVERSARY == event.eventType || event.eventType == EventType.OTHERS) {
                String.format(
                    holder.itemView.context.getString(R.string.event_list_sub_text_anniversary),
                    event.nextBirthdayAge.minus(1),
                    DateFormatHelper.formatDate(
                        event.lastDateOccurrence,
                        holder.itemView.context.getString(R.string.birth_date_format_event_list_sub_text)
                    )
                )
            } else {
                String.format(
                    holder.itemView.context.getString(R.string.event_list_sub_text_past),
                    event.nextBirthdayAge.minus(1),
                    DateFormatHelper.formatDate(
                        event.lastDateOccurrence,
                        holder.itemView.context.getString(R.string.birth_date_format_event_list_sub_text)
                    )
                )
            }
        }

        holder.subtitle.text = datePast
        val daySinceLastDateOccurrence = event.daySinceLastDateOccurrence
        val dayText: String
        // Both 0 and 1 days read as yesterday. A value of 2 or more uses the formatted count, so 5
        // gives the x_days_ago text with 5.
        if (daySinceLastDateOccurrence < 2) {
            dayText = holder.itemView.context.getString(R.string.yesterday)
            holder.monthCount.text = dayText
        } else {
            dayText = String.format(
                holder.itemView.context.getString(R.string.x_days_ago),
                daySinceLastDateOccurrence
            )
            holder.monthCount.text = dayText
        }


        // The image view is passed only when the event has an image, so the receiver gets null for
        // emoji rows.
        holder.listTile.setOnClickListener {
            val imageView = if (Utils.haveImage(event)) holder.image else null
            onTap(imageView, event)
        }
    }

    inner class VH(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val title: TextView = itemView.findViewById(R.id.tvTitle)
        val subtitle: TextView = itemView.findViewById(R.id.tvSubtitle)
        val image: ImageView = itemView.findViewById(R.id.contact_picture)
        val monthCount: TextView = itemView.findViewById(R.id.tvMonthCount)
        val listTile: LinearLayoutCompat = itemView.findViewById(R.id.event_listTile)
        val defaultImageLayout: View = itemView.findViewById(R.id.defaultImageLayout)
        val defaultEventImageView: ImageView = itemView.findViewById(R.id.ivDefaultEventIcon)
        val tvEmoji: TextView = itemView.findViewById(R.id.tvEmoji)
    }

    fun refreshList(events: List<Event>) {
        val list = mutableListOf<Event>()
        this.events = events
        notifyDataSetChanged()
    }
}
