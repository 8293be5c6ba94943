/*
 * Passes the RequestInfo straight to ContinuationWrapperBase and adds no behavior.
 */
package unnamed;

public final class ProxyWrapper extends ContinuationWrapperBase {

    public ProxyWrapper(RequestInfo requestInfo) {
        super(requestInfo);
    }

}
