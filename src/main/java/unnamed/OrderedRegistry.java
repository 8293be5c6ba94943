/*
 * Keeps a LinkedHashMap in a BaseViewModel subclass, so iteration follows insertion order.
 */
package unnamed;

import java.util.LinkedHashMap;

public final class OrderedRegistry extends BaseViewModel {
    public final LinkedHashMap registry;

    public OrderedRegistry() {
        this.registry = new LinkedHashMap();
    }
}
