/*
 * Each feature instance holds its own ContactSharingAutoPresentHelper backed by the global
 * configuration. The provider builds a new feature on every call.
 */
package co.belvirex.app.referral.modules

import co.belvirex.app.di.dynamicfeatures.interfaces.ReferralFeatureInterface

class ReferralFeatureImpl : ReferralFeatureInterface {

    override val contactSharingAutoPresentHelper = ContactSharingAutoPresentHelper()
}

object ReferralFeatureProvider : ReferralFeatureInterface.Provider {
    override fun get(dependencies: ReferralFeatureInterface.Dependencies): ReferralFeatureInterface = ReferralFeatureImpl()
}
