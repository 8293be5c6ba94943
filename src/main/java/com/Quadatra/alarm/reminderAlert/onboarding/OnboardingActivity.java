/*
 * Hosts the onboarding flow: it shows the first screen fragment on creation, then later swaps in
 * the third screen on newer Android versions or closes itself on older ones. Creation marks the
 * tutorial as shown, lays the content out edge to edge with an insets listener and tints both
 * system bars. Two result launchers and a back-press callback are each handed this activity.
 */
package com.Quadatra.alarm.reminderAlert.onboarding;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import com.Quadatra.alarm.reminderAlert.R;

import java.time.LocalDate;
import java.util.WeakHashMap;

import unnamed.AppCompatDelegateHost;
import unnamed.PrefKey;
import unnamed.SettingsPrefs;
import unnamed.AppBootstrap;
import unnamed.OnboardingBackCallback;
import unnamed.OnboardingResultCallback;
import unnamed.FragmentTransaction;
import unnamed.OnboardingScreen1Fragment;
import unnamed.Assertions;
import unnamed.ErrorUtils;
import unnamed.StartActivityContract;
import unnamed.WindowInsetsHelper;
import unnamed.FragmentManager;
import unnamed.OnBoardingScreen3Fragment;
import unnamed.EventTypeLauncher;
import unnamed.CheckUtils;
import unnamed.ContentCommitter;

public final class OnboardingActivity extends AppCompatDelegateHost {

    public final EventTypeLauncher permissionLauncher;
    public final EventTypeLauncher settingsLauncher;
    public static final int DEFAULT_REQUEST_CODE = 0;

    /**
     * Both launchers are registered during construction, before onCreate; each pairs a contract
     * built with a distinct byte tag with a callback that gets this activity and its own tag.
     */
    public OnboardingActivity() {
        StartActivityContract permissionContract = new StartActivityContract((byte) 1);
        permissionLauncher = registerForResult(new OnboardingResultCallback(this, (byte) 0), permissionContract);
        StartActivityContract settingsContract = new StartActivityContract((byte) 2);
        settingsLauncher = registerForResult(new OnboardingResultCallback(this, (byte) 1), settingsContract);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CheckUtils.enableEdgeToEdge(this);
        setContentView(R.layout.activity_onboarding);
        View mainView = findViewById(R.id.main);
        ErrorUtils insetsListener = new ErrorUtils((byte) 27);
        // Touches the helper so its static state is initialized
        WeakHashMap viewAnimators = ContentCommitter.viewPropertyAnimatorMap;
        WindowInsetsHelper.setOnApplyWindowInsetsListener(mainView, insetsListener);
        Window window = getWindow();
        // One color, read with a null theme, drives both the status bar and the navigation bar.
        int specificColor = getResources().getColor(R.color.secondaryColorDefault, null);
        window.setStatusBarColor(specificColor);
        window.setNavigationBarColor(specificColor);

        // The flag is written on every creation, before any screen appears, so leaving onboarding
        // early still counts as shown.
        SettingsPrefs.INSTANCE.putBooleanSetting(PrefKey.TUTORIAL_SHOWN, true);
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = new FragmentTransaction(fragmentManager);
        // The first screen replaces whatever fills content_frame and is not put on the back stack.
        fragmentTransaction.replace(R.id.content_frame, new OnboardingScreen1Fragment());
        fragmentTransaction.commitInternal(false);
        getOnBackPressedDispatcher().addCallback(this, new OnboardingBackCallback(this));
    }

    public final void showTutorialFragment() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = new FragmentTransaction(fragmentManager);
        // Unlike the first screen, this replacement is added to the back stack with no name, so
        // popping the stack restores the previous fragment.
        fragmentTransaction.replace(R.id.content_frame, new OnBoardingScreen3Fragment());
        if (fragmentTransaction.allowAddToBackStack) {
            fragmentTransaction.addToBackStack = true;
            fragmentTransaction.backStackName = null;
            fragmentTransaction.commitInternal(false);
            return;
        }
        Assertions.fail("This FragmentTransaction is not allowed to be added to the back stack.");
    }

    public final void nextScreen() {
        LocalDate today = AppBootstrap.today;
        // On API 31 and above the third screen follows; below that the activity just finishes.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            showTutorialFragment();
        } else {
            finish();
        }
    }
}
