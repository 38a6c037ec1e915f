package co.belvirex.app.search.utils.pokos

import com.belvirex.tracker.events.ProductViewSource
import com.shopify.buy3.Storefront

data class ProductSearchItem(
    val product: Storefront.Product,
    val source: ProductViewSource,
    /** The title with the words searched for marked. */
    val titleWithSearchTermHighlighted: CharSequence?,
)
