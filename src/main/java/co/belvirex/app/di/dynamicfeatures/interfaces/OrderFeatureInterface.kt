/*
 * Exposes myOrdersFragment; a provider builds the feature from dependencies that carry an Android
 * context, given when the feature is created.
 */
package co.belvirex.app.di.dynamicfeatures.interfaces

import android.content.Context
import co.belvirex.app.modules.base.BaseFragment

interface OrderFeatureInterface {

    val myOrdersFragment: BaseFragment

    interface Provider {

        fun get(
            dependencies: Dependencies
        ): OrderFeatureInterface
    }

    interface Dependencies {

        val context: Context
    }
}
