// Stand-in for the Firebase Auth library (not served by the Maven registry), written from this
// app's calls: the failure of a sign-in or password reset for an email address with no account.
package com.google.firebase.auth;

import com.google.firebase.FirebaseException;

public class FirebaseAuthInvalidUserException extends FirebaseException {
    FirebaseAuthInvalidUserException(String message) {
        super(message);
    }
}
