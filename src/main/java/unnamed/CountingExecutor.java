/*
 * Forwards tasks to SharedExecutors.background and counts them. awaitTasks then takes that many
 * semaphore permits, so three execute calls lead to acquire(3), and resets the count.
 */
package unnamed;

import java.util.concurrent.Executor;
import java.util.concurrent.Semaphore;

public final class CountingExecutor implements Executor {
    public final Semaphore semaphore = new Semaphore(0);
    public int pendingCount = 0;

    public CountingExecutor() {
    }

    public final void awaitTasks() {
        try {
            this.semaphore.acquire(this.pendingCount);
            this.pendingCount = 0;
        } catch (InterruptedException interruptedException) {
            Object[] objArr = {interruptedException};
            // The interrupt flag is restored before failing, so callers further up can still see
            // the interruption.
            Thread.currentThread().interrupt();
            AssertionUtil.fail("Interrupted while waiting for background task", objArr);
            throw null;
        }
    }

    @Override // java.util.concurrent.Executor
    public final void execute(Runnable runnable) {
        this.pendingCount++;
        SharedExecutors.background.execute(new DeferredTask(this, runnable, (byte) 9));
    }
}
