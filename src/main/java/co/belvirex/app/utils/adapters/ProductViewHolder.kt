package co.belvirex.app.utils.adapters

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.RequestManager
import com.shopify.buy3.Storefront

/**
 * A product card: the first variant's price and the first image in the views that [getViewsList] names
 * "itemPrice" and "image", in a card of [cardDimenRatio].
 */
abstract class ProductViewHolder(
    private val glideManager: RequestManager,
    view: View
) : RecyclerView.ViewHolder(view) {

    /** The card's width to height. */
    protected val cardDimenRatio = "3:4"

    abstract fun getViewsList(): Map<String, View?>

    open fun setImageAspectRatio() = Unit

    open fun setupProductView(product: Storefront.Product) {
        setImageAspectRatio()
        val views = getViewsList()
        val price = product.variants?.edges?.firstOrNull()?.node?.priceV2
        (views[ITEM_PRICE] as? TextView)?.text = price?.let { "${it.amount} ${it.currencyCode}" }
        (views[IMAGE] as? ImageView)?.let { glideManager.load(product.images?.edges?.firstOrNull()?.node?.url).into(it) }
    }

    private companion object {
        const val ITEM_PRICE = "itemPrice"
        const val IMAGE = "image"
    }
}
