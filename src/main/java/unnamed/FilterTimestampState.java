/*
 * Gathers per-filter evaluation state for one app id. Two bit sets indexed by filter id hold
 * result and evaluated flags, and two maps hold times in seconds: one keeps the latest event time
 * per filter, the other a list of sequence times. The first constructor starts empty and marks the
 * state new. The second resumes from earlier bit sets and a map of single times, wrapping each
 * time in a one-element list and keeping previousResults. addFilterResult merges each new result
 * into this state.
 */
package unnamed;

import com.google.android.gms.internal.measurement.zzgf;
import com.google.android.gms.internal.measurement.zzoh;

import java.util.ArrayList;
import java.util.BitSet;
import java.util.List;

public final class FilterTimestampState {
    public zzgf.zzm previousResults;
    public final BitSet resultBits;
    public final BitSet evaluatedBits;
    public final KeyMap latestTimestamps;
    public final KeyMap timestampLists;
    public final String appId;
    public final ConfigHolder configHolder;
    public final boolean isNew;

    public FilterTimestampState(ConfigHolder configHolder, String str) {
        this.configHolder = configHolder;
        this.appId = str;
        this.isNew = true;
        this.resultBits = new BitSet();
        this.evaluatedBits = new BitSet();
        this.latestTimestamps = new KeyMap(0);
        this.timestampLists = new KeyMap(0);
    }

    public final void addFilterResult(FilterResult filterResult) {
        FieldState fieldState = (FieldState) this.configHolder.state;
        int filterId = filterResult.getFilterId();
        Boolean bool2 = filterResult.evaluated;
        if (bool2 != null) {
            // A null flag leaves the bit untouched, so an absent value keeps whatever an earlier
            // result set.
            this.evaluatedBits.set(filterId, bool2.booleanValue());
        }
        Boolean bool3 = filterResult.result;
        if (bool3 != null) {
            this.resultBits.set(filterId, bool3.booleanValue());
        }
        if (filterResult.eventTimestamp != null) {
            Integer valueOf = filterId;
            SimpleKeyMap simpleKeyMap = this.latestTimestamps;
            Long l2 = (Long) simpleKeyMap.get(valueOf);
            // Milliseconds are divided by 1000 before comparing. For example, 1500 and 1999 both
            // become 1, and the second does not replace the first because the test is strictly
            // greater.
            long longValue = filterResult.eventTimestamp / 1000L;
            if (l2 == null || longValue > l2) {
                simpleKeyMap.put(filterId, longValue);
            }
        }
        if (filterResult.sequenceTimestamp != null) {
            Integer valueOf2 = filterId;
            SimpleKeyMap simpleKeyMap2 = this.timestampLists;
            List list = (List) simpleKeyMap2.get(valueOf2);
            if (list == null) {
                list = new ArrayList();
                simpleKeyMap2.put(filterId, list);
            }
            // A result that clears previous entries empties the list before the new time is added.
            if (filterResult.clearsPrevious()) {
                list.clear();
            }
            boolean flagAvailable = zzoh.zza();
            String appId = this.appId;
            if (flagAvailable && fieldState.config.isEnabled(appId, FeatureFlags.TIMESTAMP_DEDUP) && filterResult.isRestart()) {
                list.clear();
            }
            // With the dedup flag on, a second already in the list is not added again; for
            // example, 5000 ms after 5400 ms both become 5. With the flag off, every time is
            // appended, duplicates included.
            if (zzoh.zza() && fieldState.config.isEnabled(appId, FeatureFlags.TIMESTAMP_DEDUP)) {
                long seconds = filterResult.sequenceTimestamp / 1000L;
                if (!list.contains(seconds)) {
                    list.add(Long.valueOf(seconds));
                    return;
                }
            } else {
                list.add(Long.valueOf(filterResult.sequenceTimestamp.longValue() / 1000L));
            }
        }
    }

    public FilterTimestampState(ConfigHolder configHolder, String str, zzgf.zzm zzmVar, BitSet bitSet, BitSet bitSet2, KeyMap keyMap, KeyMap keyMap2) {
        this.configHolder = configHolder;
        this.appId = str;
        this.resultBits = bitSet;
        this.evaluatedBits = bitSet2;
        this.latestTimestamps = keyMap;
        this.timestampLists = new KeyMap(0);
        for (Integer num : (Iterable<Integer>) (KeySetView) keyMap2.keySet()) {
            ArrayList arrayList = new ArrayList();
            arrayList.add((Long) keyMap2.get(num));
            this.timestampLists.put(num, arrayList);
        }
        this.isNew = false;
        this.previousResults = zzmVar;
    }
}
