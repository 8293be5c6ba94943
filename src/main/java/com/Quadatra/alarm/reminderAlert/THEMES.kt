package com.Quadatra.alarm.reminderAlert

/**
 * The two app themes; declaration order sets each ordinal.
 */
enum class THEMES {
    DEFAULT,
    CLASSIC
}
