/*
 * Runs email/password sign-in and sign-up, password reset, and Facebook or Google sign-in through
 * Firebase Authentication, and reports the outcome to the UI through LiveData. Each remote call
 * sets isLoading to true, clears it in its callbacks, and posts SUCCESS or ERROR to
 * authenticationResult. A successful sign-in also sets authenticationState to AUTHENTICATED and
 * starts a Firestore listener on the user's document in "users". If that document's isDeleted flag
 * becomes true, the listener raises the delete-account dialog, turns syncing off, signs the user
 * out of Facebook and Firebase, and unregisters itself.
 */
package com.Quadatra.alarm.reminderAlert.viewModels

import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.Quadatra.alarm.reminderAlert.Utils
import com.Quadatra.alarm.reminderAlert.helper.SettingsManager
import com.facebook.AccessToken
import com.facebook.login.LoginManager
import com.google.firebase.auth.FacebookAuthProvider
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.FirebaseAuthInvalidCredentialsException
import com.google.firebase.auth.FirebaseAuthInvalidUserException
import com.google.firebase.auth.FirebaseAuthUserCollisionException
import com.google.firebase.auth.FirebaseAuthWeakPasswordException
import com.google.firebase.auth.GoogleAuthProvider
import com.google.firebase.auth.ktx.auth
import com.google.firebase.firestore.ListenerRegistration
import com.google.firebase.firestore.ktx.firestore
import com.google.firebase.ktx.Firebase

class AuthViewModel : ViewModel() {


    companion object {
        private const val TAG = "AUTH_VIEW_MODEL"
        private const val ERROR_MSG = "Error, please try again!"
    }

    /**
     * Firebase.auth is fetched on first use, and the first use is the init block, so in practice
     * it is fetched when the view model is built.
     */
    private val authDelegate = lazy {
        Firebase.auth
    }
    private val auth: FirebaseAuth by authDelegate

    private val _authenticationResult = MutableLiveData<AuthenticationResult>()
    val authenticationResult: LiveData<AuthenticationResult> = _authenticationResult

    private val _authenticationState = MutableLiveData<AuthenticationState>()
    val authenticationState: LiveData<AuthenticationState> = _authenticationState

    private val _isLoading = MutableLiveData<Boolean>()
    val isLoading: LiveData<Boolean> = _isLoading

    private val _openLoginActivity = MutableLiveData<Boolean>()
    val openLoginActivity: LiveData<Boolean> = _openLoginActivity

    /**
     * Holds the single active Firestore listener. startDeleteListener replaces it, a deletion
     * event clears it, and onCleared removes it.
     */
    private var deleteListenerRegistration: ListenerRegistration? = null

    private val _showDeleteAccountDialog = MutableLiveData<Boolean>()
    val showDeleteAccountDialog: LiveData<Boolean> = _showDeleteAccountDialog

    /**
     * Kotlin runs initializers in the order they appear, so this block must stay below the
     * LiveData fields; moved above them, checkAuthenticationState would write to fields that are
     * still null.
     */
    init {
        checkAuthenticationState()
    }


    // Check if the user is already authenticated
    private fun checkAuthenticationState() {
        // Reads the cached Firebase user without a network call, so an earlier session counts as
        // AUTHENTICATED.
        if (auth.currentUser != null) {
            _authenticationState.value = AuthenticationState.AUTHENTICATED
        } else {
            _authenticationState.value = AuthenticationState.UNAUTHENTICATED
        }
    }

    /**
     * An address that fails Utils.isValidEmail gets an ERROR at once, with no request sent and no
     * change to the loading flag.
     */
    fun forgetPassword(email: String) {
        if (!Utils.isValidEmail(email)) {
            _authenticationResult.value = AuthenticationResult.ERROR("Invalid email address")
            return
        }

        _isLoading.value = true
        auth.sendPasswordResetEmail(email)
            .addOnCompleteListener { task ->
                _isLoading.value = false
                // Failures are reported only by the failure listener below, which also clears the
                // loading flag.
                if (task.isSuccessful) {
                    _authenticationResult.value = AuthenticationResult.SUCCESS
                }
            }
            .addOnFailureListener {
                _isLoading.value = false
                _authenticationResult.value =
                    AuthenticationResult.ERROR("Password reset email failed to send")
            }
    }


    fun loginWithFB(token: AccessToken) {
        _isLoading.value = true
        // Firebase accepts the Facebook access token string in place of a password.
        val credential = FacebookAuthProvider.getCredential(token.token)
        auth.signInWithCredential(credential)
            .addOnCompleteListener { task ->
                _isLoading.value = false
                if (task.isSuccessful) {
                    startDeleteListener()
                    _authenticationResult.value = AuthenticationResult.SUCCESS
                    _authenticationState.value = AuthenticationState.AUTHENTICATED
                } else {
                    // Uses the Firebase exception text when there is one, otherwise a fixed label
                    // that names the method.
                    val errorMsg = task?.exception?.message ?: "Error, loginWithFB"
                    _authenticationResult.value = AuthenticationResult.ERROR(errorMsg)
                }
            }
            .addOnFailureListener {
                _isLoading.value = false
                _authenticationResult.value = AuthenticationResult.ERROR(ERROR_MSG)
            }
    }

    fun loginWithGoogle(idToken: String) {
        _isLoading.value = true
        // Only the Google ID token is passed; the access-token argument is null.
        val credential = GoogleAuthProvider.getCredential(idToken, null)
        auth.signInWithCredential(credential)
            .addOnCompleteListener { task ->
                _isLoading.value = false
                if (task.isSuccessful) {
                    startDeleteListener()
                    _authenticationResult.value = AuthenticationResult.SUCCESS
                    _authenticationState.value = AuthenticationState.AUTHENTICATED
                } else {
                    val errorMsg = task?.exception?.message ?: "Error, loginWithGoogle"
                    _authenticationResult.value = AuthenticationResult.ERROR(errorMsg)
                }
            }
            .addOnFailureListener {
                _isLoading.value = false
                _authenticationResult.value = AuthenticationResult.ERROR(ERROR_MSG)
            }
    }

    fun onDeleteAccountDialogShow() {
        // The UI calls this after showing the dialog so that the flag is consumed. Otherwise a new
        // observer, for example after rotation, would see true and show the dialog again.
        _showDeleteAccountDialog.value = false
    }

    /**
     * Email format is checked on the device, while whether the account exists and whether the
     * password is correct are decided by Firebase.
     */
    fun onLogin(email: String, password: String) {
        if (!Utils.isValidEmail(email)) {
            _authenticationResult.value = AuthenticationResult.ERROR("Invalid email address")
            return
        }

        _isLoading.value = true
        auth.signInWithEmailAndPassword(email, password)
            .addOnCompleteListener { task ->
                _isLoading.value = false
                if (task.isSuccessful) {
                    startDeleteListener()
                    _authenticationResult.value = AuthenticationResult.SUCCESS
                    _authenticationState.value = AuthenticationState.AUTHENTICATED
                }
            }
            .addOnFailureListener {
                _isLoading.value = false
                // Maps Firebase exception types to user messages. An unknown or disabled account
                // gives the account message, a wrong password gives "Invalid password", and any
                // other exception gives ERROR_MSG.
                val errorMsg = if (it is FirebaseAuthInvalidUserException) {
                    "Invalid email address or account does not exist"
                } else if (it is FirebaseAuthInvalidCredentialsException) {
                    "Invalid password"
                } else
                    ERROR_MSG
                _authenticationResult.value = AuthenticationResult.ERROR(errorMsg)
            }

    }

    /**
     * Two checks run before any network call, email format first and then password equality. For
     * example, "abc" and "abd" are rejected without a request. Password strength is left to
     * Firebase.
     */
    fun onSignup(email: String, password: String, confirmPassword: String) {
        if (!Utils.isValidEmail(email)) {
            _authenticationResult.value = AuthenticationResult.ERROR("Invalid email address")
            return
        }

        if (password != confirmPassword) {
            _authenticationResult.value = AuthenticationResult.ERROR("Passwords do not match")
            return
        }

        _isLoading.value = true
        auth.createUserWithEmailAndPassword(email, password)
            .addOnCompleteListener { task ->
                _isLoading.value = false
                if (task.isSuccessful) {
                    startDeleteListener()
                    _authenticationResult.value = AuthenticationResult.SUCCESS
                    _authenticationState.value = AuthenticationState.AUTHENTICATED
                }
            }
            .addOnFailureListener {
                _isLoading.value = false

                // A weak password, a malformed email and an existing account each get their own
                // message; any other exception falls back to ERROR_MSG.
                val errorMsg = if (it is FirebaseAuthWeakPasswordException) {
                    "Weak password. Please use a stronger password."
                } else if (it is FirebaseAuthInvalidCredentialsException) {
                    "Invalid email address"
                } else if (it is FirebaseAuthUserCollisionException) {
                    "Email is already in use"
                } else {
                    ERROR_MSG
                }
                _authenticationResult.value = AuthenticationResult.ERROR(errorMsg)
            }
    }

    fun openLoginActivity() {
        // The flag is only ever set to true here and is not reset in this class.
        _openLoginActivity.value = true
    }

    fun startDeleteListener() {
        val myAuth = Firebase.auth
        // Returns without registering anything when nobody is signed in.
        val user = myAuth.currentUser ?: return
        val firestore = Firebase.firestore
        val docRef = firestore.collection("users").document(user.uid)
        // Removes any earlier registration first, so that repeated sign-ins leave one listener
        // rather than several.
        deleteListenerRegistration?.remove()
        deleteListenerRegistration = docRef.addSnapshotListener { snapshot, e ->
            if (e != null) {
                // A listen error is only logged; the registration is kept.
                Log.w(TAG, "Listen failed.", e)
                return@addSnapshotListener
            }

            if (snapshot != null && snapshot.exists()) {
                // A document without an isDeleted field is treated as not deleted.
                val isDeleted = snapshot.getBoolean("isDeleted") ?: false
                if (isDeleted) {
                    Log.d(TAG, "User is deleted")
                    // Runs in this order: raise the dialog, turn syncing off, sign out of Facebook
                    // and then Firebase, and finally remove this listener so that it stops firing
                    // for the old user.
                    _showDeleteAccountDialog.value = true
                    SettingsManager.instance.setPref(SettingsManager.Settings.SYNCING_ENABLE, false)
                    LoginManager.getInstance().logOut()
                    myAuth.signOut()
                    deleteListenerRegistration?.remove()
                    deleteListenerRegistration = null
                } else {
                    Log.d(TAG, "User is not deleted")
                }
            } else {
                // A missing document is only logged and does not sign the user out.
                Log.d(TAG, "Current data: null")
            }
        }
    }

    override fun onCleared() {
        // Stops Firestore callbacks from writing to LiveData after the view model is cleared.
        deleteListenerRegistration?.remove()
        deleteListenerRegistration = null
        super.onCleared()
    }


}
