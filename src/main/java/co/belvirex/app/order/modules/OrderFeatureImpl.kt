/*
 * Exposes the orders screen. Each read of myOrdersFragment builds a new fragment, and the provider
 * ignores its dependencies and returns a new feature.
 */
package co.belvirex.app.order.modules

import co.belvirex.app.di.dynamicfeatures.interfaces.OrderFeatureInterface
import co.belvirex.app.modules.base.BaseFragment

class OrderFeatureImpl : OrderFeatureInterface {

    override val myOrdersFragment: BaseFragment
        get() = MyOrdersFragment()
}

object OrderFeatureProvider : OrderFeatureInterface.Provider {
    override fun get(dependencies: OrderFeatureInterface.Dependencies): OrderFeatureInterface = OrderFeatureImpl()
}

class MyOrdersFragment : BaseFragment()
