/*
 * Lists search results as rows showing the event photo and name, and passes the photo view and the
 * event to onTap when a row is tapped. filterList and refreshList both replace the held list with
 * the one given, without copying it, and redraw every row.
 */
package com.Quadatra.alarm.reminderAlert.adapter

import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.Quadatra.alarm.reminderAlert.Event.Event
import com.Quadatra.alarm.reminderAlert.Event.ImageType
import com.Quadatra.alarm.reminderAlert.R
import com.squareup.picasso.Picasso
import java.io.File

class SearchAdapter(var events: List<Event>, private val onTap: (View?, Event) -> Unit) :
    RecyclerView.Adapter<SearchAdapter.VH>() {


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
        return VH(
            LayoutInflater.from(parent.context).inflate(
                R.layout.search_view_list,
                parent,
                false
            )
        )
    }

    override fun getItemCount() = events.size

    override fun onBindViewHolder(holder: VH, position: Int) {
        val event = events[position]

        holder.name.text = event.name
        // Cloud images load from the path as a URI, and others load from it as a local file. The
        // default avatar shows until the load finishes.
        if (event.imageType == ImageType.CLOUD_IMAGE) {
            Picasso.get().load(Uri.parse(event.imagePath))
                .placeholder(R.drawable.avatar_default)
                .into(holder.image)
        } else {

            Picasso.get().load(File(event.imagePath))
                .placeholder(R.drawable.avatar_default)
                .into(holder.image)
        }

        // The photo view is passed for every row, whether or not the event has an image.
        holder.itemView.setOnClickListener {
            onTap(holder.image, event)
        }
    }

    fun filterList(filteredList: MutableList<Event>) {

        events = filteredList
        notifyDataSetChanged()

    }

    inner class VH(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val image: ImageView = itemView.findViewById(R.id.eventImage)
        val name: TextView = itemView.findViewById(R.id.eventName)
    }

    fun refreshList(events: List<Event>) {
        this.events = events
        notifyDataSetChanged()
    }
}
