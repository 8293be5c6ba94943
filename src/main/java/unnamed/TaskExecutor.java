/*
 * Adds to Executor a submit method that returns a Play services Task.
 */
package unnamed;

import com.google.android.gms.tasks.Task;

import java.util.concurrent.Executor;

public abstract class TaskExecutor implements Executor {
	public abstract Task submit(Runnable task);
}
