/*
 * Continuation state for a SuspendHandler: invokeSuspend records the resumed value in result, sets
 * the sign bit of label, and calls the delegate again with this same object.
 */
package unnamed;

public final class SuspendLambdaState extends BaseContinuation {

    public SuspendHandler handler;

    public Object result;

    public int label;

    public final SuspendHandler delegate;

    public SuspendLambdaState(SuspendHandler lambda, BaseContinuation completion) {
        super(completion);
        this.delegate = lambda;
    }

    @Override
    public final Object invokeSuspend(Object outerResult) {
        this.result = outerResult;
        this.label |= Integer.MIN_VALUE;
        return delegate.invoke(this);
    }
}
