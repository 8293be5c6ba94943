/*
 * Only forwards its RequestInfo to ContinuationWrapperBase; it defines nothing else.
 */
package unnamed;

public final class SuspendStateProxy extends ContinuationWrapperBase {

    public SuspendStateProxy(RequestInfo requestInfo) {
        super(requestInfo);
    }
}
