/*
 * Holds a shared descriptor built from Object types, with a single field serializer and an empty
 * list, plus a CompactMap and an AtomicReference for each instance.
 */
package unnamed;

import java.util.Collections;
import java.util.concurrent.atomic.AtomicReference;

public final class SerializerCache {
    public static final SerializerDescriptor EMPTY_SERIALIZER = new SerializerDescriptor(Object.class, Object.class, Object.class, Collections.singletonList(new FieldSerializer(Object.class, Object.class, Object.class, Collections.EMPTY_LIST, new SerializerOptions((byte) 2), null)), null);
    public final CompactMap counter = new CompactMap(0);
    /**
     * Holds null until something is set.
     */
    public final AtomicReference holder = new AtomicReference();
}
