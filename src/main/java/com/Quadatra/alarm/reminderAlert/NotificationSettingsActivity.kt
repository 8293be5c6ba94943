/*
 * Settings screen where each row reads and writes one SettingsManager value. onCreate builds the
 * views and wires every listener once; onResume then calls refreshAll, which pushes the stored
 * values into the checkboxes, summaries and greyed-out state after a return from the premium,
 * ringtone or time screens. Row taps only toggle their checkbox, and the checkbox listeners do the
 * writing, most of them first checking the stored value so that refreshAll's own assignments are
 * not taken as user changes. Rows for premium features send users without premium to the premium
 * screen instead.
 */
package com.Quadatra.alarm.reminderAlert

import android.app.Activity
import android.app.NotificationManager
import android.content.Intent
import android.media.RingtoneManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.format.DateFormat
import android.view.MenuItem
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import com.Quadatra.alarm.reminderAlert.helper.PurchaseSource
import com.Quadatra.alarm.reminderAlert.helper.RingtoneHelper
import com.Quadatra.alarm.reminderAlert.helper.SettingsManager
import com.Quadatra.alarm.reminderAlert.helper.dialogs.DialogHelper
import com.Quadatra.alarm.reminderAlert.helper.isPremiumUnlocked
import com.Quadatra.alarm.reminderAlert.helper.showPremiumActivity
import com.Quadatra.alarm.reminderAlert.notification.NotificationHelper
import com.Quadatra.birthdayCalendar.databinding.ActivityNotificationSettingsBinding
import com.Quadatra.birthdayCalendar.databinding.FragmentNotificationSettingsBinding
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.timepicker.MaterialTimePicker
import com.google.android.material.timepicker.TimeFormat
import com.google.firebase.analytics.FirebaseAnalytics
import java.util.Calendar

/**
 * Reminder settings: on/off, reminder time, pre-warning days, only-VIP pre-warnings, ringtone,
 * one-tap congratulation and the permanent notification. Every change that affects the daily
 * alarm reschedules it through NotificationHelper.startNotificationService(0, false).
 */
class NotificationSettingsActivity : AppCompatActivity() {

    private lateinit var binding: ActivityNotificationSettingsBinding
    private lateinit var content: FragmentNotificationSettingsBinding
    private lateinit var analytics: FirebaseAnalytics
    /**
     * One shared settings instance; every read and write on this screen goes through it.
     */
    private val sp: SettingsManager = SettingsManager.instance

    /**
     * Pre-warning choices in days before the event. The event day itself (0) is always notified.
     */
    private val preWarningDays = intArrayOf(1, 2, 3, 5, 7, 14, 30)

    /**
     * Registered as a property initializer, since AndroidX only accepts result registrations made
     * before the activity is started. A cancelled picker leaves the stored sound untouched.
     */
    private val ringtonePicker =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode != Activity.RESULT_OK) {
                return@registerForActivityResult
            }
            // From API 33 the typed getParcelableExtra is used; older versions use the untyped
            // one. A missing extra gives a null uri.
            val uri: Uri? = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                result.data?.getParcelableExtra(RingtoneManager.EXTRA_RINGTONE_PICKED_URI, Uri::class.java)
            } else {
                @Suppress("DEPRECATION")
                result.data?.getParcelableExtra(RingtoneManager.EXTRA_RINGTONE_PICKED_URI)
            }
            onRingtonePicked(uri)
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Utils.applyTheme(this)
        binding = ActivityNotificationSettingsBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // The activity layout only holds the toolbar and an empty ScrollView; the rows come from
        // the fragment layout.
        content = FragmentNotificationSettingsBinding.inflate(layoutInflater, binding.wrapper, true)
        // Only used for the permanent-notification toggle.
        analytics = FirebaseAnalytics.getInstance(this)

        binding.toolbarM3.setTitle(R.string.notification_settings_title)
        setSupportActionBar(binding.toolbarM3)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        // Listeners are attached before the first refreshAll, so refreshAll's isChecked
        // assignments do fire them; the guards below keep those assignments from writing or
        // rescheduling.
        initListeners()
    }

    override fun onResume() {
        super.onResume()
        // Premium may have been bought on the premium screen in the meantime.
        refreshAll()
    }

    private fun initListeners() {
        // Tapping the row toggles the checkbox, so the checkbox listener is the single place that
        // handles the change.
        content.prefsEventNotifierActivated.setOnClickListener {
            content.prefsEventNotifierActivatedCheckbox.toggle()
        }
        content.prefsEventNotifierActivatedCheckbox.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked == sp.getBPref(SettingsManager.Settings.EVENT_NOTIFIER_ACTIVATED, true)) {
                return@setOnCheckedChangeListener
            }
            sp.setPref(SettingsManager.Settings.EVENT_NOTIFIER_ACTIVATED, isChecked)
            // When switched off, the daily receiver reads the flag and stops rescheduling itself.
            if (isChecked) {
                NotificationHelper.startNotificationService(0, false)
            }
            // Greys out or restores the dependent rows right away instead of waiting for the next
            // resume.
            refreshEnabledState()
        }

        content.prefsEventNotifierTime.setOnClickListener {
            // While the reminder is off the row ignores taps.
            if (isNotifierActivated()) showTimePicker()
        }

        content.prefEventPreWarningInterval.setOnClickListener {
            if (!isNotifierActivated()) return@setOnClickListener
            // Users without premium get the premium screen instead of the day dialog.
            if (isPremiumUnlocked()) {
                showPreWarningDialog()
            } else {
                showPremiumActivity(this, PurchaseSource.DEFAULT)
            }
        }
        content.bubbleGetProPrewarn.setOnClickListener {
            showPremiumActivity(this, PurchaseSource.DEFAULT)
        }

        content.prefEventPreWarningOnlyVip.setOnClickListener {
            if (!isNotifierActivated()) return@setOnClickListener
            if (isPremiumUnlocked()) {
                content.prefEventPreWarningOnlyVipCheckbox.toggle()
            } else {
                showPremiumActivity(this, PurchaseSource.SETTINGS_NOTIFICATIONS_PREWARN_ONLY_VIP)
            }
        }
        content.prefEventPreWarningOnlyVipCheckbox.setOnCheckedChangeListener { button, isChecked ->
            if (isChecked == sp.getBPref(SettingsManager.Settings.EVENT_PRE_WARNING_ONLY_VIP, false)) {
                return@setOnCheckedChangeListener
            }
            if (!isPremiumUnlocked()) {
                // Setting the box back to false calls this listener again with false, which
                // returns at the guard above when the stored value is false.
                button.isChecked = false
                showPremiumActivity(this, PurchaseSource.SETTINGS_NOTIFICATIONS_PREWARN_ONLY_VIP)
                return@setOnCheckedChangeListener
            }
            sp.setPref(SettingsManager.Settings.EVENT_PRE_WARNING_ONLY_VIP, isChecked)
            NotificationHelper.startNotificationService(0, false)
        }

        content.prefsEventCustomSound.setOnClickListener {
            if (!isNotifierActivated()) return@setOnClickListener
            if (isPremiumUnlocked()) {
                openRingtonePicker()
            } else {
                showPremiumActivity(this, PurchaseSource.SETTINGS_CUSTOM_RINGTONE)
            }
        }
        content.bubbleGetProCustomSound.setOnClickListener {
            showPremiumActivity(this, PurchaseSource.SETTINGS_CUSTOM_RINGTONE)
        }

        content.prefsOneTapCongratulation.setOnClickListener {
            if (isNotifierActivated()) content.prefOneClickCongratulationCheckbox.toggle()
        }
        content.prefOneClickCongratulationCheckbox.setOnCheckedChangeListener { _, isChecked ->
            sp.setPref(SettingsManager.Settings.ONE_CLICK_NOTIFICATION_ACTIVATED, isChecked)
        }

        content.prefsEventPermanentNotificationActivated.setOnClickListener {
            content.prefsEventPermanentNotificationActivatedCheckbox.toggle()
        }
        content.prefsEventPermanentNotificationActivatedCheckbox.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked == sp.getBPref(SettingsManager.Settings.EVENT_PERMANENT_NOTIFICATION_ACTIVATED, false)) {
                return@setOnCheckedChangeListener
            }
            // This listener writes no pref itself; the stored flag and the notification are left
            // to togglePermanentNotification.
            NotificationHelper.togglePermanentNotification(applicationContext, isChecked, analytics)
        }

        content.prefsSamsungSmartmanagerHint.setOnClickListener {
            DialogHelper.showNoNotificationDialogFor(this, DialogHelper.NotificationFixCase.FIX_SAMSUNG_FROM_NOUGAT)
        }
    }

    /**
     * Runs on every resume, so premium bubbles, checkboxes and summaries follow the current stored
     * values and premium status.
     */
    private fun refreshAll() {
        val premium = isPremiumUnlocked()
        content.bubbleGetProPrewarn.visibility = if (premium) View.GONE else View.VISIBLE
        content.bubbleGetProCustomSound.visibility = if (premium) View.GONE else View.VISIBLE

        content.prefsEventNotifierActivatedCheckbox.isChecked = isNotifierActivated()
        // Shown checked only with premium, whatever the stored value.
        content.prefEventPreWarningOnlyVipCheckbox.isChecked =
            premium && sp.getBPref(SettingsManager.Settings.EVENT_PRE_WARNING_ONLY_VIP, false)
        content.prefOneClickCongratulationCheckbox.isChecked =
            sp.getBPref(SettingsManager.Settings.ONE_CLICK_NOTIFICATION_ACTIVATED, false)
        content.prefsEventPermanentNotificationActivatedCheckbox.isChecked =
            sp.getBPref(SettingsManager.Settings.EVENT_PERMANENT_NOTIFICATION_ACTIVATED, false)

        // The sound is carried by the notification channel (NotificationHelper.showNotificationForNew),
        // so there is no separate play-sound switch any more.
        content.prefsEventPlaySound.visibility = View.GONE
        // The play-sound row and its overlay are hidden on every refresh.
        content.prefsEventPlaySoundHider.visibility = View.GONE

        // The Smart Manager hint only concerns Samsung devices.
        content.prefsSamsungSmartmanagerHint.visibility =
            if (Build.MANUFACTURER.equals("samsung", ignoreCase = true)) View.VISIBLE else View.GONE

        refreshNotificationTime()
        refreshPreWarningSummary()
        refreshSoundSummary()
        refreshEnabledState()
    }

    /**
     * No stored value counts as on, matching the default used in refreshAll and the listeners.
     */
    private fun isNotifierActivated(): Boolean =
        sp.getBPref(SettingsManager.Settings.EVENT_NOTIFIER_ACTIVATED, true)

    /**
     * The hider overlays grey out the rows that have no effect while the reminder is off.
     */
    private fun refreshEnabledState() {
        // Only the time, pre-warning, VIP, sound and one-tap rows are greyed; the main switch and
        // the permanent notification row stay usable.
        val enabled = isNotifierActivated()
        val hider = if (enabled) View.GONE else View.VISIBLE
        content.prefsEventNotifierTimeHider.visibility = hider
        content.prefEventPreWarningIntervalHider.visibility = hider
        content.prefEventPreWarningOnlyVipHider.visibility = hider
        content.prefsEventCustomSoundHider.visibility = hider
        content.prefsEventOneTapCongratulationHider.visibility = hider
        // At 0.4 alpha the rows look disabled; the click handlers check isNotifierActivated as
        // well, so the look and the behaviour agree.
        val alpha = if (enabled) 1f else 0.4f
        content.prefsEventNotifierTime.alpha = alpha
        content.prefEventPreWarningInterval.alpha = alpha
        content.prefEventPreWarningOnlyVip.alpha = alpha
        content.prefsEventCustomSound.alpha = alpha
        content.prefsOneTapCongratulation.alpha = alpha
        // These two checkboxes can also be toggled directly, so they are disabled as well as
        // covered.
        content.prefEventPreWarningOnlyVipCheckbox.isEnabled = enabled
        content.prefOneClickCongratulationCheckbox.isEnabled = enabled
    }

    // region reminder time

    private fun showTimePicker() {
        // The picker opens at the stored reminder time and follows the device's 12 or 24 hour
        // setting.
        val picker = MaterialTimePicker.Builder()
            .setTimeFormat(if (DateFormat.is24HourFormat(this)) TimeFormat.CLOCK_24H else TimeFormat.CLOCK_12H)
            .setHour(NotificationHelper.getReminderHour())
            .setMinute(NotificationHelper.getReminderMinute())
            .build()
        picker.addOnPositiveButtonClickListener {
            // Stored like NotificationHelper.defaultTimeString: hour#minute, e.g. "08#00".
            val time = String.format(
                "%02d%s%02d", picker.hour % 24, NotificationHelper.hourMinutesDivider, picker.minute
            )
            sp.setPref(SettingsManager.Settings.EVENT_NOTIFIER_TIME, time)
            refreshNotificationTime()
            // The daily alarm is rescheduled right away so the new time takes effect.
            NotificationHelper.startNotificationService(0, false)
        }
        picker.show(supportFragmentManager, "reminder_time")
    }

    private fun refreshNotificationTime() {
        val calendar = Calendar.getInstance()
        // Only hour and minute matter; today's date just carries them. Hour 20, minute 0 shows as
        // "20:00" or "8:00 PM" depending on the device's time format.
        calendar.set(Calendar.HOUR_OF_DAY, NotificationHelper.getReminderHour())
        calendar.set(Calendar.MINUTE, NotificationHelper.getReminderMinute())
        content.prefsEventNotifierTimeValue.text = DateFormat.getTimeFormat(this).format(calendar.time)
    }

    // endregion

    // region pre-warning

    /**
     * The selection is stored as an int array; no day at all is stored as
     * [SettingsManager.noPreWarnValue], which the daily reminder reads as "no pre-warning".
     */
    private fun showPreWarningDialog() {
        val selected = currentPreWarningDays()
        // Marks the stored days; stored [1, 7] gives checked [true, false, false, false, true,
        // false, false].
        val checked = BooleanArray(preWarningDays.size) { selected.contains(preWarningDays[it]) }
        val labels = Array<CharSequence>(preWarningDays.size) { dayLabel(preWarningDays[it]) }

        MaterialAlertDialogBuilder(this)
            .setTitle(R.string.notification_settings_pre_warning_title)
            .setMultiChoiceItems(labels, checked) { _, which, isChecked -> checked[which] = isChecked }
            .setNegativeButton(R.string.dialog_cancel, null)
            .setPositiveButton(R.string.dialog_okay) { _, _ ->
                val days = preWarningDays.filterIndexed { index, _ -> checked[index] }
                val toStore = if (days.isEmpty()) arrayOf(SettingsManager.noPreWarnValue) else days.toTypedArray()
                sp.setIArrayPref(SettingsManager.Settings.EVENT_PRE_WARNING_INTERVAL, toStore)
                refreshPreWarningSummary()
                // Only OK saves and reschedules; Cancel drops the ticks.
                NotificationHelper.startNotificationService(0, false)
            }
            .show()
    }

    private fun currentPreWarningDays(): List<Int> {
        val stored = sp.getIArrayPref(
            SettingsManager.Settings.EVENT_PRE_WARNING_INTERVAL, NotificationHelper.defaultPreWarningInterval
        ) ?: return emptyList()
        // Only positive day counts are kept, so a stored 0 or negative entry never shows as ticked
        // or in the summary.
        return stored.filter { it > 0 }
    }

    private fun refreshPreWarningSummary() {
        val days = currentPreWarningDays()
        content.prefEventPreWarningIntervalValue.text = if (days.isEmpty()) {
            getString(R.string.notification_settings_pre_warning_none)
        } else {
            // With plurals that read day and days, stored [1, 7] reads "1 day, 7 days".
            days.joinToString(", ") { dayLabel(it) }
        }
    }

    // The plural is the word alone ("day", "days"), so the number is put in front here.
    private fun dayLabel(days: Int): String = "$days " + resources.getQuantityString(R.plurals.day, days)

    // endregion

    // region ringtone

    private fun openRingtonePicker() {
        val intent = Intent(RingtoneManager.ACTION_RINGTONE_PICKER)
            .putExtra(RingtoneManager.EXTRA_RINGTONE_TYPE, RingtoneManager.TYPE_NOTIFICATION)
            .putExtra(RingtoneManager.EXTRA_RINGTONE_SHOW_DEFAULT, true)
            .putExtra(RingtoneManager.EXTRA_RINGTONE_SHOW_SILENT, false)
            .putExtra(
                RingtoneManager.EXTRA_RINGTONE_DEFAULT_URI,
                RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
            )
            .putExtra(RingtoneManager.EXTRA_RINGTONE_EXISTING_URI, RingtoneHelper.instance.getSelectedRingtoneUri())
        ringtonePicker.launch(intent)
    }

    /**
     * A channel's sound cannot change once the channel exists, so the old channel is deleted and
     * a new channel id is stored; NotificationHelper.showNotificationForNew creates the channel
     * with the new sound under that id.
     */
    private fun onRingtonePicked(uri: Uri?) {
        // commit writes to disk before returning; a null uri removes the key, as SharedPreferences
        // treats a null string as a removal.
        sp.getPrefs().edit().putString(RingtoneHelper.NOTIFICATION_PREF_KEY, uri?.toString()).commit()
        // Nothing is deleted when no channel id has been stored yet.
        val oldChannelId = sp.getSPref("channel_id", null)
        if (oldChannelId != null) {
            val manager = getSystemService(NotificationManager::class.java)
            manager?.deleteNotificationChannel(oldChannelId)
        }
        // A fresh id from Utils.generateChannelId replaces the old one under the same key.
        sp.setPref("channel_id", Utils.generateChannelId())
        refreshSoundSummary()
    }

    private fun refreshSoundSummary() {
        val ringtone = RingtoneHelper.instance.getSelectedRingtoneOrNull(this)
        // No ringtone, a null title or any exception while reading the title all show the default
        // label.
        content.prefsEventCustomSoundValue.text = try {
            ringtone?.getTitle(this) ?: getString(R.string.notification_settings_sound_default)
        } catch (e: Exception) {
            getString(R.string.notification_settings_sound_default)
        }
    }

    // endregion

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            // Up simply closes the screen; every setting has already been saved by its listener.
            finish()
            return true
        }
        return super.onOptionsItemSelected(item)
    }
}
