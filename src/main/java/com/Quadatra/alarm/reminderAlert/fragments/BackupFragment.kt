/*
 * Shows the backup screen, where buttons for creating and restoring backups, CSV export and
 * import, and cloud syncing hand their work to the hosting MainActivity or open
 * AutomaticCloudBackupActivity. The view binding exists only between onCreateView and
 * onDestroyView, and every view access goes through it. onViewCreated wires the click listeners
 * and lock icons once per view. onResume then restyles the cloud backup tag each time the screen
 * returns. Theme, syncing and subscription state come from the shared SettingsManager instance and
 * helper functions, never from fields of this class.
 */
package com.Quadatra.alarm.reminderAlert.fragments

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.content.res.AppCompatResources
import androidx.fragment.app.Fragment
import com.Quadatra.alarm.reminderAlert.AutomaticCloudBackupActivity
import com.Quadatra.alarm.reminderAlert.MainActivity
import com.Quadatra.alarm.reminderAlert.R
import com.Quadatra.alarm.reminderAlert.THEMES
import com.Quadatra.alarm.reminderAlert.helper.AnalyticsHelper
import com.Quadatra.alarm.reminderAlert.helper.isPremiumUnlocked
import com.Quadatra.alarm.reminderAlert.helper.isSubscriber
import com.Quadatra.alarm.reminderAlert.helper.SettingsManager
import com.Quadatra.alarm.reminderAlert.helper.SettingsManager.Settings
import com.Quadatra.alarm.reminderAlert.helper.SyncingHelper
import com.Quadatra.birthdayCalendar.databinding.FragmentBackupBinding
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.firebase.analytics.FirebaseAnalytics
import kotlin.Lazy

class BackupFragment : Fragment() {

    /**
     * Nullable backing field, set in onCreateView and cleared in onDestroyView; the binding getter
     * throws if it is read outside that window.
     */
    private var _binding: FragmentBackupBinding? = null
    private val binding get() = _binding!!

    /**
     * Lazy, so requireContext is not called while the fragment is built and may not yet be
     * attached; the first logged click creates the instance.
     */
    private val analytics: Lazy<FirebaseAnalytics> = lazy { FirebaseAnalytics.getInstance(requireContext()) }

    private val sp = SettingsManager.instance
    private fun initializeViews() {
        // Reads the stored theme as an enum ordinal and falls back to the DEFAULT ordinal when
        // nothing is stored.
        val userTheme = sp.getIPref(
            Settings.APP_THEME,
            THEMES.DEFAULT.ordinal
        )
        // Only DEFAULT and CLASSIC swap icons; any other theme value keeps whatever drawables the
        // layout declares.
        if (userTheme == THEMES.DEFAULT.ordinal) {
            binding.ivSync.setImageResource(R.drawable.ic_cloud_storage_svg)
            binding.ivBackup.setImageResource(R.drawable.backup_svg)
            binding.ivExport.setImageResource(R.drawable.export_svg)
        }else if(userTheme == THEMES.CLASSIC.ordinal){
            binding.ivSync.setImageResource(R.drawable.ic_cloud_storage_svg)
            binding.ivBackup.setImageResource(R.drawable.backup_svg_classic)
            binding.ivExport.setImageResource(R.drawable.export_svg_classic)
        }

        binding.btnCreateBackup.setOnClickListener {
            // The host check means that, outside MainActivity, the click neither runs the action
            // nor logs an event.
            val actv = activity
            if (actv is MainActivity) {
                actv.processCreateBackupClicked()
                AnalyticsHelper.logSimpleEvent(analytics.value, "backup_pressed")
            }
        }
        binding.btnRestoreBackup.setOnClickListener {
            val actv = activity
            if(actv is MainActivity){
                actv.processRestoreBackupClicked()
                AnalyticsHelper.logSimpleEvent(analytics.value, "backup_pressed")
            }
        }
        binding.btnExportCSV.setOnClickListener {
            val actv = activity
            if(actv is MainActivity){
                actv.processExcelExportClicked()
                AnalyticsHelper.logSimpleEvent(analytics.value, "excel_pressed")
            }
        }
        binding.btnImportCSV.setOnClickListener{
            onImport()
        }
        binding.btnStartSyncing.setOnClickListener{
            startActivity(Intent(context, AutomaticCloudBackupActivity::class.java))
        }
        // Lock icons are chosen only here, once per view, so a subscription or unlock that changes
        // while the view exists shows up only after the view is recreated.
        if(isSubscriber()){
            binding.btnStartSyncing.icon = null
        }else{
            binding.btnStartSyncing.icon = AppCompatResources.getDrawable(requireContext(), R.drawable.premium_lock_icon_svg)
        }

        // Create and restore are gated by isPremiumUnlocked, separately from the sync button;
        // export and import get no lock icon here.
        if(isPremiumUnlocked()){
            binding.btnCreateBackup.icon = null
            binding.btnRestoreBackup.icon = null
        }
        else{
            binding.btnCreateBackup.icon  = AppCompatResources.getDrawable(requireContext(), R.drawable.premium_lock_icon_svg)
            binding.btnRestoreBackup.icon = AppCompatResources.getDrawable(requireContext(), R.drawable.premium_lock_icon_svg)
        }
    }
    private fun onImport(){
        // Importing is blocked while cloud syncing is active
        if(SyncingHelper.canSync()){
            showDisableSyncingDialog()
            return
        }
        // Reached only when syncing cannot run; it follows the same host check as the other
        // buttons.
        val actv = activity
        if(actv is MainActivity){
            actv.processExcelImportClicked()
            AnalyticsHelper.logSimpleEvent(analytics.value, "excel_pressed")
        }
    }
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment manager adds the returned root to the
        // container itself.
        _binding = FragmentBackupBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding lets the destroyed view hierarchy be released while the fragment
        // instance stays alive.
        _binding = null
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so after returning from AutomaticCloudBackupActivity the tag
        // reflects the current SYNCING_ENABLE value.
        setCloudBackupCardTag()
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initializeViews()
    }
    private fun setCloudBackupCardTag(){
        // Subscription status decides first: a non-subscriber gets NON_SUBSCRIBER whatever
        // SYNCING_ENABLE holds; a subscriber gets ACTIVE when it is true and INACTIVE when it is
        // false or unset.
        val subscriberStatus = isSubscriber()
        val autoBackupStatus = sp.getBPref(Settings.SYNCING_ENABLE, false)
        if(subscriberStatus){
            if (autoBackupStatus){
                setTagStyle(CloudBackupState.ACTIVE)
            }else{
                setTagStyle(CloudBackupState.INACTIVE)
            }
        }else{
            setTagStyle(CloudBackupState.NON_SUBSCRIBER)
        }
    }
    /**
     * Each state sets the tag background, tag text colour, tag label and sync button text; only
     * ACTIVE changes the button to the view-status wording.
     */
    private fun setTagStyle(state: CloudBackupState){
        when(state){
            CloudBackupState.NON_SUBSCRIBER ->{
                binding.cloudBackupTag.setCardBackgroundColor(resources.getColor(R.color.accentColorDefault, null))
                binding.cloudBackupTagText.setTextColor(resources.getColor(R.color.white, null))
                binding.cloudBackupTagText.text = getString(R.string.text_new)
                binding.btnStartSyncing.text = getString(R.string.start_sync)
            }
            CloudBackupState.ACTIVE ->{
                binding.cloudBackupTag.setCardBackgroundColor(Color.parseColor("#BEE5CA"))
                binding.cloudBackupTagText.setTextColor(Color.parseColor("#4CB25B"))
                binding.cloudBackupTagText.text = getString(R.string.active)
                binding.btnStartSyncing.text = getString(R.string.view_backup_status)
            }
            CloudBackupState.INACTIVE ->{
                binding.cloudBackupTag.setCardBackgroundColor(Color.parseColor("#F8C3C3"))
                binding.cloudBackupTagText.setTextColor(Color.parseColor("#EE1F1F"))
                binding.cloudBackupTagText.text = getString(R.string.inactive)
                binding.btnStartSyncing.text = getString(R.string.start_sync)
            }
        }
    }

    /**
     * The positive button has a null listener, so pressing it only dismisses the dialog and the
     * import stays skipped.
     */
    private fun showDisableSyncingDialog(){
        MaterialAlertDialogBuilder(requireContext())
            .setMessage(R.string.diable_syncing_dialog_message)
            .setTitle(R.string.diable_syncing_dialog_title)
            .setPositiveButton(R.string.dialog_okay, null)
            .show()
    }
    /**
     * The three tag states that setCloudBackupCardTag picks between and setTagStyle renders.
     */
    enum class CloudBackupState{
        NON_SUBSCRIBER,
        ACTIVE,
        INACTIVE
    }
}
