/*
 * Turns a map of header titles to emoji lists into one flat list, with each header row placed
 * before its emojis in the map's iteration order. Rows come in two view types, header and emoji.
 * Tapping an emoji row calls onEmojiClick with its symbol, while header rows take no clicks.
 */
package com.Quadatra.alarm.reminderAlert.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.Quadatra.alarm.reminderAlert.R
import com.Quadatra.alarm.reminderAlert.models.EmojiListItem

class EmojisAdapter(
    emojiMap: Map<String, List<String>>,
    private val onEmojiClick: (String) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * An entry titled H with emojis a and b becomes Header(H), Emoji(a), Emoji(b); a title with an
     * empty list still yields its header row.
     */
    private val items: List<EmojiListItem> = emojiMap.flatMap { (header, emojis) ->
        listOf(EmojiListItem.Header(header)) + emojis.map { EmojiListItem.Emoji(it) }
    }

    override fun getItemViewType(position: Int): Int = when (items[position]) {
        is EmojiListItem.Header -> TYPE_HEADER
        is EmojiListItem.Emoji -> TYPE_EMOJI
    }

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Any view type other than TYPE_HEADER gets an emoji holder.
        return when (viewType) {
            TYPE_HEADER -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_header, parent, false)
                HeaderViewHolder(view)
            }
            else -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_emoji, parent, false)
                EmojiViewHolder(view)
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The casts hold only while getItemViewType and onCreateViewHolder agree on which item
        // kind maps to which holder.
        when (val item = items[position]) {
            is EmojiListItem.Header -> {
                (holder as HeaderViewHolder).headerTextView.text = item.title
            }

            is EmojiListItem.Emoji -> {
                (holder as EmojiViewHolder).emojiTextView.text = item.symbol
                // The listener is set on every bind so a recycled holder reports the symbol it
                // shows now.
                holder.itemView.setOnClickListener { onEmojiClick(item.symbol) }
            }
        }
    }

    class HeaderViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val headerTextView: TextView = itemView.findViewById(R.id.headerTextView)
    }

    class EmojiViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val emojiTextView: TextView = itemView.findViewById(R.id.emojiTextView)
    }

    /**
     * These values are the view-type codes shared by getItemViewType and onCreateViewHolder.
     */
    companion object {
        private const val TYPE_HEADER = 0
        private const val TYPE_EMOJI = 1
    }
}
