/*
 * Shows a list of occasion types in a RecyclerView, each row with its emoji, its name, a premium
 * marker and a trailing icon, and reports row taps through onTap. The caller supplies the items
 * and two flags, read-only and subscriber, which decide per row which icon is shown and whether
 * the premium marker appears. updateList refills the same backing list and redraws every row.
 */
package com.Quadatra.alarm.reminderAlert.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.content.res.AppCompatResources
import androidx.recyclerview.widget.RecyclerView
import com.Quadatra.alarm.reminderAlert.R
import com.Quadatra.alarm.reminderAlert.models.OccasionObj

class EventTypesAdapter(
    var list: MutableList<OccasionObj> = mutableListOf(),
    private var isReadOnly: Boolean = true,
    private val isSubscriber: Boolean = false,
    private val onTap: (OccasionObj) -> Unit
) : RecyclerView.Adapter<EventTypesAdapter.EventTypesVH>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): EventTypesVH {
        return EventTypesVH(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.item_event_types, parent, false),
        )
    }

    override fun onBindViewHolder(holder: EventTypesVH, position: Int) {
        list[position].let { item ->
            holder.emoji.text = item.emoji
            holder.eventName.text = item.name
            // The marker shows only for premium items when the user is not a subscriber, so a
            // premium item with isSubscriber true hides it.
            if (item.isPremium && !isSubscriber) {
                holder.tvIsPremium.visibility = View.VISIBLE
            } else {
                holder.tvIsPremium.visibility = View.GONE
            }

            // Read-only rows get an arrow icon and editable rows get an edit icon. Both branches
            // set the drawable, so a recycled row never keeps the other icon.
            if (isReadOnly) {
                holder.ivIcon.setImageDrawable(
                    AppCompatResources.getDrawable(
                        holder.itemView.context,
                        R.drawable.ic_arrow_right_svg
                    )
                )
            } else {
                holder.ivIcon.setImageDrawable(
                    AppCompatResources.getDrawable(
                        holder.itemView.context,
                        R.drawable.ic_edit_svg
                    )
                )
            }

            holder.itemView.setOnClickListener {
                onTap(item)
            }
        }
    }

    /**
     * Copies the items into the adapter's existing list rather than keeping the caller's
     * reference, then redraws all rows because no per-item change is computed.
     */
    fun updateList(list: List<OccasionObj>) {
        this.list.clear()
        this.list.addAll(list)
        this.notifyDataSetChanged()
    }

    override fun getItemCount(): Int = list.size

    inner class EventTypesVH(view: View) : RecyclerView.ViewHolder(view) {
        val emoji: TextView = view.findViewById(R.id.tvEmoji)
        val eventName: TextView = view.findViewById(R.id.tvEventName)
        val ivIcon: ImageView = view.findViewById(R.id.ivIcon)
        val tvIsPremium: ImageView = view.findViewById(R.id.tvIsPremium)
    }

}
