// Stand-in for the Firebase Functions library (not served by the Maven registry), written from
// this app's calls. No server runs the app's functions, so they run here, against the local
// stand-ins of Auth, Firestore and Storage. Only "deleteUserAccount" exists: it deletes the
// signed-in user's Firestore documents (users/{uid} and all below it), stored files
// (images/{uid}/...) and account, and returns {"success": true}. Any other name fails.
package com.google.firebase.functions;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseException;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.firestore.DocumentStore;
import com.google.firebase.storage.LocalBucket;
import java.util.HashMap;
import java.util.Map;

public final class HttpsCallableReference {
    private final String name;

    HttpsCallableReference(String name) {
        this.name = name;
    }

    public Task<HttpsCallableResult> call(Object data) {
        if (!name.equals("deleteUserAccount")) {
            return Tasks.forException(new FirebaseException("NOT_FOUND: no function " + name));
        }
        FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
        if (user == null) {
            return Tasks.forException(new FirebaseException(
                    "UNAUTHENTICATED: deleteUserAccount needs a signed-in user"));
        }
        String uid = user.getUid();
        DocumentStore.deleteTree("users/" + uid);
        LocalBucket.deleteTree("images/" + uid);
        user.delete();
        Map<String, Object> result = new HashMap<>();
        result.put("success", true);
        return Tasks.forResult(new HttpsCallableResult(result));
    }
}
