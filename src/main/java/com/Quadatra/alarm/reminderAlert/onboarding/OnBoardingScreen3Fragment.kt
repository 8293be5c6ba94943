/*
 * Inflates the third onboarding layout through its view binding, which checks that each required
 * child view exists, and keeps the binding. onViewCreated then attaches click listeners to the
 * enable and later buttons, so it relies on onCreateView having already filled binding.
 */
package com.Quadatra.alarm.reminderAlert.onboarding

import android.app.AlarmManager
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment

import com.Quadatra.birthdayCalendar.databinding.FragmentOnBoardingScreen3Binding

class OnBoardingScreen3Fragment : Fragment () {

    /**
     * Stays null unless every required view was found; onViewCreated dereferences it with !!, so
     * it must be set before that call.
     */
    var binding: FragmentOnBoardingScreen3Binding? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        // The binding throws with the name of the first missing view; its root is the layout's
        // FrameLayout.
        binding = FragmentOnBoardingScreen3Binding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Enable finishes onboarding directly below API 31 or when exact alarms are already
        // allowed; otherwise it opens the system page that requests the exact-alarm permission
        // through the activity's settingsLauncher, whose result finishes onboarding. Nothing
        // happens when the fragment's activity is not an OnboardingActivity.
        binding!!.btnEnable.setOnClickListener{
            val onboardingActivity = activity as? OnboardingActivity ?: return@setOnClickListener
            try {
                // canScheduleExactAlarms exists only from API 31, so older versions finish
                // without asking.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
                    onboardingActivity.finish()
                    return@setOnClickListener
                }
                val alarmManager = onboardingActivity.applicationContext.getSystemService(Context.ALARM_SERVICE) as AlarmManager
                if (alarmManager.canScheduleExactAlarms()) {
                    onboardingActivity.finish()
                    return@setOnClickListener
                }
                val intent = Intent()
                intent.action = "android.settings.REQUEST_SCHEDULE_EXACT_ALARM"
                onboardingActivity.settingsLauncher.launch(intent)
            } catch (e: Exception) {
                onboardingActivity.finish()
            }
        }

        // Later just finishes onboarding.
        binding!!.btnLater.setOnClickListener{
            (activity as? OnboardingActivity)?.finish()
        }
    }

}
