/*
 * The loyalty feature adds no members. Its provider ignores the dependencies and returns a new
 * instance on every call.
 */
package co.belvirex.app.loyalty.modules

import co.belvirex.app.di.dynamicfeatures.interfaces.LoyaltyFeatureInterface

class LoyaltyFeatureImpl : LoyaltyFeatureInterface

object LoyaltyFeatureProvider : LoyaltyFeatureInterface.Provider {
    override fun get(dependencies: LoyaltyFeatureInterface.Dependencies): LoyaltyFeatureInterface = LoyaltyFeatureImpl()
}
