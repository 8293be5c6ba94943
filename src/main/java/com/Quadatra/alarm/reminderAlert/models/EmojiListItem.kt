package com.Quadatra.alarm.reminderAlert.models

/**
 * A row of the emoji picker: a group title or one emoji.
 */
sealed class EmojiListItem {
    data class Header(val title: String) : EmojiListItem()
    data class Emoji(val symbol: String) : EmojiListItem()
}
