/*
 * Keeps a map collector's local state across suspension points, so that collect can be resumed
 * where it stopped.
 */
package unnamed;

import java.util.Iterator;
import java.util.LinkedHashMap;

public final class MapCollectContinuation extends BaseContinuation {
    public LinkedHashMap sourceMap;
    public Iterator iterator;
    public CollectedEntry entry;
    public CollectorLock lock;
    public LinkedHashMap targetMap;
    public Object current;
    public Object result;
    public int label;
    public final MapCollector collector;

    public MapCollectContinuation(MapCollector mapCollector, BaseContinuation continuation) {
        super(continuation);
        this.collector = mapCollector;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the top bit of label lets collect tell that it is being resumed with this
        // continuation and not called afresh.
        this.label |= Integer.MIN_VALUE;
        return this.collector.collect(this);
    }
}
