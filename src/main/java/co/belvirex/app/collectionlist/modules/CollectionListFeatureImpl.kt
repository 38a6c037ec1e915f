/*
 * Collection list feature for the host. The provider returns a new implementation on every call,
 * and each read of collectionListFragment yields a new CollectionListFragment instead of a shared
 * one.
 */
package co.belvirex.app.collectionlist.modules

import co.belvirex.app.di.dynamicfeatures.interfaces.CollectionListFeatureInterface
import co.belvirex.app.modules.base.BaseFragment

class CollectionListFeatureImpl : CollectionListFeatureInterface {

    override val collectionListFragment: BaseFragment
        get() = CollectionListFragment()
}

object CollectionListFeatureProvider : CollectionListFeatureInterface.Provider {
    override fun get(dependencies: CollectionListFeatureInterface.Dependencies): CollectionListFeatureInterface = CollectionListFeatureImpl()
}

class CollectionListFragment : BaseFragment()
