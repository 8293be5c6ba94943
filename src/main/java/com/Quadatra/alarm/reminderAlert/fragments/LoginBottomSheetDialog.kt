/*
 * Shows a bottom sheet that offers Google One Tap, Facebook and email sign-in and hands whatever
 * it obtains to the activity-scoped AuthViewModel. onCreate must build the Google request and the
 * Facebook CallbackManager first, because the button listeners and onActivityResult read those
 * lateinit fields. The Google path runs from the click through beginSignIn and an intent sender
 * launched with request code 2, then back through onActivityResult, which extracts the ID token.
 * The Facebook button reports through the same onActivityResult, which forwards every result to
 * the CallbackManager so the registered callback can fire.
 */
package com.Quadatra.alarm.reminderAlert.fragments

import android.content.Intent
import android.content.IntentSender
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import com.Quadatra.alarm.reminderAlert.R
import com.Quadatra.alarm.reminderAlert.helper.AnalyticsHelper
import com.Quadatra.alarm.reminderAlert.viewModels.AuthViewModel
import com.Quadatra.birthdayCalendar.databinding.FragmentLoginBottomSheetDialogBinding
import com.facebook.CallbackManager
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.login.LoginResult
import com.google.android.gms.auth.api.identity.BeginSignInRequest
import com.google.android.gms.auth.api.identity.Identity
import com.google.android.gms.auth.api.identity.SignInClient
import com.google.android.gms.common.api.ApiException
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.firebase.analytics.FirebaseAnalytics

class LoginBottomSheetDialog() : BottomSheetDialogFragment() {

    private var _binding: FragmentLoginBottomSheetDialogBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that window throws a
     * NullPointerException because _binding is null.
     */
    val binding get() = _binding!!
    private lateinit var callBackManager : CallbackManager
    private lateinit var oneTapClient: SignInClient
    private lateinit var signInRequest: BeginSignInRequest
    private val authViewModel : AuthViewModel by activityViewModels()
    private lateinit var firebaseAnalytics: FirebaseAnalytics

    private fun initFBAuth(){
        callBackManager  = CallbackManager.Factory.create();
    }

    private fun initGoogleAuth(){
        oneTapClient = Identity.getSignInClient(requireActivity())
        // Filtering by authorized accounts is off, so any Google account on the device is offered,
        // and auto-select is off, so the user must always pick one.
        signInRequest = BeginSignInRequest.builder()
            .setGoogleIdTokenRequestOptions(
                BeginSignInRequest.GoogleIdTokenRequestOptions.builder()
                    .setSupported(true)
                    .setServerClientId(getString(R.string.web_client_key))
                    .setFilterByAuthorizedAccounts(false)
                    .build()
            )
            .setAutoSelectEnabled(false)
            .build()
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        Log.d(TAG, "onActivityResult: $requestCode, $resultCode, $data")
        // Every result is forwarded here; without this call the FacebookCallback registered in
        // onViewCreated would never be invoked.
        callBackManager.onActivityResult(requestCode, resultCode, data)
        // 2 is the request code passed to startIntentSenderForResult in the Google button
        // listener.
        if(requestCode == 2){
            try {
                // Throws ApiException when the intent carries no usable credential, for example
                // when the One Tap UI is closed; that case is only logged.
                val googleCredential = oneTapClient.getSignInCredentialFromIntent(data)
                val idToken = googleCredential.googleIdToken
                // The login event is logged and the view model called only when a token came back.
                if (idToken != null) {
                    AnalyticsHelper.logLogin(
                        firebaseAnalytics,
                        "event_login_google"
                    )
                    authViewModel.loginWithGoogle(idToken)
                }
            } catch (e: ApiException) {
                Log.e(TAG, "onActivityResult: $e")
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        firebaseAnalytics = FirebaseAnalytics.getInstance(requireContext())
        // Done here rather than in onViewCreated so oneTapClient and signInRequest exist before
        // any click or activity result needs them.
        initGoogleAuth()
        initFBAuth()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = FragmentLoginBottomSheetDialogBinding.inflate(inflater,container,false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.btnLoginGoogle.setOnClickListener{
            // beginSignIn is asynchronous; the One Tap UI is launched from its success listener.
            oneTapClient.beginSignIn(signInRequest)
                .addOnSuccessListener { result ->
                    try {
                        // Launched through the fragment, so the result returns to this fragment's
                        // onActivityResult with request code 2.
                        startIntentSenderForResult(
                            result.pendingIntent.intentSender, 2,
                            null, 0, 0, 0, null
                        )
                    } catch (e: IntentSender.SendIntentException) {
                        Log.e(TAG, "Couldn't start One Tap UI: ${e.localizedMessage}")
                    }
                }
                .addOnFailureListener { e ->
                    Log.e(TAG, "Error signing in", e)
                }
        }
        binding.btnFacebookLogin.setPermissions("email", "public_profile")
        // Binds the Facebook login flow to this fragment so its result arrives in this fragment's
        // onActivityResult.
        binding.btnFacebookLogin.setFragment(this)
        binding.btnFacebookLogin.registerCallback(callBackManager, object :
            FacebookCallback<LoginResult> {
            override fun onSuccess(result: LoginResult) {
                Log.d(TAG, "Facebook:onSuccess: $result")
                authViewModel.loginWithFB(result.accessToken)
                AnalyticsHelper.logLogin(
                    firebaseAnalytics,
                    "event_login_fb"
                )
            }

            override fun onCancel() {
                Log.d(TAG, "Facebook:onCancel")
            }

            override fun onError(error: FacebookException) {
                Log.d(TAG, "Facebook:onError: $error")
            }
        })
        binding.btnLoginEmail.setOnClickListener {
            authViewModel.openLoginActivity()
            // The sheet closes after the view model is asked to open the email login screen.
            this@LoginBottomSheetDialog.dismiss()
        }
    }

    companion object{
        private const val  TAG = "LoginBottomSheetDialog"
    }
}
