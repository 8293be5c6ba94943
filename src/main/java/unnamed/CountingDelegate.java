/*
 * Wraps another StringSplitter and forwards every call to it unchanged. The one exception is G,
 * which first bumps one of two AtomicLong counters in the shared StatsHolder record, chosen by
 * callStatus.f(). Counting happens only when the record's detail has e or f set. Because the
 * counters are atomic, several wrappers can share one StatsHolder and count concurrently.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicLong;

public final class CountingDelegate extends StringSplitter {
    public final StatsHolder statsHolder;
    public final StringSplitter delegate;

    public CountingDelegate(StatsHolder statsHolder, StringSplitter stringSplitter) {
        this.statsHolder = statsHolder;
        this.delegate = stringSplitter;
    }

    @Override // unnamed.StringSplitter
    public final void A() {
        this.delegate.A();
    }

    @Override // unnamed.StringSplitter
    public final void B(int i) {
        this.delegate.B(i);
    }

    @Override // unnamed.StringSplitter
    public final void C(int i, long j, long j2) {
        this.delegate.C(i, j, j2);
    }

    @Override // unnamed.StringSplitter
    public final void D(long j) {
        this.delegate.D(j);
    }

    @Override // unnamed.StringSplitter
    public final void E(long j) {
        this.delegate.E(j);
    }

    @Override // unnamed.StringSplitter
    public final void G(CallStatus callStatus) {
        StatsRecord statsRecord = this.statsHolder.a;
        boolean f = callStatus.f();
        StatsDetail statsDetail = statsRecord.a;
        // With neither e nor f set, nothing is counted. Otherwise counter b grows when
        // callStatus.f() is true and counter c grows when it is false.
        if (statsDetail.e != null || statsDetail.f != null) {
            PositiveClickListener positiveClickListener = statsRecord.b;
            if (f) {
                ((AtomicLong) positiveClickListener.b).getAndIncrement();
            } else {
                ((AtomicLong) positiveClickListener.c).getAndIncrement();
            }
        }
        // The delegate always receives the status, after counting and whether or not counting took
        // place.
        this.delegate.G(callStatus);
    }

    @Override // unnamed.StringSplitter
    public final void H(TransportAttributes transportAttributes, RequestData requestData) {
        this.delegate.H(transportAttributes, requestData);
    }

    @Override // unnamed.StringSplitter
    public final void d() {
        this.delegate.d();
    }

    @Override // unnamed.StringSplitter
    public final void m() {
        this.delegate.m();
    }

    @Override // unnamed.StringSplitter
    public final void n(int i) {
        this.delegate.n(i);
    }

    @Override // unnamed.StringSplitter
    public final void o(int i, long j) {
        this.delegate.o(i, j);
    }

    @Override // unnamed.StringSplitter
    public final void p(RequestData requestData) {
        this.delegate.p(requestData);
    }

    @Override // unnamed.StringSplitter
    public final void q(long j) {
        this.delegate.q(j);
    }

    @Override // unnamed.StringSplitter
    public final void r(long j) {
        this.delegate.r(j);
    }

    @Override
    public final String toString() {
        // The string names this type and lists the wrapped delegate under "delegate".
        ec0 helper = SavedStateUtils.typeNameOf(this);
        helper.g(this.delegate, "delegate");
        return helper.toString();
    }
}
