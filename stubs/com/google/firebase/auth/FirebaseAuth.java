// Stand-in for the Firebase Auth library (not served by the Maven registry), written from this
// app's calls. No sign-in service can be reached here, so accounts are local: email/password
// accounts kept in memory for the life of the process, one signed-in user at a time. Sign-in with
// a Google or Facebook credential fails, as no provider can check it.
package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Pattern;

public final class FirebaseAuth {
    private static final FirebaseAuth INSTANCE = new FirebaseAuth();
    private static final Pattern EMAIL = Pattern.compile("[^@\\s]+@[^@\\s]+\\.[^@\\s]+");
    private static final int MIN_PASSWORD_LENGTH = 6;
    private static final String UID_CHARS =
            "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";
    private static final SecureRandom RANDOM = new SecureRandom();

    /** Keyed by the lower-cased email address. */
    private final Map<String, FirebaseUser> users = new HashMap<>();
    private final Map<String, String> passwords = new HashMap<>();
    private FirebaseUser currentUser;

    private FirebaseAuth() {
    }

    public static FirebaseAuth getInstance() {
        return INSTANCE;
    }

    /** The signed-in user, or null. */
    public synchronized FirebaseUser getCurrentUser() {
        return currentUser;
    }

    /** Creates the account and signs it in. */
    public synchronized Task<AuthResult> createUserWithEmailAndPassword(String email,
                                                                        String password) {
        String key = key(email);
        if (!EMAIL.matcher(key).matches()) {
            return Tasks.forException(new FirebaseAuthInvalidCredentialsException(
                    "The email address is badly formatted."));
        }
        if (password == null || password.length() < MIN_PASSWORD_LENGTH) {
            return Tasks.forException(new FirebaseAuthWeakPasswordException(
                    "The given password is invalid. [ Password should be at least "
                            + MIN_PASSWORD_LENGTH + " characters ]"));
        }
        if (users.containsKey(key)) {
            return Tasks.forException(new FirebaseAuthUserCollisionException(
                    "The email address is already in use by another account."));
        }
        FirebaseUser user = new FirebaseUser(newUid(), key);
        users.put(key, user);
        passwords.put(key, password);
        currentUser = user;
        return Tasks.forResult(new AuthResult());
    }

    public synchronized Task<AuthResult> signInWithEmailAndPassword(String email, String password) {
        String key = key(email);
        FirebaseUser user = users.get(key);
        if (user == null) {
            return Tasks.forException(new FirebaseAuthInvalidUserException(
                    "There is no user record corresponding to this identifier."));
        }
        if (password == null || !password.equals(passwords.get(key))) {
            return Tasks.forException(new FirebaseAuthInvalidCredentialsException(
                    "The password is invalid or the user does not have a password."));
        }
        currentUser = user;
        return Tasks.forResult(new AuthResult());
    }

    /** Always fails: there is no Google or Facebook sign-in service here to accept the token. */
    public Task<AuthResult> signInWithCredential(AuthCredential credential) {
        return Tasks.forException(new FirebaseAuthInvalidCredentialsException(
                "The " + credential.provider + " credential cannot be verified: no "
                        + credential.provider + " sign-in provider is available here."));
    }

    /** Succeeds for an existing account; no email can be sent from here. */
    public synchronized Task<Void> sendPasswordResetEmail(String email) {
        if (!users.containsKey(key(email))) {
            return Tasks.forException(new FirebaseAuthInvalidUserException(
                    "There is no user record corresponding to this identifier."));
        }
        return Tasks.forResult(null);
    }

    public synchronized void signOut() {
        currentUser = null;
    }

    /** Removes the account; a signed-in user is signed out. */
    synchronized void deleteAccount(FirebaseUser user) {
        String key = key(user.getEmail());
        if (users.get(key) == user) {
            users.remove(key);
            passwords.remove(key);
        }
        if (currentUser == user) {
            currentUser = null;
        }
    }

    private static String key(String email) {
        return email == null ? "" : email.trim().toLowerCase(Locale.ROOT);
    }

    private static String newUid() {
        StringBuilder uid = new StringBuilder(28);
        for (int i = 0; i < 28; i++) {
            uid.append(UID_CHARS.charAt(RANDOM.nextInt(UID_CHARS.length())));
        }
        return uid.toString();
    }
}
