package com.Quadatra.alarm.reminderAlert

import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.Quadatra.alarm.reminderAlert.helper.InAppBillingListener
import com.Quadatra.alarm.reminderAlert.helper.InAppBillingRepository
import com.Quadatra.alarm.reminderAlert.helper.PremiumManagerKt
import com.Quadatra.alarm.reminderAlert.helper.PurchaseSource
import com.Quadatra.alarm.reminderAlert.helper.SettingsManager
import com.Quadatra.birthdayCalendar.databinding.ActivityThemeSettingBinding
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.firebase.analytics.FirebaseAnalytics

/**
 * Activity that manages the app's visual appearance configuration.
 *
 * Allows the user to configure:
 * - App appearance (Light, Dark, System default).
 * - App theme (premium feature).
 *
 * Provides interaction with dialogs and shows the premium screen if necessary.
 */
class ThemeSettingActivity : AppCompatActivity(), InAppBillingListener {

    private lateinit var binding: ActivityThemeSettingBinding
    private val sp: SettingsManager = SettingsManager.instance

    lateinit var analytics: FirebaseAnalytics

    /**
     * Initializes interface components and listeners.
     * Handles clicks on appearance and theme preferences.
     */
    private fun init() {
        // Show the premium button if the user doesn't have premium
        binding.bubbleGetTheme.visibility = if (isPremium()) View.GONE else View.VISIBLE

        // Open theme/appearance dialog selector
        binding.prefsThemeAppearance.setOnClickListener {
            openThemeAppearanceDialog()
        }

        // Handle "Theme" preference click: open selector if premium; otherwise, show premium screen
        binding.prefsTheme.setOnClickListener {
            // Premium status is checked on every tap, not cached, so a purchase made from the
            // premium screen unlocks the selector when the user comes back.
            if (isPremium()) openThemeDialog() else openPremiumDialog()
        }

        // Navigate to the premium screen when pressing the "unlock" button
        binding.bubbleGetTheme.setOnClickListener {
            openPremiumDialog()
        }
    }

    /**
     * Loads saved preferences and sets the corresponding descriptions
     * in the subtitles of each preference.
     */
    private fun initPref() {
        // Both values are stored as positions: the appearance and theme dialogs write the index of
        // the tapped item. The enum ordinals are only defaults for when nothing has been saved
        // yet.
        val selectedAppearance = sp.getIPref(
            SettingsManager.Settings.APP_APPEARANCE,
            APPEARANCE.SYSTEM_DEFAULT.ordinal
        )
        val selectedThemes = sp.getIPref(
            SettingsManager.Settings.APP_THEME,
            THEMES.DEFAULT.ordinal
        )

        binding.apply {
            themeAppearanceSubtitle.setText(getAppearanceSubtitle(selectedAppearance))
            themeSubtitle.setText(getThemeSubtitle(selectedThemes))
        }
    }

    /**
     * Converts the theme appearance number to its corresponding descriptive string.
     * @param value The appearance ID (0 = Light, 1 = Dark, others = System).
     * @return The string resource with the appearance description.
     */
    private fun getAppearanceSubtitle(value: Int): Int{
        // The numbers must follow the order of R.array.theme_appearance, since the dialog stores
        // the tapped index. Picking the third item stores 2, which falls to the else branch and
        // shows "system default".
        return when (value){
            0 -> R.string.light
            1 -> R.string.dark
            else -> R.string.system_default
        }
    }

    /**
     * Converts the theme number to its corresponding descriptive string.
     * @param value The theme ID (1 = Classic, others = Default).
     * @return The string resource with the theme description.
     */
    private fun getThemeSubtitle(value: Int): Int {
        // Any stored value other than 1, including out-of-range ones, shows the default theme
        // label.
        return when (value) {
            1 -> R.string.classic
            0 -> R.string.defaultt
            else -> R.string.defaultt
        }
    }


    /**
     * Configures the activity's toolbar.
     */
    private fun initToolbar() {
        binding.toolbar.setTitle(R.string.premium_feature_4_title)
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
    }

    /**
     * Checks if the current user has an active premium plan.
     * @return `true` if premium mode is active; otherwise `false`.
     */
    private fun isPremium(): Boolean = PremiumManagerKt.isPremiumUnlocked()

    /**
     * Displays the activity that allows the user to unlock premium content.
     */
    private fun openPremiumDialog() {
        // The source value records which screen the premium offer was opened from.
        PremiumManagerKt.showPremiumActivity(this, PurchaseSource.SETTINGS_GENERAL_APP_COLOR)
    }

    /**
     * Opens a dialog for the user to select the UI appearance mode (Light/Dark/System).
     * Upon selecting, it saves the preference and restarts the application.
     */
    private fun openThemeAppearanceDialog() {
        MaterialAlertDialogBuilder(this)
            .setTitle(R.string.appearance)
            .setItems(R.array.theme_appearance) { _, which ->
                sp.setPref(SettingsManager.Settings.APP_APPEARANCE, which)
                binding.themeAppearanceSubtitle.setText(getAppearanceSubtitle(which))
                // The saved appearance is only read when an activity is created (Utils.applyTheme
                // in onCreate), so the app is restarted for the change to show on every screen.
                restartApp()
            }.show()
    }

    /**
     * Opens a dialog to select the predefined app theme.
     * Applies the new configuration and restarts the application.
     */
    private fun openThemeDialog() {
        MaterialAlertDialogBuilder(this)
            .setTitle(R.string.app_theme)
            .setItems(R.array.theme) { _, which ->
                sp.setPref(SettingsManager.Settings.APP_THEME, which)
                binding.themeSubtitle.setText(getThemeSubtitle(which))
                // As with appearance, the new theme only takes effect on activities created after
                // this point, hence the restart.
                restartApp()
            }.show()
    }

    /**
     * Restarts the entire app (clears the activity stack) to apply theme changes.
     */
    private fun restartApp() {
        val intent = Intent(this.applicationContext, MainActivity::class.java)
        // CLEAR_TASK with NEW_TASK drops every activity in the task, so no screen keeps the old
        // theme. MainActivity becomes the only one left.
        intent.addFlags(
            Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        )
        startActivity(intent)
        // Ends this screen too, so it is not left behind with the previous theme.
        finish()
    }

    /**
     * A successful purchase needs no handling on this screen.
     */
    override fun handleInAppPurchaseSuccessful(
        productId: String,
        premiumStatus: InAppBillingRepository.PremiumStatus
    ) {
    }

    /**
     * Standard lifecycle method that initializes the theme, view, and settings.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Apply the saved theme before creating visual elements
        Utils.applyTheme(this)

        binding = ActivityThemeSettingBinding.inflate(layoutInflater)
        setContentView(binding.root)

        analytics = FirebaseAnalytics.getInstance(this)

        initToolbar()
        init()
        initPref()
    }

    /**
     * Listens for clicks on the toolbar buttons (e.g., Back button).
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The up arrow just closes this screen instead of navigating to a parent activity.
        if (item.itemId == android.R.id.home) {
            finish()
        }
        return super.onOptionsItemSelected(item)
    }

}
