/*
 * Returns each recycled PooledObject to the static shared pool, offering it under the pool's lock
 * because ArrayDeque is not thread-safe.
 */
package unnamed;

import java.util.ArrayDeque;

public final class RecyclingCallback extends BaseRecycler {
    @Override // unnamed.BaseRecycler
    public final void onRecycle(Object obj, Object obj2) {
        PooledObject pooledObject = (PooledObject) obj;
        pooledObject.getClass();
        ArrayDeque pool = PooledObject.pool;
        synchronized (pool) {
            pool.offer(pooledObject);
        }
    }

    public RecyclingCallback(long j2) {
        super(j2);
    }
}
