/*
 * For each ResponseValue, creates a fresh SourceHandle from the provider and subscribes downstream
 * to an observer built from the value, that handle and batchSize. A StreamingResponse gets a
 * ConditionalSourceObserver and any other value a SourceObserver. Every subscription therefore
 * receives its own handle rather than sharing one.
 */
package unnamed;

public final class FlowableMapperObserver extends BaseObserver {
    public final SourceProvider source;
    public final int batchSize;

    public FlowableMapperObserver(DownstreamObserver downstreamObserver, SourceProvider sourceProvider, int i) {
        super(downstreamObserver);
        this.source = sourceProvider;
        this.batchSize = i;
    }

    @Override
    public final void onValue(ResponseValue responseValue) {
        SourceHandle handle = this.source.create();
        boolean z = responseValue instanceof StreamingResponse;
        int i = this.batchSize;
        DownstreamObserver downstreamObserver = this.downstream;
        if (z) {
            downstreamObserver.subscribe(new ConditionalSourceObserver((StreamingResponse) responseValue, handle, i));
        } else {
            downstreamObserver.subscribe(new SourceObserver(responseValue, handle, i));
        }
    }
}
