/*
 * A WrapperBase over the given state that reports itself as stateful.
 */
package unnamed;

public final class StatefulWrapper extends WrapperBase {
    public StatefulWrapper(WrappedState state) {
        super(state);
    }

    @Override
    public final boolean isStateful() {
        return true;
    }
}
