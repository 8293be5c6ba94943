/*
 * Shows a bottom sheet offering Facebook, email and Google sign-in, and turns each result into an
 * AuthViewModel login. onCreate builds the Google clients and a result dispatcher. onCreateView
 * inflates the layout and wraps its buttons in a binding. onViewCreated wires the click handlers
 * and registers the Facebook callback. onActivityResult passes every result to the dispatcher and
 * handles request code 2 as a Google credential. These steps depend on that lifecycle order, since
 * later callbacks use fields set in earlier ones.
 */
package unnamed

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import com.Quadatra.alarm.reminderAlert.R
import com.facebook.login.widget.LoginButton
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.internal.auth_api.zbap
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.android.material.bottomsheet.BottomSheetDragHandleView
import com.google.firebase.analytics.FirebaseAnalytics

class LoginBottomSheetFragment : BottomSheetDialogFragment() {

    /**
     * AuthViewModel is obtained lazily through BirthdayHelper, which is given the class and three
     * ViewModelLambda instances that differ only in their integer argument.
     */
    private val viewModel: AuthViewModel by BirthdayHelper(
        AuthViewModel::class,
        ViewModelLambda(this, 0),
        ViewModelLambda(this, 2),
        ViewModelLambda(this, 1)
    )
    private lateinit var oneTapClient: zbap

    private lateinit var signInClient: SignInClient

    private lateinit var callBackManager: ActivityResultDispatcher

    /**
     * This stays null until onCreateView succeeds; onViewCreated dereferences it with !!, so it
     * relies on the view having been built.
     */
    private var binding: ProductBenefitListBinding? = null
    private lateinit var firebaseAnalytics: FirebaseAnalytics

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        firebaseAnalytics = FirebaseAnalytics.getInstance(requireContext())
        // Configure Google Sign In
        oneTapClient = zbap(
            requireActivity(),
            ClassTokenKey()
        )
        val builder = SignInClient.builder()
        // The web client key becomes part of the token options, which are set on the builder and
        // also passed directly to SignInClient.
        val clientKey = getString(R.string.web_client_key)
        Checks.checkNotNull(clientKey)
        val tokenOptions = SignInConfig(true, clientKey, null, false, null, null, false)
        builder.tokenOptions = tokenOptions
        // The client is built from the builder's remaining fields plus the token options just
        // made, and the fourth argument is fixed at false.
        signInClient = SignInClient(
            builder.passwordOptions as PasswordOptions?,
            tokenOptions,
            builder.sessionId as String?,
            false,
            builder.theme,
            builder.passkeyOptions as PasskeyOptions?,
            builder.passkeyJsonOptions as PasskeyJsonOptions?,
            builder.preferImmediate
        )
        // The dispatcher is created before any view exists, so onViewCreated can register the
        // Facebook callback on it and onActivityResult can forward results to it.
        callBackManager = ActivityResultDispatcher()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        val view: View = inflater.inflate(R.layout.fragment_login_bottom_sheet_dialog, container, false)
        // missingId always holds the ID about to be looked up, so when a lookup returns null the
        // error names that exact view; for example, if the email button is absent, the message
        // names btnLoginEmail.
        var missingId = R.id.btnFacebookLogin
        val loginButton = ViewFinder.findChildViewById(view, R.id.btnFacebookLogin) as LoginButton?
        if (loginButton != null) {
            missingId = R.id.btnLoginEmail
            val emailButton = ViewFinder.findChildViewById(view, R.id.btnLoginEmail) as LinearLayout?
            if (emailButton != null) {
                missingId = R.id.btnLoginGoogle
                val googleButton = ViewFinder.findChildViewById(view, R.id.btnLoginGoogle) as LinearLayout?
                if (googleButton != null) {
                    missingId = R.id.drag_handle
                    if ((ViewFinder.findChildViewById(view, R.id.drag_handle) as BottomSheetDragHandleView?) != null) {
                        // The root is cast to LinearLayout, so the layout's top-level element must
                        // be one.
                        val root = view as LinearLayout
                        binding = ProductBenefitListBinding(
                            root, loginButton, emailButton, googleButton, 3
                        )
                        return root
                    }
                }
            }
        }
        // This point is reached only when a required child is absent; ErrorHelper.fail is given
        // the missing view's resource name, and null is returned if that call comes back.
        ErrorHelper.fail("Missing required view with ID: " + view.resources.getResourceName(missingId))
        return null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        (binding!!.googleButton as LinearLayout).setOnClickListener(LoginView(this, 0))
        (binding!!.facebookButton as LoginButton).setPermissions("email", "public_profile")
        (binding!!.facebookButton as LoginButton).setFragment(this)
        val loginButton = binding!!.facebookButton as LoginButton
        val callbackManager = callBackManager
        // EventSource with argument 25 receives the Facebook login outcome through the
        // LoginResultCallback registered below.
        val callback = EventSource(this, 25)
        // Register the Facebook login callback with the callback manager
        val loginManager = loginButton.u.value as FacebookLoginManager
        // The callback is stored under the Login request code, so the dispatcher can route a
        // result with that code to it.
        val requestCode = RequestCodes.Login.requestCode()
        callbackManager.callbacks.put(requestCode, LoginResultCallback(loginManager, callback))
        val currentManager = loginButton.y
        // The button keeps the first manager it is given; a different manager registered later
        // only logs a warning and is not stored.
        if (currentManager == null) {
            loginButton.y = callbackManager
        } else if (currentManager !== callbackManager) {
            Log.w(
                "com.facebook.login.widget.LoginButton",
                "You're registering a callback on the one Facebook login button with two different callback managers. It's almost wrong and may cause unexpected results. Only the first callback manager will be used for handling activity result with androidx."
            )
        }
        (binding!!.emailButton as LinearLayout).setOnClickListener(LoginView(this, 1))
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        Log.d(
            "LoginBottomSheetDialog",
            "onActivityResult: $requestCode, $resultCode, $data"
        )
        // Every result goes to the dispatcher first, which lets a Facebook login result reach its
        // registered callback; the when below handles only request code 2.
        callBackManager.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            // Code 2 is read as a Google sign-in result; an ApiException while reading the
            // credential is only logged, and a null ID token leads to no action.
            2 -> try {
                val credential = oneTapClient.getSignInCredentialFromIntent(data)
                val idToken = credential.idToken
                if (idToken != null) {
                    // Got an ID token from Google. Use it to sign in.
                    SavedStateUtils.logSignupOpened(firebaseAnalytics, "event_login_google")
                    // loginState is set to true before sign-in starts, and the completion and
                    // failure listeners each receive viewModel to handle the outcome.
                    viewModel.loginState.setValue(true)
                    val firebaseCredential = GoogleIdCredential(idToken, null)
                    viewModel.auth().signIn(firebaseCredential)
                        .addOnCompleteListener(
                            LoginInputView(viewModel, 4)
                        )
                        .addOnFailureListener(
                            LoginEditView(viewModel, 4)
                        )
                }
            } catch (t: ApiException) {
                Log.e("LoginBottomSheetDialog", "onActivityResult: $t")
            }
        }
    }

}
