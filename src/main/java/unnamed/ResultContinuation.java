/*
 * Continuation for SyncingHelper.getAllEvents that, when resumed, stores the result and calls
 * getAllEvents again with itself.
 */
package unnamed;

public final class ResultContinuation extends BaseContinuation {
    public int label;
    public Object result;
    public final SyncingHelper helper;

    public ResultContinuation(SyncingHelper syncingHelper, BaseContinuation completion) {
        super(completion);
        this.helper = syncingHelper;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sets the top bit of label before re-entering getAllEvents.
        this.label |= 0x80000000;
        return this.helper.getAllEvents(this);
    }
}
