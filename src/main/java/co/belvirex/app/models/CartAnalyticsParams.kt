/*
 * Bundles where and how an item was added to the cart, plus optional collection and badge details,
 * for cart analytics events.
 */
package co.belvirex.app.models

import co.belvirex.commondomain.commerce.BelvirexCollection
import co.belvirex.commonui.pokos.ProductBadges
import com.belvirex.tracker.events.CartAddSource
import com.belvirex.tracker.events.CartAddType

data class CartAnalyticsParams(
    val cartAddSource: CartAddSource,
    val cartAddType: CartAddType,
    val collection: BelvirexCollection? = null,
    val collectionRawId: String? = collection?.id,
    val collectionTitle: String? = collection?.displayTitle,
    val productBadges: ProductBadges? = null
)
