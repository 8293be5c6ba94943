/*
 * Handles clicks on the third onboarding screen's buttons, picking the behavior by the byte type
 * given to the constructor. Type 0 finishes onboarding directly below API 31 or when exact alarms
 * are already allowed; otherwise it opens the system page that requests exact-alarm permission
 * through the activity's settingsLauncher. Every other type just finishes the activity.
 */
package unnamed;

import android.app.AlarmManager;
import android.content.Intent;
import android.os.Build;
import android.view.View;

import com.Quadatra.alarm.reminderAlert.onboarding.OnboardingActivity;

public final class OnboardingClickListener2 implements View.OnClickListener {
    public final byte type;
    public final OnBoardingScreen3Fragment fragment;

    public OnboardingClickListener2(OnBoardingScreen3Fragment onBoardingScreen3Fragment, byte type) {
        this.type = type;
        this.fragment = onBoardingScreen3Fragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        byte type = this.type;
        BaseFragment baseFragment = this.fragment;
        switch (type) {
            case 0:
                // Nothing happens when the fragment's activity is not an OnboardingActivity.
                if (baseFragment.getActivity() instanceof OnboardingActivity) {
                    FeedbackContext activity = baseFragment.getActivity();
                    activity.getClass();
                    OnboardingActivity onboardingActivity = (OnboardingActivity) activity;
                    try {
                        // canScheduleExactAlarms exists only from API 31, so older versions finish
                        // without asking.
                        if (Build.VERSION.SDK_INT < 31) {
                            onboardingActivity.finish();
                            return;
                        }
                        Object systemService = onboardingActivity.getApplicationContext().getSystemService("alarm");
                        systemService.getClass();
                        if (((AlarmManager) systemService).canScheduleExactAlarms()) {
                            onboardingActivity.finish();
                            return;
                        }
                        EventTypeLauncher eventTypeLauncher = onboardingActivity.settingsLauncher;
                        Intent intent = new Intent();
                        intent.setAction("android.settings.REQUEST_SCHEDULE_EXACT_ALARM");
                        eventTypeLauncher.a(intent);
                        return;
                    } catch (Exception e) {
                        onboardingActivity.finish();
                        return;
                    }
                }
                return;
            default:
                if (baseFragment.getActivity() instanceof OnboardingActivity) {
                    FeedbackContext activity2 = baseFragment.getActivity();
                    activity2.getClass();
                    ((OnboardingActivity) activity2).finish();
                    return;
                }
                return;
        }
    }
}
