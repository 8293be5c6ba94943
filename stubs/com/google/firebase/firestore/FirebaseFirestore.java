// Stand-in for the Firebase Firestore library (not served by the Maven registry), written from
// this app's calls: the entry point to the process-wide in-memory store (see DocumentStore).
package com.google.firebase.firestore;

public final class FirebaseFirestore {
    private static final FirebaseFirestore INSTANCE = new FirebaseFirestore();

    private FirebaseFirestore() {
    }

    public static FirebaseFirestore getInstance() {
        return INSTANCE;
    }

    public CollectionReference collection(String collectionPath) {
        return new CollectionReference(DocumentStore.join("", collectionPath, false));
    }

    public WriteBatch batch() {
        return new WriteBatch();
    }
}
