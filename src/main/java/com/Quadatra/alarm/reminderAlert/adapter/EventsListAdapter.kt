/*
 * Shows a sectioned RecyclerView list of events: title and month header rows, plus rows for events
 * happening today and for upcoming events. Each event row shows a photo or emoji, the name, a date
 * or age line and expandable note chips. The caller passes a flat list of EventListItem, and each
 * item's type picks both the layout and the binder (todayViewBinder or upcomingViewBinder). All
 * rows share two pieces of adapter state: expandPositionSet, the rows whose notes are open, and
 * selectedEvents, a multi-selection started by a long press. While anything is selected, taps
 * toggle selection instead of opening the event, and each add or remove is reported through
 * selectedEventsList.
 */
package com.Quadatra.alarm.reminderAlert.adapter

import android.content.res.ColorStateList
import android.graphics.Color
import android.net.Uri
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
import com.Quadatra.alarm.reminderAlert.Event.ImageType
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

/**
 * onTap receives the shared image view only when the event has a picture, otherwise null.
 * selectedEventsList is handed the adapter's own mutable selection list, not a copy. onSend fires
 * from the send button on today rows.
 */
class EventsListAdapter(
    private var listItems: List<EventListItem>,
    private val onTap: (image: View?, event: Event) -> Unit,
    private val selectedEventsList: (events: List<Event>) -> Unit,
    private val onSend: (Event) -> Unit
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Holds adapter positions, not event ids, so an entry marks whichever row currently sits at
     * that index. Entries are added by the expand button and removed by the collapse button.
     */
    private val expandPositionSet = hashSetOf<Int>()
    /**
     * Non-empty means selection mode is active. Tap handlers in both binders check this list to
     * decide between toggling selection and calling onTap.
     */
    private val selectedEvents: MutableList<Event> = mutableListOf()

    /**
     * Holds the views shared by today and upcoming rows. It is open so the two row holders can add
     * their own extra view (month count or send button). Every lookup is a cast, so the layout
     * must contain all of these ids.
     */
    open class EventVH(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val btnExpand: View
        val btnCollapse: View
        val contentView: View
        val listTile: LinearLayoutCompat
        val title: TextView
        val subtitle: TextView
        val notes: ChipGroup
        val image: ShapeableImageView
        val checkIcon: View
        val defaultImageLayout: View
        val defaultEventImageView: ImageView
        val tvEmoji: TextView

        init {
            btnExpand = itemView.findViewById(R.id.btn_expand) as View
            btnCollapse = itemView.findViewById(R.id.btn_collapse) as View
            contentView = itemView.findViewById(R.id.list_content) as View
            listTile = itemView.findViewById(R.id.event_listTile) as LinearLayoutCompat
            title = itemView.findViewById(R.id.tvTitle) as TextView
            subtitle = itemView.findViewById(R.id.tvSubtitle) as TextView
            notes = itemView.findViewById(R.id.event_notes_chipGroup) as ChipGroup
            image = itemView.findViewById(R.id.contact_picture) as ShapeableImageView
            checkIcon = itemView.findViewById(R.id.checkIcon) as View
            defaultImageLayout = itemView.findViewById(R.id.defaultImageLayout) as View
            defaultEventImageView = itemView.findViewById(R.id.ivDefaultEventIcon) as ImageView
            tvEmoji = itemView.findViewById(R.id.tvEmoji) as TextView
        }
    }

    inner class UpcomingVH(itemView: View) : EventVH(itemView) {
        val monthCount: TextView

        init {
            monthCount = itemView.findViewById(R.id.tvMonthCount) as TextView
        }
    }

    inner class TodayVH(itemView: View) : EventVH(itemView) {
        val fab: FloatingActionButton

        init {
            fab = itemView.findViewById(R.id.fabSend) as FloatingActionButton
        }
    }

    inner class TitleVH(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val title: TextView

        init {
            title = itemView.findViewById(R.id.eventListTitle) as TextView        }
    }

    inner class SubtitleVH(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val title: TextView

        init {
            title = itemView.findViewById(R.id.tvMonth) as TextView
        }
    }

    /**
     * Captured once when the adapter is created. Later binds compare dates against this value, not
     * against the current clock.
     */
    private val today = LocalDate.now()

    /**
     * Replaces the whole list and rebinds every row. The expand and selection state is kept, so
     * expanded positions now apply to the new items at those indexes.
     */
    fun setData(items: List<EventListItem>) {
        this.listItems = items
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return listItems.size
    }

    /**
     * The enum ordinal is the view type. onCreateViewHolder must map the same ordinals back to
     * holders, or the casts in onBindViewHolder fail.
     */
    override fun getItemViewType(position: Int): Int {
        return listItems[position].type.ordinal
    }

    /**
     * The holder casts rely on getItemViewType and onCreateViewHolder agreeing. For example, a
     * TODAY_EVENT item always arrives with a TodayVH.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = listItems[position]
        when (item.type) {
            ItemType.TITLE -> {
                (holder as TitleVH).title.text = item.title ?: ""
            }
            ItemType.SUBTITLE -> {
                (holder as SubtitleVH).title.text = item.title ?: ""
            }
            ItemType.UPCOMING_EVENT -> {
                upcomingViewBinder(holder as UpcomingVH, position)
            }
            ItemType.TODAY_EVENT -> {
                todayViewBinder(holder as TodayVH, position)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == ItemType.TITLE.ordinal) {
            TitleVH(LayoutInflater.from(parent.context).inflate(R.layout.upcomming_event_list_title, parent, false))
        } else if (viewType == ItemType.SUBTITLE.ordinal) {
            SubtitleVH(LayoutInflater.from(parent.context).inflate(R.layout.upcomming_event_list_month, parent, false))
        } else if (viewType == ItemType.UPCOMING_EVENT.ordinal) {
            UpcomingVH(LayoutInflater.from(parent.context).inflate(R.layout.upcomming_event_list, parent, false))
        } else if (viewType == ItemType.TODAY_EVENT.ordinal) {
            TodayVH(LayoutInflater.from(parent.context).inflate(R.layout.today_event_list, parent, false))
        } else {
            // Reached only if ItemType gains a value that has no layout branch here.
            throw IllegalArgumentException("Invalid view type")
        }
    }

    /**
     * Items without an event are skipped, leaving the recycled views as they were. The fallback
     * drawable is the anniversary icon for ANNIVERSARY events and the cake icon for every other
     * type.
     */
    private fun todayViewBinder(holder: TodayVH, position: Int) {
        val event = listItems[position].event ?: return
        val context = holder.itemView.context
        val defaultIcon =
            if (event.eventType === EventType.ANNIVERSARY) R.drawable.ic_anniversary_svg else R.drawable.ic_cake_svg

        // With a picture, the image view is shown and the emoji layout hidden. CLOUD_IMAGE paths
        // are loaded as a Uri and all other paths as a local File. The fallback icon serves as
        // both placeholder and error image.
        if (Utils.haveImage(event)) {
            holder.defaultImageLayout.visibility = View.GONE
            holder.image.visibility = View.VISIBLE
            holder.tvEmoji.visibility = View.GONE
            holder.image.setBackgroundColor(Color.WHITE)
            if (event.getImageType() === ImageType.CLOUD_IMAGE) {
                Picasso.get()
                    .load(Uri.parse(event.imagePath))
                    .placeholder(defaultIcon)
                    .error(defaultIcon)
                    .into(holder.image)
            } else {
                Picasso.get()
                    .load(File(event.imagePath))
                    .placeholder(defaultIcon)
                    .error(defaultIcon)
                    .into(holder.image)
            }
        } else {
            // Without a picture, the emoji text stands in for the photo, and the default icon view
            // inside that layout stays hidden.
            holder.defaultImageLayout.visibility = View.VISIBLE
            holder.image.visibility = View.GONE
            holder.tvEmoji.visibility = View.VISIBLE
            holder.defaultEventImageView.visibility = View.GONE
            holder.tvEmoji.text = event.eventEmoji
        }

        // Favorites get a " (VIP)" suffix appended to the name.
        holder.title.text = if (event.isFavorite) "${event.name} (VIP)" else event.name
        val eventDate = Utils.asLocalDate(event.date)
        // Moves the stored date into the current year to test whether today's occurrence is
        // already behind us. For example, 1990-03-10 with today 2024-03-12 becomes 2024-03-10,
        // which is before today. LocalDate.withYear turns Feb 29 into Feb 28 in non-leap years.
        val thisYearDate = eventDate.withYear(today.year)
        // Cases are checked in order. Yearless events show only the formatted next date.
        // Anniversaries and OTHERS show the age. A past this-year date shows age minus one with
        // the last occurrence. Anything else shows the plain today text with the age.
        holder.subtitle.text = when {
            event.hasNoYear() -> String.format(
                context.getString(R.string.event_list_sub_text_no_year),
                DateFormatHelper.formatDate(
                    event.nextDateOccurrence,
                    context.getString(R.string.birth_date_format_event_list_sub_text)
                )
            )
            event.eventType == EventType.ANNIVERSARY || event.eventType == EventType.OTHERS -> String.format(
                context.getString(R.string.event_list_sub_text_anniversary_today),
                event.nextBirthdayAge
            )
            thisYearDate.isBefore(today) -> String.format(
                context.getString(R.string.event_list_sub_text_past),
                event.nextBirthdayAge - 1,
                DateFormatHelper.formatDate(
                    event.lastDateOccurrence,
                    context.getString(R.string.birth_date_format_event_list_sub_text)
                )
            )
            else -> String.format(
                context.getString(R.string.event_list_sub_text_todays),
                event.nextBirthdayAge
            )
        }

        // selectedView runs after expand/collapse, and both of its branches call collapseView, so an
        // expanded row that is not selected is expanded again afterwards.
        if (expandPositionSet.contains(position)) expandView(holder) else collapseView(holder, position)
        if (selectedEvents.contains(event)) selectedView(holder, true, position)
        else {
            selectedView(holder, false, position)
            if (expandPositionSet.contains(position)) expandView(holder)
        }

        // Ignored while the event is selected, since selected rows stay collapsed. The position
        // was captured at bind time and is stored as-is.
        holder.btnExpand.setOnClickListener {
            if (!selectedEvents.contains(event)) {
                expandPositionSet.add(position)
                expandView(holder)
            }
        }
        // Removing the position and collapsing also rebuilds the chips from the notes.
        holder.btnCollapse.setOnClickListener {
            expandPositionSet.remove(position)
            collapseView(holder, position)
        }
        holder.fab.setOnClickListener {
            onSend.invoke(event)
        }
        // In selection mode a tap toggles this event. Otherwise the tap opens it, passing the
        // image view only when a picture is present.
        holder.listTile.setOnClickListener {
            if (selectedEvents.isNotEmpty()) {
                if (selectedEvents.contains(event)) {
                    removeSelectedEvent(event)
                    selectedView(holder, false, position)
                } else {
                    addSelectedEvent(event)
                    selectedView(holder, true, position)
                }
            } else {
                onTap.invoke(if (Utils.haveImage(event)) holder.image else null, event)
            }
        }
        // Marks the row before adding it. addSelectedEvent skips the add and the callback if an
        // event with the same id is already selected, so repeated long presses are harmless.
        holder.listTile.setOnLongClickListener {
            selectedView(holder, true, position)
            addSelectedEvent(event)
            true
        }
    }

    /**
     * Binds like todayViewBinder, except the subtitle always uses the next occurrence date and the
     * row also shows the time remaining until that date.
     */
    private fun upcomingViewBinder(holder: UpcomingVH, position: Int) {
        val event = listItems[position].event ?: return
        val context = holder.itemView.context
        val defaultIcon =
            if (event.eventType === EventType.ANNIVERSARY) R.drawable.ic_anniversary_svg else R.drawable.ic_cake_svg

        if (Utils.haveImage(event)) {
            holder.defaultImageLayout.visibility = View.GONE
            holder.image.visibility = View.VISIBLE
            holder.tvEmoji.visibility = View.GONE
            holder.image.setBackgroundColor(Color.WHITE)
            if (event.getImageType() === ImageType.CLOUD_IMAGE) {
                Picasso.get()
                    .load(Uri.parse(event.imagePath))
                    .placeholder(defaultIcon)
                    .error(defaultIcon)
                    .into(holder.image)
            } else {
                Picasso.get()
                    .load(File(event.imagePath))
                    .placeholder(defaultIcon)
                    .error(defaultIcon)
                    .into(holder.image)
            }
        } else {
            holder.defaultImageLayout.visibility = View.VISIBLE
            holder.image.visibility = View.GONE
            holder.tvEmoji.visibility = View.VISIBLE
            holder.defaultEventImageView.visibility = View.GONE
            holder.tvEmoji.text = event.eventEmoji
        }

        holder.title.text = if (event.isFavorite) "${event.name} (VIP)" else event.name
        val date = DateFormatHelper.formatDate(
            event.nextDateOccurrence,
            context.getString(R.string.birth_date_format_event_list_sub_text)
        )
        // Yearless events show the date only. ANNIVERSARY and OTHERS use the anniversary wording.
        // Every other type uses the default text with the next age and the date.
        holder.subtitle.text = when {
            event.hasNoYear() -> String.format(context.getString(R.string.event_list_sub_text_no_year), date)
            event.eventType == EventType.ANNIVERSARY || event.eventType == EventType.OTHERS -> String.format(
                context.getString(R.string.event_list_sub_text_anniversary),
                event.nextBirthdayAge,
                date
            )
            else -> String.format(
                context.getString(R.string.event_list_sub_text),
                event.nextBirthdayAge,
                date
            )
        }

        // Uses the same expand, select, re-expand order as the today rows, because selectedView
        // collapses the row in both of its branches.
        if (expandPositionSet.contains(position)) expandView(holder) else collapseView(holder, position)
        if (selectedEvents.contains(event)) selectedView(holder, true, position)
        else {
            selectedView(holder, false, position)
            if (expandPositionSet.contains(position)) expandView(holder)
        }

        // Filled from the remaining day count of the next occurrence. The text color is set by
        // expandView and collapseView.
        holder.monthCount.text = DateFormatHelper.getRemainingTimeString(
            context,
            event.remainingDaysTillNextDateOccurrence,
            false
        )

        holder.btnExpand.setOnClickListener {
            if (!selectedEvents.contains(event)) {
                expandPositionSet.add(position)
                expandView(holder)
            }
        }
        holder.btnCollapse.setOnClickListener {
            expandPositionSet.remove(position)
            collapseView(holder, position)
        }
        holder.listTile.setOnClickListener {
            if (selectedEvents.isNotEmpty()) {
                if (selectedEvents.contains(event)) {
                    removeSelectedEvent(event)
                    selectedView(holder, false, position)
                } else {
                    addSelectedEvent(event)
                    selectedView(holder, true, position)
                }
            } else {
                onTap.invoke(if (Utils.haveImage(event)) holder.image else null, event)
            }
        }
        holder.listTile.setOnLongClickListener {
            selectedView(holder, true, position)
            addSelectedEvent(event)
            true
        }
    }

    /**
     * Shows the notes content and switches the tile to the expanded background with white text.
     * Today rows also invert the send button to a white background with a primary-color icon.
     */
    private fun expandView(holder: EventVH) {
        // show the notes content
        holder.btnExpand.visibility = View.GONE
        holder.contentView.visibility = View.VISIBLE

        // change ui
        holder.listTile.setBackgroundResource(R.drawable.round_corners_event_list_tile_expanded)
        val expandTitleColor = holder.itemView.context.resources.getColor(R.color.white, null)
        holder.title.setTextColor(expandTitleColor)
        holder.subtitle.setTextColor(expandTitleColor)
        if (holder is UpcomingVH) holder.monthCount.setTextColor(expandTitleColor)

        if (holder is TodayVH) {
            val fabBackgroundColor = holder.itemView.context.resources.getColor(R.color.white, null)
            val fabImageColor = Utils.resolveThemeColor(holder.itemView.context, R.attr.colorPrimary)
            // A single empty state set matches every state, so the tint applies whether pressed,
            // focused or idle.
            holder.fab.backgroundTintList =
                ColorStateList(arrayOf(intArrayOf()), intArrayOf(fabBackgroundColor))
            holder.fab.imageTintList = ColorStateList(arrayOf(intArrayOf()), intArrayOf(fabImageColor))
        }
    }

    /**
     * Returns early, without touching the views, when the item has no event. Otherwise it restores
     * the collapsed look: theme title and subtitle colors, and a primary-color send button with a
     * white icon.
     */
    private fun collapseView(holder: EventVH, position: Int) {
        val item = listItems[position].event ?: return
        val parsedNotes = getNotes(item.notes)
        // Empty or unparsable notes hide the expand button entirely. Otherwise the chips are
        // rebuilt on every collapse, so a recycled holder never keeps another event's notes.
        if (parsedNotes.isEmpty()) {
            holder.btnExpand.visibility = View.GONE
        } else {
            holder.btnExpand.visibility = View.VISIBLE
            initChips(holder, parsedNotes)
        }
        holder.contentView.visibility = View.GONE
        holder.listTile.setBackgroundResource(R.drawable.round_corners_event_list_tile)

        // change color
        val collapseTitleColor = Utils.resolveThemeColor(holder.itemView.context, R.attr.titleTextColor)
        val collapseSubTitleColor = Utils.resolveThemeColor(holder.itemView.context, R.attr.subtitleTextColor)
        holder.title.setTextColor(collapseTitleColor)
        holder.subtitle.setTextColor(collapseSubTitleColor)
        if (holder is UpcomingVH) holder.monthCount.setTextColor(collapseSubTitleColor)
        if (holder is TodayVH) {
            val fabBackgroundColor = Utils.resolveThemeColor(holder.itemView.context, R.attr.colorPrimary)
            val fabImageColor = holder.itemView.context.resources.getColor(R.color.white, null)
            holder.fab.backgroundTintList =
                ColorStateList(arrayOf(intArrayOf()), intArrayOf(fabBackgroundColor))
            holder.fab.imageTintList = ColorStateList(arrayOf(intArrayOf()), intArrayOf(fabImageColor))
        }
    }

    /**
     * Both branches first reset the row to collapsed, because a selected row may not be expanded.
     * The selected background then replaces the one collapseView just set.
     */
    private fun selectedView(holder: EventVH, selected: Boolean, position: Int) {
        if (selected) {
            collapseView(holder, position)
            holder.listTile.setBackgroundResource(R.drawable.round_corners_event_list_tile_selected)
            holder.checkIcon.visibility = View.VISIBLE
        } else {
            collapseView(holder, position)
            holder.checkIcon.visibility = View.GONE
        }
    }

    /**
     * Expects JSON shaped like {"content":[{"text":"a"},{"text":"b"}]}, which yields ["a","b"]. An
     * empty or non-JSON string throws on the first parse and yields an empty list. A bad entry
     * midway keeps the notes parsed before it.
     */
    private fun getNotes(notes: String): List<String> {
        val noteList: ArrayList<String> = ArrayList()
        try {
            val jsonObject = JSONObject(notes)
            val content = jsonObject.getJSONArray("content")
            for (i in 0 until content.length()) {
                val noteObject = content[i] as JSONObject
                noteList.add(noteObject.getString("text"))
            }
        } catch (e: Exception) {
            // malformed notes: keep whatever was parsed so far
        }
        return noteList
    }

    private fun initChips(vh: EventVH, parsedNotes: List<String>) {
        // Clears old chips first, since holders are reused across events.
        vh.notes.removeAllViews()
        for (note in parsedNotes) {
            vh.notes.addView(CustomChip.newChip(note, vh.itemView.context))
        }
    }

    /**
     * Compares events by id rather than by equality. A duplicate id leaves both the list and the
     * callback untouched.
     */
    private fun addSelectedEvent(event: Event) {
        var add = true
        val iterator = selectedEvents.iterator()
        while (iterator.hasNext()) {
            val e = iterator.next()
            if (e.id == event.id) add = false
        }
        if (add) {
            selectedEvents.add(event)
            selectedEventsList(selectedEvents)
        }
    }

    /**
     * Uses the list's equality-based remove, then reports the updated list even if nothing was
     * removed.
     */
    private fun removeSelectedEvent(event: Event) {
        selectedEvents.remove(event)
        selectedEventsList(selectedEvents)
    }

    /**
     * Rebuilds the selection from every item that carries an event, skipping header rows. It then
     * reports the list and rebinds everything, so each event row shows as selected and collapsed.
     */
    fun selectAllItems() {
        selectedEvents.clear()
        for (eventListItem in listItems) {
            eventListItem.event?.let {
                selectedEvents.add(it)
            }
        }
        selectedEventsList(selectedEvents)
        notifyDataSetChanged()
    }

    /**
     * Empties the selection and rebinds, so tiles drop their check marks and taps go back to
     * calling onTap.
     */
    fun clearSelectedEvents() {
        selectedEvents.clear()
        notifyDataSetChanged()
    }
}
