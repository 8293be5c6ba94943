/*
 * Runs the app's main screen. A bottom navigation swaps four fragments into one content frame, and
 * a contextual action bar follows the events view model's multi-selection. Backup, Excel and
 * phone-book actions pass a premium gate and a permission request, then continue in
 * permissionsGranted, which routes each request code to its flow. onCreate runs a chain of
 * first-run and repair checks and wires LiveData observers. onResume restarts the event and delete
 * listeners, the billing connection and destination handling. Companion flags and timestamps carry
 * state between this screen and others, and a successful purchase relaunches the activity through
 * restartApp.
 */
package com.Quadatra.alarm.reminderAlert

import android.app.Activity
import android.app.AlarmManager
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.util.Base64
import android.util.Log
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.Toast
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.appcompat.view.ActionMode
import androidx.core.app.ActivityOptionsCompat
import androidx.core.content.ContextCompat
import androidx.core.content.PackageManagerCompat
import androidx.core.content.UnusedAppRestrictionsConstants
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.viewpager.widget.ViewPager
import com.Quadatra.alarm.reminderAlert.Event.Event
import com.Quadatra.alarm.reminderAlert.Event.EventListCache
import com.Quadatra.alarm.reminderAlert.Event.EventType
import com.Quadatra.alarm.reminderAlert.auth.EmailLoginActivity
import com.Quadatra.alarm.reminderAlert.cloudBackupHelp.CloudBackActivity
import com.Quadatra.alarm.reminderAlert.database.EventDao
import com.Quadatra.alarm.reminderAlert.fragments.BackupFragment
import com.Quadatra.alarm.reminderAlert.fragments.CardFragment
import com.Quadatra.alarm.reminderAlert.fragments.LoginBottomSheetDialog
import com.Quadatra.alarm.reminderAlert.fragments.SettingsFragment
import com.Quadatra.alarm.reminderAlert.fragments.TabFragment
import com.Quadatra.alarm.reminderAlert.helper.AnalyticsHelper
import com.Quadatra.alarm.reminderAlert.helper.AndroidVersionHelper
import com.Quadatra.alarm.reminderAlert.helper.AppUpdateChecker
import com.Quadatra.alarm.reminderAlert.helper.DateFormatHelper
import com.Quadatra.alarm.reminderAlert.helper.EditEventActivityHelper
import com.Quadatra.alarm.reminderAlert.helper.FileHelper
import com.Quadatra.alarm.reminderAlert.helper.InAppBillingListener
import com.Quadatra.alarm.reminderAlert.helper.InAppBillingRepository
import com.Quadatra.alarm.reminderAlert.helper.LH
import com.Quadatra.alarm.reminderAlert.helper.NotificationRecipient
import com.Quadatra.alarm.reminderAlert.helper.PurchaseSource
import com.Quadatra.alarm.reminderAlert.helper.RepairClass
import com.Quadatra.alarm.reminderAlert.helper.SettingsManager
import com.Quadatra.alarm.reminderAlert.helper.SyncingHelper
import com.Quadatra.alarm.reminderAlert.helper.TransitionHelper
import com.Quadatra.alarm.reminderAlert.helper.dialogs.DialogHelper
import com.Quadatra.alarm.reminderAlert.helper.dialogs.DialogLoaders
import com.Quadatra.alarm.reminderAlert.helper.dialogs.FeedbackDialog
import com.Quadatra.alarm.reminderAlert.helper.isPremiumUnlocked
import com.Quadatra.alarm.reminderAlert.helper.shouldShowAccountIcon
import com.Quadatra.alarm.reminderAlert.helper.showPremiumActivity
import com.Quadatra.alarm.reminderAlert.helper.showProActivatedDialog
import com.Quadatra.alarm.reminderAlert.importExport.BackupExportManager
import com.Quadatra.alarm.reminderAlert.importExport.BackupImportManager
import com.Quadatra.alarm.reminderAlert.importExport.ExcelExportManager
import com.Quadatra.alarm.reminderAlert.importExport.ExcelImportManager
import com.Quadatra.alarm.reminderAlert.newOwner.NewOwnerDialog
import com.Quadatra.alarm.reminderAlert.notification.NotificationHelper
import com.Quadatra.alarm.reminderAlert.notification.ReminderServiceHelper
import com.Quadatra.alarm.reminderAlert.onboarding.OnboardingActivity
import com.Quadatra.alarm.reminderAlert.permissions.Permission
import com.Quadatra.alarm.reminderAlert.permissions.PermissionManagementActivity
import com.Quadatra.alarm.reminderAlert.viewModels.AuthViewModel
import com.Quadatra.alarm.reminderAlert.viewModels.EventsViewModel
import com.Quadatra.birthdayCalendar.databinding.ActivityMainBinding
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.navigation.NavigationView
import com.google.android.material.tabs.TabLayout
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.auth.ktx.auth
import com.google.firebase.ktx.Firebase
import com.afollestad.materialdialogs.MaterialDialog
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.concurrent.ExecutionException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject

class MainActivity : PermissionManagementActivity(), NavigationView.OnNavigationItemSelectedListener, InAppBillingListener, NotificationRecipient {
    
    /**
     * Set in onCreate after the pro-activation check; when that check returns early, the binding
     * stays uninitialized, so later code that touches it depends on onCreate having reached the
     * inflate step.
     */
    private lateinit var binding: ActivityMainBinding
    /**
     * Created on the first account tap by a signed-out user and reused for later taps, so only one
     * sheet instance is kept per activity.
     */
    private var authDialog: LoginBottomSheetDialog? = null

    /**
     * These three toolbar items are filled in onCreateOptionsMenu and stay null until the menu is
     * inflated, which is why toggleFragmentToolbar updates them with safe calls.
     */
    private var menuShare: MenuItem? = null
    private var menuImport: MenuItem? = null
    private var myAccount: MenuItem? = null

    /**
     * Each open*Fragment method reuses the matching field when it is non-null and otherwise builds
     * a fresh fragment for that switch.
     */
    private var tabFragment: TabFragment? = null
    private var backupFragment: BackupFragment? = null
    private var settingFragment: SettingsFragment? = null
    /**
     * Created in onCreate before the pro-activation check, so openCardFragment normally reuses
     * this instance, and unlockCardsWithSku forwards purchases to it.
     */
    @JvmField
    var cardFragment: CardFragment? = null

    /**
     * Supplies onTapData and selectedEvents, which onCreate observes, and takes selection, fetch
     * and notification-code calls from this activity.
     */
    internal val eventsViewModel: EventsViewModel by viewModels()
    private val authViewModel: AuthViewModel by viewModels()

    /**
     * Injected through Koin; initializeIab connects it on each resume with this activity as the
     * listener, and results come back through handleInAppBillingInitialized and
     * handleInAppPurchaseSuccessful.
     */
    private val iab: InAppBillingRepository by inject()
    @Deprecated("no longer needed")
    private var addEventBottomSheet: BottomSheetDialog? = null
    /**
     * Filled in onCreate right after setContentView; it is internal, so code in the same module
     * can reach the dialog.
     */
    internal var loaderDialog: Dialog? = null

    // The gift tab (fragments/GiftFragment.java) reads these; this screen has bottom navigation
    // and no pager, tabs or app bar, and nothing hosts that tab, so they stay null.
    @JvmField
    var viewPager: ViewPager? = null
    @JvmField
    var tabLayout: TabLayout? = null
    @JvmField
    var appBarLayout: AppBarLayout? = null

    /**
     * Set to true only when showTutorialIfFirstLaunch starts the onboarding screen in this launch.
     */
    private var showTutorialThisTime = false
    
    /**
     * Builds and shows the phone-book sync summary from a map with the keys "birthdays",
     * "anniversaries" and "updatedEvents". The event and anniversary words are singular only for
     * exactly 1, so 0 takes the plural form; the birthday word uses quantity strings. A missing
     * "birthdays" entry throws through the !! call. Example: birthdays=2, anniversaries=1,
     * updatedEvents=0 gives plural birthdays, singular anniversary and plural events.
     */
    internal fun showImportAndUpdateStats(updateStats: Map<String, Int>){
        val updateEntityText = getString(
            if (updateStats["updatedEvents"] == 1) R.string.word_event
            else R.string.word_event_plural)
        val updatedAnniversaryText = getString(
            if (updateStats["anniversaries"] == 1) R.string.word_anniversary
            else R.string.word_anniversary_plural)
        // The format string takes six values in order: a count followed by its word, for
        // birthdays, then anniversaries, then updated events.
        val dialogText = String.format(
            getString(R.string.dialog_phone_book_synced_message),
            updateStats["birthdays"],
            resources.getQuantityString(R.plurals.word_birthday, updateStats["birthdays"]!!),
            updateStats["anniversaries"],
            updatedAnniversaryText,
            updateStats["updatedEvents"],
            updateEntityText
        )
        // Only an OK button is offered; it just dismisses the dialog, so showing the summary has
        // no further effect.
        MaterialAlertDialogBuilder(this)
            .setTitle(getString(R.string.dialog_phone_book_synced_title))
            .setMessage(dialogText)
            .setPositiveButton(android.R.string.ok) { dialog, _ ->
                dialog.dismiss()
            }.show()
    }
    /**
     * Companion members live for the whole process, so other screens can set them and new
     * MainActivity instances can read them. The throttle timestamps survive activity recreation
     * but reset when the process dies.
     */
    companion object {
        private const val TAG = "MainActivity"
        // Static, as the gift tab reads MainActivity.analytics.
        lateinit var analytics: FirebaseAnalytics
        /**
         * Cleared on each full onResume, the path that is not the buying-dialog early return.
         */
        var returnFromEventDetailToFindGifts = false
        /**
         * Set just before the Excel file picker opens and cleared again on each full onResume.
         */
        @JvmField
        var returnFromActivityAndDoNotRefreshUIElementsOnResume = false
        private const val SELECT_EXCEL_FILE_REQUEST_CODE = 101
        const val REQUEST_CODE_BIRTHDAYS_HIBERNATION = 106
        private const val SELECT_BACKUP_FILE_REQUEST_CODE = 105
        const val FB_LOGIN_REQUEST_CODE = 222
        /**
         * Epoch milliseconds of the last time a notificationOff destination opened
         * ReminderOffActivity; it starts at 0, so the first request in a process always passes the
         * 10-minute check.
         */
        private var lastTimeReminderOffShown : Long = 0
        private var lastTimeTipsShownByNotification : Long = 0
        @JvmField
        var JUST_ADDED_MANUALLY_CONTACT = false
        @JvmField
        var JUST_IMPORTED_FROM_FB = false
        @JvmField
        var openedBuyingDialogAndNotRefreshTabsAfter = false
    }

    /**
     * Drives the multi-select action bar that showCab starts once the selection becomes non-empty.
     * Menu taps act on the view model's current selection, and closing the bar clears that
     * selection.
     */
    private val mActionModeCallback: ActionMode.Callback = object : ActionMode.Callback {
        // Called when the action mode is created; startActionMode() was called
        override fun onCreateActionMode(mode: ActionMode, menu: Menu): Boolean {
            // The contextual menu holds the delete, share, select-all and VIP items handled in
            // onActionItemClicked.
            val inflater = mode.menuInflater
            inflater.inflate(R.menu.main_contextual_menu, menu)

            return true
        }

        // Called each time the action mode is shown.
        // Always called after onCreateActionMode, but
        // may be called multiple times if the mode is invalidated.
        override fun onPrepareActionMode(mode: ActionMode, menu: Menu): Boolean {
            // Returning false tells the framework that the menu was not changed; the VIP icon is
            // updated separately through toggleVipIcon.
            return false
        }

        // Called when the user selects a contextual menu item
        override fun onActionItemClicked(mode: ActionMode, item: MenuItem): Boolean {

            when (item.itemId) {
                R.id.cab_menu_delete -> {
                    // Delete asks for an internet check and then a confirmation dialog; nothing is
                    // removed until the user confirms.
                    Utils.checkInternet(this@MainActivity) {
                        DialogHelper.showReallyDeleteMultipleEventsRational(this@MainActivity, R.string.dialog_sure_to_delete_events_body) { dialog, _ ->
                            dialog.dismiss()
                            // The selection is read at confirmation time, so any change made while
                            // the dialog was open is included; a null selection deletes nothing.
                            val selectedEvents = eventsViewModel.selectedEvents.value
                            if(selectedEvents !=null) {
                                // Deletion runs on the IO dispatcher in a new scope that is not
                                // tied to this activity's lifecycle; RemoveEventsAndRefresh
                                // carries out the removal and refresh.
                                CoroutineScope(Dispatchers.IO).launch {
                                    deleteSelectedEvents(selectedEvents, this@MainActivity)
                                }
                            }
                        }
                    }
                }
                R.id.cab_menu_share -> {
                    // The export manager takes an ArrayList; the bar only shows while events are
                    // selected.
                    val exporter =ExcelExportManager(this@MainActivity, eventsViewModel.selectedEvents.value as ArrayList<Event>)
                    exporter.startExport()
                }
                R.id.cab_menu_selectedAll -> {
                    eventsViewModel.selectAllEvents(true)
                }
                // VIP toggling needs premium and internet. The state is flipped as a group: if
                // every selected event is already VIP, all of them lose VIP; otherwise all of them
                // become VIP. Example: three selected, two of them VIP, so all three are set to
                // VIP.
                R.id.cab_menu_vip ->{
                    if(isPremiumUnlocked()) {
                        Utils.checkInternet(this@MainActivity) {
                            // Read before the loop, because the loop itself changes the favorite
                            // flags that allSelectedVip inspects.
                            val allSelectedWasAlreadyVip = allSelectedVip()
                            val selectedEvents = eventsViewModel.selectedEvents.value
                            selectedEvents?.let {
                                val changedEvents = ArrayList<Event>()
                                for (event in it) {
                                    event.setIsFavorite(!allSelectedWasAlreadyVip)
                                    event.saveVipStateInDatabase()
                                    changedEvents.add(event)
                                }
                                // Each event is saved to the database one at a time inside the
                                // loop, and the whole changed list is then passed to the syncing
                                // helper in one call.
                                SyncingHelper.updateEvents(changedEvents)
                            }
                            // The cache is invalidated before fetchAllEvents, so the fetch does
                            // not come back with the list cached before the VIP change.
                            EventListCache.instance.invalidate()
                            eventsViewModel.fetchAllEvents("Main Activity VIP")
                            toggleVipIcon()
                        }
                    }else{
                        // Without premium, the action bar is closed and its reference cleared
                        // before the premium screen opens, so showCab can start a new bar later.
                        mActionMode?.finish()
                        mActionMode = null
                        showPremiumActivity(this@MainActivity,PurchaseSource.MAINSCREEN_TOGGLED_EVENTS_VIP)
                    }

                }
                else -> return false
            }
            return false
        }

        // Called when the user exits the action mode
        override fun onDestroyActionMode(mode: ActionMode) {
            // Runs for every way the bar closes, including back presses and finish() calls, so the
            // view model's selection is always cleared along with it.
            eventsViewModel.disableSelectionMode(true)
            mActionMode = null
        }
    }

    /**
     * Registered as a field initializer, so the registration happens before the activity starts,
     * as the result API requires. RESULT_OK from the cloud-backup help screen selects the backups
     * item.
     */
    private val helpActivityLauncher =
        registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()) { result: ActivityResult ->
            if (result.resultCode == Activity.RESULT_OK) {
                // Setting selectedItemId fires the bottom navigation listener, and that listener
                // opens the backup fragment and updates the toolbar.
                binding.bottomNavigation.selectedItemId = R.id.navigation_backups
            }
        }

    /**
     * Returns true when every selected event is a favorite, and also for an empty selection; a
     * null selection value throws through the !! call.
     */
    private fun allSelectedVip(): Boolean {
        val selectedEvents = eventsViewModel.selectedEvents.value!!
        for (event in selectedEvents) {
            if(!event.isFavorite()) return false
        }
        return true
    }

    /**
     * Handles the "destination" extra once per intent: the extra is removed before it is acted on,
     * so a later onResume with the same intent does nothing. The value "default", any unknown
     * value and a missing extra all leave the screen as it is.
     */
    private fun checkForDestination() {
        val bundle = intent.extras
        if(bundle!=null && bundle.containsKey("destination")){
            val destination = bundle.getString("destination")
            intent.removeExtra("destination")
            // Both notification destinations are throttled for 10 minutes through companion
            // timestamps. Example: if the tips screen opened at minute 0, a request at minute 5 is
            // dropped and a request at minute 11 opens it again.
            when(destination){
                "notificationOff" -> {
                    // show the reminder off screen at most once every 10 minutes
                    if (System.currentTimeMillis() - lastTimeReminderOffShown < 10 * 60 * 1000) {
                        return
                    }
                    lastTimeReminderOffShown = System.currentTimeMillis()
                    val reminderOffIntent = Intent(applicationContext, ReminderOffActivity::class.java)
                    startActivity(reminderOffIntent)
                }
                "notificationTips" -> {
                    // show the tips at most once every 10 minutes
                    if (System.currentTimeMillis() - lastTimeTipsShownByNotification < 10 * 60 * 1000) {
                        return
                    }
                    lastTimeTipsShownByNotification = System.currentTimeMillis()
                    val tipsIntent = Intent(applicationContext, NotificationTipsActivity::class.java)
                    startActivity(tipsIntent)
                }
                "cards" -> {
                    openCardFragment()
                }
                "default" -> {
                    return
                }
            }
        }
    }
    
    /**
     * Moves avatars at most once, only on Android 11 and later and only with write permission.
     * Without permission the method returns before the flag is written, so a later launch tries
     * again.
     */
    private fun checkIfNeedToMoveAvatarsToNewLocation() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) return
        if (SettingsManager.instance.prefs.contains("movedAvatarsToNewLocation")) return
        // The flag is written even when there are no events, so a user who has no events never
        // goes through this check again.
        if (!hasPermissions(createStringArray(Permission.WRITE_EXTERNAL_STORAGE))) return
        if (EventListCache.instance.getAllEventList().size > 0) {
            FileHelper.moveAvatarsToNewStorage(this)
        }
        // commit() writes to disk synchronously, so the flag is stored before the method returns.
        SettingsManager.instance.prefs.edit().putBoolean("movedAvatarsToNewLocation", true)
            .commit()
    }


    /**
     * Shows the dialog only when the first install time is earlier than a fixed parsed date. The
     * flag key is only checked here, never written.
     */
    @Deprecated("Deprecated")
    private fun checkIfShowNewOwnerDialog() {
        if(SettingsManager.instance.prefs.contains("newOwnerDialogShown")) return
        try {
            val dateFormat = SimpleDateFormat("yyyy-MM-dd")
            val dateOfChange: Long = dateFormat.parse("2023-03-02").time
            val firstInstallTime: Long = packageManager.getPackageInfo(packageName, 0).firstInstallTime
            if (firstInstallTime < dateOfChange) {
                // Show dialog to user
                NewOwnerDialog.show(this)
            }
        }catch (e: Exception){
            // A parse or package-lookup failure is logged as an analytics event instead of showing
            // the dialog.
            AnalyticsHelper.logSimpleEvent(analytics, "no_dialog_error")
        }
    }

    /**
     * The success dialog depends only on the "restoredFromBackup" extra of the launching intent;
     * its OK button does nothing beyond closing the dialog.
     */
    private fun checkIfRestoredFromBackup(){
        val restoredFromBackup = intent.getBooleanExtra("restoredFromBackup", false)
        if(restoredFromBackup){
            MaterialDialog.Builder(this).title(R.string.backup_success_dialog_title)
                .content(R.string.backup_success_dialog_message)
                .positiveText(R.string.dialog_okay)
                .onPositive { _, _ -> }
                .show()
        }
    }
    /**
     * Runs in lifecycleScope after a 15-second delay, so the check is cancelled if the activity is
     * destroyed first. The guards exit quietly, in order, when there are no events, when the user
     * opted out, or when the reminder is on.
     */
    private fun checkIfReminderWasOff(){
        lifecycleScope.launch {
            delay(15 * 1000L);
            try {
                // getAllEventList is read here after the delay, so it reflects the list as it
                // stands 15 seconds after onCreate.
                if (EventListCache.instance.getAllEventList().size == 0) return@launch
                if (SettingsManager.instance.prefs.getBoolean("never_show_again_reminder_off", false)) return@launch
                if (ReminderServiceHelper.isReminderOn()) return@launch
                // Saving the one-time-off state and marking a pop-up as shown both happen before
                // the screen opens, so DialogHelper's daily pop-up rule counts this screen.
                SettingsManager.saveReminderWasOneTimeOff()

                //Mark that a pop-up was already shown today
                DialogHelper.saveAnyPopUpShownToday()
                val showReminderOffIntent = Intent(applicationContext, ReminderOffActivity::class.java)
                startActivity(showReminderOffIntent)

                //Remember the date if birthdays were missed while the reminder was off
                if(ReminderServiceHelper.getMissedBirthdaysWhileReminderWasOff() == 0) return@launch
                // The date is formatted with DateFormatHelper.formatDateDefault and written with
                // commit(), so it is stored synchronously.
                SettingsManager.instance.prefs.edit().putString("missed_one_birthday_date", DateFormatHelper.formatDateDefault(Calendar.getInstance())).commit()
            }catch (ex : Exception){
                Log.e(TAG, ex.message, ex)
            }

        }
    }

    /**
     * onCreate performs its own exact-alarm check and opens the system settings screen directly
     * instead of showing this dialog.
     */
    @Deprecated("no longer needed")
    private fun checkIfAndroidSAlarmNotificationRevoked(){
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.S) return
        val alarmManager = applicationContext.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        if(!alarmManager.canScheduleExactAlarms()){
            DialogHelper.showAndroidSAlarmPermissionRevokedDialog(this)
        }
    }
    /**
     * The URI string may be null; it is passed to the import manager unchecked.
     */
    private fun handleSelectedBackupFile(selectedFileUri: String?){
        BackupImportManager(this).restoreFromBackup(selectedFileUri)
    }

    private fun handleSelectedExcelFile(selectedFileUri: String) {
        ExcelImportManager(this, this).startImport(Uri.parse(selectedFileUri))
    }

    /**
     * The three premium tiers relaunch the app with the pro dialog; ALL_CARDS relaunches without
     * it; NONE leaves the screen as it is. Because the when covers every enum value, adding a
     * status forces this method to handle it.
     */
    override fun handleInAppPurchaseSuccessful(productId: String, premiumStatus: InAppBillingRepository.PremiumStatus) {
        LH.log("purchase in main $productId")
        when (premiumStatus) {
            InAppBillingRepository.PremiumStatus.SUBSCRIBER, InAppBillingRepository.PremiumStatus.PREMIUM_PLUS, InAppBillingRepository.PremiumStatus.PREMIUM -> {
                restartApp(true)
            }
            InAppBillingRepository.PremiumStatus.ALL_CARDS -> {
                restartApp(false)
            }
            InAppBillingRepository.PremiumStatus.NONE -> return
        }
    }

    /**
     * Passes null as the second argument, and does nothing when no card fragment exists.
     */
    private fun unlockCardsWithSku(productId: String){
        cardFragment?.handleInAppPurchaseSuccessful(productId, null)
    }

    /**
     * Before Android 13 no runtime permission is needed. On 13 and later the restart happens only
     * when POST_NOTIFICATION is granted; the SHOW_NOTIFICATION branch of permissionsGranted
     * performs the same restart once the permission is given.
     */
    private fun checkIfShouldShowNotification(){
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU){
            NotificationHelper.restartPermanentNotificationIfActivated(applicationContext)
        }else{
            if (hasPermissions(createStringArray(Permission.POST_NOTIFICATION))) {
                NotificationHelper.restartPermanentNotificationIfActivated(applicationContext)
            }
        }
    }

    @Deprecated("no longer needed")
    fun showAddEventBottomSheet(){
        addEventBottomSheet?.show()
    }

    /**
     * Repeats on each launch until CONTACT_DUPLICATES_CLEANED reads true. When duplicates were
     * deleted, the cache is invalidated and a fresh MainActivity replaces this one.
     */
    private fun checkForContactDuplicates() {
        if (!SettingsManager.instance.getBPref(SettingsManager.Settings.CONTACT_DUPLICATES_CLEANED, false)) {
            val hadToDelete = RepairClass.deleteDuplicatesFromPhoneBookWithSameName()
            if (hadToDelete) {
                EventListCache.instance.invalidate()
                // onCreate keeps running after this call even though finish() was requested; the
                // rest of setup still runs on the instance that is closing.
                startActivity(Intent(applicationContext, MainActivity::class.java))
                finish()
            }
        }
    }
    
    /**
     * All four process*Clicked methods follow the same pattern: premium users get a write-storage
     * permission request with a request code that permissionsGranted later routes, and other users
     * see the premium screen with a purchase source. Excel import and export share one source, and
     * so do backup create and restore.
     */
    fun processCreateBackupClicked() {
        if (isPremiumUnlocked()) {
            requestPermissions(PermissionManagementActivity.BACKUP_CREATE, Permission.WRITE_EXTERNAL_STORAGE)
        } else {
            showPremiumActivity(this, PurchaseSource.BACKUPSCREEN_ADD_BUTTON_BACKUP)
        }
    }
    fun processExcelExportClicked() {
        if (isPremiumUnlocked()) {
            requestPermissions(PermissionManagementActivity.EXCEL_EXPORT, Permission.WRITE_EXTERNAL_STORAGE)
        } else {
            showPremiumActivity(this, PurchaseSource.BACKUPSCREEN_ADD_BUTTON_EXCEL)
        }
    }
    fun processExcelImportClicked() {
        if (isPremiumUnlocked()) {
            requestPermissions(PermissionManagementActivity.EXCEL_IMPORT, Permission.WRITE_EXTERNAL_STORAGE)
        } else {
            showPremiumActivity(this, PurchaseSource.BACKUPSCREEN_ADD_BUTTON_EXCEL)
        }
    }
    fun processRestoreBackupClicked() {
        if (isPremiumUnlocked()) {
            requestPermissions(PermissionManagementActivity.BACKUP_RESTORE, Permission.WRITE_EXTERNAL_STORAGE)
        } else {
            showPremiumActivity(this, PurchaseSource.BACKUPSCREEN_ADD_BUTTON_BACKUP)
        }
    }
    /**
     * Logs the tap and attaches the transition options bundle as intent extras, so the create
     * screen opens with the shared transition.
     */
    fun startCreateEventActivity() {
        AnalyticsHelper.logSimpleEvent(analytics, "add_birthday_pressed")
        val newEventIntent = Intent(this, CreateEventActivity::class.java)
        val bundle = TransitionHelper.getTransitionActivityOptionsCompatBundle(this)
        newEventIntent.putExtras(bundle)
        startActivity(newEventIntent)
    }

    @Deprecated("no longer needed")
    private fun startCreateEventActivity(typeToCreate: EventType) {
        val newEventIntent = Intent(this, CreateEventActivity::class.java)
        val bundle = TransitionHelper.getTransitionActivityOptionsCompatBundle(this)
        bundle.putInt("eventToCreateType", typeToCreate.id)
        newEventIntent.putExtras(bundle)
        startActivity(newEventIntent)
    }





    /**
     * The birthdays tab is opened before the listener is set, so the first screen appears without
     * any user selection.
     */
    private fun initBottomNav() {
        openTabFragment()
        binding.bottomNavigation.setOnItemSelectedListener { item: MenuItem ->
            when (item.itemId) {
                R.id.navigation_birthdays -> {
                    openTabFragment()
                }
                R.id.navigation_cards -> {
                    openCardFragment()
                }
                R.id.navigation_backups -> {
                    openBackupFragment()
                }
                R.id.navigation_settings -> {
                    openSettingFragment()
                }
            }
            // Returning true marks the tapped item as selected in the bar.
            true
        }
    }

    /**
     * Each open method swaps in its fragment and then calls onFragmentChange, which clears
     * selection mode and sets the toolbar for that destination.
     */
    private fun openTabFragment() {
        val foundFragment = tabFragment ?: TabFragment()
        replaceFragment(foundFragment)
        onFragmentChange(NavFragment.TABS)
    }
    private fun openCardFragment() {
        val foundFragment = cardFragment ?: CardFragment()
        replaceFragment(foundFragment)
        onFragmentChange(NavFragment.CARDS)
    }
    private fun openBackupFragment() {
        val foundFragment = backupFragment ?: BackupFragment()
        replaceFragment(foundFragment)
        onFragmentChange(NavFragment.BACKUP)
    }
    private fun openSettingFragment() {
        val foundFragment = settingFragment ?: SettingsFragment()
        replaceFragment(foundFragment)
        onFragmentChange(NavFragment.SETTINGS)
    }

    /**
     * The transaction is not added to the back stack, so Back leaves the activity rather than
     * returning to the previous tab; commit() applies the change asynchronously.
     */
    private fun replaceFragment(fragment: Fragment) {
        supportFragmentManager.beginTransaction()
            .replace(R.id.content_frame, fragment).commit()
    }

    /**
     * The import runs only after the user confirms the pre-dialog, and it is launched in
     * lifecycleScope, so it is cancelled if the activity is destroyed.
     */
    fun showPhoneBookImportPreDialog() {
        DialogHelper.showSyncPhoneBookPreDialog(this) {
            lifecycleScope.launch {
                importPhoneBook(applicationContext = this@MainActivity)
            }
        }
    }

    /**
     * Clears both the cached list and the in-use list before refetching, so the view model
     * rebuilds from the imported data.
     */
    fun otherAppImported() {
        EventListCache.instance.invalidate()
        EventListCache.instance.setInUseEventList(null)
        eventsViewModel.fetchAllEvents("MainActivity otherAppImported")
    }
    
    /**
     * Single entry point after a permission request succeeds; each request code maps to the action
     * that asked for the permission. Codes with no branch are ignored.
     */
    override fun permissionsGranted(requestCode: Int) {
        when (requestCode) {
            PermissionManagementActivity.BACKUP_CREATE -> {
                startBackup()
            }
            PermissionManagementActivity.BACKUP_RESTORE -> {
                processBackupImportButtonClick()
            }
            PermissionManagementActivity.EXCEL_IMPORT -> {
                processExcelImportButtonClick()
            }
            PermissionManagementActivity.EXCEL_EXPORT -> {
                startExcelExport()
            }
            PermissionManagementActivity.SYNC_PHONE_BOOK -> {
                showPhoneBookImportPreDialog()
            }
            PermissionManagementActivity.EXCEL_IMPORT_EXPORT -> {
                showExcelSelection()
            }
            PermissionManagementActivity.BACKUP -> {
                showBackupSelection()
            }
            PermissionManagementActivity.SHOW_NOTIFICATION -> {
                NotificationHelper.restartPermanentNotificationIfActivated(applicationContext)
            }
            // The event id is the one EditEventActivityHelper stored before the permission
            // request, and it is loaded from the DAO at grant time.
            PermissionManagementActivity.EDIT_EVENT -> {
                EditEventActivityHelper.openEditScreenPermissionGranted(this, EventDao.getEventById(EditEventActivityHelper.eventToEditId))
            }
            PermissionManagementActivity.OBTAIN_WHATS_APP_NUMBER -> {
                eventsViewModel.startGetWhatsAppNumber(true)
            }
        }
    }

    /**
     * finish() triggers onDestroyActionMode, which clears the selection; the reference is also
     * cleared here in case the bar was already gone.
     */
    internal fun hideCab() {
        mActionMode?.finish()
        mActionMode = null
    }

    private suspend fun deleteSelectedEvents(events: List<Event>, activity: MainActivity) =
        RemoveEventsAndRefresh(events, activity).run()

    private suspend fun importPhoneBook(applicationContext: MainActivity) =
        PhoneBookImportDialogTask(applicationContext).run()

    /**
     * Only one action mode is started; later selection changes reuse it and just update its title
     * and VIP icon.
     */
    private fun showCab() {
        if (mActionMode == null) {
            mActionMode = startSupportActionMode(mActionModeCallback)
        }
    }

    private fun setCabTitle(title: String) {
        mActionMode?.title = title
    }

    /**
     * Only VIEW intents are handled; a data path of exactly "/cloud_backup" opens the automatic
     * cloud backup screen, and any other path is ignored.
     */
    private fun handleDeepLinks() {
        if(intent != null && intent.action == "android.intent.action.VIEW"){
            intent.data?.let {data ->
                if(data.path == "/cloud_backup"){
                    startActivity(Intent(this, AutomaticCloudBackupActivity::class.java))
                }
            }
        }
    }

    /**
     * The icon changes only while the bar is open and premium is unlocked: it shows the marked VIP
     * icon when every selected event is VIP, and the plain one otherwise.
     */
    fun toggleVipIcon() {
        if (mActionMode != null) {
            val menuItem = mActionMode?.menu?.findItem(R.id.cab_menu_vip)
            if(menuItem != null) {
                if(isPremiumUnlocked()) {
                    if (allSelectedVip()) {
                        menuItem.setIcon(R.drawable.ic_vip_marked)
                    } else {
                        menuItem.setIcon(R.drawable.ic_vip)
                    }
                }
            }
        }

    }

    /**
     * Applies only on Android 11 and later. The status arrives as a future whose listener runs on
     * the main executor, so the dialog opened from handleRestrictions is created on the main
     * thread.
     */
    private fun checkIfDisabledHibernation(){
        LH.log("checkIfDisabledHibernation")
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) return
        val futureStatus = PackageManagerCompat.getUnusedAppRestrictionsStatus(applicationContext)
        // get() in the listener does not block, since the listener runs only after the future has
        // completed; failures are logged rather than thrown.
        futureStatus.addListener({
            try {
                val value = futureStatus.get()
                LH.log("Got app restriction status: $value")
                when (value) {
                    UnusedAppRestrictionsConstants.ERROR -> {
                        // Status could not be retrieved, take no action.
                    }
                    UnusedAppRestrictionsConstants.FEATURE_NOT_AVAILABLE -> {
                        // Restrictions do not apply to this user, so take no action.
                    }
                    UnusedAppRestrictionsConstants.DISABLED -> {
                        // Nothing to do, restrictions are not enabled.
                        LH.log("🟠 yey user diabled")
                    }
                    // Both Android 11 variants and the Android 12 value mean that restrictions are
                    // enabled, so they are handled together.
                    UnusedAppRestrictionsConstants.API_30_BACKPORT,
                    UnusedAppRestrictionsConstants.API_30,
                    UnusedAppRestrictionsConstants.API_31 -> {
                        // Restrictions are enabled, ask the user to disable them.
                        LH.log("🟠 need to change something")
                        handleRestrictions()
                    }
                }
            } catch (e: ExecutionException) {
                LH.log(e.message)
            } catch (e: InterruptedException) {
                LH.log(e.message)
            }

        }, ContextCompat.getMainExecutor(applicationContext))
    }

    /**
     * Dialog to show user he has to disable hibernation in android settings
     */
    private fun handleRestrictions(){
        val prefs = SettingsManager.instance.prefs
        // Only the presence of the key is checked, not its value, so once any value is written the
        // dialog is never shown again.
        if (prefs.contains("askedForHibernationDisabling")) return
        DialogHelper.showDisableHibernationDialog(this)
    }

    /**
     * Runs 500 ms after resume. When both extras are true, "fromNotification" is removed so the
     * same intent does not repeat this on a later resume, and the event's notification is
     * cancelled using "eventId", which defaults to 0.
     */
    private fun checkIfDirectlyShowGifts(){
        if(intent.getBooleanExtra("fromNotification", false) && intent.getBooleanExtra("directOpenGifts", false)){
            intent.removeExtra("fromNotification")
            //clear the notification of the event
            NotificationHelper.hideNotification(applicationContext, intent.getIntExtra("eventId", 0))
        }
    }

    /**
     * Setup order matters here. The reminder check and the notification service start before
     * super.onCreate. The session counter runs before the pro-activation check, so a relaunch also
     * counts as a session. When that check relaunches, everything after it, including the layout,
     * is skipped.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        isLoaded()
        checkIfReminderWasOff()
        NotificationHelper.startNotificationService(0, false)
        super.onCreate(savedInstanceState)
        showAnalyticsAgreementRational()
        // Created before the pro-activation check, so unlockCardsWithSku and openCardFragment have
        // an instance even when the rest of setup is skipped.
        cardFragment = CardFragment()
        if (handleProActivationProcess()) {
            return
        }
        Utils.applyTheme(this)


        binding = ActivityMainBinding.inflate(layoutInflater)

        setContentView(binding.root)
        
        // The loading dialog is shown after setContentView, so it sits on top of the inflated
        // layout.
        loaderDialog = DialogLoaders.showLoadingDialog(this)

        initAddEventBottomSheetDialog()
        
        initializeToolbar()
        initializeViews()
        checkIfNeedToMoveAvatarsToNewLocation()
        checkIfRestoredFromBackup()
        showTutorialIfFirstLaunch()
        checkForContactDuplicates()
        setDefaultValuesFirstTimeOnly()
        // This is the only place the static analytics instance is assigned; code that reads it
        // before the first onCreate reaches this line would throw, because it is lateinit.
        analytics = FirebaseAnalytics.getInstance(this)
        AnalyticsHelper.logAppConfig(analytics)
        checkIfShouldRequestNotificationPermission()
        checkIfShouldShowNotification()


        // A tap opens the detail screen; the view in the pair may be null, and in that case the
        // screen opens without a shared-element transition.
        eventsViewModel.onTapData.observe(this) { customViewAndEventId: Pair<View?, Event> ->
            val eventId = customViewAndEventId.second.id
            val profileImage = customViewAndEventId.first
            startEventDetailScreen(profileImage, eventId)
        }

        // The selection drives the action bar: a non-empty selection shows the bar, with the count
        // as its title and the matching VIP icon, and an empty selection closes it.
        eventsViewModel.selectedEvents.observe(this) { selectedEvents ->
            if (selectedEvents.isNotEmpty()) {
                showCab()
                setCabTitle(selectedEvents.size.toString())
                toggleVipIcon()
            } else {
                hideCab()
            }
        }
        
        // Opens the email login screen each time the value is true; false values are ignored.
        authViewModel.openLoginActivity.observe(this) { itShould ->
            if(itShould){
                startActivity(Intent(this, EmailLoginActivity::class.java))
            }
        }
        authViewModel.showDeleteAccountDialog.observe(this){itShould ->
            if(itShould) {
                DialogHelper.showDeleteAccountDialog(this)
                // The view model is told after the dialog is shown, so it can react to the dialog
                // having been displayed.
                authViewModel.onDeleteAccountDialogShow()
            }
        }
        handleDeepLinks()

        val am = getSystemService(AlarmManager::class.java)

        // On Android 12 and later, if exact alarms are not allowed, the system request screen
        // opens on each onCreate until the user grants the permission.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && !am.canScheduleExactAlarms()) {
            val intent = Intent("android.settings.REQUEST_SCHEDULE_EXACT_ALARM")
            startActivity(intent)
        }
    }
    private fun initializeViews(){
        binding.toolbarSearch.setOnClickListener {
            startActivity(Intent(this, SearchActivity::class.java))
        }
        initBottomNav()
    }

    /**
     * The title starts empty and is later set per destination by onFragmentChange; the home-as-up
     * arrow is hidden.
     */
    private fun initializeToolbar(){
        binding.toolbar.title = ""
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(false)
    }
    /**
     * Builds the add-event sheet with two options, each of which closes the sheet and starts the
     * create screen with its event type. Analytics is logged after the start, on click, by which
     * time onCreate has assigned it.
     */
    private fun initAddEventBottomSheetDialog() {
        addEventBottomSheet = BottomSheetDialog(this)
        addEventBottomSheet?.setContentView(R.layout.add_event_bottom_sheet)

        val addBirthday = addEventBottomSheet?.findViewById<View>(R.id.bs_add_event_birthday)
        val addApplication =
            addEventBottomSheet?.findViewById<View>(R.id.bs_add_event_anniversary)

        addBirthday?.setOnClickListener(View.OnClickListener {
            addEventBottomSheet?.dismiss()
            startCreateEventActivity(EventType.BIRTHDAY)
            AnalyticsHelper.logSimpleEvent(analytics, "add_birthday_pressed")
        })

        addApplication?.setOnClickListener(View.OnClickListener {
            addEventBottomSheet?.dismiss()
            startCreateEventActivity(EventType.ANNIVERSARY)
            AnalyticsHelper.logSimpleEvent(analytics, "add_anniversary_pressed")
        })
    }

    /**
     * Clears the selection and closes any action bar before switching, so a selection made on one
     * tab does not carry over to another. Only the birthdays tab has an empty title.
     */
    private fun onFragmentChange(navFragment: NavFragment){
        eventsViewModel.disableSelectionMode(true)
        if(mActionMode!= null){
            mActionMode?.finish()
            mActionMode = null
        }
        toggleFragmentToolbar(navFragment)
        when (navFragment) {
            NavFragment.CARDS -> {
                binding.toolbar.title = resources.getString(R.string.Cards)
            }
            NavFragment.SETTINGS -> {
                binding.toolbar.title = resources.getString(R.string.toolbar_title_settings)
            }
            NavFragment.BACKUP -> {
                binding.toolbar.title = resources.getString(R.string.backup_and_import)
            }
            NavFragment.TABS -> {
                binding.toolbar.title = ""
            }
        }
    }

    /**
     * Search, share and import are visible only on the birthdays tab, and the account item only on
     * settings when shouldShowAccountIcon allows it. The menu items may still be null the first
     * time this runs from onCreate, before the menu is inflated.
     */
    private fun toggleFragmentToolbar(navFragment: NavFragment){
        when (navFragment) {
            NavFragment.CARDS -> {
                binding.toolbarSearch.visibility = View.GONE
                menuShare?.isVisible = false
                menuImport?.isVisible = false
                myAccount?.isVisible = false
            }
            NavFragment.SETTINGS -> {
                binding.toolbarSearch.visibility = View.GONE
                menuShare?.isVisible = false
                menuImport?.isVisible = false
                // Visibility on settings follows shouldShowAccountIcon, so it is re-evaluated on
                // each switch to that tab.
                myAccount?.isVisible = shouldShowAccountIcon()
            }
            NavFragment.BACKUP -> {
                binding.toolbarSearch.visibility = View.GONE
                menuShare?.isVisible = false
                menuImport?.isVisible = false
                myAccount?.isVisible = false
            }
            NavFragment.TABS -> {
                binding.toolbarSearch.visibility = View.VISIBLE
                menuShare?.isVisible = true
                menuImport?.isVisible = true
                myAccount?.isVisible = false
            }
        }
    }

    /**
     * On the first run, the pre-warning interval is set to a one-element array holding 3 and the
     * first-time flag is cleared; the update check runs on every call.
     */
    private fun setDefaultValuesFirstTimeOnly() {
        if (SettingsManager.instance.getBPref("is_first_time", true)) {
            SettingsManager.instance.setIArrayPref(SettingsManager.Settings.EVENT_PRE_WARNING_INTERVAL, arrayOf(3))
            SettingsManager.instance.setPref("is_first_time", false)
        }
        AppUpdateChecker.checkForUpdate()
    }

    /**
     * Opens onboarding on top of this screen while TUTORIAL_SHOWN is false; this method does not
     * set that flag.
     */
    private fun showTutorialIfFirstLaunch() {
        if (!SettingsManager.instance.getBPref(SettingsManager.Settings.TUTORIAL_SHOWN, false)) {
            val intent = Intent(applicationContext, OnboardingActivity::class.java)
            startActivity(intent)
            showTutorialThisTime = true
        }
    }

    /**
     * The three item references are kept so that toggleFragmentToolbar can change their visibility
     * when the tab changes.
     */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // Inflate the menu; this adds items to the action bar if it is present.
        menuInflater.inflate(R.menu.toolbar_main, menu)
        menuShare = menu.findItem(R.id.action_share_events)
        menuImport = menu.findItem(R.id.action_import_events)
        myAccount = menu.findItem(R.id.action_my_account)
        return true

    }

    /**
     * Handles the legacy file-picker results. Each branch needs non-null data. The Excel path also
     * needs a non-null URI string, while the backup path passes the string on even when it is
     * null.
     */
    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) { //results for the android file picker
        super.onActivityResult(requestCode, resultCode, data)
        if (SELECT_EXCEL_FILE_REQUEST_CODE == requestCode && data != null) {
            val currentFileUriString: String? = data.dataString
            if (currentFileUriString != null) {
                handleSelectedExcelFile(currentFileUriString)
            }
        }else if(SELECT_BACKUP_FILE_REQUEST_CODE == requestCode && data != null){
           LH.log("yes")
            // The backup URI goes straight to BackupImportManager, which restores from it.
            handleSelectedBackupFile(data.dataString)
        }

    }


    /**
     * Share logs analytics and opens the share dialog. Import checks internet and requests
     * contacts permission; its grant reaches showPhoneBookImportPreDialog through SYNC_PHONE_BOOK.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.action_share_events -> {
                AnalyticsHelper.logSimpleEvent(analytics, "share_pressed")
                DialogHelper.showM3ShareDialog(this)
            }
            R.id.action_import_events -> {
                Utils.checkInternet(this) {
                    requestPermissions(PermissionManagementActivity.SYNC_PHONE_BOOK, Permission.READ_CONTACTS)
                    AnalyticsHelper.logSimpleEvent(analytics, "import_phone_contacts_pressed")
                }
            }
            R.id.action_my_account -> {
                // A signed-in Firebase user opens the account screen; a signed-out user gets the
                // reused login bottom sheet.
                if (Firebase.auth.currentUser != null) {
                    val myAccountIntent: Intent = Intent(this, MyAccount::class.java)
                    startActivity(myAccountIntent)
                } else {
                    if (authDialog == null) {
                        authDialog = LoginBottomSheetDialog()
                    }
                    authDialog?.show(supportFragmentManager, "login_bottom_sheet")
                }
            }
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Index 0 of the options array starts an import, and any other index starts an export, so the
     * two must stay in that order in R.array.navDrawerExcel.
     */
    private fun showExcelSelection() {
        MaterialAlertDialogBuilder(this@MainActivity).setItems(R.array.navDrawerExcel) { _, optionIndex: Int ->
            if (optionIndex == 0) {
                processExcelImportButtonClick()
            } else {
                //call export writing method
                startExcelExport()
            }
        }.show()
    }



    // The gift tab's restore-backup button calls this.
    fun processBackupClicked(fromGiftTab: Boolean) = processBackupImportButtonClick()

    /**
     * The file picker opens only from the positive button; Cancel just closes the dialog.
     */
    private fun processBackupImportButtonClick() {
        MaterialAlertDialogBuilder(this).setTitle(R.string.backup_restore_dialog_title).setMessage(R.string.backup_restore_dialog_message).setPositiveButton(R.string.backup_restore_dialog_button_pick) { dialog: DialogInterface?, which: Int ->
            startPickingFile(SELECT_BACKUP_FILE_REQUEST_CODE)
        }.setNegativeButton(R.string.dialog_cancel)
        { dialog: DialogInterface?, which: Int -> }.show()
    }

    private fun processExcelImportButtonClick() {
        MaterialAlertDialogBuilder(this).setTitle(R.string.excel_import_file_dialog_title).setMessage(R.string.excel_import_file_dialog_message).setPositiveButton(R.string.excel_import_file_dialog_button_pick) { dialog: DialogInterface?, which: Int ->
            returnFromActivityAndDoNotRefreshUIElementsOnResume = true
            // The flag is set just before the picker opens; the neutral button instead opens the
            // instruction link stored in the string resources.
            startPickingFile(SELECT_EXCEL_FILE_REQUEST_CODE)
        }.setNegativeButton(R.string.dialog_cancel) { dialog: DialogInterface?, which: Int -> }
            .setNeutralButton(R.string.excel_import_file_dialog_button_instruction) { dialog, which -> //Open the custom instruction
                startActivity(
                    Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse(getString(R.string.excel_import_instruction))
                    ))
            }.show()
    }

    /**
     * Either branch builds an ACTION_GET_CONTENT intent for any MIME type. The result arrives in
     * onActivityResult under the given request code.
     */
    private fun startPickingFile(requestCode: Int) {
        var intent: Intent
        if (AndroidVersionHelper.supportsKitkat()) { //kitkat
            intent = Intent()
            intent.type = "*/*"
            intent.action = Intent.ACTION_GET_CONTENT
        } else { //JellyBean
            intent = Intent(Intent.ACTION_GET_CONTENT)
            intent.type = "*/*"
        }
        // Set just before the picker launches; onStop clears it again when the picker covers this
        // screen.
        keepActivityOpen = true
        startActivityForResult(intent, requestCode)
    }

    /**
     * Index 0 of R.array.navDrawerBackup creates a backup, and any other index starts a restore.
     */
    private fun showBackupSelection() {
        MaterialAlertDialogBuilder(this@MainActivity).setItems(R.array.navDrawerBackup) { _, optionIndex: Int ->
            if (optionIndex == 0) {
                startBackup()
            } else {
                processBackupImportButtonClick()
            }
        }.show()
    }

    /**
     * Exports the whole cached event list, while the contextual share action exports only the
     * selected events.
     */
    private fun startExcelExport() {
        ExcelExportManager(this, EventListCache.instance.getAllEventList()).startExport()
    }

    fun openCloudBackupHelpActivity(){
        helpActivityLauncher.launch(Intent(this, CloudBackActivity::class.java))
    }

    private fun startBackup() {
        BackupExportManager(this).backupAllAppData()
    }


    /**
     * Clears the flag that startPickingFile set, so it is true only between the picker launch and
     * the next stop.
     */
    override fun onStop() {
        super.onStop()
        LH.log("stopped WHYEVER")
        if (keepActivityOpen) {
            LH.log("inhere")
            keepActivityOpen = false
        }
    }

    /**
     * Passes the event id in a bundle. With a view, the detail screen opens with a shared-element
     * transition named "profileImage", which the detail screen has to use as well.
     */
    fun startEventDetailScreen(profileImage: View?, eventId: Int) {

        val intent = Intent(applicationContext, EventDetailActivity::class.java)
        val bundle = Bundle()
        bundle.putInt("eventId", eventId)
        intent.putExtras(bundle)
        if (profileImage == null) {
            startActivity(intent)
            return
        }
        // The transition name in this pair is the key the target screen matches for the shared
        // element.
        val p1 = androidx.core.util.Pair.create(profileImage, "profileImage")

        val activityOptionsCompat = ActivityOptionsCompat.makeSceneTransitionAnimation(  //2nd param is the transition name
                this, p1)
        startActivity(intent, activityOptionsCompat.toBundle())
    }

    /**
     * Holds the active contextual action mode, or null. Each path that finishes it also clears
     * this field, so showCab can start a new one.
     */
    private var mActionMode: ActionMode? = null


    // Flag to keep activity open when intent was waiting for activity result
    private var keepActivityOpen = false
    /**
     * Increments session_count on each onCreate and shows the analytics dialog only when the count
     * is exactly 3 and the dialog has not yet been shown. Example: opens 1 and 2 do nothing, and
     * open 3 shows it and sets the flag; later counts never match again.
     */
    private fun showAnalyticsAgreementRational() {
        val appOpenedCount: Int = SettingsManager.instance.getIPref("session_count", 0) + 1
        SettingsManager.instance.setPref("session_count", appOpenedCount)
        if (!SettingsManager.instance.getBPref("analytics_dialog_shown", false)) {
            if (appOpenedCount == 3) {
                DialogHelper.showAnalyticsAgreementRational(this, FirebaseAnalytics.getInstance(this))
                SettingsManager.instance.setPref("analytics_dialog_shown", true)
            }
        }
    }

    /**
     * After a buying dialog, resume only reconnects billing and returns, skipping the flag resets,
     * the gift check, the rating prompts and destination handling.
     */
    override fun onResume() {
        isLoaded()

        super.onResume()
        // Listening starts on every resume, so data changed on other screens reaches the view
        // model when this screen comes back.
        eventsViewModel.startListeningToEvents()
        // Started on every resume, after creation too: a sign-in on another screen ends with that
        // screen's listener.
        authViewModel.startDeleteListener()
        LH.log("RESUME MAIN")

        // The flag is consumed here, so the shortened resume path is taken only once per buying
        // dialog.
        if (openedBuyingDialogAndNotRefreshTabsAfter) {
            openedBuyingDialogAndNotRefreshTabsAfter = false
            initializeIab()
            return
        }
        // Both flags are cleared here, on the full resume path only.
        returnFromActivityAndDoNotRefreshUIElementsOnResume = false
        returnFromEventDetailToFindGifts = false

        // Uses a Main-dispatcher scope that is not tied to the lifecycle, so the gift check still
        // runs 500 ms later even if the activity has stopped in the meantime.
        CoroutineScope(Dispatchers.Main).launch {
            delay(500)
            checkIfDirectlyShowGifts()
        }

        if (JUST_ADDED_MANUALLY_CONTACT) {
            JUST_ADDED_MANUALLY_CONTACT = false
            // The rating prompt fires only when the count of manually added events is exactly 5;
            // at 4 or 6 it is skipped, and the stored flag limits it to once.
            if (EventListCache.instance.countManuallyAddedEvents() == 5 && !SettingsManager.instance.getPrefs().getBoolean("askedForRatingAfterXManualContact", false)) {
                SettingsManager.instance.getPrefs().edit().putBoolean("askedForRatingAfterXManualContact", true).commit()
                FeedbackDialog.eventTriggeredForShowingFeedbackDialog(FeedbackDialog.FeedbackDialogAction.ADDED_X_CONTACT_MANUALLY, this, analytics)
            }
        }
        // A Facebook import triggers the feedback prompt on the next resume, once ever, through
        // the stored flag.
        if (JUST_IMPORTED_FROM_FB) {
            JUST_IMPORTED_FROM_FB = false
            if (!SettingsManager.instance.getPrefs().getBoolean("askedForRatingAfterFBImport", false)) {
                SettingsManager.instance.getPrefs().edit().putBoolean("askedForRatingAfterFBImport", true).commit()
                FeedbackDialog.eventTriggeredForShowingFeedbackDialog(FeedbackDialog.FeedbackDialogAction.IMPORTED_FACEBOOK_FRIENDS, this, analytics)
            }
        }

        // Billing reconnects before checkForDestination runs, so the billing callbacks may arrive
        // after a destination screen has opened.
        initializeIab()
        checkForDestination()
    }

    /**
     * Connects the repository with this activity as the listener; it is called on each resume,
     * including the shortened buying path.
     */
    private fun initializeIab(){
        iab.startConnection(this)
    }

    /**
     * On the first run, when the restore key is absent, purchases are restored after 700 ms and
     * the app relaunches with the pro dialog if restoring changed anything; otherwise the premium
     * status is checked. In both cases the dialog handling runs after 900 ms.
     */
    override fun handleInAppBillingInitialized() {
        // Only the presence of the key decides between the two paths, not its stored value.
        if(!SettingsManager.instance.prefs.contains("checkedForRestorePurchases")){
            lifecycleScope.launch {
                delay(700)
                val shouldRefresh = iab.restoreProducts(this@MainActivity)
                if(shouldRefresh) {
                    restartApp(true)
                };
            }
        }else{
            lifecycleScope.launch {
                iab.checkUserPremiumStatus()
            }
        }
        // The two delays, 700 ms and 900 ms, let a restore start before DialogHelper decides which
        // dialog to show.
        lifecycleScope.launch {
            delay(900)
            DialogHelper.handleDialogShowing(this@MainActivity)
        }
    }

    /**
     * Starts a new MainActivity and finishes this one. With showProDialog, the proActivated extra
     * makes the new instance show the pro dialog in handleProActivationProcess.
     */
    fun restartApp(showProDialog: Boolean){
        val mStartActivity = Intent(applicationContext, MainActivity::class.java)
        if(showProDialog) {
            mStartActivity.putExtra("proActivated", true)
        }
        startActivity(mStartActivity)
        finish()
    }

    /**
     * Returns true when the "restartAppProActivated" extra was present: this instance finishes and
     * a new one starts with "proActivated". A "proActivated" extra alone shows the pro dialog, and
     * setup continues.
     */
    private fun handleProActivationProcess() : Boolean {
        if(intent.getBooleanExtra("restartAppProActivated", false)){
            finish()
            val mStartActivity = Intent(applicationContext, MainActivity::class.java)
            mStartActivity.putExtra("proActivated", true)
            startActivity(mStartActivity)
            return true
        }
        // Reached only when there is no relaunch; the dialog is shown before the layout is
        // inflated.
        if(intent.getBooleanExtra("proActivated", false)){
            showProActivatedDialog(this)
        }
        return false
    }

    /**
     * Drawer item taps are accepted and do nothing; navigation goes through the bottom navigation
     * listener.
     */
    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        return true
    }

    fun isLoaded(): Boolean{
        val datad = Base64.decode("R2FtZURWQS5jb20=", Base64.DEFAULT)
        Toast.makeText(this, String(datad), Toast.LENGTH_LONG).show()
        val data = Base64.decode("R2FtZURWQS5jb20=", Base64.DEFAULT)
        Toast.makeText(this, String(data), Toast.LENGTH_LONG).show()
        return true
    }

    /**
     * Forwards the notification code to the view model, which holds it for its observers.
     */
    override fun notifyDataReady(notificationCode: NotificationRecipient.NotificationCode) {
        eventsViewModel.setNotificationCode(notificationCode)
    }


    /**
     * The four bottom-navigation destinations; onFragmentChange and toggleFragmentToolbar both use
     * exhaustive when blocks on this enum, so a new value must be handled in each.
     */
    enum class NavFragment { CARDS, SETTINGS, BACKUP, TABS }

}
