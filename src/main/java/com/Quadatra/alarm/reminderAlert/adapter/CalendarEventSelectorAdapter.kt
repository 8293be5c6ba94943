/*
 * Shows BirthdaySelectModel rows with checkboxes and keeps each row's choice in the item's own
 * isSelected flag. onSelectionChanged fires after every toggle, so the caller can read the choice
 * back from the same item objects. Duplicate rows are dimmed, disabled and shown unchecked with an
 * "already added" note, and they take no clicks.
 */
package com.Quadatra.alarm.reminderAlert.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.Quadatra.alarm.reminderAlert.R

class CalendarEventSelectorAdapter(
    private val items: List<BirthdaySelectModel>,
    private val onSelectionChanged: () -> Unit
) : RecyclerView.Adapter<CalendarEventSelectorAdapter.ViewHolder>() {
    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val checkbox: CheckBox = view.findViewById(R.id.checkbox)
        val tvName: TextView = view.findViewById(R.id.tvName)
        val tvDate: TextView = view.findViewById(R.id.tvDate)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_birthday_checkbox, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = items[position]
        holder.tvName.text = item.displayName

        // Handle duplicate styling and interaction
        if (item.isDuplicate) {
            // Both branches set every property because holders are recycled; a duplicate's dimmed,
            // disabled state would otherwise carry over to a normal row.
            holder.itemView.alpha = 0.45f
            holder.checkbox.isEnabled = false
            // The checkbox shows unchecked, but the item's isSelected is left as it is.
            holder.checkbox.isChecked = false
            holder.itemView.isEnabled = false
            holder.tvDate.text =
                "${item.formattedDate} • ${holder.itemView.context.getString(R.string.already_added)}"
            // Listeners are cleared so a recycled holder doesn't keep an earlier row's handlers.
            holder.itemView.setOnClickListener(null)
            holder.checkbox.setOnClickListener(null)
        } else {
            holder.itemView.alpha = 1.0f
            holder.checkbox.isEnabled = true
            holder.checkbox.isChecked = item.isSelected
            holder.itemView.isEnabled = true
            holder.tvDate.text = item.formattedDate

            // A tap anywhere on the row flips the flag and then syncs the checkbox to it.
            holder.itemView.setOnClickListener {
                item.isSelected = !item.isSelected
                holder.checkbox.isChecked = item.isSelected
                onSelectionChanged()
            }

            // The checkbox has already toggled itself by the time this runs, so its new state is
            // copied into the item.
            holder.checkbox.setOnClickListener {
                item.isSelected = holder.checkbox.isChecked
                onSelectionChanged()
            }
        }
    }


    override fun getItemCount(): Int = items.size
}
