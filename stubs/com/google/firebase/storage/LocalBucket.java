// Stand-in for the Firebase Storage library (not served by the Maven registry), written from
// this app's calls. There is no storage server here, so this class is the bucket: each object is
// a file under <java.io.tmpdir>/firebase-storage, at its object path ("images/u1/e1"). Public
// only for the Functions stand-in (deleteTree); the app goes through FirebaseStorage.
package com.google.firebase.storage;

import java.io.File;
import java.io.IOException;

public final class LocalBucket {
    private static File root;

    private LocalBucket() {
    }

    /** Deletes the object at path and every object under it. */
    public static synchronized void deleteTree(String path) {
        deleteRecursively(file(path));
    }

    /** The bucket folder, made on first use. */
    static synchronized File root() {
        if (root == null) {
            File folder = new File(System.getProperty("java.io.tmpdir"), "firebase-storage");
            folder.mkdirs();
            try {
                root = folder.getCanonicalFile();
            } catch (IOException e) {
                root = folder.getAbsoluteFile();
            }
        }
        return root;
    }

    static File file(String path) {
        return path.isEmpty() ? root() : new File(root(), path.replace('/', File.separatorChar));
    }

    /** The object path of a file in the bucket, or null for a file elsewhere. */
    static String pathOf(File file) {
        String bucket = root().getPath() + File.separator;
        String name;
        try {
            name = file.getCanonicalPath();
        } catch (IOException e) {
            name = file.getAbsolutePath();
        }
        if (!name.startsWith(bucket) || name.length() == bucket.length()) {
            return null;
        }
        return name.substring(bucket.length()).replace(File.separatorChar, '/');
    }

    private static void deleteRecursively(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteRecursively(child);
            }
        }
        if (!file.equals(root())) {
            file.delete();
        }
    }
}
