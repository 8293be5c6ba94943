/*
 * Hands a RequestInfo to ContinuationWrapperBase unchanged and adds no members.
 */
package unnamed;

public final class SuspendStateHolder extends ContinuationWrapperBase {

    public SuspendStateHolder(RequestInfo requestInfo) {
        super(requestInfo);
    }
}
