/*
 * Each call looks up an InAppBillingRepository in the Koin scope of the given ComponentCallbacks,
 * passing along the optional qualifier and parameters; as a Function0 it can serve as a lazy
 * initializer.
 */
package com.Quadatra.alarm.reminderAlert

import android.content.ComponentCallbacks
import com.Quadatra.alarm.reminderAlert.helper.InAppBillingRepository
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class BillingRepositoryLookup(
    private val thisInject: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : Function0<InAppBillingRepository> {
    override fun invoke(): InAppBillingRepository {
        // Nothing is cached here, so whether repeated calls share one instance depends on the Koin
        // binding.
        return thisInject.getKoinScope()
            .get(InAppBillingRepository::class, qualifier, parameters)
    }
}
