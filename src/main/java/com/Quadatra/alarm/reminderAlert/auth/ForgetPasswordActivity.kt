/*
 * Sends a password reset email for the entered address through the AuthViewModel and closes the
 * screen once that succeeds. onCreate inflates the views and gets the model before calling init.
 * init ties the model's isLoading flag to a loading dialog, turns the authentication result into
 * either a toast and finish or an error dialog, and wires up the reset button. The screen never
 * calls setResult, so its caller always gets the default result.
 */
package com.Quadatra.alarm.reminderAlert.auth

import android.app.Dialog
import android.os.Bundle
import android.view.MenuItem
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import com.Quadatra.alarm.reminderAlert.R
import com.Quadatra.alarm.reminderAlert.Utils
import com.Quadatra.alarm.reminderAlert.helper.dialogs.DialogHelper
import com.Quadatra.alarm.reminderAlert.helper.dialogs.DialogLoaders
import com.Quadatra.alarm.reminderAlert.viewModels.AuthViewModel
import com.Quadatra.alarm.reminderAlert.viewModels.AuthenticationResult
import com.Quadatra.birthdayCalendar.databinding.ActivityForgetPasswordBinding

class ForgetPasswordActivity : AppCompatActivity() {

    private lateinit var binding: ActivityForgetPasswordBinding
    private lateinit var authViewModel: AuthViewModel
    private var loader: Dialog? = null

    private fun initToolbar() {
        binding.toolbar.setTitle(R.string.forgot__password)
        setSupportActionBar(binding.toolbar)
        if (supportActionBar != null) {
            supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        }

    }

    private fun init() {


        // The dialog is stored so the isLoading observer toggles one instance and onDestroy can
        // dismiss it.
        loader = DialogLoaders.showLoadingDialog(this)

        authViewModel.isLoading.observe(this) {
            if (it) {
                loader?.show()
            } else {
                loader?.dismiss()
            }
        }

        // SUCCESS shows a toast and closes the screen. ERROR leaves it open, so the address can be
        // corrected and the request sent again.
        authViewModel.authenticationResult.observe(this) { result ->
            when (result) {
                is AuthenticationResult.SUCCESS -> {
                    Utils.toast(this, "Email sent successfully")
                    finish()
                }

                is AuthenticationResult.ERROR -> {
                    DialogHelper.showSimpleAlertDialog(
                        this,
                        "Error",
                        result.errorMessage
                    )
                }
            }
        }

        binding.btnResetpassword.setOnClickListener { _ ->

            val email = binding.tvEmail.text.toString()

            // A blank address is ignored without feedback, and no request is made.
            if (email.isNotEmpty()) {
                authViewModel.forgetPassword(email)
            }

        }

    }

    override fun onDestroy() {
        super.onDestroy()
        // Here the loading dialog is dismissed after super.onDestroy() rather than before it.
        loader?.dismiss()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            finish()
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)
        Utils.applyTheme(this)
        binding = ActivityForgetPasswordBinding.inflate(layoutInflater)
        setContentView(binding.root)

        window.setFlags(
            WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
            WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
        )

        // The model must be assigned before init, which observes its isLoading and
        // authenticationResult.
        authViewModel = ViewModelProvider(this)[AuthViewModel::class.java]

        initToolbar()
        init()


    }

}
