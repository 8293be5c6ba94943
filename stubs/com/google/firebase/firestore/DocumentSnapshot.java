// Stand-in for the Firebase Firestore library (not served by the Maven registry), written from
// this app's calls: a document as read from the in-memory store at one moment.
package com.google.firebase.firestore;

import com.google.firebase.Timestamp;
import java.util.Map;

public class DocumentSnapshot {
    private final DocumentReference reference;
    /** The stored fields, or null when the document does not exist. Never handed out as is. */
    private final Map<String, Object> fields;

    DocumentSnapshot(DocumentReference reference, Map<String, Object> fields) {
        this.reference = reference;
        this.fields = fields;
    }

    public boolean exists() {
        return fields != null;
    }

    public DocumentReference getReference() {
        return reference;
    }

    public SnapshotMetadata getMetadata() {
        return SnapshotMetadata.COMMITTED;
    }

    /** A copy of all fields, or null when the document does not exist. */
    public Map<String, Object> getData() {
        return fields == null ? null : DocumentStore.copyFields(fields);
    }

    /** The field's value, or null when the field or the document is missing. */
    public Object get(String field) {
        return fields == null ? null : DocumentStore.copyValue(fields.get(field));
    }

    public String getString(String field) {
        return typed(field, String.class);
    }

    public Boolean getBoolean(String field) {
        return typed(field, Boolean.class);
    }

    public Timestamp getTimestamp(String field) {
        return typed(field, Timestamp.class);
    }

    private <T> T typed(String field, Class<T> type) {
        Object value = get(field);
        if (value == null || type.isInstance(value)) {
            return type.cast(value);
        }
        throw new RuntimeException("Field '" + field + "' is not a " + type.getSimpleName()
                + " but a " + value.getClass().getSimpleName());
    }
}
