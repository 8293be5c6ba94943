/*
 * Lets the user switch automatic cloud backup on or off and shows whether it is active. The on/off
 * state is the SYNCING_ENABLE preference, and updateState reads it to redraw the buttons, the
 * status badge and the helper text. Connecting goes through SyncViewModel.onConnect, and its
 * onConnectResult LiveData sends the user to the premium screen, a congratulations dialog, a login
 * bottom sheet or a toast. A successful login, or RESULT_OK from the help or login screens, calls
 * onConnect again. While SyncViewModel reports loading, a loading dialog is shown and a partial
 * wake lock is held, and both are dropped when loading ends or the activity is destroyed.
 */
package com.Quadatra.alarm.reminderAlert

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.os.PowerManager
import android.util.Log
import android.view.MenuItem
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProvider
import com.Quadatra.alarm.reminderAlert.Utils.applyTheme
import com.Quadatra.alarm.reminderAlert.Utils.formatLastSync
import com.Quadatra.alarm.reminderAlert.Utils.isInternetAvailable
import com.Quadatra.alarm.reminderAlert.Utils.toLocalDateTime
import com.Quadatra.alarm.reminderAlert.Utils.toast
import com.Quadatra.alarm.reminderAlert.auth.EmailLoginActivity
import com.Quadatra.alarm.reminderAlert.cloudBackupHelp.CloudBackActivity
import com.Quadatra.alarm.reminderAlert.fragments.LoginBottomSheetDialog
import com.Quadatra.alarm.reminderAlert.helper.AnalyticsHelper
import com.Quadatra.alarm.reminderAlert.helper.PremiumManagerKt
import com.Quadatra.alarm.reminderAlert.helper.PurchaseSource
import com.Quadatra.alarm.reminderAlert.helper.SettingsManager
import com.Quadatra.alarm.reminderAlert.helper.dialogs.DialogHelper
import com.Quadatra.alarm.reminderAlert.helper.dialogs.DialogLoaders
import com.Quadatra.alarm.reminderAlert.viewModels.AuthViewModel
import com.Quadatra.alarm.reminderAlert.viewModels.AuthenticationResult
import com.Quadatra.alarm.reminderAlert.viewModels.OnConnectResult
import com.Quadatra.alarm.reminderAlert.viewModels.SyncViewModel
import com.Quadatra.birthdayCalendar.databinding.ActivityAutomaticCloudBackupBinding
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.firebase.analytics.FirebaseAnalytics

class AutomaticCloudBackupActivity : AppCompatActivity() {

    /**
     * Assigned in onCreate before init and observers touch any view through it.
     */
    private lateinit var binding: ActivityAutomaticCloudBackupBinding

    /**
     * Fetched through ViewModelProvider scoped to this activity, so the same instance survives
     * configuration changes.
     */
    private lateinit var syncViewModel: SyncViewModel

    /**
     * Created lazily on first access by the viewModels delegate and scoped to this activity.
     */
    private val authViewModel: AuthViewModel by viewModels()

    private lateinit var firebaseAnalytics: FirebaseAnalytics
    /**
     * Null until the first load starts; each acquireWakeLock call replaces it with a new lock.
     */
    private var wakeLock: PowerManager.WakeLock? = null

    /**
     * Created on the first AuthRequired result and reused after that; every authentication result
     * dismisses it.
     */
    private var authDialog: LoginBottomSheetDialog? = null


    /**
     * Preference store that holds the SYNCING_ENABLE flag, which decides every piece of
     * state-dependent UI here.
     */
    private val sp = SettingsManager.instance


    @SuppressLint("SetTextI18n")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        applyTheme(this)

        binding = ActivityAutomaticCloudBackupBinding.inflate(layoutInflater)
        setContentView(binding.root)

        syncViewModel = ViewModelProvider(this).get(SyncViewModel::class.java)
        firebaseAnalytics = FirebaseAnalytics.getInstance(this)

        // init stores the loader dialog that the isLoading observer later shows and dismisses.
        init()
        observers()
    }

    /**
     * Both launchers are property initializers, so they are registered before the activity starts,
     * as the Activity Result API requires.
     */
    private val helpActivityLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            // Returning OK from the help screen retries the connection directly, without the
            // internet check the Connect button does.
            onConnect()
        }
    }
    private val loginActivityLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            onConnect()
        }
    }


    /**
     * Asks for confirmation first, and Cancel leaves everything as it was. Confirming only clears
     * the local flag, logs the event and redraws the UI.
     */
    private fun disconnectDialog() {
        MaterialAlertDialogBuilder(this)
            .setTitle(R.string.disconnect_dialog_title)
            .setMessage(R.string.disconnect_dialog_description)
            .setNegativeButton(R.string.dialog_cancel) { _, _ -> }
            .setPositiveButton(R.string.disconnect) { dialog, _ ->
                dialog.dismiss()
                sp.setPref(SettingsManager.Settings.SYNCING_ENABLE, false)
                AnalyticsHelper.logCloudBackupStopped(firebaseAnalytics)
                updateState()
            }
            .show()

    }

    @SuppressLint("SetTextI18n")
    private fun init() {

        AnalyticsHelper.logCloudBackupActivityOpened(firebaseAnalytics)
        // The returned dialog is kept in loader so the isLoading observer and onDestroy can show
        // or dismiss it.
        loader = DialogLoaders.showLoadingDialog(this)

        // Toolbar
        binding.materialToolbar.setTitle(R.string.automatic_cloud_backup)
        setSupportActionBar(binding.materialToolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        // Update UI
        updateState()

        binding.btnConnect.setOnClickListener {
            // Connect and Disconnect both stop with a no-internet dialog when offline; the Help
            // button has no such check.
            if (!isInternetAvailable(this)) {
                DialogHelper.showNoInternetDialog(this)
                return@setOnClickListener
            }

            onConnect()
        }

        binding.btnDisconnect.setOnClickListener {
            if (!isInternetAvailable(this)) {
                DialogHelper.showNoInternetDialog(this)
                return@setOnClickListener
            }

            disconnectDialog()
        }

        binding.btnHelp.setOnClickListener {
            helpActivityLauncher.launch(Intent(this, CloudBackActivity::class.java))
        }
    }

    private fun observers() {
        // Login
        // TO OPEN LOGIN ACTIVITY
        authViewModel.openLoginActivity.observe(this) {
            // Only a true value opens the login screen; false is ignored.
            if (it) {
                loginActivityLauncher.launch(Intent(this, EmailLoginActivity::class.java))
            }
        }

        // true shows the loader and holds the CPU awake; false undoes both. So every loading
        // period is paired with one acquire and one release.
        syncViewModel.isLoading.observe(this) { isLoading ->
            if (isLoading) {
                loader?.show()
                acquireWakeLock()
            } else {
                loader?.dismiss()
                releaseWakeLock()
            }
        }
        // ON CONNECT RESULT
        syncViewModel.onConnectResult.observe(this) { result ->
            when (result) {
                is OnConnectResult.SubscriptionRequired -> {
                    PremiumManagerKt.showPremiumActivity(this, PurchaseSource.BACKUPSCREEN_CLOUD_BACKUP)
                }

                is OnConnectResult.Success -> {
                    congratulationsDialog()
                    updateState()
                }

                is OnConnectResult.AuthRequired -> {
                    // One bottom sheet instance is kept and shown again on later AuthRequired
                    // results.
                    if (authDialog == null) {
                        authDialog = LoginBottomSheetDialog()
                    }
                    authDialog?.show(supportFragmentManager, "login_bottom_sheet")
                }

                is OnConnectResult.Error -> toast(this, result.message)
            }
        }


        // OBSERVE LOGIN RESULT
        authViewModel.authenticationResult.observe(this) {
            Log.d(TAG, "authenticationResult: $it")

            // Dismissed on every outcome, error or success, before the result is handled.
            authDialog?.dismiss()

            when (it) {
                is AuthenticationResult.SUCCESS -> {
                    // A successful login restarts the connect flow, so the ViewModel can now
                    // report Success or SubscriptionRequired.
                    onConnect()
                    toast(this, getString(R.string.backup_success_dialog_title))
                }

                is AuthenticationResult.ERROR -> {
                    toast(this, it.errorMessage)
                }

                else -> {
                    toast(this, getString(R.string.error))
                }
            }

        }


        syncViewModel.lastSyncLiveData.observe(this) {
            // Null values are skipped, so the label keeps its previous text, for example the "-"
            // set by updateState.
            if (it != null) {
                Log.d(TAG, "lastSync: $it")
                binding.tvLastSync.text = formatLastSync(this, it.toLocalDateTime())
            }
        }
    }


    /**
     * The only place that reads the sync flag. It is called from init, after confirming
     * Disconnect, and on a Success result.
     */
    private fun updateState() {
        val isSyncingEnabled = sp.getBPref(SettingsManager.Settings.SYNCING_ENABLE, false)
        updateVisibility(isSyncingEnabled)
        updateStatusUI(isSyncingEnabled)
        helperText(isSyncingEnabled)
        // The last-sync time is cleared only when disabled; when enabled, lastSyncLiveData fills
        // it in.
        if (!isSyncingEnabled) binding.tvLastSync.text = "-"
    }

    private fun updateStatusUI(isSyncingEnabled: Boolean) {
        // Destructures a Triple of background drawable id, label text and resolved color int.
        // Enabled gives the active drawable, active text and active color.
        val (bg, text, color) = if (isSyncingEnabled) {
            Triple(
                R.drawable.round_corner_status_active,
                getString(R.string.active),
                getColor(R.color.active_text_color)
            )
        } else {
            Triple(
                R.drawable.round_corner_status_inactive,
                getString(R.string.inactive),
                getColor(R.color.inactive_text_color)
            )
        }

        binding.flStatus.setBackgroundResource(bg)
        binding.tvStatus.apply {
            setTextColor(color)
            setText(text)
        }
    }

    private fun updateVisibility(isSyncingEnabled: Boolean) {
        // Exactly one of the two buttons is visible at any time.
        binding.btnConnect.isVisible = !isSyncingEnabled
        binding.btnDisconnect.isVisible = isSyncingEnabled

    }

    private fun helperText(isSyncingEnabled: Boolean) {
        if (isSyncingEnabled) {
            // The helper text describes what the visible button will do.
            binding.textView12.text = getString(R.string.clicking_disconnect)
        } else {
            binding.textView12.text = getString(R.string.clicking_connect)
        }
    }

    /**
     * Each connect attempt is logged with the value 0.
     */
    private fun onConnect() {
        syncViewModel.onConnect()
        AnalyticsHelper.logCloudBackupStart(firebaseAnalytics, 0)
    }

    /**
     * Shows a simple acknowledgement that only dismisses itself; the UI refresh happens in the
     * Success branch.
     */
    @SuppressLint("StringFormatInvalid", "StringFormatMatches")
    private fun congratulationsDialog() {
        MaterialAlertDialogBuilder(this)
            .setTitle(R.string.congratulations)
            .setMessage(R.string.congratulations_message)
            .setPositiveButton(R.string.great) { dialog, _ -> dialog.dismiss() }
            .show()
    }


    companion object {
        private const val TAG = "AutomaticCloudBackup"
    }

    // region Lifecycle
    override fun onDestroy() {
        super.onDestroy()
        // Dismisses a still-visible loader and releases a still-held lock, in case the activity
        // ends mid-load.
        loader?.dismiss()
        releaseWakeLock()
    }
    // endregion


    // region App Utils
    private var loader: Dialog? = null

    private fun acquireWakeLock() {
        val powerManager = getSystemService(POWER_SERVICE) as PowerManager
        wakeLock =
            powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "MyApp::LoadingWakeLock")
        // The timeout lets the system free the lock even if loading never reports false.
        wakeLock?.acquire(10 * 60 * 1000L) // Keep the CPU awake for at most 10 minutes
    }

    private fun releaseWakeLock() {
        // Checked first because releasing a lock that is not held, for example after its timeout
        // ran out, throws.
        if (wakeLock?.isHeld == true) {
            wakeLock?.release()
        }
    }

    // endregion

    // region Toolbar
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            // The Up arrow enabled in init just finishes this screen.
            android.R.id.home -> {
                finish()
                true
            }

            else -> super.onOptionsItemSelected(item)
        }
    }
    // endregion

}
