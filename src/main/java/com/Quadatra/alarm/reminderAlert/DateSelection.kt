package com.Quadatra.alarm.reminderAlert

import android.graphics.Color
import android.widget.TextView

/**
 * Four mutually exclusive styles for a date cell. Each one sets both the text colour and the
 * background, so switching a reused view between styles never leaves the previous look behind.
 */
object DateSelection {
    fun styleSelected(textView: TextView) {
        textView.setTextColor(
            Utils.resolveThemeColor(
                textView.context,
                com.Quadatra.alarm.reminderAlert.R.attr.colorPrimary
            )
        )
        textView.setBackgroundResource(com.Quadatra.alarm.reminderAlert.R.drawable.round_corners_week_selected)
    }

    fun styleTodayDate(textView: TextView) {
        textView.setTextColor(
            Utils.resolveThemeColor(
                textView.context,
                com.Quadatra.alarm.reminderAlert.R.attr.colorAccent
            )
        )
        // The background is cleared so that a selection highlight from an earlier style does not
        // persist.
        textView.setBackground(null)
    }
    fun styleTodayDateSelected(textView: TextView) {
        // A fixed white is used here rather than a theme colour, because the text sits on the
        // current-date drawable.
        textView.setTextColor(Color.WHITE)
        textView.setBackgroundResource(com.Quadatra.alarm.reminderAlert.R.drawable.round_corners_week_current_date)
    }

    fun styleUnselected(textView: TextView) {
        textView.setTextColor(
            Utils.resolveThemeColor(
                textView.context,
                com.Quadatra.alarm.reminderAlert.R.attr.titleTextColor
            )
        )
        textView.setBackground(null)
    }
}
