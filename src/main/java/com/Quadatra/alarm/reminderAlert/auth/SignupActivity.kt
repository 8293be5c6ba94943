/*
 * Runs the account-creation screen: it collects an email and two password entries, passes them to
 * AuthViewModel and reacts to the view model's LiveData. A success result shows a toast, returns
 * RESULT_OK to the caller and closes the screen. An error result shows an alert and keeps the
 * screen open. The isLoading stream shows or hides a loading dialog. onCreate must set binding and
 * authViewModel before calling init, because init reads both.
 */
package com.Quadatra.alarm.reminderAlert.auth

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.MenuItem
import android.view.View
import android.view.WindowManager

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider

import com.Quadatra.alarm.reminderAlert.R
import com.Quadatra.alarm.reminderAlert.Utils
import com.Quadatra.alarm.reminderAlert.helper.AnalyticsHelper
import com.Quadatra.alarm.reminderAlert.helper.dialogs.DialogHelper
import com.Quadatra.alarm.reminderAlert.helper.dialogs.DialogLoaders
import com.Quadatra.alarm.reminderAlert.viewModels.AuthViewModel
import com.Quadatra.alarm.reminderAlert.viewModels.AuthenticationResult
import com.Quadatra.birthdayCalendar.databinding.ActivitySignupBinding
import com.google.firebase.analytics.FirebaseAnalytics

class SignupActivity : AppCompatActivity() {
    private lateinit var binding: ActivitySignupBinding
    private lateinit var authViewModel: AuthViewModel
    private lateinit var firebaseAnalytics: FirebaseAnalytics
    /**
     * Nullable holder for the loading dialog. init fills it, the isLoading observer shows and
     * dismisses it, and onDestroy dismisses it so no dialog window outlives the activity.
     */
    private var loader : Dialog? = null

    private fun init(){
        loader = DialogLoaders.showLoadingDialog(this)
        val termsCondition = resources.getString(R.string.terms_conditions)

        val spannableTermAndCondition = SpannableString(termsCondition)
        // The span runs from 0 to the full length, so a tap anywhere on the terms text opens the
        // link in whatever app handles ACTION_VIEW.
        spannableTermAndCondition.setSpan(object :ClickableSpan(){
            override fun onClick(widget: View) {
                val url = "https://www.policy-host.example/terms-of-use.html"
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                startActivity(intent)
            }

            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                // Calling super first keeps the default link colour from the paint; the underline
                // is then set explicitly on top of it.
                ds.isUnderlineText = true
            }
        }, 0,spannableTermAndCondition.length ,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        binding.tvTermsCondition.text = spannableTermAndCondition
        // Without LinkMovementMethod the TextView does not pass taps to its ClickableSpan, so the
        // link would not respond.
        binding.tvTermsCondition.movementMethod = LinkMovementMethod.getInstance()

        val privacyPolicy = resources.getString(R.string.privacy__policy)

        val spannableText = SpannableString(privacyPolicy)
        // Same pattern as the terms text: the whole privacy string is one clickable, underlined
        // link.
        spannableText.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                // Handle the click event here
                val url = "https://www.iubenda.com/privacy-policy/PRIVACY_POLICY_ID"
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                startActivity(intent)
            }

            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.isUnderlineText = true
            }
        }, 0, spannableText.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

        binding.tvPrivacyPolicy.text = spannableText
        binding.tvPrivacyPolicy.movementMethod = LinkMovementMethod.getInstance()

        // The observer is tied to this activity's lifecycle, so a result only arrives while the
        // screen is started. A result that is already stored is delivered again after recreation.
        authViewModel.authenticationResult.observe(this){authenticationResult->
            when(authenticationResult){
                AuthenticationResult.SUCCESS -> {
                    Utils.toast(this@SignupActivity,"Successfully Signed up!")
                    // setResult must come before finish so the launching screen receives RESULT_OK
                    // rather than the default cancel.
                    setResult(Activity.RESULT_OK)
                    finish()
                }
                is AuthenticationResult.ERROR -> {
                    // The screen stays open on error, so the user can correct the fields and tap
                    // sign-up again.
                    DialogHelper.showSimpleAlertDialog(this@SignupActivity,"Error",authenticationResult.errorMessage)
                }
            }
        }

        authViewModel.isLoading.observe(this){isLoading ->
            if (isLoading){
                loader?.show()
            }else{
                loader?.dismiss()
            }
        }

        // The only check here is that all three fields are non-empty. If any field is blank, the
        // tap does nothing and shows no message. This listener never compares password with
        // passwordAgain; both go to onSignup unchanged.
        binding.btnSignup.setOnClickListener {
            val email = binding.tvEmail.text.toString()
            val password = binding.tvPassword.text.toString()
            val passwordAgain = binding.tvPasswordAgain.text.toString()
            if (email.isNotEmpty() && password.isNotEmpty() && passwordAgain.isNotEmpty()){
                authViewModel.onSignup(email,password,passwordAgain)
            }
        }
    }

    /**
     * The up arrow enabled here arrives as android.R.id.home in onOptionsItemSelected.
     */
    private fun initToolbar(){
        binding.toolbar.setTitle(R.string.create_account)
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Called before inflation so any theme it sets is in place when the layout's views are
        // created.
        Utils.applyTheme(this)
        binding = ActivitySignupBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Let the window extend beyond the screen decorations
        window.setFlags(
            WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
            WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
        )

        // Obtain the FirebaseAnalytics instance.
        firebaseAnalytics = FirebaseAnalytics.getInstance(this)
        // Runs on every onCreate, so a configuration change that recreates the activity logs the
        // event again.
        AnalyticsHelper.logCreateAccountOpened(firebaseAnalytics)

        // ViewModelProvider scoped to this activity returns the same AuthViewModel across
        // recreation, so an in-flight signup and its LiveData survive rotation.
        authViewModel = ViewModelProvider(this)[AuthViewModel::class.java]
        initToolbar()
        init()
    }

    override fun onDestroy() {
        loader?.dismiss()
        super.onDestroy()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when(item.itemId){
            android.R.id.home->{
                // Finishes without setResult, so the caller sees RESULT_CANCELED.
                finish()
            }
        }
        return super.onOptionsItemSelected(item)
    }
}
