/*
 * Holds one birthday row for a selectable list; new rows start selected and not marked as
 * duplicates.
 */
package com.Quadatra.alarm.reminderAlert.adapter

import java.util.GregorianCalendar

data class BirthdaySelectModel(
    val id: Long,
    val displayName: String,
    val date: GregorianCalendar,
    val formattedDate: String,
    var isSelected: Boolean = true,
    val isDuplicate: Boolean = false
)
