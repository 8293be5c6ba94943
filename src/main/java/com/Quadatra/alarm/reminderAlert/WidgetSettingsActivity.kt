/*
 * Shows and edits the settings that the widget code reads: only VIPs, background and font colour,
 * classic colours, font size and a reset. onCreate inflates the layout and wires the listeners,
 * and onResume fills every row from SettingsManager through refresh. Each change follows the same
 * path: write or delete a pref, call refresh to redraw the rows, then call updateWidgets so both
 * widget helpers redraw. Because refresh sets the checkboxes in code, their change listeners
 * return early when the new state already matches the stored one.
 */
package com.Quadatra.alarm.reminderAlert

import android.graphics.Color
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.Quadatra.alarm.reminderAlert.app_widgets.WidgetsHelper
import com.Quadatra.alarm.reminderAlert.helper.PurchaseSource
import com.Quadatra.alarm.reminderAlert.helper.SettingsManager
import com.Quadatra.alarm.reminderAlert.helper.isPremiumUnlocked
import com.Quadatra.alarm.reminderAlert.helper.showPremiumActivity
import com.Quadatra.alarm.reminderAlert.widgets.WidgetManager
import com.Quadatra.birthdayCalendar.databinding.ActivityWidgetSettingsBinding
import com.Quadatra.birthdayCalendar.databinding.ColorPickerBinding
import com.Quadatra.birthdayCalendar.databinding.FragmentWidgetSettingsBinding
import com.google.android.material.dialog.MaterialAlertDialogBuilder

/**
 * Widget settings: only VIPs (premium), background and font colour, font size, classic colours and
 * a reset. These are the keys WidgetsHelper (app_widgets) and WidgetBase (widgets) read; every
 * change redraws all placed widgets of both generations.
 */
class WidgetSettingsActivity : AppCompatActivity() {

    private lateinit var binding: ActivityWidgetSettingsBinding
    /**
     * Rows of the fragment layout, inflated into binding.wrapper; initListeners and refresh reach
     * every row through this binding.
     */
    private lateinit var content: FragmentWidgetSettingsBinding
    private val sp: SettingsManager = SettingsManager.instance

    /**
     * WidgetsHelper.fontSize maps the stored index 0/1/2 to these sizes.
     */
    private val fontSizes = intArrayOf(12, 14, 16)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Utils.applyTheme(this)
        binding = ActivityWidgetSettingsBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // The activity layout only holds the toolbar and an empty ScrollView; the rows come from
        // the fragment layout.
        content = FragmentWidgetSettingsBinding.inflate(layoutInflater, binding.wrapper, true)

        binding.toolbarM3.setTitle(R.string.widget_settings_title)
        setSupportActionBar(binding.toolbarM3)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        // Must come after content is inflated, since every listener is set on a view in content.
        initListeners()
    }

    /**
     * onCreate never calls refresh, so the rows first get their values here; this also runs on the
     * first start.
     */
    override fun onResume() {
        super.onResume()
        // Premium may have been bought on the premium screen in the meantime.
        refresh()
    }

    private fun initListeners() {
        content.prefWidgetOnlyVips.setOnClickListener {
            if (isPremiumUnlocked()) {
                content.prefWidgetOnlyVipsCheckbox.toggle()
            } else {
                showPremiumActivity(this, PurchaseSource.SETTINGS_WIDGET_ONLY_VIP)
            }
        }
        content.bubbleGetProWidgetOnlyVip.setOnClickListener {
            showPremiumActivity(this, PurchaseSource.SETTINGS_WIDGET_ONLY_VIP)
        }
        // refresh sets isChecked in code, which fires this listener; when the state equals the
        // stored pref, nothing is saved or redrawn.
        content.prefWidgetOnlyVipsCheckbox.setOnCheckedChangeListener { button, isChecked ->
            if (isChecked == sp.getBPref(SettingsManager.Settings.ONLY_VIPS_ON_WIDGET, false)) {
                return@setOnCheckedChangeListener
            }
            // Resetting the box fires the listener again with false; if the stored value is false,
            // the guard above ends that call.
            if (!isPremiumUnlocked()) {
                button.isChecked = false
                showPremiumActivity(this, PurchaseSource.SETTINGS_WIDGET_ONLY_VIP)
                return@setOnCheckedChangeListener
            }
            sp.setPref(SettingsManager.Settings.ONLY_VIPS_ON_WIDGET, isChecked)
            updateWidgets()
        }

        // The picker starts at the colour the widgets use now, which is the default colour when
        // none is stored.
        content.prefWidgetBackgroundColor.setOnClickListener {
            showColorDialog(SettingsManager.Settings.WIDGET_BACKGROUND_COLOR, WidgetsHelper.getBackgroundColor(this))
        }
        content.prefWidgetFontColor.setOnClickListener {
            showColorDialog(SettingsManager.Settings.WIDGET_FONT_COLOR, WidgetsHelper.getTextColor(this))
        }

        content.prefWidgetFontSize.setOnClickListener { showFontSizeDialog() }

        // Classic colours are the defaults: switched on, the custom colours are removed; switched
        // off, the background colour picker opens (cancelling it leaves the classic colours on).
        content.prefClassicColor.setOnClickListener { content.prefClassicColorCheckbox.toggle() }
        // When refresh sets the box to usesClassicColors(), the states match and the guard
        // returns, so deleting prefs or opening the picker happens only on a user toggle.
        content.prefClassicColorCheckbox.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked == usesClassicColors()) {
                return@setOnCheckedChangeListener
            }
            if (isChecked) {
                sp.deletePref(SettingsManager.Settings.WIDGET_BACKGROUND_COLOR)
                sp.deletePref(SettingsManager.Settings.WIDGET_FONT_COLOR)
                refresh()
                updateWidgets()
            } else {
                // The box stays unchecked while the picker is open; Cancel, or dismissing the
                // dialog, calls refresh, which checks it again because no custom colour was
                // stored.
                showColorDialog(SettingsManager.Settings.WIDGET_BACKGROUND_COLOR, WidgetsHelper.getBackgroundColor(this))
            }
        }

        // Also clears SHOW_AVATAR_ON_WIDGET, although this screen has no row for it.
        content.prefWidgetReset.setOnClickListener {
            sp.deletePref(SettingsManager.Settings.WIDGET_BACKGROUND_COLOR)
            sp.deletePref(SettingsManager.Settings.WIDGET_FONT_COLOR)
            sp.deletePref(SettingsManager.Settings.WIDGET_FONT_SIZE)
            sp.deletePref(SettingsManager.Settings.ONLY_VIPS_ON_WIDGET)
            sp.deletePref(SettingsManager.Settings.SHOW_AVATAR_ON_WIDGET)
            refresh()
            updateWidgets()
        }
    }

    private fun refresh() {
        val premium = isPremiumUnlocked()
        content.bubbleGetProWidgetOnlyVip.visibility = if (premium) View.GONE else View.VISIBLE
        // Without premium the box shows unchecked whatever value is stored.
        content.prefWidgetOnlyVipsCheckbox.isChecked =
            premium && sp.getBPref(SettingsManager.Settings.ONLY_VIPS_ON_WIDGET, false)

        content.prefClassicColorCheckbox.isChecked = usesClassicColors()
        showColor(content.prefWidgetBackgroundColorValue, WidgetsHelper.getBackgroundColor(this))
        showColor(content.prefWidgetFontColorValue, WidgetsHelper.getTextColor(this))

        content.prefsWidgetFontSizeValue.text = WidgetsHelper.fontSize.toString()
    }

    /**
     * Classic only when both colour keys are unset; a single custom colour turns the box off.
     */
    private fun usesClassicColors(): Boolean =
        sp.getSPref(SettingsManager.Settings.WIDGET_BACKGROUND_COLOR, null) == null &&
            sp.getSPref(SettingsManager.Settings.WIDGET_FONT_COLOR, null) == null

    /**
     * A colour string that cannot be parsed shows an empty, transparent swatch instead of
     * throwing.
     */
    private fun showColor(view: android.widget.ImageView, color: String) {
        try {
            view.setBackgroundColor(Color.parseColor(color))
        } catch (e: IllegalArgumentException) {
            view.setBackgroundColor(Color.TRANSPARENT)
        }
    }

    /**
     * Stores the colour as "#AARRGGBB", the form Color.parseColor in the widget code reads.
     */
    private fun showColorDialog(key: SettingsManager.Settings, current: String) {
        val picker = ColorPickerBinding.inflate(layoutInflater)
        try {
            picker.colorPicker.color = Color.parseColor(current)
        } catch (e: IllegalArgumentException) {
            // keeps the picker's own start colour
        }
        // On OK the int is stored as eight upper-case hex digits, e.g. 0xFF336699 (a negative Int)
        // becomes "#FF336699", so the alpha is kept.
        MaterialAlertDialogBuilder(this)
            .setView(picker.root)
            .setNegativeButton(R.string.dialog_cancel) { _, _ -> refresh() }
            .setOnCancelListener { refresh() }
            .setPositiveButton(R.string.dialog_okay) { _, _ ->
                sp.setPref(key, String.format("#%08X", picker.colorPicker.color))
                refresh()
                updateWidgets()
            }
            .show()
    }

    private fun showFontSizeDialog() {
        val labels = Array<CharSequence>(fontSizes.size) { fontSizes[it].toString() }
        // The stored value is an index, not a size; an out-of-range index is clamped, e.g. 5
        // becomes 2 (size 16) and -1 becomes 0.
        val current = sp.getIPref(SettingsManager.Settings.WIDGET_FONT_SIZE, 0).coerceIn(0, fontSizes.size - 1)
        // Tapping a size saves its index (0 to 2) and closes the dialog; Cancel saves nothing.
        MaterialAlertDialogBuilder(this)
            .setSingleChoiceItems(labels, current) { dialog, which ->
                sp.setPref(SettingsManager.Settings.WIDGET_FONT_SIZE, which)
                refresh()
                updateWidgets()
                dialog.dismiss()
            }
            .setNegativeButton(R.string.dialog_cancel, null)
            .show()
    }

    private fun updateWidgets() {
        // Both widget implementations read the same prefs, so both are redrawn after any change.
        WidgetsHelper.updateAllWidgets()
        WidgetManager.updateWidgets()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The up arrow enabled in onCreate arrives as android.R.id.home and simply finishes this
        // activity.
        if (item.itemId == android.R.id.home) {
            finish()
            return true
        }
        return super.onOptionsItemSelected(item)
    }
}
