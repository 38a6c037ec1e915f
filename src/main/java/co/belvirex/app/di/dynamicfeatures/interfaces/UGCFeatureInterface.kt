/*
 * Declares no members itself; its provider needs, besides an Android context, a Glide request
 * manager for loading images and a UGCListener.
 */
package co.belvirex.app.di.dynamicfeatures.interfaces

import android.content.Context
import co.belvirex.app.utils.listeners.UGCListener
import com.bumptech.glide.RequestManager

interface UGCFeatureInterface {

    interface Provider {

        fun get(
            dependencies: Dependencies
        ): UGCFeatureInterface
    }

    interface Dependencies {

        val context: Context

        val glideManager: RequestManager

        val ugcListener: UGCListener
    }
}
