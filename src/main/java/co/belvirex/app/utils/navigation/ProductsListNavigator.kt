/*
 * Starts the products list screen for one collection, putting its id under
 * DeepLinkHelper.COLLECTION_ID and the CollectionViewSource enum name under
 * COLLECTION_VIEW_SOURCE.
 */
package co.belvirex.app.utils.navigation

import android.app.Activity
import co.belvirex.app.utils.helpers.DeepLinkHelper
import co.belvirex.commonui.enums.AddressableActivities
import com.belvirex.tracker.events.CollectionViewSource

class ProductsListNavigator {

    fun openProductsListActivity(activity: Activity, collectionId: String, collectionViewSource: CollectionViewSource) {
        activity.startActivity(AddressableActivities.PRODUCTS_LIST_ACTIVITY.getIntentFor(activity.packageName).apply {
            putExtra(DeepLinkHelper.COLLECTION_ID, collectionId)
            putExtra(COLLECTION_VIEW_SOURCE, collectionViewSource.name)
        })
    }

    companion object {
        /**
         * Extra key for the collection view source name.
         */
        const val COLLECTION_VIEW_SOURCE = "collectionViewSource"
    }
}
