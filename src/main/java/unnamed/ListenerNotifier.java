/*
 * Runnable that hands a stored value and EventResult to the Listener kept by a ListenerHolder.
 * Both kind values take the same path. The listener is read from the holder when run executes, not
 * when the notifier is built.
 */
package unnamed;

public final class ListenerNotifier implements Runnable {
    public final byte kind;
    public final ListenerHolder owner;
    public final Object value;
    public final EventResult result;

    public ListenerNotifier(ListenerHolder owner, Object value, EventResult result, byte kind) {
        this.kind = kind;
        this.owner = owner;
        this.value = value;
        this.result = result;
    }

    @Override
    public final void run() {
        byte kind = this.kind;
        EventResult result = this.result;
        Object value = this.value;
        ListenerHolder owner = this.owner;
        // Both branches cast owner.listener to Listener, so a holder with any other listener type
        // fails with ClassCastException.
        switch (kind) {
            case 0:
                ((Listener) owner.listener).handle(value, result);
                return;
            default:
                ((Listener) owner.listener).handle(value, result);
                return;
        }
    }
}
