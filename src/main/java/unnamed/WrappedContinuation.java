/*
 * Continuation wrapper that adds nothing of its own and only passes the delegate to the base
 * constructor.
 */
package unnamed;

public final class WrappedContinuation extends ContinuationWrapperBase {
   public WrappedContinuation(ContinuationDelegate continuation) {
      super(continuation);
   }
}
