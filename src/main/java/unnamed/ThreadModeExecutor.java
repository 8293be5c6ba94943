/*
 * Executor whose behavior is picked by a mode byte. Mode 1 posts the task to the main looper, mode
 * 5 starts a new thread for it, and every other mode runs it at once on the calling thread.
 * DIRECT, IO, DEFAULT and UNCONFINED therefore all run tasks synchronously, so a blocking task
 * also blocks the caller; only MAIN defers work.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

public final class ThreadModeExecutor implements Executor {
    public static final ThreadModeExecutor DIRECT = new ThreadModeExecutor((byte) 0);
    public static final ThreadModeExecutor MAIN = new ThreadModeExecutor((byte) 1);
    public static final ThreadModeExecutor IO = new ThreadModeExecutor((byte) 2);
    public static final ThreadModeExecutor DEFAULT = new ThreadModeExecutor((byte) 3);
    public static final ThreadModeExecutor UNCONFINED = new ThreadModeExecutor((byte) 4);
    public final byte mode;

    public ThreadModeExecutor(byte mode) {
        this.mode = mode;
    }

    @Override
    public final void execute(Runnable runnable) {
        switch (mode) {
            case 0:
                runnable.run();
                return;
            case 1:
                // A new Handler is made per call, and the task runs after execute returns, even
                // when execute is called on the main thread.
                new Handler(Looper.getMainLooper()).post(runnable);
                return;
            case 2:
                runnable.run();
                return;
            case 3:
                runnable.run();
                return;
            case 4:
                runnable.run();
                return;
            case 5:
                // No shared constant uses mode 5 or 6; such executors come only from the
                // constructor.
                new Thread(runnable).start();
                return;
            case 6:
                runnable.run();
                return;
            default:
                runnable.run();
                return;
        }
    }
}
