/*
 * Provides the activity's defaultViewModelProviderFactory lazily, looking it up anew every time
 * the function is invoked.
 */
package com.Quadatra.alarm.reminderAlert

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

class ActivityFactoryProviderAgain(private val activity: ComponentActivity) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory = activity.defaultViewModelProviderFactory
}
