/*
 * Wraps each incoming ResponseValue in a subscriber chosen by the eagerness byte and subscribes
 * downstream to it. value is the operator argument, and its expected type depends on that byte: 0
 * a RequestMarker, 1 an ErrorLogger, 2 a Filter, 3 a ValueMapper, and any other value an
 * EventSource.
 */
package unnamed;

public final class ObserverOperator extends BaseObserver {
    public final byte eagerness;
    public final Object value;

    public ObserverOperator(DownstreamObserver downstreamObserver, Object obj, byte b) {
        super(downstreamObserver);
        this.eagerness = b;
        this.value = obj;
    }

    @Override
    public final void onValue(ResponseValue responseValue) {
        byte b = this.eagerness;
        Object obj = this.value;
        DownstreamObserver downstreamObserver = this.downstream;
        switch (b) {
            case 0:
                RequestMarker requestMarker = (RequestMarker) obj;
                // A true result from tryScalarSubscribe ends the call without subscribing any
                // wrapper here.
                if (Checks.tryScalarSubscribe(downstreamObserver, responseValue, requestMarker)) {
                    return;
                }
                // ordinalOf always receives the constant 1, so the branch depends only on its
                // return value. A result of 1 selects ModeSubscriber with false, 2 selects
                // ModeSubscriber with true, and anything else selects PlainSubscriber.
                int r = BundleHelper.ordinalOf(1);
                if (r != 1) {
                    if (r != 2) {
                        downstreamObserver.subscribe(new PlainSubscriber(responseValue, requestMarker));
                        return;
                    } else {
                        downstreamObserver.subscribe(new ModeSubscriber(responseValue, requestMarker, true));
                        return;
                    }
                }
                downstreamObserver.subscribe(new ModeSubscriber(responseValue, requestMarker, false));
                return;
            case 1:
                // A StreamingResponse gets a ConditionalWrapper and any other value a plain
                // wrapper. The byte passed along differs per operator: 0 here, 1 for the filter
                // and 2 for the event source.
                boolean z = responseValue instanceof StreamingResponse;
                ErrorLogger errorLogger = (ErrorLogger) obj;
                if (z) {
                    downstreamObserver.subscribe(new ConditionalWrapper((StreamingResponse) responseValue, errorLogger, (byte) 0));
                    return;
                } else {
                    downstreamObserver.subscribe(new SubscriberWrapper(responseValue, errorLogger, (byte) 0));
                    return;
                }
            case 2:
                Filter filter = (Filter) obj;
                if (responseValue instanceof StreamingResponse) {
                    downstreamObserver.subscribe(new ConditionalWrapper((StreamingResponse) responseValue, filter, (byte) 1));
                    return;
                } else {
                    downstreamObserver.subscribe(new FilterSubscriber(responseValue, filter));
                    return;
                }
            case 3:
                // The mapper case uses MappedSubscriber for every source, without a
                // StreamingResponse check.
                downstreamObserver.subscribe(new MappedSubscriber(responseValue, (ValueMapper) obj));
                return;
            default:
                EventSource eventSource = (EventSource) obj;
                if (responseValue instanceof StreamingResponse) {
                    downstreamObserver.subscribe(new ConditionalWrapper((StreamingResponse) responseValue, eventSource, (byte) 2));
                    return;
                } else {
                    downstreamObserver.subscribe(new SubscriberWrapper(responseValue, eventSource, (byte) 1));
                    return;
                }
        }
    }
}
