// Stand-in for the Firebase Auth library (not served by the Maven registry), written from this
// app's calls: a provider token handed to FirebaseAuth.signInWithCredential.
package com.google.firebase.auth;

public final class AuthCredential {
    /** The provider's name, for the failure message; the token itself is not kept. */
    final String provider;

    AuthCredential(String provider) {
        this.provider = provider;
    }
}
