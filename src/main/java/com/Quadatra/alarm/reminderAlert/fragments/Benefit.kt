package com.Quadatra.alarm.reminderAlert.fragments

import androidx.annotation.DrawableRes

/**
 * One row of the premium benefit list.
 */
data class Benefit(
    val title: String,
    val subtitle: String,
    @DrawableRes val iconId: Int,
    var isAvailable: Boolean,
    var isNew: Boolean
)
