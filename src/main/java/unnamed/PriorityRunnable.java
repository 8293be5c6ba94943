/*
 * Wraps a Runnable and uses the mode to pick how to run it: at background priority 10, with
 * exceptions logged instead of thrown, unchanged, or at default priority 0.
 */
package unnamed;

import android.os.Process;

public final class PriorityRunnable implements Runnable {
	public final byte mode;
	public final Runnable task;

	public PriorityRunnable(Runnable r, byte mode) {
		this.mode = mode;
		task = r;
	}

	@Override
	public final void run() {
		switch (mode) {
			case 0:
				Process.setThreadPriority(10);
				task.run();
				break;
			case 1:
				try {
					task.run();
				} catch (Exception e) {
					ErrorLogger.logError(e, "Executor", "Background execution failure.");
				}
				break;
			case 2:
				task.run();
				break;
			default:
				Process.setThreadPriority(0);
				task.run();
				break;
		}
	}

	@Override
	public final String toString() {
		switch (mode) {
			case 2:
				// Only mode 2 reports the wrapped task's description.
				return task.toString();
			default:
				return super.toString();
		}
	}
}
