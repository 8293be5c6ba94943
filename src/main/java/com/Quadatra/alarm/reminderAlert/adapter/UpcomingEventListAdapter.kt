/*
 * Shows a mixed list in a RecyclerView: String items become month header rows and Event items
 * become event rows with a picture or type icon, title, subtitle, countdown and an expandable
 * panel of note chips. getItemViewType sorts each item into one of the two row kinds, and
 * onCreateViewHolder and onBindViewHolder follow that choice. Two pieces of state are shared by
 * every row: the set of expanded positions and the list of selected events. A long press starts
 * multi-selection, after which taps toggle rows, and every change is reported through
 * selectedEventsList. refreshList swaps the items and redraws all rows.
 */
package com.Quadatra.alarm.reminderAlert.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.recyclerview.widget.RecyclerView
import com.Quadatra.alarm.reminderAlert.CustomChip
import com.Quadatra.alarm.reminderAlert.Event.Event
import com.Quadatra.alarm.reminderAlert.Event.EventType
import com.Quadatra.alarm.reminderAlert.R
import com.Quadatra.alarm.reminderAlert.Utils
import com.Quadatra.alarm.reminderAlert.helper.DateFormatHelper
import com.google.android.material.chip.ChipGroup
import com.squareup.picasso.Picasso
import java.io.File
import org.json.JSONArray
import org.json.JSONObject

@Deprecated(message = "")
class UpcomingEventListAdapter(
    private var items: List<Any?>,
    private val onTap: (View?, Event?) -> Unit,
    private val selectedEventsList: (List<Event>) -> Unit,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Expansion is keyed by adapter position, not by event. onBindViewHolder reads it so that a
     * recycled holder shows the right state for its new position.
     */
    private val expandPositionSet: HashSet<Int> = HashSet()
    /**
     * Selected events. While this list is non-empty, a row tap toggles selection instead of
     * calling onTap. addSelectedEvent skips duplicates by id, while contains and remove use Event
     * equality.
     */
    private val selectedEvents: MutableList<Event> = ArrayList()
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): RecyclerView.ViewHolder =
        if (viewType == 0) {
            VHMonth(
                LayoutInflater
                    .from(parent.context)
                    .inflate(R.layout.upcomming_event_list_month, parent, false),
            )
        } else {
            VH(LayoutInflater.from(parent.context).inflate(R.layout.upcomming_event_list, parent, false))
        }

    /**
     * Any String item is a header (type 0). Every other item is type 1 and is cast to Event when
     * bound.
     */
    override fun getItemViewType(position: Int): Int = if (items[position] is String) 0 else 1

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
    ) {
        if (getItemViewType(position) == 0) {
            val vhMonth = holder as VHMonth
            val monthName: String = items[position] as String
            vhMonth.textView.text = Utils.capitalizeFirstLetter(monthName)
        } else {
            val vh = holder as VH
            val event: Event = items[position] as Event
            val context: Context = holder.itemView.context
            // With an image, the file at imagePath is loaded through Picasso, and the default
            // avatar shows until it arrives. Without one, birthdays get the cake icon and every
            // other type gets the anniversary icon. The photo view is set INVISIBLE, not GONE, so
            // it still takes up its layout space.
            if (Utils.haveImage(event)) {
                vh.defaultImageLayout.visibility = View.GONE
                vh.image.visibility = View.VISIBLE
                val file =
                    File(
                        event.imagePath,
                    )
                Picasso.get().load(file).placeholder(R.drawable.avatar_default).into(vh.image)
            } else {
                vh.defaultImageLayout.visibility = View.VISIBLE
                vh.image.visibility = View.INVISIBLE
                val iconRes =
                    if (event.eventType == EventType.BIRTHDAY) {
                        R.drawable.ic_cake_svg
                    } else {
                        R.drawable.ic_anniversary_svg
                    }
                vh.defaultEventImageView.setImageResource(iconRes)
            }
            var title = event.name
            // Favourites get a suffix: a name "X" is shown as "X (VIP)".
            if (event.isFavorite) {
                title += " (VIP)"
            }
            vh.title.text = title

            // No-year events show only the formatted next date. Otherwise the anniversary or
            // default format string gets nextBirthdayAge first and then the date.
            val subtitleText: String =
                if (event.hasNoYear()) {
                    String.format(
                        context.getString(R.string.event_list_sub_text_no_year),
                        DateFormatHelper.formatDate(
                            event.nextDateOccurrence,
                            context.getString(R.string.birth_date_format_event_list_sub_text),
                        ),
                    )
                } else {
                    if (EventType.ANNIVERSARY == event.eventType) {
                        val eventDate =
                            DateFormatHelper.formatDate(
                                event.nextDateOccurrence,
                                context.getString(R.string.birth_date_format_event_list_sub_text),
                            )
                        String.format(
                            context.getString(R.string.event_list_sub_text_anniversary),
                            event.nextBirthdayAge,
                            eventDate,
                        )
                    } else {
                        val eventDate =
                            DateFormatHelper.formatDate(
                                event.nextDateOccurrence,
                                context.getString(R.string.birth_date_format_event_list_sub_text),
                            )
                        String.format(
                            context.getString(R.string.event_list_sub_text),
                            event.nextBirthdayAge,
                            eventDate,
                        )
                    }
                }

            vh.subtitle.text = subtitleText
            // collapseView also sets the expand button's visibility and rebuilds the note chips,
            // which expandView never does. So rows reach a known state before the selection check
            // below.
            if (expandPositionSet.contains(position)) {
                expandView(vh)
            } else {
                collapseView(vh, position)
            }
            // selectedView always calls collapseView, which undoes any expansion applied just
            // above. Unselected rows re-expand on the following lines, so a selected row always
            // appears collapsed.
            if (selectedEvents.contains(event)) {
                selectedView(vh, true, position)
            } else {
                selectedView(vh, false, position)
                if (expandPositionSet.contains(position)) {
                    expandView(vh)
                }
            }

            val monthName: String =
                DateFormatHelper.getRemainingTimeString(
                    context,
                    event.remainingDaysTillNextDateOccurrence,
                    false,
                )
            vh.monthCount.text = monthName
            // Listeners capture this bind's position and event. Expanding is ignored while the
            // event is selected.
            vh.btnExpand.setOnClickListener {
                if (!selectedEvents.contains(event)) {
                    expandPositionSet.add(position)
                    expandView(holder)
                }
            }
            vh.btnCollapse.setOnClickListener {
                expandPositionSet.remove(position)
                collapseView(holder, position)
            }
            // In selection mode a tap toggles the row. Otherwise onTap gets the photo view only
            // when the event has an image, and null when it does not.
            vh.listTile.setOnClickListener {
                if (selectedEvents.isNotEmpty()) {
                    if (selectedEvents.contains(event)) {
                        removeSelectedEvent(event)
                        selectedView(holder, false, position)
                    } else {
                        addSelectedEvent(event)
                        selectedView(holder, true, position)
                    }
                } else {
                    onTap(if (Utils.haveImage(event)) holder.image else null, event)
                }
            }

            // A long press always selects and returns true, which consumes the event, so the
            // normal tap handler does not also run.
            vh.listTile.setOnLongClickListener {
                selectedView(holder, true, position)
                addSelectedEvent(event)
                true
            }
        }
    }

    /**
     * Adds the event only if no selected event shares its id. The callback receives the live list
     * itself, not a copy.
     */
    private fun addSelectedEvent(event: Event) {
        if (selectedEvents.firstOrNull { it.id == event.id } == null) {
            selectedEvents.add(event)
            selectedEventsList.invoke(selectedEvents)
        }
    }

    /**
     * Removal uses equals, and the callback fires even when nothing was removed.
     */
    private fun removeSelectedEvent(event: Event) {
        selectedEvents.remove(event)
        selectedEventsList(selectedEvents)
    }

    /**
     * selectedEventsList is not invoked here. Rows lose their check icon only through the full
     * redraw.
     */
    fun clearSelectedEvents() {
        selectedEvents.clear()
        notifyDataSetChanged()
    }

    val getSelectedItemsCount: Int
        get() = selectedEvents.size

    /**
     * Only Event items are selected, so headers are skipped. The callback fires once, after the
     * loop, and then all rows redraw.
     */
    fun selectAllItems() {
        selectedEvents.clear()
        for (item in items) {
            if (item is Event) {
                selectedEvents.add(item)
            }
        }
        selectedEventsList(selectedEvents)
        notifyDataSetChanged()
    }

    inner class VHMonth(
        itemView: View,
    ) : RecyclerView.ViewHolder(itemView) {
        /**
         * Header row holder, whose only view is the month label.
         */
        val textView: TextView = itemView.findViewById<View?>(R.id.tvMonth) as TextView
    }

    inner class VH(
        itemView: View,
    ) : RecyclerView.ViewHolder(itemView) {
        /**
         * Each lookup uses !!, so binding this holder throws if the inflated layout lacks any of
         * these ids.
         */
        val btnExpand: View = itemView.findViewById(R.id.btn_expand)!!
        val btnCollapse: View = itemView.findViewById(R.id.btn_collapse)!!
        val contentView: View = itemView.findViewById(R.id.list_content)!!
        val listTile: LinearLayoutCompat = itemView.findViewById(R.id.event_listTile)!!
        val title: TextView = itemView.findViewById(R.id.tvTitle)!!
        val subtitle: TextView = itemView.findViewById(R.id.tvSubtitle)!!
        val monthCount: TextView = itemView.findViewById(R.id.tvMonthCount)!!
        val notes: ChipGroup = itemView.findViewById(R.id.event_notes_chipGroup)!!
        val image: ImageView = itemView.findViewById(R.id.contact_picture)!!
        val checkIcon: View = itemView.findViewById(R.id.checkIcon)!!
        val defaultImageLayout: View = itemView.findViewById(R.id.defaultImageLayout)!!
        val defaultEventImageView: ImageView = itemView.findViewById(R.id.ivDefaultEventIcon)!!
    }

    /**
     * Expects JSON like {"content":[{"text":"a"},{"text":"b"}]}, which gives ["a","b"]. Malformed
     * JSON, a missing key or a non-object element ends parsing silently. The method then returns
     * whatever texts were gathered before the failure, possibly none.
     */
    private fun getNotes(notes: String): List<String> {
        val notesList: MutableList<String> = ArrayList()
        try {
            val jsonObject = JSONObject(notes)
            val jsonArray = jsonObject.getJSONArray("content")
            for (i in 0..<jsonArray.length()) {
                notesList.add((jsonArray.get(i) as JSONObject).getString("text"))
            }
        } catch (_: Exception) {
        }
        return notesList
    }

    private fun initChips(
        holder: VH,
        notes: List<String>,
    ) {
        // The chip group is cleared first so that a recycled holder does not keep chips from its
        // earlier event.
        holder.notes.removeAllViews()
        for (note in notes) {
            holder.notes.addView(CustomChip.newChip(note, holder.itemView.context))
        }
    }

    /**
     * Switches to the expanded background with white text. It relies on the chips collapseView
     * built during the same bind.
     */
    private fun expandView(holder: VH) {
        holder.btnExpand.visibility = View.GONE
        holder.contentView.visibility = View.VISIBLE
        holder.listTile.setBackgroundResource(R.drawable.round_corners_event_list_tile_expanded)
        val textColor: Int = holder.itemView.context.resources.getColor(R.color.white, null)
        holder.title.setTextColor(textColor)
        holder.subtitle.setTextColor(textColor)
        holder.monthCount.setTextColor(textColor)
    }

    /**
     * Notes are read from items by position, so the position must still point at an Event. The
     * expand button shows only when the notes parse to at least one chip.
     */
    private fun collapseView(
        holder: VH,
        position: Int,
    ) {
        val notes: String = (items[position] as Event).notes
        val notesList: List<String> = getNotes(notes)
        if (notesList.isEmpty()) {
            holder.btnExpand.visibility = View.GONE
        } else {
            holder.btnExpand.visibility = View.VISIBLE
            initChips(holder, notesList)
        }
        holder.contentView.visibility = View.GONE
        holder.listTile.setBackgroundResource(R.drawable.round_corners_event_list_tile)
        // Collapsed rows use a black title and grey subtitle and countdown, the opposite of
        // expandView's all-white text.
        val textColor: Int =
            holder.itemView.context.resources
                .getColor(R.color.colorBlack, null)
        val textColorGrey: Int =
            holder.itemView.context.resources
                .getColor(R.color.colorGrey, null)
        holder.title.setTextColor(textColor)
        holder.subtitle.setTextColor(textColorGrey)
        holder.monthCount.setTextColor(textColorGrey)
    }

    /**
     * Both branches collapse first. The selected background is set afterwards so it replaces the
     * plain background collapseView just applied.
     */
    private fun selectedView(
        holder: VH,
        isSelected: Boolean,
        position: Int,
    ) {
        if (isSelected) {
            collapseView(holder, position)
            holder.listTile.setBackgroundResource(R.drawable.round_corners_event_list_tile_selected)
            holder.checkIcon.visibility = View.VISIBLE
        } else {
            collapseView(holder, position)
            holder.checkIcon.visibility = View.GONE
        }
    }

    /**
     * Replaces the whole list and redraws every row. Expanded positions and selected events are
     * kept as they are.
     */
    fun refreshList(events: List<Any?>) {
        items = events
        notifyDataSetChanged()
    }
}
