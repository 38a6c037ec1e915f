/*
 * Caches the subscription products returned by one Storefront query for the settings' product ids;
 * products stays empty until init succeeds.
 */
package co.belvirex.app.utils.repositories.subscriptions

import co.belvirex.app.utils.dataSources.shopify.helper.ShopifyHelper
import co.belvirex.app.utils.dataSources.shopify.products.ProductQueries
import co.belvirex.commondomain.global.BelvirexConfiguration
import com.shopify.buy3.Storefront

/**
 * The products sold by subscription, with their selling plans, when the settings turn subscriptions on.
 */
object SubscriptionProductsRepository {

    var products: List<Storefront.Product> = emptyList()
        /**
         * Only init writes the list.
         */
        private set

    fun isEnabled() = BelvirexConfiguration.settings?.subscriptions?.enabled == true

    suspend fun init() {
        val productIds = BelvirexConfiguration.settings?.subscriptions?.productIds.orEmpty()
        // Each init replaces the cached list; null nodes and nodes of other types are dropped by
        // filterIsInstance.
        products = ShopifyHelper.query(ProductQueries.queryForProductsWithSellingPlansFromIDs(productIds))
            .nodes.filterIsInstance<Storefront.Product>()
    }
}
