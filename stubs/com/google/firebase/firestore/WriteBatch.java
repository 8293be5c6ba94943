// Stand-in for the Firebase Firestore library (not served by the Maven registry), written from
// this app's calls: writes collected and then applied all together or not at all.
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class WriteBatch {
    private final List<DocumentStore.Write> writes = new ArrayList<>();
    private boolean committed;

    WriteBatch() {
    }

    public synchronized WriteBatch set(DocumentReference reference, Object data) {
        return add(DocumentStore.Write.set(reference, data));
    }

    public synchronized WriteBatch update(DocumentReference reference, Map<String, Object> data) {
        return add(DocumentStore.Write.update(reference, data));
    }

    public synchronized WriteBatch delete(DocumentReference reference) {
        return add(DocumentStore.Write.delete(reference));
    }

    /** Fails with NOT_FOUND, writing nothing, if any update meets a missing document. */
    public synchronized Task<Void> commit() {
        checkOpen();
        committed = true;
        return DocumentStore.commit(writes);
    }

    private WriteBatch add(DocumentStore.Write write) {
        checkOpen();
        writes.add(write);
        return this;
    }

    private void checkOpen() {
        if (committed) {
            throw new IllegalStateException("A write batch can no longer be used after commit()");
        }
    }
}
