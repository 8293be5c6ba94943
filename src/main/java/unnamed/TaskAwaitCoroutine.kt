/*
 * Suspends on the source's current task, returning awaitTask's result.
 */
package unnamed

suspend fun awaitTaskSource(taskSource: TaskSource2): Any? {
    return taskSource.currentTask().awaitTask()

}
