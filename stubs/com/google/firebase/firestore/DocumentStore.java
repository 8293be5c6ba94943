// Stand-in for the Firebase Firestore library (not served by the Maven registry), written from
// this app's calls. There is no Firestore server here, so this class is the database: one
// in-memory store for the whole process, keyed by document path ("users/u1/events/e1"), with the
// snapshot listeners that watch it. Public only for the Functions stand-in (deleteTree); the app
// itself goes through FirebaseFirestore and the references.
package com.google.firebase.firestore;

import android.os.Handler;
import android.os.Looper;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.Timestamp;
import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.TreeMap;

/**
 * Keeps every document of the process in one sorted in-memory map behind one lock, applies each
 * write at once, and re-checks all snapshot listeners after every change, posting new snapshots to
 * the main thread. Unlike the Firestore client, there is no server and no on-disk cache here, so
 * all data lasts only as long as the process.
 */
public final class DocumentStore {
    private static final Object LOCK = new Object();
    /**
     * Path to fields. A stored field map is never changed in place (every write puts a new one),
     * so snapshots may keep a reference to it.
     */
    private static final TreeMap<String, Map<String, Object>> DOCUMENTS = new TreeMap<>();
    private static final List<Watch> WATCHES = new ArrayList<>();
    private static final String ID_CHARS =
            "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";
    private static final SecureRandom RANDOM = new SecureRandom();
    private static Handler mainHandler;

    private DocumentStore() {
    }

    /**
     * Deletes the document at documentPath and everything below it (its subcollections, at any
     * depth), telling the listeners, as a server-side recursive delete does.
     */
    public static void deleteTree(String documentPath) {
        synchronized (LOCK) {
            DOCUMENTS.remove(documentPath);
            DOCUMENTS.subMap(documentPath + "/", documentPath + "0").clear(); // '0' follows '/'
            notifyWatches();
        }
    }

    // ---- paths ----

    /** base + "/" + relative, checked to name a document (even depth) or a collection (odd). */
    static String join(String base, String relative, boolean document) {
        if (relative == null || relative.isEmpty()) {
            throw new IllegalArgumentException("Path must be a non-empty string");
        }
        String full = base.isEmpty() ? relative : base + "/" + relative;
        String[] segments = full.split("/", -1);
        for (String segment : segments) {
            if (segment.isEmpty()) {
                throw new IllegalArgumentException("Invalid path (empty segment): " + full);
            }
        }
        if ((segments.length % 2 == 0) != document) {
            throw new IllegalArgumentException("Invalid " + (document ? "document" : "collection")
                    + " reference, it has " + segments.length + " segments: " + full);
        }
        return full;
    }

    static String lastSegment(String path) {
        return path.substring(path.lastIndexOf('/') + 1);
    }

    static String newId() {
        StringBuilder id = new StringBuilder(20);
        for (int i = 0; i < 20; i++) {
            id.append(ID_CHARS.charAt(RANDOM.nextInt(ID_CHARS.length())));
        }
        return id.toString();
    }

    // ---- reads ----

    static DocumentSnapshot readDocument(DocumentReference reference) {
        synchronized (LOCK) {
            return new DocumentSnapshot(reference, DOCUMENTS.get(reference.path()));
        }
    }

    static QuerySnapshot readCollection(String collectionPath) {
        synchronized (LOCK) {
            return diff(new LinkedHashMap<String, Map<String, Object>>(), collectionPath);
        }
    }

    /** The documents directly in the collection, in id order (a TreeMap walk). */
    private static LinkedHashMap<String, Map<String, Object>> listing(String collectionPath) {
        LinkedHashMap<String, Map<String, Object>> result = new LinkedHashMap<>();
        String prefix = collectionPath + "/";
        for (Map.Entry<String, Map<String, Object>> entry
                : DOCUMENTS.subMap(prefix, collectionPath + "0").entrySet()) {
            String id = entry.getKey().substring(prefix.length());
            if (id.indexOf('/') < 0) {
                result.put(id, entry.getValue());
            }
        }
        return result;
    }

    /** The collection now, with its changes against the previous listing (updated in place). */
    private static QuerySnapshot diff(LinkedHashMap<String, Map<String, Object>> previous,
                                      String collectionPath) {
        LinkedHashMap<String, Map<String, Object>> current = listing(collectionPath);
        List<DocumentChange> changes = new ArrayList<>();
        for (Map.Entry<String, Map<String, Object>> old : previous.entrySet()) {
            if (!current.containsKey(old.getKey())) {
                changes.add(new DocumentChange(DocumentChange.Type.REMOVED,
                        queryDocument(collectionPath, old.getKey(), old.getValue())));
            }
        }
        List<QueryDocumentSnapshot> documents = new ArrayList<>();
        for (Map.Entry<String, Map<String, Object>> now : current.entrySet()) {
            QueryDocumentSnapshot document =
                    queryDocument(collectionPath, now.getKey(), now.getValue());
            documents.add(document);
            Map<String, Object> before = previous.get(now.getKey());
            if (before == null) {
                changes.add(new DocumentChange(DocumentChange.Type.ADDED, document));
            } else if (!before.equals(now.getValue())) {
                changes.add(new DocumentChange(DocumentChange.Type.MODIFIED, document));
            }
        }
        previous.clear();
        previous.putAll(current);
        return new QuerySnapshot(documents, changes);
    }

    private static QueryDocumentSnapshot queryDocument(String collectionPath, String id,
                                                       Map<String, Object> fields) {
        return new QueryDocumentSnapshot(new DocumentReference(collectionPath + "/" + id), fields);
    }

    // ---- writes ----

    static final class Write {
        final String path;
        /** Fields for set / update (already encoded); null for delete. */
        final Map<String, Object> fields;
        final boolean isUpdate;
        /** An update that creates a missing document (set with SetOptions.merge). */
        final boolean isMerge;

        private Write(String path, Map<String, Object> fields, boolean isUpdate, boolean isMerge) {
            this.path = path;
            this.fields = fields;
            this.isUpdate = isUpdate;
            this.isMerge = isMerge;
        }

        static Write set(DocumentReference reference, Object data) {
            return new Write(reference.path(), encodeDocument(data), false, false);
        }

        static Write merge(DocumentReference reference, Object data) {
            return new Write(reference.path(), encodeDocument(data), true, true);
        }

        static Write update(DocumentReference reference, Map<String, Object> data) {
            return new Write(reference.path(), encodeDocument(data), true, false);
        }

        static Write delete(DocumentReference reference) {
            return new Write(reference.path(), null, false, false);
        }
    }

    /** Applies all writes or, if an update meets a missing document, none. */
    static Task<Void> commit(List<Write> writes) {
        synchronized (LOCK) {
            Map<String, Map<String, Object>> result = new LinkedHashMap<>();
            for (Write write : writes) {
                Map<String, Object> before =
                        result.containsKey(write.path) ? result.get(write.path)
                                : DOCUMENTS.get(write.path);
                Map<String, Object> after;
                if (write.fields == null) {
                    after = null;
                } else if (write.isUpdate) {
                    if (before == null && write.isMerge) {
                        before = new LinkedHashMap<>();
                    } else if (before == null) {
                        return Tasks.forException(new FirebaseFirestoreException(
                                "NOT_FOUND: No document to update: " + write.path));
                    }
                    // Fields are merged one level deep only: a nested map in the new data replaces
                    // the stored one whole, and a key such as "a.b" is stored as it stands.
                    // Firestore instead merges nested maps under SetOptions.merge and reads dotted
                    // update keys as field paths.
                    after = new LinkedHashMap<>(before);
                    after.putAll(write.fields);
                } else {
                    after = write.fields;
                }
                result.put(write.path, after);
            }
            for (Map.Entry<String, Map<String, Object>> entry : result.entrySet()) {
                if (entry.getValue() == null) {
                    DOCUMENTS.remove(entry.getKey());
                } else {
                    DOCUMENTS.put(entry.getKey(), entry.getValue());
                }
            }
            notifyWatches();
        }
        // The task is already complete when it is returned, and listeners have already been
        // posted, unlike Firestore, whose commit task completes only once the server acknowledges
        // the writes.
        return Tasks.forResult(null);
    }

    // ---- listeners ----

    static ListenerRegistration watchDocument(DocumentReference reference,
                                              EventListener<DocumentSnapshot> listener) {
        return register(new DocumentWatch(reference, listener));
    }

    static ListenerRegistration watchCollection(String collectionPath,
                                                EventListener<QuerySnapshot> listener) {
        return register(new CollectionWatch(collectionPath, listener));
    }

    private static ListenerRegistration register(Watch watch) {
        synchronized (LOCK) {
            WATCHES.add(watch);
            watch.refresh(true);
        }
        return watch;
    }

    private static void notifyWatches() {
        for (Watch watch : new ArrayList<>(WATCHES)) {
            watch.refresh(false);
        }
    }

    /** Listeners run on the main thread, one after the other, in the order of the changes. */
    private static void deliver(final Watch watch, final Runnable call) {
        if (mainHandler == null || mainHandler.getLooper() != Looper.getMainLooper()) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (!watch.removed) {
                    call.run();
                }
            }
        });
    }

    private abstract static class Watch implements ListenerRegistration {
        volatile boolean removed;

        /** Called under LOCK: posts a snapshot if this is the first one or something changed. */
        abstract void refresh(boolean first);

        @Override
        public void remove() {
            removed = true;
            synchronized (LOCK) {
                WATCHES.remove(this);
            }
        }
    }

    private static final class DocumentWatch extends Watch {
        private final DocumentReference reference;
        private final EventListener<DocumentSnapshot> listener;
        private Map<String, Object> last;

        DocumentWatch(DocumentReference reference, EventListener<DocumentSnapshot> listener) {
            this.reference = reference;
            this.listener = listener;
        }

        @Override
        void refresh(boolean first) {
            Map<String, Object> now = DOCUMENTS.get(reference.path());
            if (!first && Objects.equals(now, last)) {
                return;
            }
            last = now;
            final DocumentSnapshot snapshot = new DocumentSnapshot(reference, now);
            deliver(this, new Runnable() {
                @Override
                public void run() {
                    // Listeners here only ever get a snapshot and never an error, whereas
                    // Firestore can pass an error such as a denied permission.
                    listener.onEvent(snapshot, null);
                }
            });
        }
    }

    private static final class CollectionWatch extends Watch {
        private final String collectionPath;
        private final EventListener<QuerySnapshot> listener;
        private final LinkedHashMap<String, Map<String, Object>> last = new LinkedHashMap<>();

        CollectionWatch(String collectionPath, EventListener<QuerySnapshot> listener) {
            this.collectionPath = collectionPath;
            this.listener = listener;
        }

        @Override
        void refresh(boolean first) {
            final QuerySnapshot snapshot = diff(last, collectionPath);
            if (!first && snapshot.getDocumentChanges().isEmpty()) {
                return;
            }
            deliver(this, new Runnable() {
                @Override
                public void run() {
                    listener.onEvent(snapshot, null);
                }
            });
        }
    }

    // ---- values ----

    /**
     * Document data as Firestore keeps it: a map, or an object read through its public getters
     * and fields; whole numbers become Long, other numbers Double, Date becomes Timestamp, enums
     * their name, arrays and collections lists, nested objects maps.
     */
    private static Map<String, Object> encodeDocument(Object data) {
        Object encoded = encode(data, 0);
        if (!(encoded instanceof Map)) {
            throw new IllegalArgumentException(
                    "Document data must be a map or an object with properties, not: " + data);
        }
        @SuppressWarnings("unchecked")
        Map<String, Object> fields = (Map<String, Object>) encoded;
        return fields;
    }

    private static Object encode(Object value, int depth) {
        if (depth > 100) {
            throw new IllegalArgumentException("Data nested too deeply (a cycle?)");
        }
        if (value == null || value instanceof String || value instanceof Boolean
                || value instanceof Long || value instanceof Double
                || value instanceof Timestamp) {
            return value;
        }
        if (value instanceof Integer || value instanceof Short || value instanceof Byte) {
            return ((Number) value).longValue();
        }
        if (value instanceof Float) {
            return ((Float) value).doubleValue();
        }
        // A Character is stored as a one-letter String here, while Firestore rejects Characters
        // and asks for Strings.
        if (value instanceof Character) {
            return value.toString();
        }
        if (value instanceof Date) {
            return new Timestamp((Date) value);
        }
        if (value instanceof Enum) {
            return ((Enum<?>) value).name();
        }
        if (value instanceof Map) {
            Map<String, Object> map = new LinkedHashMap<>();
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                if (!(entry.getKey() instanceof String)) {
                    throw new IllegalArgumentException(
                            "Map keys must be strings: " + entry.getKey());
                }
                map.put((String) entry.getKey(), encode(entry.getValue(), depth + 1));
            }
            return map;
        }
        if (value instanceof Collection) {
            List<Object> list = new ArrayList<>();
            for (Object item : (Collection<?>) value) {
                list.add(encode(item, depth + 1));
            }
            return list;
        }
        // Arrays become lists here, while Firestore refuses to serialize arrays and asks for
        // Lists.
        if (value.getClass().isArray()) {
            List<Object> list = new ArrayList<>();
            for (int i = 0; i < Array.getLength(value); i++) {
                list.add(encode(Array.get(value, i), depth + 1));
            }
            return list;
        }
        return encodeObject(value, depth);
    }

    private static Map<String, Object> encodeObject(Object value, int depth) {
        Map<String, Object> properties = new TreeMap<>();
        // Annotations such as @Exclude, @PropertyName or @ServerTimestamp are ignored here, so
        // every public getter and field is written under its plain name, unlike Firestore, which
        // honours them.
        for (Method method : value.getClass().getMethods()) {
            if (Modifier.isStatic(method.getModifiers()) || method.getParameterCount() != 0
                    || method.isSynthetic() || method.isBridge()
                    || method.getDeclaringClass() == Object.class) {
                continue;
            }
            String name = method.getName();
            Class<?> type = method.getReturnType();
            String property;
            if (name.startsWith("get") && name.length() > 3 && type != void.class) {
                property = name.substring(3);
            } else if (name.startsWith("is") && name.length() > 2
                    && (type == boolean.class || type == Boolean.class)) {
                property = name.substring(2);
            } else {
                continue;
            }
            property = Character.toLowerCase(property.charAt(0)) + property.substring(1);
            try {
                properties.put(property, encode(method.invoke(value), depth + 1));
            } catch (ReflectiveOperationException e) {
                throw new IllegalArgumentException("Cannot read property " + property, e);
            }
        }
        for (Field field : value.getClass().getFields()) {
            if (Modifier.isStatic(field.getModifiers())
                    || properties.containsKey(field.getName())) {
                continue;
            }
            try {
                properties.put(field.getName(), encode(field.get(value), depth + 1));
            } catch (IllegalAccessException e) {
                throw new IllegalArgumentException("Cannot read field " + field.getName(), e);
            }
        }
        return new LinkedHashMap<>(properties);
    }

    /** Deep copy, so callers may change what they read without touching the store. */
    static Map<String, Object> copyFields(Map<String, Object> fields) {
        Map<String, Object> copy = new HashMap<>();
        for (Map.Entry<String, Object> entry : fields.entrySet()) {
            copy.put(entry.getKey(), copyValue(entry.getValue()));
        }
        return copy;
    }

    static Object copyValue(Object value) {
        if (value instanceof Map) {
            @SuppressWarnings("unchecked")
            Map<String, Object> map = (Map<String, Object>) value;
            return copyFields(map);
        }
        if (value instanceof List) {
            List<Object> list = new ArrayList<>();
            for (Object item : (List<?>) value) {
                list.add(copyValue(item));
            }
            return list;
        }
        return value;
    }
}
