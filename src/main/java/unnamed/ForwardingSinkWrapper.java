/*
 * Adds nothing to its base class; the delegate goes straight to the base constructor.
 */
package unnamed;

public final class ForwardingSinkWrapper extends ContinuationWrapperBase {
   public ForwardingSinkWrapper(ContinuationDelegate delegate) {
      super(delegate);
   }
}
