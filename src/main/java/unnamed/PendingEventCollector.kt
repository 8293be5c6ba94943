/*
 * Runs as a resumable state machine over a source list. The label field records where execution
 * resumes, and iterator, pendingValue and argument carry the loop state between resumptions.
 * create copies the captured source and target lists into a fresh instance that holds the passed
 * value, and invoke starts that instance at label 0. Each pass through invokeSuspend either
 * returns the carried value once the iterator is exhausted or saves its state and sets the next
 * label before leaving.
 */
package unnamed

class PendingEventCollector(
    @JvmField val source: List<*>,
    @JvmField val target: ArrayList<Any?>,
    continuation: Continuation3?,
) : SuspendLambdaBase(2, continuation), zz0 {
    @JvmField
    var iterator: Iterator<*>? = null
    @JvmField
    var pendingValue: Any? = null
    // 0: not started, 1: waiting for the element check, 2: waiting after an entry was added
    @JvmField
    var label: Byte = 0
    @JvmField
    var argument: Any? = null

    /**
     * Returns a new instance instead of reusing this one, so each invocation starts at label 0
     * with its own state.
     */
    override fun create(value: Any?, completion: Continuation3?): Continuation3 {
        val collector = PendingEventCollector(source, target, completion)
        collector.argument = value
        return collector
    }

    override fun invoke(p1: Any?, p2: Any?): Any? =
        (create(p1, p2 as Continuation3?) as PendingEventCollector).invokeSuspend(t53.a)

    @Suppress("UNCHECKED_CAST")
    override fun invokeSuspend(resumeResult: Any?): Any? {
        var value: Any? = resumeResult
        val iter: Iterator<*>
        val list: MutableList<Any?>
        when (label.toInt()) {
            0 -> {
                // Label 0 starts the walk with the argument as the carried value and target as the
                // list that entries go into.
                ResultUtils.checkResult(resumeResult)
                value = argument
                iter = source.iterator()
                list = target
            }
            1 -> {
                val element = pendingValue
                iter = iterator!!
                list = argument as MutableList<Any?>
                ResultUtils.checkResult(resumeResult)
                // A true resume result adds one EventEntry and moves to label 2; false continues
                // the loop with the saved value.
                val emitValue: Boolean = resumeResult as Boolean
                if (emitValue) {
                    list.add(EventEntry(1, null))
                    argument = list
                    iterator = iter
                    pendingValue = null
                    label = 2
                    throw NullPointerException()
                }
                value = element
            }
            2 -> {
                iter = iterator!!
                list = argument as MutableList<Any?>
                ResultUtils.checkResult(resumeResult)
            }

            else -> {
                Assertions.illegalState("call to 'resume' before 'invoke' with coroutine")
                return null
            }
        }
        // An empty source, or one fully consumed, ends here and returns the carried value.
        if (!iter.hasNext()) {
            return value
        }
        // Only null elements continue the loop; any non-null element goes to Failures.raise.
        if (iter.next() != null) {
            Failures.raise()
            return null
        }
        // State is saved before leaving so label 1 can pick up the same iterator, list and value.
        argument = list
        iterator = iter
        pendingValue = value
        label = 1
        throw NullPointerException()
    }
}
