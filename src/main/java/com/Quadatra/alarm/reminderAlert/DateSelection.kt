package com.Quadatra.alarm.reminderAlert

import android.graphics.Color
import android.widget.TextView

/**
 * Each style sets both the text colour and the background, so applying one fully replaces
 * whichever style was applied before.
 */
object DateSelection {
    fun TextView.styleSelected() {
        setTextColor(
            Utils.resolveThemeColor(
                this.context,
                com.Quadatra.alarm.reminderAlert.R.attr.colorPrimary
            )
        )
        setBackgroundResource(com.Quadatra.alarm.reminderAlert.R.drawable.round_corners_week_selected)
    }

    fun TextView.styleTodayDate() {
        setTextColor(
            Utils.resolveThemeColor(
                this.context,
                com.Quadatra.alarm.reminderAlert.R.attr.colorAccent
            )
        )
        // Clearing the background removes any selection drawable left by an earlier style.
        setBackground(null)
    }
    fun TextView.styleTodayDateSelected() {
        setTextColor(Color.WHITE)
        setBackgroundResource(com.Quadatra.alarm.reminderAlert.R.drawable.round_corners_week_current_date)
    }

    fun TextView.styleUnselected() {
        setTextColor(
            Utils.resolveThemeColor(
                this.context,
                com.Quadatra.alarm.reminderAlert.R.attr.titleTextColor
            )
        )
        setBackground(null)
    }
}
