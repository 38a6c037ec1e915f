/*
 * Shows one product search result. It relies on ProductViewHolder for the shared product display
 * and adds a title in which the search term is highlighted. The row is bound by assigning
 * productSearchItem. The setter stores the item before calling setupProductView, so the override
 * can read the highlighted title from it. A click passes the current item and its source to the
 * shared ItemsClickListener.
 */
package co.belvirex.app.search.utils.viewholders

import android.view.View
import android.view.ViewGroup
import co.belvirex.app.models.ProductWithIntentParams
import co.belvirex.app.search.R
import co.belvirex.app.search.databinding.ItemProductSearchBinding
import co.belvirex.app.search.utils.pokos.ProductSearchItem
import co.belvirex.app.utils.adapters.ProductViewHolder
import co.belvirex.app.utils.extensions.setConstraintAspectRatio
import co.belvirex.app.utils.listeners.ItemsClickListener
import co.belvirex.commonandroid.extensions.strings.orBlank
import co.belvirex.commonandroid.extensions.view.inflate
import co.belvirex.commonandroid.extensions.view.setSafeOnClickListener
import com.bumptech.glide.RequestManager
import com.shopify.buy3.Storefront

class ProductSearchViewHolder(
    glideManager: RequestManager,
    parent: ViewGroup,
    private val itemsClickListener: ItemsClickListener
) : ProductViewHolder(glideManager, parent.inflate(R.layout.item_product_search)) {

    /**
     * Assigning null leaves the views as they were but makes clicks do nothing.
     */
    var productSearchItem: ProductSearchItem? = null
        set(value) {
            field = value
            // The field must be set before setup, or setupProductView would read the previous
            // item's title.
            value?.let { setupProductView(it.product) }
        }

    private val binding: ItemProductSearchBinding = ItemProductSearchBinding.bind(itemView)

    init {
        // Set once in init and reads the item at click time, so it follows every rebind.
        itemView.setSafeOnClickListener {
            productSearchItem?.let {
                itemsClickListener.onProductClicked(ProductWithIntentParams(it.product, it.source))
            }
        }
    }

    /**
     * Returns a new map on each call, keyed by "itemPrice" and "image".
     */
    override fun getViewsList(): Map<String, View?> {
        return mutableMapOf(
            "itemPrice" to binding.itemPriceTextView,
            "image" to binding.productImageImageView
        )
    }

    override fun setupProductView(product: Storefront.Product) {
        super.setupProductView(product)

        // Falls back through orBlank when there is no item or no highlighted title.
        binding.itemNameTextView.text =
            productSearchItem?.titleWithSearchTermHighlighted.orBlank()
    }

    override fun setImageAspectRatio() {
        // cardDimenRatio comes from ProductViewHolder.
        binding.cardView.setConstraintAspectRatio(cardDimenRatio)
    }
}
