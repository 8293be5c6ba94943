/*
 * Buffers values passed to onNext and hands them to the downstream ResponseValue only as fast as
 * they are requested. The constructor used fixes one of two modes: a LinkedArrayQueue that keeps
 * every value, or a single AtomicReference slot where a newer value replaces one not yet sent.
 * Every signal method records its input and then calls drain, which is the only place values,
 * errors and completion reach downstream. The wip counter lets one thread run drain at a time
 * while other callers only raise it. The requested amount is read from get on this emitter and
 * lowered through FlowUtils.produced.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

public final class QueueingEmitter extends BaseEmitter {
    // 0: buffers every value in a queue, 1: keeps only the latest value
    public final byte mode;
    /**
     * Holds a LinkedArrayQueue in mode 0 or an AtomicReference in mode 1, and every access casts
     * it by mode, so queue type and mode must always stay paired.
     */
    public final Object queue;
    /**
     * Written before done is set, so a drain that reads done as true also sees the error; done
     * with a null error means normal completion.
     */
    public Throwable error;
    public volatile boolean done;
    /**
     * Counts drain requests: only the caller that moves it from 0 runs the loop, and that loop
     * repeats until it has subtracted every request made meanwhile.
     */
    public final AtomicInteger wip;


    /**
     * Selects mode 0, and bufferSize goes to the LinkedArrayQueue.
     */
    public QueueingEmitter(ResponseValue downstream, int bufferSize) {
        super(downstream);
        this.mode = 0;
        this.queue = new LinkedArrayQueue(bufferSize);
        this.wip = new AtomicInteger();
    }

    /**
     * Selects mode 1, which keeps only the most recent undelivered value.
     */
    public QueueingEmitter(ResponseValue downstream) {
        super(downstream);
        this.mode = 1;
        this.queue = new AtomicReference();
        this.wip = new AtomicInteger();
    }

    @Override
    public final void onNext(Object t) {
        switch (mode) {
            case 0:
                if (!this.done && !this.serial.isDisposed()) {

                    // Null is rejected before storing because both poll and getAndSet use null to
                    // mean that nothing is waiting.
                    if (t == null) {
                        reportError(new NullPointerException("onNext called with null. Null values are generally not allowed in 2.x operators and sources."));
                        return;
                    }
                    ((LinkedArrayQueue) this.queue).offer(t);
                    // Offers first and then drains, so a drain already running on another thread
                    // picks up the new value on its next pass of the missed loop.
                    this.drain();
                }
                break;
            default:
                if (!this.done && !this.serial.isDisposed()) {

                    if (t == null) {
                        reportError(new NullPointerException("onNext called with null. Null values are generally not allowed in 2.x operators and sources."));
                        return;
                    }
                    ((AtomicReference) this.queue).set(t);
                    // Overwrites any value still waiting in the slot, so a slow downstream
                    // receives only the latest one.
                    this.drain();
                }
                break;
        }
    }

    @Override
    public final boolean onError(Throwable t) {
        switch (mode) {
            case 0:
                // Returns false once terminated or disposed, so a second error is not stored and
                // the caller learns it was not accepted.
                if (!done && !serial.isDisposed()) {
                    error = t;
                    done = true;
                    drain();
                    return true;
                }

                return false;
            default:
                if (this.done || this.serial.isDisposed()) {
                    return false;
                }
                this.error = t;
                this.done = true;
                this.drain();
                return true;
        }
    }

    @Override
    public final void onComplete() {
        // Both modes mark the emitter done and then run a drain pass.
        switch (mode) {
            case 0: {
                done = true;
                drain();
                break;
            }
            default:
                done = true;
                drain();
                break;
        }
    }


    @Override
    public final void clear2() {
        switch (mode) {
            case 0:
                // Clears only if no drain is running; the counter is raised here and not lowered.
                if (this.wip.getAndIncrement() == 0) {
                    ((LinkedArrayQueue) this.queue).clear();
                }
                break;
            default:
                if (this.wip.getAndIncrement() == 0) {
                    ((AtomicReference) this.queue).lazySet(null);
                }
                break;
        }
    }


    // Delivers held values while there is outstanding demand.
    public final void drain() {
        switch (mode) {
            case 0:
                if (this.wip.getAndIncrement() == 0) {
                    // missed starts at 1 for this call's own increment. If one onNext arrives
                    // during the pass, wip becomes 2, addAndGet(-1) returns 1 and a second pass
                    // runs.
                    int missed = 1;
                    final ResponseValue downstream = this.downstream;
                    final LinkedArrayQueue queue = (LinkedArrayQueue) this.queue;
                    do {
                        // r is the outstanding request and e counts values sent in this pass; with
                        // r = 3 and two queued values, e reaches 2, poll returns null and the loop
                        // breaks.
                        long r = this.get();
                        long e = 0L;
                        while (e != r) {
                            if (this.serial.isDisposed()) {
                                queue.clear();
                                return;
                            }

                            // done is read before polling, and values are offered before done is
                            // set, so done being true together with an empty poll proves nothing
                            // more will come.
                            boolean d = this.done;
                            Object v = queue.poll();
                            boolean empty = v == null;


                            if (d && empty) {
                                Throwable ex = this.error;
                                if (ex != null) {
                                    emitError(ex);
                                } else {
                                    complete();
                                }
                                return;
                            }

                            if (empty) {
                                break;
                            }

                            downstream.onNext(v);
                            ++e;

                        }


                        // Once demand is used up, termination is still checked, so an error or
                        // completion is not held back until the next request.
                        if (e == r) {
                            if (this.serial.isDisposed()) {
                                queue.clear();
                                return;
                            }
                            boolean d = this.done;
                            boolean empty = queue.isEmpty();


                            if (d && empty) {
                                final Throwable ex = this.error;
                                if (ex != null) {
                                    emitError(ex);
                                } else {
                                    complete();
                                }
                                return;
                            }
                        }

                        // Subtracts the delivered count from the requested amount; in the example
                        // above, 2 is subtracted and 1 is left.
                        if (e != 0L) {
                            FlowUtils.produced(this, e);
                        }

                        missed = this.wip.addAndGet(-missed);
                    } while (missed != 0);
                }
                break;
            default:
                if (this.wip.getAndIncrement() == 0) {
                    int missed = 1;
                    final ResponseValue downstream = this.downstream;
                    final AtomicReference queue = (AtomicReference) this.queue;

                    do {
                        long r = this.get();

                        long e;
                        for (e = 0L; e != r; ++e) {
                            if (this.serial.isDisposed()) {
                                queue.lazySet((Object) null);
                                return;
                            }

                            boolean d = this.done;
                            // getAndSet takes and empties the slot in one step, so a value is
                            // never delivered twice, even when onNext sets a new one concurrently.
                            Object v = queue.getAndSet(null);
                            boolean empty = v == null;

                            if (d && empty) {
                                Throwable ex = this.error;
                                if (ex != null) {
                                    this.emitError(ex);
                                } else {
                                    this.complete();
                                }
                                return;
                            }

                            if (empty) {
                                break;
                            }

                            downstream.onNext(v);
                        }

                        if (e == r) {
                            if (this.serial.isDisposed()) {
                                queue.lazySet((Object) null);
                                return;
                            }

                            boolean d = this.done;
                            // Peeks without taking, so a waiting value is kept until more is
                            // requested.
                            boolean empty = queue.get() == null;
                            if (d && empty) {
                                Throwable ex = this.error;
                                if (ex != null) {
                                    this.emitError(ex);
                                } else {
                                    this.complete();
                                }
                                return;
                            }
                        }

                        if (e != 0L) {
                            FlowUtils.produced(this, e);
                        }

                        missed = this.wip.addAndGet(-missed);
                    } while (missed != 0);
                }
                break;

        }
    }


}
