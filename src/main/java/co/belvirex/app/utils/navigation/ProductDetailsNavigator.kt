/*
 * Starts the product details screen, passing ids under DeepLinkHelper's keys and the view source
 * by its enum name.
 */
package co.belvirex.app.utils.navigation

import android.app.Activity
import co.belvirex.app.utils.helpers.DeepLinkHelper
import co.belvirex.commonui.enums.AddressableActivities
import com.belvirex.tracker.events.ProductViewSource

object ProductDetailsNavigator {

    /**
     * Extra key under which the ProductViewSource name travels.
     */
    const val PRODUCT_VIEW_SOURCE = "productViewSource"

    /** Opens the product of [productId], or of [variantId] with that variant chosen. */
    fun openProductDetails(
        activity: Activity,
        productId: String? = null,
        variantId: String? = null,
        productViewSource: ProductViewSource
    ) {
        activity.startActivity(AddressableActivities.PRODUCT_DETAILS_ACTIVITY.getIntentFor(activity.packageName).apply {
            // Null ids are left out, so the screen gets no such extra rather than a null one.
            productId?.let { putExtra(DeepLinkHelper.PRODUCT_ID, it) }
            variantId?.let { putExtra(DeepLinkHelper.VARIANT_ID, it) }
            putExtra(PRODUCT_VIEW_SOURCE, productViewSource.name)
        })
    }
}
