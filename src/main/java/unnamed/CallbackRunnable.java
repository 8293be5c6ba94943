/*
 * Runs one of three deferred jobs when performLocked is called, chosen by storedFlags, which each
 * constructor sets. Flag 0 calls onReady for an ActivityBinding, flag 1 runs a TaskHolder's
 * pending work, and flag 2 drains a CallbackQueue. Every constructor passes either a context or a
 * guard to OperationRunnable together with the byte 1.
 */
package unnamed;

import java.util.ArrayList;

public final class CallbackRunnable extends OperationRunnable {
    public final byte storedFlags;
    public final Object token;

    public CallbackRunnable(ActivityBinding activityBinding) {
        super(((ChannelHolder2) activityBinding.third).context, (byte) 1);
        this.storedFlags = (byte) 0;
        this.token = activityBinding;
    }

    public CallbackRunnable(TaskHolder taskHolder, ReentrantGuard reentrantGuard) {
        super(reentrantGuard, (byte) 1);
        this.storedFlags = (byte) 1;
        this.token = taskHolder;
    }

    public CallbackRunnable(TaskHolder taskHolder, CallbackQueue callbackQueue) {
        super(taskHolder.context, (byte) 1);
        this.storedFlags = (byte) 2;
        this.token = callbackQueue;
    }

    @Override
    public final void performLocked() {
        byte b = this.storedFlags;
        Object obj = this.token;
        switch (b) {
            case 0:
                ActivityBinding activityBinding = (ActivityBinding) obj;
                TraceHelper.beginTask();
                try {
                    TraceHelper.linkTask();
                    TraceHelper.impl.getClass();
                    // onReady runs only while no CallStatus is stored in second. A failure is
                    // stored there and the stream is cancelled with it, so later passes skip
                    // onReady.
                    if (((CallStatus) activityBinding.second) == null) {
                        try {
                            ((AssertionUtil) activityBinding.first).onReady();
                        } catch (Throwable th) {
                            CallStatus status = CallStatus.UNKNOWN.withCause(th).withDescription("Failed to call onReady.");
                            activityBinding.second = status;
                            ((ChannelHolder2) activityBinding.third).stream.cancel(status);
                        }
                    }
                } catch (Throwable th) {
                    // On the error path the TraceHelper.impl access is repeated, and any throwable
                    // it raises is attached as suppressed so the original failure is the one
                    // rethrown.
                    try {
                        TraceHelper.impl.getClass();
                    } catch (Throwable th2) {
                        th.addSuppressed(th2);
                    }
                    throw th;
                }
                TraceHelper.impl.getClass();
                return;
            case 1:
                ((TaskHolder) obj).runPending();
                return;
            default:
                CallbackQueue callbackQueue = (CallbackQueue) obj;
                callbackQueue.getClass();
                // Drains in batches. Under the lock it swaps the pending list for an empty spare,
                // then runs the taken batch without holding the lock. Afterwards it clears that
                // batch and reuses it as the next spare.
                ArrayList arrayList = new ArrayList();
                while (true) {
                    ArrayList pending;
                    synchronized (callbackQueue) {
                        // The loop ends only when an empty list is found, and pending becomes null
                        // and idle becomes true together inside the same lock.
                        if (callbackQueue.pending.isEmpty()) {
                            callbackQueue.pending = null;
                            callbackQueue.idle = true;
                            return;
                        }
                        pending = callbackQueue.pending;
                        callbackQueue.pending = arrayList;
                    }
                    int size = pending.size();
                    int i = 0;
                    while (i < size) {
                        Object obj2 = pending.get(i);
                        i++;
                        ((Runnable) obj2).run();
                    }
                    pending.clear();
                    arrayList = pending;
                }
        }
    }
}
