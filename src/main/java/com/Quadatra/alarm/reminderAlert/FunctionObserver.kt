/*
 * Adapts a Kotlin function taking a nullable value into a LiveData Observer, forwarding each
 * onChanged value, null included, to the wrapped function.
 */
package com.Quadatra.alarm.reminderAlert

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

class FunctionObserver<T : Any>(private val function: Function1<T?, Unit>) : Observer<T?>, FunctionAdapter {

    override fun onChanged(value: T?) {
        function(value)
    }

    override fun getFunctionDelegate(): Function<*> = function

    // Two adapters are equal when they wrap the same function
    override fun equals(other: Any?): Boolean =
        other is Observer<*> && other is FunctionAdapter && getFunctionDelegate() == other.getFunctionDelegate()

    /**
     * Hashes the wrapped function, so adapters that are equal also share a hash code.
     */
    override fun hashCode(): Int = getFunctionDelegate().hashCode()
}
