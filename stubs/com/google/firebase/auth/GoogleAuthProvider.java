// Stand-in for the Firebase Auth library (not served by the Maven registry), written from this
// app's calls: turns a Google ID token into a credential (which cannot be verified here).
package com.google.firebase.auth;

public final class GoogleAuthProvider {
    private GoogleAuthProvider() {
    }

    public static AuthCredential getCredential(String idToken, String accessToken) {
        return new AuthCredential("google.com");
    }
}
