/*
 * Holds one named flag's default value and provider. getValue returns a non-null fallback as it
 * is, and returns the default when no FlagEnvironment is set. On the main thread it returns the
 * last cached value. Off the main thread it first reloads every registered flag's cachedValue
 * under the class-wide refreshLock, then asks this flag's own provider for a fresh value.
 */
package unnamed;

import java.util.List;

public final class FlagCache {
    public static final Object refreshLock = new Object();
    
    public final Object cacheLock = new Object();
    public volatile Object cachedValue = null;
    public final String flagName;
    public final Object defaultValue;
    public final FlagProvider provider;

    public FlagCache(String name, Object defaultValue, FlagProvider provider) {
        this.flagName = name;
        this.defaultValue = defaultValue;
        this.provider = provider;
}

    public final Object getValue(Object fallback) {
        // Only waits until no other thread holds the instance lock
        synchronized (cacheLock) {}
        if (fallback != null) {
            return fallback;
        }
        if (FlagEnvironment.current == null) {
            return defaultValue;
        }
        synchronized (refreshLock) {
            if (ServiceHub.isMainThread()) {
                // A null cache, such as one before any worker-thread refresh, yields the default.
                return this.cachedValue == null ? defaultValue : cachedValue;
            }
        }
        try {
            for (FlagCache flag : (List<FlagCache>) FlagRegistry.flags) {
                if (ServiceHub.isMainThread()) {
                    throw new IllegalStateException("Refreshing flag cache must be done on a worker thread.");
                }
                Object value = null;
                try {
                    // A missing provider, or one that throws IllegalStateException, leaves null in
                    // that flag's cache. A SecurityException ends the whole loop.
                    if (flag.provider != null) {
                        value = flag.provider.get();
                    }
                } catch (IllegalStateException ignored) {}
                synchronized (refreshLock) {
                    flag.cachedValue = value;
                }
            }
        } catch (SecurityException ignored) {}

        if (this.provider == null) {
            return defaultValue;
        }
        // Either exception from the provider gives the default instead.
        try {
            return this.provider.get();
        } catch (SecurityException ignored) {
            return defaultValue;
        } catch (IllegalStateException ignored) {
            return defaultValue;
        }
    }
}
