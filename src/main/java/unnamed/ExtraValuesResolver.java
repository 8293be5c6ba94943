/*
 * Resolves keys against one nested map inside store.values, chosen by mapKey. zza returns the
 * entry's value, or null when either the nested map or the key is missing.
 */
package unnamed;

import com.google.android.gms.internal.measurement.zzo;

import java.util.Map;

public final class ExtraValuesResolver implements zzo {

    public final String mapKey;

    public final ExtraValuesStore store;

    public ExtraValuesResolver(ExtraValuesStore store, String mapKey) {
        this.mapKey = mapKey;
        this.store = store;
    }

    @Override
    public final String zza(String key) {
        // This is an unchecked cast: a value under mapKey that is not a map throws
        // ClassCastException here.
        Map<String, String> currentMap = (Map<String, String>) this.store.values.get(this.mapKey);
        if (currentMap != null) {
            if (!currentMap.containsKey(key)) {
                return null;
            }
            else {
                return currentMap.get(key);
            }
        }
        return null;
    }
}
