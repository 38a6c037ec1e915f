/*
 * Builds store locator fragments that carry the selection mode in their arguments. The provider
 * returns a new feature on every call.
 */
package co.belvirex.app.storeLocator.modules

import androidx.core.os.bundleOf
import co.belvirex.app.di.dynamicfeatures.interfaces.StoreLocatorFeatureInterface
import co.belvirex.app.modules.base.BaseFragment
import co.belvirex.commondomain.enums.storelocator.StoreSelectionMode

class StoreLocatorFeatureImpl : StoreLocatorFeatureInterface {

    override fun getStoreLocatorFragment(storeSelectionMode: StoreSelectionMode): BaseFragment =
        StoreLocatorFragment().apply { arguments = bundleOf(STORE_SELECTION_MODE to storeSelectionMode) }

    companion object {
        const val STORE_SELECTION_MODE = "storeSelectionMode"
    }
}

object StoreLocatorFeatureProvider : StoreLocatorFeatureInterface.Provider {
    override fun get(dependencies: StoreLocatorFeatureInterface.Dependencies): StoreLocatorFeatureInterface = StoreLocatorFeatureImpl()
}

class StoreLocatorFragment : BaseFragment()
