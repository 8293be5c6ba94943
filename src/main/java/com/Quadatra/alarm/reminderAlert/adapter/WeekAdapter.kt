/*
 * Shows a list of week days, each with its name and day number, and styles each date through
 * DateSelection. An item is styled by whether it matches today's day of month and whether it sits
 * at selectedIndex. The selection starts at today's item on construction and on refresh, and
 * highlightDay moves it. Taps go to onTap with the item and its position, and the caller decides
 * whether to call highlightDay.
 */
package com.Quadatra.alarm.reminderAlert.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.Quadatra.alarm.reminderAlert.DateSelection
import com.Quadatra.alarm.reminderAlert.R
import com.Quadatra.alarm.reminderAlert.models.WeekObj

import java.time.LocalDate

class WeekAdapter(private var items: List<WeekObj>, private val onTap: (WeekObj, Int) -> Unit) : RecyclerView.Adapter<WeekAdapter.VH>() {
    /**
     * Read fresh on every access, so a view bound later uses the current date rather than the one
     * at construction.
     */
    private val today: LocalDate
        get() = LocalDate.now()

    private var selectedIndex = -1

    /**
     * Matches on day of month alone and returns the first hit, or -1 when none matches; for items
     * for days 10 to 16 and today the 12th it returns 2.
     */
    private fun getCurrentDateIndex(): Int {
        for (index in items.indices) {
            if (today.dayOfMonth == items[index].dayOfMonth) {
                return index
            }
        }
        return -1
    }

    init {
        selectedIndex = getCurrentDateIndex()
    }

    override fun getItemCount(): Int {
        return items.size
    }

     fun highlightDay(index: Int) {
        selectedIndex = index
        notifyDataSetChanged()
    }

    /**
     * Four styles come from two tests, today and selected, so today's date keeps its own look even
     * when another day is selected.
     */
    override fun onBindViewHolder(holder: VH, position: Int) {

        holder.tvDay.text = items[position].weekName
        holder.tvDate.text = items[position].dayOfMonth.toString()

        if(today.dayOfMonth == items[position].dayOfMonth){
            if(selectedIndex == position){
                DateSelection.styleTodayDateSelected(holder.tvDate)
            }else{
                DateSelection.styleTodayDate(holder.tvDate)
            }
        }else{
            if (selectedIndex == position) {
                DateSelection.styleSelected(holder.tvDate)
            } else {
                DateSelection.styleUnselected(holder.tvDate)
            }
        }

        holder.weekDay.setOnClickListener {
            onTap(items[position], position)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
        val itemView = LayoutInflater.from(parent.context).inflate(R.layout.week_list, parent, false)
        return VH(itemView)
    }

    /**
     * Replaces the list and resets the selection to today's item, dropping any choice made through
     * highlightDay.
     */
    fun refresh(items: List<WeekObj>) {
        this.items = items
        selectedIndex = getCurrentDateIndex()
        notifyDataSetChanged()
    }

    inner class VH(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tvDay: TextView = itemView.findViewById(R.id.tvDay)
        val tvDate: TextView = itemView.findViewById(R.id.tvDate)
        val weekDay: View = itemView.findViewById(R.id.weekDay)
    }
}
