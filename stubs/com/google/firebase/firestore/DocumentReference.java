// Stand-in for the Firebase Firestore library (not served by the Maven registry), written from
// this app's calls: a document path in the in-memory store. Writes take effect at once; the
// returned tasks are already complete.
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

public final class DocumentReference {
    private final String path;

    DocumentReference(String path) {
        this.path = path;
    }

    String path() {
        return path;
    }

    public String getId() {
        return DocumentStore.lastSegment(path);
    }

    public CollectionReference collection(String collectionPath) {
        return new CollectionReference(DocumentStore.join(path, collectionPath, false));
    }

    public Task<DocumentSnapshot> get() {
        return Tasks.forResult(DocumentStore.readDocument(this));
    }

    /** Creates the document or replaces all of its fields. */
    public Task<Void> set(Object data) {
        return DocumentStore.commit(Collections.singletonList(DocumentStore.Write.set(this, data)));
    }

    /** Writes the given fields into the document, which is created if it does not exist. */
    public Task<Void> set(Object data, SetOptions options) {
        return DocumentStore.commit(Collections.singletonList(DocumentStore.Write.merge(this, data)));
    }

    /** Changes the given fields; fails with NOT_FOUND if the document does not exist. */
    public Task<Void> update(Map<String, Object> data) {
        return DocumentStore.commit(
                Collections.singletonList(DocumentStore.Write.update(this, data)));
    }

    public Task<Void> update(String field, Object value, Object... moreFieldsAndValues) {
        if (moreFieldsAndValues.length % 2 != 0) {
            throw new IllegalArgumentException("Fields and values must come in pairs");
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put(field, value);
        for (int i = 0; i < moreFieldsAndValues.length; i += 2) {
            if (!(moreFieldsAndValues[i] instanceof String)) {
                throw new IllegalArgumentException("Field names must be strings");
            }
            data.put((String) moreFieldsAndValues[i], moreFieldsAndValues[i + 1]);
        }
        return update(data);
    }

    public Task<Void> delete() {
        return DocumentStore.commit(Collections.singletonList(DocumentStore.Write.delete(this)));
    }

    /** Calls the listener on the main thread now and after every change of the document. */
    public ListenerRegistration addSnapshotListener(EventListener<DocumentSnapshot> listener) {
        return DocumentStore.watchDocument(this, listener);
    }
}
