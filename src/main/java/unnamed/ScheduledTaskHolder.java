/*
 * Holds a key alongside a mutable counter and an optional scheduled future.
 */
package unnamed;

import java.util.concurrent.ScheduledFuture;

public final class ScheduledTaskHolder {
	public final Object key;
	public int refCount;
	public ScheduledFuture task;

	public ScheduledTaskHolder(Object key) {
		this.key = key;
	}
}
