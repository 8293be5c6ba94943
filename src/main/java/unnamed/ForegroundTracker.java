/*
 * Process-wide singleton that counts started and resumed activities, drives lifecycleRegistry from
 * those counts, and uses a handler and delayed runnables for deferred transitions.
 */
package unnamed;

import android.os.Handler;

public final class ForegroundTracker implements CoroutineOwner {
    public static final ForegroundTracker instance = new ForegroundTracker();

    @Override
    public final CoroutineStore getStore() {
        return lifecycleRegistry;
    }

    public int startedCount;
    public int resumedCount;
    public boolean resumePending;
    public boolean stopPending;
    public Handler handler;
    public final CoroutineStore lifecycleRegistry;
    public final DelayedRunnable resumeDelayRunnable;
    public final TimedRunnable stopDelayRunnable;

    public ForegroundTracker() {
        this.resumePending = true;
        this.stopPending = true;
        lifecycleRegistry = new CoroutineStore(this);
        this.resumeDelayRunnable = new DelayedRunnable(this, (byte) 2);
        this.stopDelayRunnable = new TimedRunnable(this, (byte) 26);
    }

    /**
     * Acts only when the count goes from 0 to 1. While resumePending is still true, that step
     * dispatches ON_RESUME and clears the flag; otherwise it cancels any queued
     * resumeDelayRunnable, which requires handler to be set.
     */
    public final void activityResumed() {
        this.resumedCount++;
        int count = this.resumedCount;
        if (count == 1) {
            if (this.resumePending) {
                this.lifecycleRegistry.dispatch(LifecycleEventType.ON_RESUME);
                this.resumePending = false;
            } else {
                Handler handler = this.handler;
                handler.removeCallbacks(this.resumeDelayRunnable);
            }
        }
    }
}
