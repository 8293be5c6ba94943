// Stand-in for the Firebase Auth library (not served by the Maven registry), written from this
// app's calls: turns a Facebook access token into a credential (which cannot be verified here).
package com.google.firebase.auth;

public final class FacebookAuthProvider {
    private FacebookAuthProvider() {
    }

    public static AuthCredential getCredential(String accessToken) {
        return new AuthCredential("facebook.com");
    }
}
