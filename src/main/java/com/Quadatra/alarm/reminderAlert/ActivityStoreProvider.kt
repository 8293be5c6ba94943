/*
 * Returns the activity's ViewModelStore on each invocation, so the store is looked up lazily.
 */
package com.Quadatra.alarm.reminderAlert

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

class ActivityStoreProvider(private val activity: ComponentActivity) : () -> ViewModelStore {
        override fun invoke(): ViewModelStore = activity.viewModelStore
}
