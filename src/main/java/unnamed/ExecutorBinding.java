/*
 * Holds a TaskSource and an Executor together in two final fields, set once by the constructor.
 */
package unnamed;

import java.util.concurrent.Executor;

public final class ExecutorBinding {
    public final TaskSource delegate;
    public final Executor executor;

    public ExecutorBinding(TaskSource delegate, Executor executor) {
        this.delegate = delegate;
        this.executor = executor;
    }
}
