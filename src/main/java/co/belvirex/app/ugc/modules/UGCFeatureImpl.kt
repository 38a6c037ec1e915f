/*
 * The UGC feature adds no members; its provider returns a new instance on every call.
 */
package co.belvirex.app.ugc.modules

import co.belvirex.app.di.dynamicfeatures.interfaces.UGCFeatureInterface

class UGCFeatureImpl : UGCFeatureInterface

object UGCFeatureProvider : UGCFeatureInterface.Provider {
    override fun get(dependencies: UGCFeatureInterface.Dependencies): UGCFeatureInterface = UGCFeatureImpl()
}
