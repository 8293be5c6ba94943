// Stand-in for the Firebase Firestore library (not served by the Maven registry), written from
// this app's calls: the handle addSnapshotListener returns.
package com.google.firebase.firestore;

public interface ListenerRegistration {
    /** Stops the listener; snapshots not yet delivered are dropped. */
    void remove();
}
