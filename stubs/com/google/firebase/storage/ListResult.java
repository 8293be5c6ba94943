// Stand-in for the Firebase Storage library (not served by the Maven registry), written from
// this app's calls: the objects directly under a reference, as listAll() finds them.
package com.google.firebase.storage;

import java.util.Collections;
import java.util.List;

public final class ListResult {
    private final List<StorageReference> items;

    ListResult(List<StorageReference> items) {
        this.items = Collections.unmodifiableList(items);
    }

    public List<StorageReference> getItems() {
        return items;
    }
}
