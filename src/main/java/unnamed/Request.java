/*
 * Defines a request that can be started with a priority and callback, cancelled and released.
 */
package unnamed;

public interface Request {
    void cancel();

    Class getTargetClass();

    int getPriority();

    void release();

    void start(Priority priority, Callback callback);
}
