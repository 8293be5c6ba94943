// Stand-in for the Firebase Firestore library (not served by the Maven registry), written from
// this app's calls: the callback that addSnapshotListener takes.
package com.google.firebase.firestore;

public interface EventListener<T> {
    /** Gets either a snapshot or an error; the other one is null. */
    void onEvent(T value, FirebaseFirestoreException error);
}
