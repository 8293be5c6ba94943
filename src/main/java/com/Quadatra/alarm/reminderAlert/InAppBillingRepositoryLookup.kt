/*
 * Resolves InAppBillingRepository from the Koin scope of the given component, passing the optional
 * qualifier and parameter supplier on every invocation.
 */
package com.Quadatra.alarm.reminderAlert

import android.content.ComponentCallbacks
import com.Quadatra.alarm.reminderAlert.helper.InAppBillingRepository
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class InAppBillingRepositoryLookup(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?,
) : () -> InAppBillingRepository {
    /**
     * Nothing is cached here; each call does a fresh scope lookup, so the Koin binding decides
     * whether the same instance comes back.
     */
    override fun invoke(): InAppBillingRepository =
        callbacks.getKoinScope().get<InAppBillingRepository>(InAppBillingRepository::class, qualifier, parameters)
}
