// Stand-in for the Firebase Auth library (not served by the Maven registry), written from this
// app's calls: the failure of a sign-up with a password shorter than six characters.
package com.google.firebase.auth;

public class FirebaseAuthWeakPasswordException extends FirebaseAuthInvalidCredentialsException {
    FirebaseAuthWeakPasswordException(String message) {
        super(message);
    }
}
