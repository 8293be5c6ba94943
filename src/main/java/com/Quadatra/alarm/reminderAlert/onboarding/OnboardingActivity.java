/*
 * Hosts the onboarding flow: it shows the first screen fragment on creation, then later swaps in
 * the third screen on newer Android versions or closes itself on older ones. Creation marks the
 * tutorial as shown, lays the content out edge to edge with an insets listener and tints both
 * system bars. Two result launchers and a back-press callback each act on this activity.
 */
package com.Quadatra.alarm.reminderAlert.onboarding;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import androidx.activity.EdgeToEdge;
import androidx.activity.OnBackPressedCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.Quadatra.alarm.reminderAlert.R;
import com.Quadatra.alarm.reminderAlert.helper.SettingsManager;

public final class OnboardingActivity extends AppCompatActivity {

    public final ActivityResultLauncher<String> permissionLauncher;
    public final ActivityResultLauncher<Intent> settingsLauncher;
    public static final int DEFAULT_REQUEST_CODE = 0;

    /**
     * Both launchers are registered during construction, before onCreate. The notification
     * permission answer, granted or not, moves on to the next screen; coming back from the
     * exact-alarm settings page ends onboarding.
     */
    public OnboardingActivity() {
        ActivityResultContracts.RequestPermission permissionContract = new ActivityResultContracts.RequestPermission();
        permissionLauncher = registerForActivityResult(permissionContract, granted -> nextScreen());
        ActivityResultContracts.StartActivityForResult settingsContract = new ActivityResultContracts.StartActivityForResult();
        settingsLauncher = registerForActivityResult(settingsContract, result -> finish());
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);
        setContentView(R.layout.activity_onboarding);
        View mainView = findViewById(R.id.main);
        // Padding the root by the system bar insets keeps the content clear of them; the insets
        // are returned unconsumed.
        ViewCompat.setOnApplyWindowInsetsListener(mainView, (v, insets) -> {
            Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom);
            return insets;
        });
        Window window = getWindow();
        // One color, read with a null theme, drives both the status bar and the navigation bar.
        int specificColor = getResources().getColor(R.color.secondaryColorDefault, null);
        window.setStatusBarColor(specificColor);
        window.setNavigationBarColor(specificColor);

        // The flag is written on every creation, before any screen appears, so leaving onboarding
        // early still counts as shown.
        SettingsManager.instance.setPref(SettingsManager.Settings.TUTORIAL_SHOWN, true);
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // The first screen replaces whatever fills content_frame and is not put on the back stack.
        fragmentTransaction.replace(R.id.content_frame, new OnboardingScreen1Fragment());
        fragmentTransaction.commit();
        // Back leaves onboarding from any screen.
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                finish();
            }
        });
    }

    public final void showTutorialFragment() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // Unlike the first screen, this replacement is added to the back stack with no name, so
        // popping the stack restores the previous fragment.
        fragmentTransaction.replace(R.id.content_frame, new OnBoardingScreen3Fragment());
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commit();
    }

    public final void nextScreen() {
        // On API 31 and above the third screen follows; below that the activity just finishes.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            showTutorialFragment();
        } else {
            finish();
        }
    }
}
