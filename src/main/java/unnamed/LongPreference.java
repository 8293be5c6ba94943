/*
 * Caches a long stored in SharedPreferences under one key. The first getValue reads the value from
 * the host's preferences, and later calls return the cached copy. setValue writes through with
 * apply and also updates the cache.
 */
package unnamed;

import android.content.SharedPreferences;

public final class LongPreference {
    public final PreferenceHost preferenceHost;
    public final String key;
    public final int defaultValue;
    private final long defaultLongValue;
    public long cachedValue;
    public boolean loaded;

    public final long getValue() {
        if (!loaded) {
            loaded = true;
            SharedPreferences preferences = preferenceHost.getPreferences();
            cachedValue = preferences.getLong(key, defaultLongValue);
        }

        return cachedValue;
    }

    public final void setValue(long i) {
        SharedPreferences sharedPreferences = preferenceHost.getPreferences();
        SharedPreferences.Editor edit = sharedPreferences.edit();
        edit.putLong(key, i);
        edit.apply();
        // loaded is left unchanged, so a setValue before the first getValue is followed by a fresh
        // read that replaces this cached value with the stored one.
        cachedValue = i;
    }

    public LongPreference(PreferenceHost host, String key, long defValue) {
        this.preferenceHost = host;
        ArgumentChecks.checkNotEmpty(key);
        this.key = key;
        defaultValue = (int) defValue;
        defaultLongValue = defValue;
    }
}
