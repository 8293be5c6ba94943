// Stand-in for the Firebase Firestore library (not served by the Maven registry), written from
// this app's calls: a collection path in the in-memory store.
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public final class CollectionReference {
    private final String path;

    CollectionReference(String path) {
        this.path = path;
    }

    /** A new document with a random id; nothing is written until it is set. */
    public DocumentReference document() {
        return document(DocumentStore.newId());
    }

    public DocumentReference document(String documentPath) {
        return new DocumentReference(DocumentStore.join(path, documentPath, true));
    }

    public Task<QuerySnapshot> get() {
        return Tasks.forResult(DocumentStore.readCollection(path));
    }

    /**
     * Calls the listener on the main thread now (every document ADDED) and after every change of
     * the collection's documents (with the ADDED, MODIFIED and REMOVED ones).
     */
    public ListenerRegistration addSnapshotListener(EventListener<QuerySnapshot> listener) {
        return DocumentStore.watchCollection(path, listener);
    }
}
