// Stand-in for the Firebase Firestore library (not served by the Maven registry), written from
// this app's calls. The local store applies every write at once and has no cache, so a snapshot
// never has pending writes and never comes from a cache.
package com.google.firebase.firestore;

public final class SnapshotMetadata {
    static final SnapshotMetadata COMMITTED = new SnapshotMetadata();

    private SnapshotMetadata() {
    }

    public boolean hasPendingWrites() {
        return false;
    }

    public boolean isFromCache() {
        return false;
    }
}
