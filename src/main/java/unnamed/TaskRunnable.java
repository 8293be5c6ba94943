/*
 * Runs one of two queued tasks chosen by mode, with the four constructor arguments read as
 * different types in each mode. Mode 0 decodes a byte array into a CacheEntry and files it in a
 * shared map. Any other mode performs one step of a sync job, sending at once when a connection is
 * up and queuing a retry otherwise.
 */
package unnamed;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.HashMap;
import java.util.Objects;

public final class TaskRunnable implements Runnable {
    // Selects which task this runnable performs.
    public final byte mode;

    public final Object first;

    public final Object second;

    public final int index;

    public final Object onDone;

    public TaskRunnable(Object first, Object second, int index, Object callbackInfo, byte mode) {
        this.mode = mode;
        this.first = first;
        this.second = second;
        this.index = index;
        this.onDone = callbackInfo;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0: {
                ProductBenefitListBinding binding = (ProductBenefitListBinding) this.first;
                byte[] data = (byte[]) this.second;
                int delta = this.index;
                HashMap buffer = (HashMap) this.onDone;
                CacheEntry entity = binding.decode(data, delta);

                // The map is shared between runnables, so the put is made under its lock; an entry
                // with an id already present replaces the old one.
                synchronized (buffer) {
                    buffer.put(entity.info.id, entity);
                    return;
                }
            }

            default: {
                SyncJob syncJob = (SyncJob) this.first;
                SyncRequest request = (SyncRequest) this.second;
                int syncEpoch = this.index;
                Runnable doneCallback = (Runnable) this.onDone;

                TaskQueue queue = (TaskQueue) syncJob.queue;

                try {
                    // The pending-queue runnable is submitted before the connection check, so it
                    // is queued whether or not a network is found.
                    SyncRunnable wrap = new SyncRunnable(Objects.requireNonNull((TaskQueue) syncJob.pendingQueue), (byte) 1);
                    queue.submit(wrap);
                    NetworkInfo networkInfo = ((ConnectivityManager) ((Context) syncJob.context).getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
                    if (networkInfo != null && networkInfo.isConnected()) {
                        syncJob.send(request, syncEpoch);
                    } else {
                        queue.submit(new RetryRunnable(syncJob, request, syncEpoch));
                    }
                } catch (final NetworkException e) {
                    ((ProductBenefitListBinding) syncJob.binding).schedule(request, syncEpoch + 1, false);
                } finally {
                    // Runs even after NetworkException, which reschedules the request with the
                    // epoch plus one, so the caller's callback always fires.
                    doneCallback.run();
                }
            }

        }
    }
}
