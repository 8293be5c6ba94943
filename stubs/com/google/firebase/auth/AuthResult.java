// Stand-in for the Firebase Auth library (not served by the Maven registry), written from this
// app's calls: the result type of the sign-in tasks. The app reads nothing from it (it reads the
// signed-in user from FirebaseAuth.getCurrentUser()), so it carries nothing.
package com.google.firebase.auth;

public final class AuthResult {
    AuthResult() {
    }
}
