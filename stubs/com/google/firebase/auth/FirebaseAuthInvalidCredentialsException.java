// Stand-in for the Firebase Auth library (not served by the Maven registry), written from this
// app's calls: the failure of a sign-in with a wrong password or a provider credential, or of a
// sign-up with a malformed email address.
package com.google.firebase.auth;

import com.google.firebase.FirebaseException;

public class FirebaseAuthInvalidCredentialsException extends FirebaseException {
    FirebaseAuthInvalidCredentialsException(String message) {
        super(message);
    }
}
