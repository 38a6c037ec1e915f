/*
 * Wraps a Storefront product with the place it was viewed from, an optional collection, variant id
 * and list position, and maps that view source to a search type.
 */
package co.belvirex.app.models

import co.belvirex.commondomain.commerce.BelvirexCollection
import co.belvirex.utilities.extensions.kotlin.orFalse
import com.shopify.buy3.Storefront
import com.belvirex.tracker.events.ProductViewSource
import com.belvirex.tracker.events.SearchType

data class ProductWithIntentParams(
    val product: Storefront.Product,
    val source: ProductViewSource,
    val collection: BelvirexCollection? = null,
    val variantRawId: String? = null,
    val adapterPosition: Int? = null
) {

    /**
     * Computed once at construction from the collection; null when no collection was given.
     */
    val collectionRawId = collection?.id

    val collectionTitle = collection?.displayTitle

    /**
     * With no collection the safe call yields null, which orFalse resolves to the result.
     */
    val isPlusSize = collection?.isPlusSize.orFalse()

    /**
     * Only the four search_* sources below get their own search type; every other source,
     * including non-search ones, falls back to text.
     */
    fun getSearchTypeFromProductSource(): SearchType {
        return when (source) {
            ProductViewSource.search_barcode -> SearchType.barcode
            ProductViewSource.search_image_shop_similar -> SearchType.image_shop_similar
            ProductViewSource.search_image_upload -> SearchType.image_upload
            ProductViewSource.search_image_select -> SearchType.image_select
            else -> SearchType.text
        }
    }
}
