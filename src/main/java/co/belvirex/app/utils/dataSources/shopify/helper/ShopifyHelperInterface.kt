package co.belvirex.app.utils.dataSources.shopify.helper

import android.content.Context
import com.shopify.buy3.Storefront

interface ShopifyHelperInterface {

    fun setupClient(context: Context, storeDomain: String, apiKey: String)

    fun performQueryWithCountryContext(
        definition: Storefront.QueryRootQuery.(Storefront.QueryRootQuery) -> Unit
    ): Storefront.QueryRootQuery

    fun trimInputArrayToShopLimit(ids: List<String>): List<String>

    fun requestLimit(limit: Int): Int

    /**
     * Runs [query] against the Storefront API of the client's store, or of [storeDomain] with [apiKey].
     */
    suspend fun query(
        query: Storefront.QueryRootQuery,
        storeDomain: String? = null,
        apiKey: String? = null
    ): Storefront.QueryRoot
}
