/*
 * Registers a completion source with a ServiceConnector, counts one more connection, and
 * dispatches the wrapped task, all under the connector's lock.
 */
package unnamed;

import com.google.android.gms.tasks.TaskCompletionSource;

public final class ServiceConnectTask extends ServiceTask {
    public final ServiceConnector serviceManager;
    public final TaskCompletionSource taskSource;
    public final ServiceTask pendingTask;

    public ServiceConnectTask(ServiceConnector manager, TaskCompletionSource taskCompletionSource,
            final TaskCompletionSource taskCompletionSource2, ServiceTask task) {
        super(taskCompletionSource);
        this.serviceManager = manager;
        this.taskSource = taskCompletionSource2;
        this.pendingTask = task;
    }

    @Override
    public final void runConnect() {
        // Under the lock, the registration, the count and the dispatch happen together for any
        // code that synchronizes on it. A SourceCleanupListener built from the same connector and
        // source is attached to the source's task.
        synchronized (this.serviceManager.lock) {
            final ServiceConnector manager = this.serviceManager;
            TaskCompletionSource taskCompletionSource = this.taskSource;
            manager.pendingSources.add(taskCompletionSource);
            taskCompletionSource.getTask().addOnCompleteListener(new SourceCleanupListener(manager, taskCompletionSource, (byte) 0));
            // A previous count above 0 only logs; dispatch happens either way.
            if (this.serviceManager.connectCount.getAndIncrement() > 0) {
                this.serviceManager.logger.debug("Already connected to the service.");
            }
            ServiceConnector.dispatch(this.serviceManager, this.pendingTask);
        }
    }
}
