/*
 * Holds a fetcher's locals across suspension and restarts the fetch when resumed.
 */
package unnamed;

public final class FetchContinuation extends BaseContinuation {
    public Fetcher pendingFetcher;
    public FetchSource source;
    public FetchState state;
    public FetchResult fetchResult;
    public Object value;
    public Object result;
    public int label;
    public final Fetcher fetcher;

    public FetchContinuation(Fetcher fetcher, BaseContinuation continuation) {
        super(continuation);
        this.fetcher = fetcher;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The top bit of label marks this call as a resumption of the same continuation.
        this.label |= Integer.MIN_VALUE;
        // The value returned by fetch is passed back as is, including
        // COROUTINE_SUSPENDED.
        return this.fetcher.fetch(null, this);
    }
}
