/*
 * Returns the store locator's fragment from a method that takes a StoreSelectionMode, so each
 * caller picks the mode; a provider builds the feature from a context.
 */
package co.belvirex.app.di.dynamicfeatures.interfaces

import android.content.Context
import co.belvirex.app.modules.base.BaseFragment
import co.belvirex.commondomain.enums.storelocator.StoreSelectionMode

interface StoreLocatorFeatureInterface {

    fun getStoreLocatorFragment(storeSelectionMode: StoreSelectionMode): BaseFragment

    interface Provider {

        fun get(
            dependencies: Dependencies
        ): StoreLocatorFeatureInterface
    }

    interface Dependencies {

        val context: Context
    }
}
