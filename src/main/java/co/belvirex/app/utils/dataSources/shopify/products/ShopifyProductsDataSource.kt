package co.belvirex.app.utils.dataSources.shopify.products

import co.belvirex.app.utils.dataSources.shopify.helper.ShopifyHelper
import com.shopify.buy3.Storefront

object ShopifyProductsDataSource {

    /**
     * The products of [ids] that the store has, in the order of the ids (within the shop's request limit).
     */
    suspend fun findProductsById(ids: List<String>, includePriceRanges: Boolean = false): List<Storefront.Product> =
        ShopifyHelper.query(ProductQueries.queryForProductsFromIDs(ids, includePriceRanges))
            .nodes
            .filterIsInstance<Storefront.Product>()
}
