/*
 * Process-wide singleton holding a thread-safe map of entries, beside a shared RegistryKey
 * constant.
 */
package unnamed;

import java.util.concurrent.ConcurrentHashMap;

public final class ConcurrentRegistry {
    public static final RegistryKey emptyKey = new RegistryKey("");
    public static final ConcurrentRegistry instance = new ConcurrentRegistry();
    public final ConcurrentHashMap entries = new ConcurrentHashMap<>();
}
