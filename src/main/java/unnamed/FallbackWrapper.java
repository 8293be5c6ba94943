/*
 * Passes its ContinuationDelegate to WrapperBase and adds nothing of its own.
 */
package unnamed;

public final class FallbackWrapper extends WrapperBase {
    public FallbackWrapper(ContinuationDelegate delegate) {
        super(delegate);
    }
}
