/*
 * Each feature holds its own SmsOptInRepository; the provider ignores its dependencies and builds
 * a new feature.
 */
package co.belvirex.app.smsoptin.modules

import co.belvirex.app.di.dynamicfeatures.interfaces.SmsOptInFeatureInterface

class SmsOptInFeatureImpl : SmsOptInFeatureInterface {

    override val smsOptInRepository = SmsOptInRepository()
}

object SmsOptInFeatureProvider : SmsOptInFeatureInterface.Provider {
    override fun get(dependencies: SmsOptInFeatureInterface.Dependencies): SmsOptInFeatureInterface = SmsOptInFeatureImpl()
}
