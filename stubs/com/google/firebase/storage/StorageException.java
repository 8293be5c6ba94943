// Stand-in for the Firebase Storage library (not served by the Maven registry), written from
// this app's calls: the failure of a storage task, with the error code the app checks.
package com.google.firebase.storage;

import com.google.firebase.FirebaseException;

public class StorageException extends FirebaseException {
    public static final int ERROR_OBJECT_NOT_FOUND = -13010;
    /** Any other failure (a local file that cannot be read or written). */
    static final int UNKNOWN = -13000;

    private final int errorCode;

    StorageException(int errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }

    StorageException(int errorCode, String message, Throwable cause) {
        super(message, cause);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
