/*
 * Gives access to the stores and the releasable service held in the inherited container, which is
 * cast to FieldState on every call. Each getter reads one field, passes it to a FieldState check,
 * then returns it. Shutdown checks the releasable the same way before releasing it. If the
 * container is not a FieldState, the cast throws ClassCastException.
 */
package unnamed;

public abstract class ServiceHolderBase extends BaseStateHolder {

    @Override
    public final void shutdown() {
        FieldState state = (FieldState) container;

        Releasable service = state.releasable;
        FieldState.checkReleasable(service);
        service.release();
    }

    public final RecordStore getRecordStore() {
        FieldState state = (FieldState) container;

        RecordStore recordStore = state.recordStore;
        FieldState.checkComponent(recordStore);
        return recordStore;
    }

    public final CacheStore getCacheStore() {
        FieldState state = (FieldState) container;

        CacheStore cacheStore = state.cacheStore;
        FieldState.checkComponent(cacheStore);
        return cacheStore;
    }

    public final PrefStore getPrefStore() {
        FieldState state = (FieldState) container;

        PrefStore prefStore = state.prefStore;
        FieldState.checkComponent(prefStore);
        return prefStore;
    }

    public ServiceHolderBase(FieldState container) {
        super(container);
    }
}
