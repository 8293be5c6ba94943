// Stand-in for the Firebase Firestore library (not served by the Maven registry), written from
// this app's calls: the one option it passes to DocumentReference.set.
package com.google.firebase.firestore;

public final class SetOptions {
    private SetOptions() {
    }

    /** The given fields are written and the document's other fields kept. */
    public static SetOptions merge() {
        return new SetOptions();
    }
}
