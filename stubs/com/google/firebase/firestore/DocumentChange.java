// Stand-in for the Firebase Firestore library (not served by the Maven registry), written from
// this app's calls: one entry of QuerySnapshot.getDocumentChanges().
package com.google.firebase.firestore;

public final class DocumentChange {
    public enum Type {
        ADDED,
        MODIFIED,
        REMOVED
    }

    private final Type type;
    private final QueryDocumentSnapshot document;

    DocumentChange(Type type, QueryDocumentSnapshot document) {
        this.type = type;
        this.document = document;
    }

    public Type getType() {
        return type;
    }

    /** For REMOVED, the document as it was before its removal. */
    public QueryDocumentSnapshot getDocument() {
        return document;
    }
}
