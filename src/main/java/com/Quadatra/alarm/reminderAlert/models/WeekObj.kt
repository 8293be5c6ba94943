package com.Quadatra.alarm.reminderAlert.models

import java.time.LocalDate

/**
 * One day of the week strip: its short name, its day of the month and its date.
 */
data class WeekObj(val weekName: String, val dayOfMonth: Int, val date: LocalDate)
