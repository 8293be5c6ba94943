/*
 * Koin wiring that shares one application context and billing repository, while each request
 * builds a new subscription view model.
 */
package com.Quadatra.alarm.reminderAlert.di

import android.content.Context
import com.Quadatra.alarm.reminderAlert.helper.InAppBillingRepository
import com.Quadatra.alarm.reminderAlert.viewModels.SubscriptionViewModel
import org.koin.android.ext.koin.androidApplication
import org.koin.dsl.module

val appModule = module {
    single<Context> { androidApplication().applicationContext }
    // get() resolves to the application Context singleton registered above.
    single { InAppBillingRepository(get()) }
    factory { SubscriptionViewModel(get()) }
}
