/*
 * Yields ViewModel creation extras: the producer's result if a producer was passed, otherwise the
 * activity's defaultViewModelCreationExtras, read at each call.
 */
package com.Quadatra.alarm.reminderAlert

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

class ActivityExtrasProviderAgain(
    private val extrasProducer: (() -> CreationExtras)?,
    private val activity: ComponentActivity,
) : () -> CreationExtras {
    override fun invoke(): CreationExtras = extrasProducer?.invoke() ?: activity.defaultViewModelCreationExtras
}
