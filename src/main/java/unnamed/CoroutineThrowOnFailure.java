/*
 * Continuation step that passes the resumed result to ResultUtils.throwOnFailure and then returns
 * the same result unchanged.
 */
package unnamed;

public final class CoroutineThrowOnFailure extends ContinuationBase {
   public CoroutineThrowOnFailure(Continuation2 completion) {
      super(completion);
   }

   @Override
   public final Object invokeSuspend(Object result) {
      ResultUtils.throwOnFailure(result);
      return result;
   }
}
