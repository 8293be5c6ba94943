/*
 * Shows the settings screen: it reads boolean preferences from SettingsManager into switches and
 * wires row clicks that flip those preferences, open sub-settings activities, or send the user to
 * the premium purchase screen when a feature is locked. The host activity's AuthViewModel is
 * fetched in onAttach and analytics is set up in onCreate. onCreateView inflates the binding, and
 * onViewCreated installs the listeners before syncing switch states and premium visibility. The
 * binding is valid only between onCreateView and onDestroyView. Each time the new-event section is
 * refreshed, the phone-book suggestion preference is reconciled with the READ_CONTACTS permission.
 */
package com.Quadatra.alarm.reminderAlert.fragments

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.Quadatra.alarm.reminderAlert.EventTypeSettingsActivity
import com.Quadatra.alarm.reminderAlert.MainActivity
import com.Quadatra.alarm.reminderAlert.NotificationSettingsActivity
import com.Quadatra.alarm.reminderAlert.R
import com.Quadatra.alarm.reminderAlert.TestActivity
import com.Quadatra.alarm.reminderAlert.ThemeSettingActivity
import com.Quadatra.alarm.reminderAlert.WidgetSettingsActivity
import com.Quadatra.alarm.reminderAlert.contactManagement.AutoSyncerPhoneBook
import com.Quadatra.alarm.reminderAlert.helper.AnalyticsHelper
import com.Quadatra.alarm.reminderAlert.helper.InAppBillingRepository
import com.Quadatra.alarm.reminderAlert.helper.MailHelper
import com.Quadatra.alarm.reminderAlert.helper.PurchaseSource
import com.Quadatra.alarm.reminderAlert.helper.SettingsManager
import com.Quadatra.alarm.reminderAlert.helper.SyncingHelper
import com.Quadatra.alarm.reminderAlert.helper.dialogs.DialogHelper
import com.Quadatra.alarm.reminderAlert.helper.dialogs.FeedbackDialog
import com.Quadatra.alarm.reminderAlert.helper.isPremiumUnlocked
import com.Quadatra.alarm.reminderAlert.helper.isSubscriber
import com.Quadatra.alarm.reminderAlert.helper.showPremiumActivity
import com.Quadatra.alarm.reminderAlert.permissions.Permission
import com.Quadatra.alarm.reminderAlert.viewModels.AuthViewModel
import com.Quadatra.birthdayCalendar.databinding.FragmentSettings2Binding
import com.google.android.material.materialswitch.MaterialSwitch
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.auth.ktx.auth
import com.google.firebase.ktx.Firebase
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject

class SettingsFragment : Fragment() {

    val auth = Firebase.auth
    /**
     * Scoped to the host activity, so this instance is shared with the activity and any other
     * fragment that asks the same provider.
     */
    private lateinit var authViewModel: AuthViewModel
    /**
     * Resolved lazily through Koin on first access; in this class only the restore-purchases
     * callback of the help dialog reads it.
     */
    private val iab : InAppBillingRepository by inject()

    /**
     * Set in onCreate, which runs before onViewCreated installs the listeners that read it.
     */
    private lateinit var analytics: FirebaseAnalytics

    /**
     * Cleared in onDestroyView so the fragment does not keep the view hierarchy after it is torn
     * down.
     */
    private var _binding : FragmentSettings2Binding? = null
    /**
     * Throws if read while _binding is null, so it must only be used between onCreateView and
     * onDestroyView.
     */
    private val binding : FragmentSettings2Binding
        get() = _binding!!

    /**
     * Requires the fragment to be attached to a MainActivity; the cast runs again on every access.
     */
    private val mainActivity : MainActivity
        get() = activity as MainActivity

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // requireActivity() is available here because the fragment has just been attached.
        authViewModel = ViewModelProvider(requireActivity())[AuthViewModel::class.java]
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        analytics = FirebaseAnalytics.getInstance(requireContext())
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToParent is false because the fragment manager adds the returned root to the
        // container itself.
        _binding = FragmentSettings2Binding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Listeners sit on the rows, not on the switches, so setting isChecked in initializePrefs
        // does not fire any of them.
        initializeViews()
        initializePrefs()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }


    /**
     * Each toggle row flips its stored preference and mirrors the new value onto its switch; gated
     * rows open the purchase screen instead when premium is not unlocked.
     */
    fun onClick() {
        binding.prefsZodiacSign.setOnClickListener {
            // The default of true matches the default used by initializePrefs, so an unset
            // preference shows checked and the first click turns it off.
            toggleMaterialSwitchPreference(
                SettingsManager.Settings.ZODIAC_SIGN,
                binding.prefZodiacCheckbox,
                true
            )
        }

        binding.prefSuggestPhoneBookContacts.setOnClickListener {
            handleSuggestionClick()
        }


        binding.prefsPastBirthdays.setOnClickListener {
            if(isPremium()) {
                toggleMaterialSwitchPreference(
                    SettingsManager.Settings.PAST_BIRTHDAYS,
                    binding.prefPastBirthdaysCheckbox,
                    false
                )
            }else{
                showPremiumActivity(requireContext(), PurchaseSource.SETTINGS_PREWARN_ONLY_VIP)
            }
        }

        binding.prefAutoSyncItem.setOnClickListener {
            if(isPremium()) {
                toggleMaterialSwitchPreference(
                    SettingsManager.Settings.AUTO_SYNC_PHONE_BOOK,
                    binding.prefAutoSyncCheckbox,
                    false
                )
                // Reads back the value just written by the toggle so AutoSyncerPhoneBook receives
                // the new state.
                val enabled = SettingsManager.instance.getBPref(SettingsManager.Settings.AUTO_SYNC_PHONE_BOOK, false)
                AutoSyncerPhoneBook.toggle(enabled)
            }else{
                showPremiumActivity(requireContext(), PurchaseSource.SETTINGS_AUTO_IMPORT_PHONEBOOK)
            }
        }

        binding.bubbleGetProWidgetAutoSync.setOnClickListener {
            showPremiumActivity(requireContext(), PurchaseSource.SETTINGS_AUTO_IMPORT_PHONEBOOK)
        }
        binding.bubbleGetProPastBirthdays.setOnClickListener {
            showPremiumActivity(requireContext(), PurchaseSource.SETTINGS_CUSTOM_RINGTONE)
        }
        binding.bubbleGetProMyOccasions.setOnClickListener {
            showPremiumActivity(requireContext(), PurchaseSource.SETTINGS_MY_OCCASIONS)
        }

        binding.prefTileNotification.setOnClickListener{
            startActivity(Intent(context, NotificationSettingsActivity::class.java))
        }

        binding.prefTileWidget.setOnClickListener{
            startActivity(Intent(context, WidgetSettingsActivity::class.java))
        }

        binding.prefTileAppColor.setOnClickListener{
            startActivity(Intent(context, ThemeSettingActivity::class.java))
        }


        binding.prefsSendFeedback.setOnClickListener {
            // The mail path is taken when wasReminderOffOneTime is true; otherwise the feedback
            // dialog is shown with the menu action and the analytics instance.
            if (SettingsManager.wasReminderOffOneTime()) {
                MailHelper.createFeedbackMail(this.activity)
            } else {
                FeedbackDialog.showFeedbackDialog(
                    this.activity,
                    FeedbackDialog.FeedbackDialogAction.FROM_MENU,
                    analytics
                )
            }
        }

        binding.prefsSpecialOccasion.setOnClickListener {
            // My occasions needs a subscriber and, beyond that, a signed-in sync account; failing
            // the second check shows the not-authorised dialog instead.
            if(isSubscriber()) {
                if (SyncingHelper.isLoggedIn()) {
                    AnalyticsHelper.logSimpleEvent(
                        analytics,
                        "special_occasion_settings_opened"
                    )
                    startActivity(Intent(context, EventTypeSettingsActivity::class.java))
                } else {
                    DialogHelper.showNotAuthDialog(requireContext())
                }
            }else{
                showPremiumActivity(requireContext(), PurchaseSource.SETTINGS_MY_OCCASIONS)
            }
        }

        binding.prefsHelp.setOnClickListener {
            DialogHelper.showHelpDialogSettings(
                mainActivity,
                {
                    // Runs in the fragment's lifecycleScope, so the restore is cancelled if the
                    // fragment is destroyed. A true result restarts the app, and false shows the
                    // none-found toast.
                    lifecycleScope.launch {
                        if (iab.restoreProducts(mainActivity)) {
                            mainActivity.restartApp(true)
                        } else {
                            Toast.makeText(mainActivity, R.string.restore_purchases_none_found, Toast.LENGTH_LONG).show()
                        }
                    } },
                {

                    // Checks the host type before casting, so this callback does nothing when the
                    // host is not a MainActivity.
                    if (requireActivity() is MainActivity) {
                        (requireActivity() as MainActivity).openCloudBackupHelpActivity()
                    }
                }

            )
        }




        binding.prefsLegal.setOnClickListener {
            DialogHelper.showLegalDialog(mainActivity, analytics)
        }

        binding.prefsTest.setOnClickListener {
            startActivity(Intent(context, TestActivity::class.java))
        }
    }




    private fun initializePremiumFeatures() {
        val premium  = isPremium()

        // Switches and "get pro" bubbles are shown in opposite states: premium users see the
        // switches and the bubbles are hidden.
        binding.prefPastBirthdaysCheckbox.setVisibility(if (premium) View.VISIBLE else View.GONE)
        binding.prefAutoSyncCheckbox.setVisibility( if (premium) View.VISIBLE else View.GONE)
        binding.bubbleGetProWidgetAutoSync.setVisibility( if (premium) View.GONE else View.VISIBLE)
        binding.bubbleGetProPastBirthdays.setVisibility( if (premium) View.GONE else View.VISIBLE)
        binding.bubbleGetProMyOccasions.setVisibility( if (premium) View.GONE else View.VISIBLE)
    }



    private fun initializeViews() {
        onClick()
        // the test entry is always hidden
        _binding?.prefsTest?.setVisibility(View.GONE)
    }


    private fun isPremium(): Boolean {
        return isPremiumUnlocked()
    }



    /**
     * Reads the stored value, using defaultValue when unset, then writes its negation. For
     * example, an unset PAST_BIRTHDAYS with default false is stored as true and the switch becomes
     * checked. With a null switch only the preference changes.
     */
    private fun toggleMaterialSwitchPreference(
        prefName: SettingsManager.Settings,
        materialSwitch: MaterialSwitch?,
        defaultValue: Boolean
    ) {
        val currentValue = SettingsManager.instance.getBPref(prefName, defaultValue)
        SettingsManager.instance.setPref(prefName, !currentValue)
        materialSwitch?.isChecked = !currentValue
    }

    /**
     * The order of the branches matters. An active suggestion is always turned off, even without
     * permission. Turning it on needs READ_CONTACTS; otherwise permission is requested with code
     * 102, and the preference is left unchanged here.
     */
    private fun handleSuggestionClick() {

                    val suggestionActivated =
            SettingsManager.instance.getBPref(SettingsManager.Settings.SUGGEST_FROM_PHONE_BOOK, true)
        val permitted = mainActivity.hasPermissions(
            mainActivity.createStringArray(Permission.READ_CONTACTS)
        )

        when {
            suggestionActivated -> {
                toggleSuggestionsActivated(false)
            }
            permitted -> {
                toggleSuggestionsActivated(true)
            }
            else -> {
                mainActivity.requestPermissions(
                    102,
                    *arrayOf(Permission.READ_CONTACTS)
                )
            }
        }
    }

    /**
     * The zodiac default of true must stay in line with the default in the click handler.
     */
    private fun initializePrefs() {
        binding.prefZodiacCheckbox.isChecked =
            SettingsManager.instance.getBPref(SettingsManager.Settings.ZODIAC_SIGN, true)



        initializeNewEventSection()
        initializePremiumFeatures()
    }

    private fun initializeNewEventSection() {
        val prefsPastBirthdays =
            SettingsManager.instance.getBPref(SettingsManager.Settings.PAST_BIRTHDAYS, false)
        binding.prefPastBirthdaysCheckbox.isChecked = prefsPastBirthdays

        // Declared var because the repair below overrides the value read from preferences.
        var suggestionFromPhoneBook =
            SettingsManager.instance.getBPref(SettingsManager.Settings.SUGGEST_FROM_PHONE_BOOK, true)
        val permitted = mainActivity.hasPermissions(
            mainActivity.createStringArray(Permission.READ_CONTACTS)
        )

        // correct wrong prefState
        if (suggestionFromPhoneBook && !permitted) {
            // The false value is persisted so later reads, such as in handleSuggestionClick, agree
            // with what the switch shows.
            repairSuggestionActivated()
            suggestionFromPhoneBook = false
        }



        // Checked only when the preference is on and the permission is granted. For example, true
        // with no permission has already been repaired to false above, so the switch shows off.
        val suggestContact = suggestionFromPhoneBook and permitted
        binding.prefSuggestPhoneBookContactsCheckbox.isChecked = suggestContact

        // Defaults to false, the same default the auto-sync click handler uses.
        val autoSyncEnabled = SettingsManager.instance.getBPref(SettingsManager.Settings.AUTO_SYNC_PHONE_BOOK, false)
        binding.prefAutoSyncCheckbox.isChecked = autoSyncEnabled
    }

    /**
     * Re-runs initializeNewEventSection so the switch reflects the new value and the permission
     * check is applied again.
     */
    private fun toggleSuggestionsActivated(activated: Boolean) {
        SettingsManager.instance.setPref(
            SettingsManager.Settings.SUGGEST_FROM_PHONE_BOOK,
            activated
        )
        initializeNewEventSection()
    }

    /**
     * Writes only the preference; callers update their own local state and the switch.
     */
    private fun repairSuggestionActivated() {
        SettingsManager.instance.setPref(
            SettingsManager.Settings.SUGGEST_FROM_PHONE_BOOK,
            false
        )
    }



}
