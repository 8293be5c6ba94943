// Stand-in for the Firebase Auth library (not served by the Maven registry), written from this
// app's calls: a local email/password account of the FirebaseAuth stand-in.
package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public final class FirebaseUser {
    private final String uid;
    private final String email;

    FirebaseUser(String uid, String email) {
        this.uid = uid;
        this.email = email;
    }

    public String getUid() {
        return uid;
    }

    public String getEmail() {
        return email;
    }

    /** Deletes the account and signs it out (used by the Functions stand-in). */
    public Task<Void> delete() {
        FirebaseAuth.getInstance().deleteAccount(this);
        return Tasks.forResult(null);
    }
}
