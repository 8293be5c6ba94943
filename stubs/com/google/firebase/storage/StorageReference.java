// Stand-in for the Firebase Storage library (not served by the Maven registry), written from
// this app's calls: an object path in the local bucket (see LocalBucket). The work is done at
// once; the returned tasks are already complete. A missing object fails the task with
// StorageException.ERROR_OBJECT_NOT_FOUND.
package com.google.firebase.storage;

import android.net.Uri;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class StorageReference {
    /** Slash-separated, without leading or trailing slash; "" is the bucket root. */
    private final String path;

    StorageReference(String path) {
        this.path = path;
    }

    public StorageReference child(String pathString) {
        StringBuilder joined = new StringBuilder(path);
        for (String segment : pathString.split("/")) {
            if (segment.isEmpty()) {
                continue;
            }
            if (segment.equals("..") || segment.equals(".")) {
                throw new IllegalArgumentException("Invalid storage path: " + pathString);
            }
            joined.append(joined.length() == 0 ? "" : "/").append(segment);
        }
        if (joined.length() == path.length()) {
            throw new IllegalArgumentException("childName cannot be null or empty");
        }
        return new StorageReference(joined.toString());
    }

    /** The objects directly under this reference, by name. */
    public Task<ListResult> listAll() {
        synchronized (LocalBucket.class) {
            List<StorageReference> items = new ArrayList<>();
            File[] files = LocalBucket.file(path).listFiles();
            if (files != null) {
                Arrays.sort(files);
                for (File file : files) {
                    if (file.isFile() && !file.getName().startsWith(".upload-")) {
                        items.add(child(file.getName()));
                    }
                }
            }
            return Tasks.forResult(new ListResult(items));
        }
    }

    /**
     * A file: URI of the stored object; FirebaseStorage.getReferenceFromUrl turns it back into
     * this reference, and image loaders can read it.
     */
    public Task<Uri> getDownloadUrl() {
        synchronized (LocalBucket.class) {
            File file = LocalBucket.file(path);
            if (!file.isFile()) {
                return Tasks.forException(notFound());
            }
            return Tasks.forResult(Uri.fromFile(file));
        }
    }

    public Task<Void> delete() {
        synchronized (LocalBucket.class) {
            File file = LocalBucket.file(path);
            if (!file.isFile()) {
                return Tasks.forException(notFound());
            }
            if (!file.delete()) {
                return Tasks.forException(
                        new StorageException(StorageException.UNKNOWN, "Could not delete " + path));
            }
            return Tasks.forResult(null);
        }
    }

    /** Stores a copy of a local file (a file: URI) as this object, replacing any old one. */
    public Task<Void> putFile(Uri uri) {
        String scheme = uri.getScheme();
        if ((scheme != null && !scheme.equals("file")) || uri.getPath() == null) {
            return Tasks.forException(new StorageException(StorageException.UNKNOWN,
                    "Only file: URIs can be uploaded here, not " + uri));
        }
        File source = new File(uri.getPath());
        synchronized (LocalBucket.class) {
            File target = LocalBucket.file(path);
            try {
                File folder = target.getParentFile();
                if (!folder.isDirectory() && !folder.mkdirs()) {
                    throw new IOException("Cannot make folder " + folder);
                }
                File part = File.createTempFile(".upload-", null, folder);
                try {
                    Files.copy(source.toPath(), part.toPath(), StandardCopyOption.REPLACE_EXISTING);
                    Files.move(part.toPath(), target.toPath(), StandardCopyOption.REPLACE_EXISTING);
                } finally {
                    part.delete();
                }
            } catch (IOException e) {
                return Tasks.forException(new StorageException(StorageException.UNKNOWN,
                        "Upload of " + source + " to " + path + " failed: " + e, e));
            }
            return Tasks.forResult(null);
        }
    }

    /** Copies the stored object to destinationFile. */
    public Task<Void> getFile(File destinationFile) {
        synchronized (LocalBucket.class) {
            File file = LocalBucket.file(path);
            if (!file.isFile()) {
                return Tasks.forException(notFound());
            }
            try {
                Files.copy(file.toPath(), destinationFile.toPath(),
                        StandardCopyOption.REPLACE_EXISTING);
            } catch (IOException e) {
                return Tasks.forException(new StorageException(StorageException.UNKNOWN,
                        "Download of " + path + " to " + destinationFile + " failed: " + e, e));
            }
            return Tasks.forResult(null);
        }
    }

    private StorageException notFound() {
        return new StorageException(StorageException.ERROR_OBJECT_NOT_FOUND,
                "Object does not exist at location: " + path);
    }
}
