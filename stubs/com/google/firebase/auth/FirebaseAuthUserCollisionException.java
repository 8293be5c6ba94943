// Stand-in for the Firebase Auth library (not served by the Maven registry), written from this
// app's calls: the failure of a sign-up with an email address that already has an account.
package com.google.firebase.auth;

import com.google.firebase.FirebaseException;

public class FirebaseAuthUserCollisionException extends FirebaseException {
    FirebaseAuthUserCollisionException(String message) {
        super(message);
    }
}
