/*
 * Names the three theme choices: light, dark, or following the system.
 */
package com.Quadatra.alarm.reminderAlert

enum class APPEARANCE {
    LIGHT,
    DARK,
    SYSTEM_DEFAULT
}
