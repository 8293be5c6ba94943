/*
 * Passes a RequestInfo straight to ContinuationWrapperBase and adds no behavior of its own.
 */
package unnamed;

public final class SuspendStateWrapper extends ContinuationWrapperBase {

    public SuspendStateWrapper(RequestInfo requestInfo) {
        super(requestInfo);
    }
}
