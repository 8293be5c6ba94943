// Stand-in for the Firebase Storage library (not served by the Maven registry), written from
// this app's calls: the entry point to the local bucket (see LocalBucket).
package com.google.firebase.storage;

import android.net.Uri;
import java.io.File;

public final class FirebaseStorage {
    private static final FirebaseStorage INSTANCE = new FirebaseStorage();

    private FirebaseStorage() {
    }

    public static FirebaseStorage getInstance() {
        return INSTANCE;
    }

    /** The bucket root. */
    public StorageReference getReference() {
        return new StorageReference("");
    }

    /**
     * The reference behind a download URL of this stand-in (a file: URI into the bucket); any
     * other URL throws IllegalArgumentException.
     */
    public StorageReference getReferenceFromUrl(String fullUrl) {
        Uri uri = Uri.parse(fullUrl);
        String path = "file".equals(uri.getScheme()) && uri.getPath() != null
                ? LocalBucket.pathOf(new File(uri.getPath())) : null;
        if (path == null) {
            throw new IllegalArgumentException(
                    "Not a download URL of this storage bucket: " + fullUrl);
        }
        return new StorageReference(path);
    }
}
