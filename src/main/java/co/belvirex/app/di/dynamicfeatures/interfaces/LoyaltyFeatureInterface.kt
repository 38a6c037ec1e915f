/*
 * Declares no members itself; a provider builds it from dependencies holding an Android context.
 */
package co.belvirex.app.di.dynamicfeatures.interfaces

import android.content.Context

interface LoyaltyFeatureInterface {

    interface Provider {

        fun get(
            dependencies: Dependencies
        ): LoyaltyFeatureInterface
    }

    interface Dependencies {

        val context: Context
    }
}
