/*
 * Serializable singleton whose readResolve replaces every deserialized copy with
 * SingletonHolder.INSTANCE.
 */
package unnamed;

import java.io.Serializable;

public final class SerialSingleton implements Serializable {
    public static final SerialSingleton INSTANCE = new SerialSingleton();

    /**
     * Java serialization calls this after reading an object and uses the returned object in place
     * of the new copy.
     */
    private final Object readResolve() {
        return SingletonHolder.INSTANCE;
    }
}
