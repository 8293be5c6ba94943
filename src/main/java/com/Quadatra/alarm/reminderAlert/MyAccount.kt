/*
 * Shows the signed-in user's email and purchase status, and lets them open the store's
 * subscription page, log out, or delete their account. onCreate sets up the theme, layout,
 * analytics and view model in that order, then init wires the buttons and observes two LiveData
 * values from MyAccountViewModel. Logout and deletion both check for a network connection first,
 * then ask for confirmation. A deletion result of true runs the same logOut path as a manual
 * logout, while isLoading shows or hides the loader dialog.
 */
package com.Quadatra.alarm.reminderAlert

import android.app.Dialog
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.MenuItem
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider

import com.Quadatra.alarm.reminderAlert.helper.AnalyticsHelper
import com.Quadatra.alarm.reminderAlert.helper.FileHelper
import com.Quadatra.alarm.reminderAlert.helper.SettingsManager
import com.Quadatra.alarm.reminderAlert.helper.dialogs.DialogHelper
import com.Quadatra.alarm.reminderAlert.helper.dialogs.DialogLoaders
import com.Quadatra.alarm.reminderAlert.helper.isAllCardsUnlocked
import com.Quadatra.alarm.reminderAlert.helper.isPremiumUnlocked
import com.Quadatra.alarm.reminderAlert.helper.isSubscriber
import com.Quadatra.alarm.reminderAlert.viewModels.MyAccountViewModel
import com.Quadatra.birthdayCalendar.databinding.ActivityMyAccountBinding
import com.facebook.login.LoginManager
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.firebase.Firebase
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.auth

class MyAccount : AppCompatActivity() {

    companion object {
        const val SUBSCRIPTION_DEEP_LINK = "https://play.google.com/store/account/subscriptions"
    }
    private lateinit var binding: ActivityMyAccountBinding
    private lateinit var myAccountViewModel: MyAccountViewModel
    private lateinit var firebaseAnalytics: FirebaseAnalytics
    /**
     * Created in init but only shown or dismissed by the isLoading observer; nullable, so the
     * observer uses safe calls.
     */
    private var loader: Dialog? = null
    /**
     * The current user's email is read from this once in init, and logOut signs out through it.
     */
    private val auth: FirebaseAuth = Firebase.auth
    /**
     * Settings store used by logOut to turn syncing off.
     */
    private val sp = SettingsManager.instance


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs before the layout is inflated, so the views are built after any theme change it
        // makes.
        Utils.applyTheme(this)
        binding = ActivityMyAccountBinding.inflate(layoutInflater)
        setContentView(binding.root)
        firebaseAnalytics = FirebaseAnalytics.getInstance(this)
        AnalyticsHelper.logMyAccountOpened(firebaseAnalytics)
        // Activity-scoped view model; it must be assigned before init, which observes its
        // LiveData.
        myAccountViewModel = ViewModelProvider(this)[MyAccountViewModel::class.java]
        init()
    }
    private fun deleteAccountConfirmationDialog() {
        MaterialAlertDialogBuilder(this).apply {
            setTitle(R.string.delete_account_title)
            setMessage(R.string.delete_account_description)
            setPositiveButton(R.string.delete_account) { _, _ ->
                myAccountViewModel.deleteUserAccount(FileHelper.folderPath)
                // Logged whatever the outcome of the deletion turns out to be.
                AnalyticsHelper.logAccountDeleted(firebaseAnalytics)
            }
            setNegativeButton(R.string.dialog_cancel) { _, _ -> }
            show()
        }
    }

    /**
     * Checks run in order, so the first match wins: a subscriber shows "Subscriber" even with
     * other unlocks. Premium plus all cards gives "Premium Plus", premium alone gives "Premium",
     * and no flags give an empty string, which leaves the label blank.
     */
    private fun getPremiumStatus() : String {
        return when {
            isSubscriber() -> {
                "Subscriber"
            }
            isPremiumUnlocked() && isAllCardsUnlocked() -> {
                "Premium Plus"
            }
            isPremiumUnlocked() -> {
                "Premium"
            }
            isAllCardsUnlocked() -> {
                "All Cards Unlocked"
            }
            else -> {
                ""
            }
        }
    }

    private fun init() {
        // The loader is built here without being shown.
        loader = DialogLoaders.showLoadingDialog(this)
        binding.toolbar.title = getString(R.string.my_account)
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        // Computed once at setup, so a purchase made while this screen is open does not change the
        // label.
        binding.subscriptionStatus.text = getPremiumStatus()
        binding.btnManageSubscription.setOnClickListener {
            manageSubscription()
        }

        binding.mail.text = auth.currentUser?.email
        binding.btnLogout.setOnClickListener {
            // Checked before the confirmation dialog, so the dialog only appears when a connection
            // is available.
            if (!Utils.isInternetAvailable(this)) {
                DialogHelper.showNoInternetDialog(this)
                return@setOnClickListener
            }
            logoutConfirmationDialog()
        }

        binding.btnDeleteAccount.setOnClickListener {
            if (!Utils.isInternetAvailable(this)) {
                DialogHelper.showNoInternetDialog(this)
                return@setOnClickListener
            }

            deleteAccountConfirmationDialog()
        }
        // True reuses logOut, which also closes the screen. False shows a generic toast and keeps
        // the user here.
        myAccountViewModel.deleteAccountComplete.observe(this) {
            if (it) {
                logOut()
            } else {
                Toast.makeText(this, "Error", Toast.LENGTH_SHORT).show()
            }
        }
        myAccountViewModel.isLoading.observe(this) {
            if (it) {
                loader?.show()
            } else {
                loader?.dismiss()
            }
        }
    }

    /**
     * Shared by manual logout and successful deletion. The event is logged first, then syncing is
     * disabled, then both the Facebook login session and the Firebase user are signed out before
     * the screen closes.
     */
    private fun logOut() {
        AnalyticsHelper.logLogout(firebaseAnalytics)
        sp.setPref(SettingsManager.Settings.SYNCING_ENABLE, false)
        LoginManager.getInstance().logOut()
        auth.signOut()
        finish()
    }

    private fun logoutConfirmationDialog() {
        MaterialAlertDialogBuilder(this).apply {
            setTitle(R.string.logout_title)
            setMessage(R.string.logout_description)
            setPositiveButton(R.string.logout) { _, _ ->
                logOut()
            }
            setNegativeButton(R.string.dialog_cancel) { _, _ -> }
            show()
        }
    }

    private fun manageSubscription() {
        val playStoreLink = SUBSCRIPTION_DEEP_LINK
        // The subscriptions page is opened in whatever app handles ACTION_VIEW for that URI.
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(playStoreLink))
        startActivity(intent)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when(item.itemId) {
            // The toolbar's up arrow closes this screen, and the item is still passed on to super.
            android.R.id.home -> {
                finish()
            }
        }
        return super.onOptionsItemSelected(item)
    }

}
