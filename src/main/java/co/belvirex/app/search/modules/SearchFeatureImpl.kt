/*
 * The search feature adds no members; its provider returns a new instance on every call.
 */
package co.belvirex.app.search.modules

import co.belvirex.app.di.dynamicfeatures.interfaces.SearchFeatureInterface

class SearchFeatureImpl : SearchFeatureInterface

object SearchFeatureProvider : SearchFeatureInterface.Provider {
    override fun get(dependencies: SearchFeatureInterface.Dependencies): SearchFeatureInterface = SearchFeatureImpl()
}
