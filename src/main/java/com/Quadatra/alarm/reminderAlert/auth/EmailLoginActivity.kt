/*
 * Signs a user in with email and password, and passes a successful sign-in back to the screen that
 * launched it as RESULT_OK. onCreate builds the views and gets the AuthViewModel, then calls init.
 * init ties the model's loading flag to a dialog, handles the authentication result and wires up
 * the buttons. The login button passes the input to the model, and the result observer then either
 * finishes the screen or shows an error dialog. A successful signup screen launched from here also
 * ends this screen with RESULT_OK.
 */
package com.Quadatra.alarm.reminderAlert.auth

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.WindowManager
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import com.Quadatra.alarm.reminderAlert.R
import com.Quadatra.alarm.reminderAlert.Utils
import com.Quadatra.alarm.reminderAlert.helper.AnalyticsHelper
import com.Quadatra.alarm.reminderAlert.helper.dialogs.DialogHelper
import com.Quadatra.alarm.reminderAlert.helper.dialogs.DialogLoaders
import com.Quadatra.alarm.reminderAlert.viewModels.AuthViewModel
import com.Quadatra.alarm.reminderAlert.viewModels.AuthenticationResult
import com.Quadatra.birthdayCalendar.databinding.ActivityEmailLoginBinding
import com.google.firebase.analytics.FirebaseAnalytics

class EmailLoginActivity : AppCompatActivity() {

    private lateinit var binding: ActivityEmailLoginBinding
    private lateinit var authViewModel: AuthViewModel
    private lateinit var firebaseAnalytics: FirebaseAnalytics
    private var loader: Dialog? = null

    /**
     * The launcher is registered as a field initializer because launchers must be registered
     * before the activity starts. Any result code from signup other than RESULT_OK leaves this
     * screen open.
     */
    private val signupActivityLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                setResult(Activity.RESULT_OK)
                finish()
            }
        }

    private fun initToolbar() {
        binding.toolbar.setTitle(R.string.login_with_email)
        setSupportActionBar(binding.toolbar)
        if (supportActionBar != null) {
            supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        }
    }

    private fun init() {

        // The dialog is kept so the isLoading observer can show and hide the same instance and
        // onDestroy can dismiss it.
        loader = DialogLoaders.showLoadingDialog(this)

        // This observer is bound to the activity's lifecycle, so results arrive only while the
        // screen is started. SUCCESS closes the screen, and ERROR keeps it open with the message.
        authViewModel.authenticationResult.observe(this) { result ->
            when (result) {
                is AuthenticationResult.SUCCESS -> {
                    Utils.toast(this, "Successfully Logged In")
                    AnalyticsHelper.logLogin(firebaseAnalytics, "event_login_email")
                    setResult(Activity.RESULT_OK)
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

        authViewModel.isLoading.observe(this) {
            if (it) {
                loader?.show()
            } else {
                loader?.dismiss()
            }
        }

        binding.btnLogin.setOnClickListener { _ ->

            val email = binding.tvEmail.text.toString()
            val password = binding.tvPassword.text.toString()

            // An empty email or password is ignored without feedback, so the model is never called
            // with blank input.
            if (email.isNotEmpty() && password.isNotEmpty()){
                authViewModel.onLogin(email, password)
            }

        }

        binding.tvCreateAccount.setOnClickListener { _ ->
            signupActivityLauncher.launch(Intent(this, SignupActivity::class.java))
        }

        // This screen is finished here, so its caller gets no RESULT_OK from the reset flow.
        binding.btnForgetPassword.setOnClickListener { _ ->
            startActivity(Intent(this, ForgetPasswordActivity::class.java))
            finish()
        }

    }

    override fun onDestroy() {
        // The dialog is dismissed before super so it is not left attached to a destroyed window.
        loader?.dismiss()
        super.onDestroy()
    }
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            finish()
        }
        // After finishing on Home, the call still falls through to super.
        return super.onOptionsItemSelected(item)
    }


    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)
        Utils.applyTheme(this)
        binding = ActivityEmailLoginBinding.inflate(layoutInflater)
        setContentView(binding.root)

        window.setFlags(
            WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
            WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
        )

        firebaseAnalytics = FirebaseAnalytics.getInstance(this)
        // The model is scoped to this activity, so it outlives configuration changes.
        authViewModel = ViewModelProvider(this)[AuthViewModel::class.java]

        // These calls must follow the lateinit assignments above, because init reads authViewModel
        // and the result observer reads firebaseAnalytics.
        initToolbar()
        init()

    }
}
