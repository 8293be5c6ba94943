package com.Quadatra.alarm.reminderAlert.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.Quadatra.alarm.reminderAlert.R
import com.Quadatra.alarm.reminderAlert.fragments.Benefit

/**
 * Adapter for a RecyclerView that displays a list of premium benefits
 * or available features in the application.
 *
 * Allows updating the data list dynamically.
 *
 * @param benefits Initial list of benefits to display.
 */
class BenefitsListAdapter(private var benefits: List<Benefit>) :
    RecyclerView.Adapter<BenefitsListAdapter.VH>() {

    /**
     * Updates the list of benefits and refreshes the RecyclerView.
     *
     * @param items New list of objects of type [Benefit].
     */
    fun addItems(items: List<Benefit>) {
        benefits = items
        // The whole list is replaced with no diff, so every visible row is rebound.
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = benefits.size

    /**
     * Binds the data of an object [Benefit] to the views of a [VH].
     *
     * Sets the icons, title, subtitle, and new indicator.
     */
    override fun onBindViewHolder(holder: VH, position: Int) {
        val item = benefits[position]
        holder.leadingIcon.setImageResource(item.iconId)
        holder.title.text = item.title
        holder.subtitle.text = item.subtitle
        // Holders are recycled, so the tag is set both ways on every bind; a hidden tag would
        // otherwise stay visible from an earlier item.
        holder.newTag.isVisible = item.isNew

        // A tick means the benefit is available and a cross means it is not.
        val trailingIcon =
            if (item.isAvailable) R.drawable.ic_tick_svg else R.drawable.ic_cross_svg
        holder.trailingIcon.setImageResource(trailingIcon)
    }

    /**
     * Infla el layout "benefits_list" para crear una nueva instancia de [VH].
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
        // attachToRoot is false because RecyclerView adds the row itself. Passing the parent still
        // applies its layout params.
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.benefits_list, parent, false)
        return VH(view)
    }

    /**
     * ViewHolder that contains the references to the views of a benefit item.
     */
    inner class VH(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * Views are looked up once per holder, not on every bind.
         */
        val leadingIcon: ImageView = view.findViewById(R.id.imageView2)
        val title: TextView = view.findViewById(R.id.textView6)
        val subtitle: TextView = view.findViewById(R.id.textView9)
        val newTag: FrameLayout = view.findViewById(R.id.newTag)
        val trailingIcon: ImageView = view.findViewById(R.id.imageView5)
    }

}
