/*
 * Cart feature for the host: the provider builds the implementation directly, and each read of
 * cartFragment creates a new cart screen.
 */
package co.belvirex.app.cart.modules

import co.belvirex.app.di.dynamicfeatures.interfaces.CartFeatureInterface
import co.belvirex.app.modules.base.BaseFragment

class CartFeatureImpl : CartFeatureInterface {

    override val cartFragment: BaseFragment
        get() = CartFragment()
}

object CartFeatureProvider : CartFeatureInterface.Provider {
    override fun get(dependencies: CartFeatureInterface.Dependencies): CartFeatureInterface = CartFeatureImpl()
}

class CartFragment : BaseFragment()
