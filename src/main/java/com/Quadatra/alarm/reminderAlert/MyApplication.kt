/*
 * Runs once when the process starts. It first stores the application context in a static field,
 * then starts Koin with appModule. After that it initializes the settings manager and the database
 * connection.
 */
package com.Quadatra.alarm.reminderAlert

import android.app.Application
import android.content.Context

import com.Quadatra.alarm.reminderAlert.di.appModule
import com.Quadatra.alarm.reminderAlert.helper.SettingsManager

import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin

class MyApplication : Application() {

    companion object {
        lateinit var appContext: Context
    }
    override fun onCreate() {
        super.onCreate()
        appContext = applicationContext
        startKoin {
            androidContext(this@MyApplication)
            modules(appModule)
        }

        SettingsManager.instance.initialize()
        Utils.initializeDatabaseConnection(this)
    }
}
