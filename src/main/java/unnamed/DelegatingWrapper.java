/*
 * Base class that holds one other ContinuationWrapperBase in a final field for subclasses.
 */
package unnamed;

public abstract class DelegatingWrapper extends ContinuationWrapperBase {
    public final ContinuationWrapperBase wrapped;

    public DelegatingWrapper(ContinuationWrapperBase wrapper) {
        this.wrapped = wrapper;
    }
}
