/*
 * Wraps a ChannelHelper and passes calls through to it. Its health attributes always carry
 * HealthKeys.DEFAULT set to TRUE, and each added health listener is wrapped together with this
 * delegate.
 */
package unnamed;

import java.util.IdentityHashMap;
import java.util.Map;
import java.util.Set;

public final class HealthAwareDelegate extends DelegateBase {
    public final ChannelHelper delegate;
    public final HealthListener healthListener;

    public HealthAwareDelegate(ChannelHelper channelHelper, HealthListener healthListener2) {
        // Both arguments are required; each null check runs before its field is set.
        CheckUtils.checkNotNull(channelHelper, "delegate");
        this.delegate = channelHelper;
        CheckUtils.checkNotNull(healthListener2, "healthListener");
        this.healthListener = healthListener2;
    }

    @Override
    public final ChannelHelper getDelegate() {
        return this.delegate;
    }

    @Override
    public final HealthAttributes getHealthAttributes() {
        HealthAttributes healthAttributes = this.delegate.getHealthAttributes();
        healthAttributes.getClass();
        // Seeded with the flag first, so the loop's containsKey check skips any delegate value for
        // that key; IdentityHashMap compares keys by reference.
        IdentityHashMap map = new IdentityHashMap<>(1);
        map.put(HealthKeys.DEFAULT, Boolean.TRUE);
        // copy the delegate's attributes without overriding the health flag
        for (Map.Entry entry : (Set<Map.Entry>) healthAttributes.data.entrySet()) {
            if (!map.containsKey(entry.getKey())) {
                map.put((AttributeKey) entry.getKey(), entry.getValue());
            }
        }
        return new HealthAttributes(map);
    }

    @Override
    public final void addHealthListener(HealthListener healthListener2) {
        this.delegate.addHealthListener(new HealthListenerWrapper(this, healthListener2, (byte) 0));
    }
}
