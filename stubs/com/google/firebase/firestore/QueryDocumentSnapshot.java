// Stand-in for the Firebase Firestore library (not served by the Maven registry), written from
// this app's calls: a document of a collection read; it always exists.
package com.google.firebase.firestore;

import java.util.Map;

public final class QueryDocumentSnapshot extends DocumentSnapshot {
    QueryDocumentSnapshot(DocumentReference reference, Map<String, Object> fields) {
        super(reference, fields);
    }
}
