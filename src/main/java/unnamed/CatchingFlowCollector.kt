/*
 * Forwards each value to upstream and, if that emit throws, records the Throwable in
 * exceptionHolder before rethrowing it unchanged.
 */
package unnamed

import kotlinx.coroutines.flow.FlowCollector

internal class CatchingFlowCollector(
    private val upstream: FlowCollector<Any?>,
    private val exceptionHolder: ExceptionHolder
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        try {
            upstream.emit(value)
        } catch (e: Throwable) {
            exceptionHolder.exception = e
            throw e
        }
    }
}
