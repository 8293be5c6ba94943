package com.Quadatra.alarm.reminderAlert

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.Quadatra.birthdayCalendar.databinding.ActivityDialogTestBinding

/**
 * Debug screen with the seven buttons of activity_dialog_test. The decompiled copy's button
 * listener (unnamed/DebugClickListener, mode 0) only reads debugState, so the buttons do nothing.
 */
class DialogTestActivity : AppCompatActivity() {

    private lateinit var binding: ActivityDialogTestBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Utils.applyTheme(this)
        binding = ActivityDialogTestBinding.inflate(layoutInflater)
        setContentView(binding.root)
    }

    companion object {
        @JvmField
        var debugState = 0
    }
}
