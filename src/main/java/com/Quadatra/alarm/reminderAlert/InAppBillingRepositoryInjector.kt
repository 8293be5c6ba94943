/*
 * Resolves an InAppBillingRepository from the Koin scope of the given ComponentCallbacks, and can
 * be passed wherever a () -> InAppBillingRepository provider is expected.
 */
package com.Quadatra.alarm.reminderAlert

import android.content.ComponentCallbacks
import com.Quadatra.alarm.reminderAlert.helper.InAppBillingRepository
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class InAppBillingRepositoryInjector(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier? = null,
    private val parameters: ParametersDefinition? = null
) : () -> InAppBillingRepository {

    /**
     * Each call looks up the scope again and resolves with the stored qualifier and parameters,
     * both null by default.
     */
    override fun invoke(): InAppBillingRepository =
        callbacks.getKoinScope().get(qualifier, parameters)

}
