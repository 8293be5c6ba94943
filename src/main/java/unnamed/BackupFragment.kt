/*
 * Builds the backup screen: onCreateView inflates the layout, checks that every required view
 * exists and keeps the interactive ones in a BackupViews holder, or reports the first missing view
 * and returns no view. onViewCreated then reads that holder to choose theme-specific images, gives
 * each button a BackupClickListener carrying its own action code from 0 to 4, and shows
 * premium-lock icons based on subscription and premium status. onResume derives a cloud-sync
 * ViewState from subscription status and the SYNCING_ENABLE preference, then repaints the tag and
 * sync button through showState. Everything after onCreateView depends on views having been
 * assigned there.
 */
package unnamed

import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView

import androidx.appcompat.widget.AppCompatTextView
import androidx.cardview.widget.CardView
import androidx.lifecycle.ViewModelProvider

import com.Quadatra.alarm.reminderAlert.R

import com.google.android.material.button.MaterialButton

class BackupFragment : BaseFragment() {
    /**
     * Assigned only in onCreateView, and only after every lookup succeeds; because it is lateinit,
     * reading it before then or after a failed lookup throws.
     */
    lateinit var views: BackupViews
    /**
     * Built on first access and scoped to this fragment, with a factory that takes the host
     * activity; requireActivity makes that first access throw if the fragment is not attached.
     */
    private val viewModel: GiftReminderViewModel by lazy {
        ViewModelProvider(this, FirebaseAnalyticsFactory(requireActivity())).get(
            GiftReminderViewModel::class.java
        )
    }
    private val prefs = SettingsPrefs


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment framework adds the returned view to container
        // itself.
        val view = inflater.inflate(R.layout.fragment_backup, container, false)

        // id holds the view being looked up, so a missing one can be reported by name
        var id = R.id.backupButtonRow
        // Each lookup leaves this labelled block on the first null, with id still naming the view
        // that was missing. Views whose result is discarded must still exist, so a layout missing
        // any one of them fails the whole screen.
        run lookup@{
            ReminderUtils.findViewByIdRecursive(view, R.id.backupButtonRow) as LinearLayout?
                ?: return@lookup
            id = R.id.backupDescription
            ReminderUtils.findViewByIdRecursive(view, R.id.backupDescription) as AppCompatTextView?
                ?: return@lookup
            id = R.id.btnCreateBackup
            val btnCreateBackup = ReminderUtils.findViewByIdRecursive(view, R.id.btnCreateBackup) as MaterialButton?
                ?: return@lookup
            id = R.id.btnExportCSV
            val btnExportCSV = ReminderUtils.findViewByIdRecursive(view, R.id.btnExportCSV) as MaterialButton?
                ?: return@lookup
            id = R.id.btnImportCSV
            val btnImportCSV = ReminderUtils.findViewByIdRecursive(view, R.id.btnImportCSV) as MaterialButton?
                ?: return@lookup
            id = R.id.btnRestoreBackup
            val btnRestoreBackup = ReminderUtils.findViewByIdRecursive(view, R.id.btnRestoreBackup) as MaterialButton?
                ?: return@lookup
            id = R.id.btnStartSyncing
            val btnStartSyncing = ReminderUtils.findViewByIdRecursive(view, R.id.btnStartSyncing) as MaterialButton?
                ?: return@lookup
            id = R.id.cloudBackupDescription
            ReminderUtils.findViewByIdRecursive(view, R.id.cloudBackupDescription) as AppCompatTextView?
                ?: return@lookup
            id = R.id.cloud_backup_tag
            val cloudBackupTag = ReminderUtils.findViewByIdRecursive(view, R.id.cloud_backup_tag) as CardView?
                ?: return@lookup
            id = R.id.cloud_backup_tag_text
            val cloudBackupTagText = ReminderUtils.findViewByIdRecursive(view, R.id.cloud_backup_tag_text) as TextView?
                ?: return@lookup
            id = R.id.excelButtonRow
            ReminderUtils.findViewByIdRecursive(view, R.id.excelButtonRow) as LinearLayout?
                ?: return@lookup
            id = R.id.excelDescription
            ReminderUtils.findViewByIdRecursive(view, R.id.excelDescription) as AppCompatTextView?
                ?: return@lookup
            id = R.id.ivBackup
            val ivBackup = ReminderUtils.findViewByIdRecursive(view, R.id.ivBackup) as ImageView?
                ?: return@lookup
            id = R.id.ivExport
            val ivExport = ReminderUtils.findViewByIdRecursive(view, R.id.ivExport) as ImageView?
                ?: return@lookup
            id = R.id.ivSync
            val ivSync = ReminderUtils.findViewByIdRecursive(view, R.id.ivSync) as ImageView?
                ?: return@lookup
            id = R.id.textView
            ReminderUtils.findViewByIdRecursive(view, R.id.textView) as AppCompatTextView?
                ?: return@lookup
            id = R.id.textView2
            ReminderUtils.findViewByIdRecursive(view, R.id.textView2) as TextView?
                ?: return@lookup
            id = R.id.textView4
            ReminderUtils.findViewByIdRecursive(view, R.id.textView4) as AppCompatTextView?
                ?: return@lookup
            id = R.id.tvFreeTag
            ReminderUtils.findViewByIdRecursive(view, R.id.tvFreeTag) as TextView?
                ?: return@lookup

            // The layout root must be a ScrollView; any other root type throws ClassCastException
            // here and never reaches the error path below.
            val scrollView = view as ScrollView
            // Only the views that onViewCreated and showState use later are kept; the others are
            // checked for presence only.
            views = BackupViews().apply {
                this.btnCreateBackup = btnCreateBackup
                this.btnExportCSV = btnExportCSV
                this.btnImportCSV = btnImportCSV
                this.btnRestoreBackup = btnRestoreBackup
                this.btnStartSyncing = btnStartSyncing
                this.cloudBackupTag = cloudBackupTag
                this.cloudBackupTagText = cloudBackupTagText
                this.ivBackup = ivBackup
                this.ivExport = ivExport
                this.ivSync = ivSync
            }
            return scrollView
        }

        // Reached only when a lookup returned null; getResourceName turns the stored id into its
        // resource name, so a missing btnExportCSV is reported by that name rather than as a
        // number.
        ErrorReporter.fail("Missing required view with ID: " + view.resources.getResourceName(id))
        // With no view returned, the fragment framework does not call onViewCreated, so views
        // stays unassigned.
        return null
    }

    override fun onResume() {
        super.onResume()
        resumed = true
        // Recomputed on every resume, so the tag reflects subscription or sync changes made while
        // another screen was showing.
        val subscribed = EventManager.isSubscriptionActivated()
        val syncingEnabled = prefs.prefs.getBoolean(PreferenceKey.SYNCING_ENABLE.key(), false)
        // Subscription status wins over the sync preference: a non-subscriber whose SYNCING_ENABLE
        // is true still gets NON_SUBSCRIBER. Only subscribers are split into ACTIVE or INACTIVE by
        // that flag, which is false when unset.
        val state = if (!subscribed) {
            ViewState.NON_SUBSCRIBER
        } else if (syncingEnabled) {
            ViewState.ACTIVE
        } else {
            ViewState.INACTIVE
        }
        showState(state)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Themes 0 and 1 share the sync image and differ only in the backup and export art; any
        // other stored value leaves the images set by the layout.
        val selectedTheme = prefs.prefs.getInt(PreferenceKey.APP_THEME.key(), 0)
        if (selectedTheme == 0) {
            (views.ivSync as ImageView).setImageResource(R.drawable.ic_cloud_storage_svg)
            (views.ivBackup as ImageView).setImageResource(R.drawable.backup_svg)
            (views.ivExport as ImageView).setImageResource(R.drawable.export_svg)
        } else if (selectedTheme == 1) {
            (views.ivSync as ImageView).setImageResource(R.drawable.ic_cloud_storage_svg)
            (views.ivBackup as ImageView).setImageResource(R.drawable.backup_svg_classic)
            (views.ivExport as ImageView).setImageResource(R.drawable.export_svg_classic)
        }

        (views.btnCreateBackup as MaterialButton).setOnClickListener(
            BackupClickListener(
                this,
                0.toByte()
            )
        )
        (views.btnRestoreBackup as MaterialButton).setOnClickListener(
            BackupClickListener(
                this,
                1.toByte()
            )
        )
        (views.btnExportCSV as MaterialButton).setOnClickListener(BackupClickListener(this, 2.toByte()))
        (views.btnImportCSV as MaterialButton).setOnClickListener(BackupClickListener(this, 3.toByte()))
        (views.btnStartSyncing as MaterialButton).setOnClickListener(
            BackupClickListener(
                this,
                4.toByte()
            )
        )


        (views.btnStartSyncing as MaterialButton).icon = if (EventManager.isSubscriptionActivated()) {
            null
        } else {
            iconPremiumLock
        }

        // Backup and restore are gated on premium, not on subscription, so a subscriber without
        // premium sees those two buttons locked while the sync button is unlocked.
        if (EventManager.isPremiumActivated()) {
            (views.btnCreateBackup as MaterialButton).icon = null
            (views.btnRestoreBackup as MaterialButton).icon = null
        } else {
            (views.btnCreateBackup as MaterialButton).icon = iconPremiumLock
            (views.btnRestoreBackup as MaterialButton).icon = iconPremiumLock
        }
    }

    /**
     * This is a getter, not a stored value: each read asks IconUtils for the drawable again
     * through requireContext, so it may only be read while attached.
     */
    private val iconPremiumLock: Drawable?
        get() = IconUtils.getDrawable(
            requireContext(),
            R.drawable.premium_lock_icon_svg
        )

    /**
     * Repaints only the cloud-sync tag and the sync button text, and reads views, so it must run
     * after onCreateView has succeeded.
     */
    private fun showState(state: ViewState) {
        when (state) {
            ViewState.NON_SUBSCRIBER -> {
                (views.cloudBackupTag as CardView).setCardBackgroundColor(
                    resources.getColor(R.color.accentColorDefault, null)
                )
                (views.cloudBackupTagText as TextView).setTextColor(
                    resources.getColor(R.color.white, null)
                )
                (views.cloudBackupTagText as TextView).text = getString(R.string.text_new)
                (views.btnStartSyncing as MaterialButton).text = getString(R.string.start_sync)
            }

            // ACTIVE and INACTIVE use literal ARGB ints rather than color resources, so changes to
            // themes or color resources do not affect them.
            ViewState.ACTIVE -> {
                (views.cloudBackupTag as CardView).setCardBackgroundColor(-0x411a36)
                (views.cloudBackupTagText as TextView).setTextColor(-0xb34da5)
                (views.cloudBackupTagText as TextView).text = getString(R.string.active)
                (views.btnStartSyncing as MaterialButton).text = getString(R.string.view_backup_status)
            }

            // INACTIVE reuses the start_sync label like NON_SUBSCRIBER; only ACTIVE shows the
            // backup status text.
            ViewState.INACTIVE -> {
                (views.cloudBackupTag as CardView).setCardBackgroundColor(-0x73c3d)
                (views.cloudBackupTagText as TextView).setTextColor(-0x11e0e1)
                (views.cloudBackupTagText as TextView).text = getString(R.string.inactive)
                (views.btnStartSyncing as MaterialButton).text = getString(R.string.start_sync)
            }
        }
    }
}
