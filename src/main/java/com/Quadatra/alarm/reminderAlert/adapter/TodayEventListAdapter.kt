/*
 * Binds a list of today's events into expandable tiles, with a multi-select mode. Each row shows a
 * photo or a type icon, the name with a "(VIP)" suffix for favorites, and a subtitle chosen from
 * the event's year, type and date. Tiles with notes can be expanded to show them as chips. A long
 * press starts selection, and while anything is selected, taps toggle rows instead of calling
 * onTap. Expanded positions and selected events live in two adapter fields that every bind
 * reapplies. Each bind runs collapse or expand first and the selection look second.
 */
package com.Quadatra.alarm.reminderAlert.adapter

import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.View
import android.view.View.GONE
import android.view.View.INVISIBLE
import android.view.View.VISIBLE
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
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.android.material.imageview.ShapeableImageView
import com.squareup.picasso.Picasso

import java.io.File
import java.time.LocalDate

import org.json.JSONObject

@Deprecated("")
class TodayEventListAdapter(
    private var events: List<Event>,
    private val onTap: (View?, Event) -> Unit,
    private val onSend: (Event) -> Unit,
    private val selectedEventsList: (List<Event>) -> Unit,
) :
    RecyclerView.Adapter<TodayEventListAdapter.VH>() {

    /**
     * Holds adapter positions, not event ids, so expansion follows the index when refreshList
     * swaps in another list.
     */
    private val expandPositionSet = HashSet<Int>()
    /**
     * The selectedEventsList callback always receives this same mutable list, not a copy.
     */
    private val selectedEvents = ArrayList<Event>()
    /**
     * Read once when the adapter is built, so every subtitle comparison uses the construction day,
     * not the bind day.
     */
    private val today = LocalDate.now()

    /**
     * Looks up each row view once per inflated layout so rebinding a recycled holder only updates
     * them.
     */
    inner class VH(itemView: View) : RecyclerView.ViewHolder(itemView) {

        val btnExpand: View = itemView.findViewById(R.id.btn_expand)
        val btnCollapse: View = itemView.findViewById(R.id.btn_collapse)
        val contentView: View = itemView.findViewById(R.id.list_content)
        val listTile: LinearLayoutCompat = itemView.findViewById(R.id.event_listTile)
        val title: TextView = itemView.findViewById(R.id.tvTitle)
        val subtitle: TextView = itemView.findViewById(R.id.tvSubtitle)
        val notes: ChipGroup = itemView.findViewById(R.id.event_notes_chipGroup)

        val fab: FloatingActionButton = itemView.findViewById(R.id.fabSend)
        val image: ShapeableImageView = itemView.findViewById(R.id.contact_picture)
        val checkIcon: View = itemView.findViewById(R.id.checkIcon)
        val defaultImageLayout: View = itemView.findViewById(R.id.defaultImageLayout)
        val defaultEventImageView: ImageView = itemView.findViewById(R.id.ivDefaultEventIcon)
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
        val v = LayoutInflater.from(parent.context)
            .inflate(R.layout.today_event_list, parent, false)
        return VH(v)
    }

    override fun getItemCount(): Int = events.size

    /**
     * Holders are recycled, so every visual state (image, colors, expansion, selection) is set
     * again here. The click listeners capture this bind's position and event.
     */
    override fun onBindViewHolder(holder: VH, position: Int) {
        val event = events[position]
        val ctx = holder.itemView.context
        // INVISIBLE rather than GONE keeps the photo's layout space while the default icon layout
        // shows. Any type other than BIRTHDAY gets the anniversary icon.
        if (Utils.haveImage(event)) {
            holder.defaultImageLayout.visibility = GONE
            holder.image.visibility = VISIBLE
            Picasso.get().load(File(event.imagePath))
                .placeholder(R.drawable.avatar_default)
                .into(holder.image)
        } else {
            holder.defaultImageLayout.visibility = VISIBLE
            holder.image.visibility = INVISIBLE
            val res =
                if (event.eventType == EventType.BIRTHDAY) R.drawable.ic_cake_svg else R.drawable.ic_anniversary_svg
            holder.defaultEventImageView.setImageResource(res)
        }


        val title = if (event.isFavorite) "${event.name} (VIP)" else event.name
        holder.title.text = title

        val eventDate = Utils.asLocalDate(event.date)
        // withYear maps 29 February to 28 February in non-leap years
        val eventDateThisYear = eventDate.withYear(today.year)

        // The first matching branch wins. Without a year, only the next occurrence date is shown.
        // Anniversaries always use the "today" age text. When this year's date is already past,
        // the age shown is nextBirthdayAge minus one (31 shows as 30) with the last occurrence
        // date. Otherwise the plain today text applies.
        val subtitle = if (event.hasNoYear()) {
            String.format(
                ctx.getString(R.string.event_list_sub_text_no_year),
                DateFormatHelper.formatDate(
                    event.nextDateOccurrence,
                    ctx.getString(R.string.birth_date_format_event_list_sub_text)
                )
            )
        } else if (event.eventType == EventType.ANNIVERSARY) {
            String.format(ctx.getString(R.string.event_list_sub_text_anniversary_today), event.nextBirthdayAge)
        } else if (eventDateThisYear.isBefore(today)) {
            String.format(
                ctx.getString(R.string.event_list_sub_text_past),
                event.nextBirthdayAge - 1,
                DateFormatHelper.formatDate(
                    event.lastDateOccurrence,
                    ctx.getString(R.string.birth_date_format_event_list_sub_text)
                )
            )

        } else
            String.format(ctx.getString(R.string.event_list_sub_text_todays), event.nextBirthdayAge)

        holder.subtitle.text = subtitle

        // Runs before the selection check, because selectedView overrides the look chosen here.
        if (expandPositionSet.contains(position)) {
            expandView(holder)
        } else {
            collapseView(holder, position)
        }

        // selectedView calls collapseView itself, so a selected row always looks collapsed, even
        // when its position is in expandPositionSet.
        if (selectedEvents.contains(event)) {
            selectedView(holder, true, position)
        } else {
            selectedView(holder, false, position)
        }

        holder.btnExpand.setOnClickListener {
            // A selected row cannot be expanded, so its selected background is not replaced by the
            // expanded one.
            if (!selectedEvents.contains(event)) {
                expandPositionSet.add(position)
                expandView(holder)
            }
        }

        holder.btnCollapse.setOnClickListener {
            expandPositionSet.remove(position)
            collapseView(holder,position)
        }

        holder.fab.setOnClickListener {
            onSend(event)
        }
        // Once at least one event is selected, taps toggle selection. With nothing selected, onTap
        // gets the photo view only when a photo is actually shown, otherwise null.
        holder.listTile.setOnClickListener {

            if (selectedEvents.isNotEmpty()) {
                if (selectedEvents.contains(events[position])) {
                    removeSelectedEvent(position)
                    selectedView(holder, false, position)
                } else {
                    addSelectedEvent(position)
                    selectedView(holder, true, position)
                }
            } else {
                onTap(if (Utils.haveImage(event)) holder.image else null, event)
            }
        }
        // Returning true consumes the long press, so the tap listener does not also fire. A long
        // press on an already selected row keeps it selected.
        holder.listTile.setOnLongClickListener {
            selectedView(holder, true, position)
            addSelectedEvent(position)
            true
        }

    }

    /**
     * Rebinds every row to drop the check marks, but does not call selectedEventsList.
     */
    fun clearSelectedEvents() {
        selectedEvents.clear()
        notifyDataSetChanged()
    }

    fun getGetSelectedItemsCount(): Int {
        return selectedEvents.size
    }

    private fun addSelectedEvent(position: Int) {
        // Skips events whose id is already selected, so repeated long presses do not add
        // duplicates or fire the callback again.
        if (selectedEvents.find { event ->
                events[position].id == event.id
            } == null) {
            selectedEvents.add(events[position])
            selectedEventsList(selectedEvents)
        }
    }

    private fun removeSelectedEvent(position: Int) {
        selectedEvents.remove(events[position])
        selectedEventsList(selectedEvents)
    }

    /**
     * Replaces any partial selection with every current event, reports once, then rebinds all rows
     * to show the check marks.
     */
    fun selectAllItems() {
        selectedEvents.clear()
        events.forEach { event ->
            selectedEvents.add(event)
        }
        selectedEventsList(selectedEvents)
        notifyDataSetChanged()
    }

    /**
     * Expects an object whose "content" array holds objects with a "text" string. Any exception,
     * including a non-object array element, stops parsing at that point.
     */
    private fun getNotes(json: String): List<String> {
        val notes = mutableListOf<String>()
        try {
            val allJson = JSONObject(json)
            val allJsonArray = allJson.getJSONArray("content")
            repeat(allJsonArray.length()) {
                val obj = allJsonArray.get(it) as JSONObject
                notes += obj.getString("text")
            }
        } catch (e: Exception) {
            // Malformed notes keep whatever was parsed so far
        }
        return notes
    }

    /**
     * Clearing first stops a recycled holder from collecting chips from earlier binds.
     */
    private fun initChips(holder: VH, notes: List<String>) {
        holder.notes.removeAllViews()
        notes.forEach { note ->
            holder.notes.addView(CustomChip.newChip(note, holder.itemView.context))
        }
    }

    /**
     * Inverts the collapsed colors: white text, white button background and a primary-colored
     * icon. A ColorStateList with one empty state set applies the color in every state.
     */
    private fun expandView(holder: VH) {
        holder.btnExpand.visibility = GONE
        holder.contentView.visibility = VISIBLE
        holder.listTile.setBackgroundResource(R.drawable.round_corners_event_list_tile_expanded)

        val colorTextWhite =
            holder.itemView.context.resources.getColor(R.color.white, null)
        holder.title.setTextColor(colorTextWhite)
        holder.subtitle.setTextColor(colorTextWhite)

        val bgFabColor =
            holder.itemView.context.resources.getColor(R.color.white, null)
        val pmColor = Utils.resolveThemeColor(holder.itemView.context, R.attr.colorPrimary)
        holder.fab.backgroundTintList = ColorStateList(
            arrayOf(intArrayOf()),
            intArrayOf(bgFabColor)
        )
        holder.fab.imageTintList = ColorStateList(
            arrayOf(intArrayOf()),
            intArrayOf(pmColor)
        )
    }

    /**
     * Parses the notes on each call, which includes every bind. The expand button is shown only
     * when at least one note parsed.
     */
    private fun collapseView(holder: VH, position: Int) {
        val notes = getNotes(events[position].notes)
        if (notes.isEmpty()) {
            holder.btnExpand.visibility = GONE
        } else {
            holder.btnExpand.visibility = VISIBLE
            initChips(holder, notes)
        }
        holder.btnExpand.visibility = if (notes.isEmpty()) GONE else VISIBLE
        holder.contentView.visibility = GONE
        holder.listTile.setBackgroundResource(R.drawable.round_corners_event_list_tile)

        // The collapsed look uses black title, grey subtitle, and a primary-colored button with a
        // white icon.
        val colorTextBlack =
            holder.itemView.context.resources.getColor(R.color.colorBlack, null)
        val colorTextGrey =
            holder.itemView.context.resources.getColor(R.color.colorGrey, null)
        holder.title.setTextColor(colorTextBlack)
        holder.subtitle.setTextColor(colorTextGrey)

        val bgFabColor =
            Utils.resolveThemeColor(holder.itemView.context, R.attr.colorPrimary)
        val pmColor =
            holder.itemView.context.resources.getColor(R.color.white, null)

        holder.fab.backgroundTintList = ColorStateList(
            arrayOf(intArrayOf()),
            intArrayOf(bgFabColor)
        )
        holder.fab.imageTintList = ColorStateList(
            arrayOf(intArrayOf()),
            intArrayOf(pmColor)
        )
    }

    /**
     * The selected branch collapses first, then replaces the collapsed background with the
     * selected one. The unselected branch restores expansion when the position is still in
     * expandPositionSet.
     */
    private fun selectedView(holder: VH, isSelected: Boolean, position: Int) {
        if (isSelected) {
            collapseView(holder, position)
            holder.listTile.setBackgroundResource(R.drawable.round_corners_event_list_tile_selected)
            holder.checkIcon.visibility = VISIBLE
        } else {
            collapseView(holder, position)
            if (expandPositionSet.contains(position)) expandView(holder)
            holder.checkIcon.visibility = GONE
        }
    }

    /**
     * Expanded positions and selected events are kept, so they now apply to whatever sits at those
     * positions or matches those events.
     */
    fun refreshList(events: List<Event>) {
        this.events = events
        notifyDataSetChanged()
    }
}
