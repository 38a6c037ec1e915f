/*
 * Exposes a helper that decides whether contact sharing opens by itself, from a feature that a
 * provider builds out of dependencies holding a context.
 */
package co.belvirex.app.di.dynamicfeatures.interfaces

import android.content.Context
import co.belvirex.app.utils.helpers.ContactSharingAutoPresentHelperInterface

interface ReferralFeatureInterface {

    val contactSharingAutoPresentHelper: ContactSharingAutoPresentHelperInterface

    interface Provider {

        fun get(
            dependencies: Dependencies
        ): ReferralFeatureInterface
    }

    interface Dependencies {

        val context: Context
    }
}
