/*
 * Inflates the first onboarding screen through its view binding, which checks that its required
 * child views exist, and wires up its two buttons. onCreateView stores the binding and returns its
 * root. onViewCreated reads that binding, so it depends on onCreateView having succeeded first. The
 * skip button is shown or hidden by platform version; skip moves on without asking, next asks for
 * the notification permission where there is one to ask for.
 */
package com.Quadatra.alarm.reminderAlert.onboarding

import android.Manifest
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.Quadatra.birthdayCalendar.databinding.FragmentOnboardingScreen1Binding

class OnboardingScreen1Fragment : Fragment() {

    /**
     * Set only when inflation and all view lookups succeed; it holds the root and the next and skip
     * buttons for onViewCreated.
     */
    lateinit var binding: FragmentOnboardingScreen1Binding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {

        // The binding throws with the name of the first missing view; its root is the layout's
        // FrameLayout.
        binding = FragmentOnboardingScreen1Binding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        // TIRAMISU is API 33. On older versions the button is INVISIBLE, which hides it but keeps
        // its layout space.
        val showNotificationPermissionButton = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
        if (showNotificationPermissionButton){binding.btnSkip.visibility = View.VISIBLE}
        else {binding.btnSkip.visibility = View.INVISIBLE}

        // Skip goes on to the next screen without asking for the notification permission.
        binding.btnSkip.setOnClickListener {
            (activity as? OnboardingActivity)?.nextScreen()
        }

        // Next asks for the notification permission on API 33+; the activity's permission
        // callback then moves on. Below API 33 there is nothing to ask, so it moves on directly.
        binding.btnNext.setOnClickListener {
            val onboardingActivity = activity as? OnboardingActivity ?: return@setOnClickListener
            if (showNotificationPermissionButton) {
                onboardingActivity.permissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS)
            } else {
                onboardingActivity.nextScreen()
            }
        }
    }
}
