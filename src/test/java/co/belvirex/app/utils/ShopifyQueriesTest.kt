/*
 * Tests of the GraphQL query strings built by ProductQueries and CollectionQueries. What these
 * queries contain depends on global state: `BelvirexConfiguration.shop`, the configured App and
 * `MetafieldRepository.globalMetafieldsRequired`. `noShop` resets the first two before each test,
 * which leaves the store as "urbanplanet". Inside a test the configuration is changed step by
 * step, so the order of calls decides which query each assertion sees.
 */
package co.belvirex.app.utils

import co.belvirex.app.utils.dataSources.shopify.collections.CollectionQueries
import co.belvirex.app.utils.dataSources.shopify.products.ProductQueries
import co.belvirex.app.utils.pokos.Metafield
import co.belvirex.app.utils.repositories.metafield.MetafieldRepository
import co.belvirex.commondomain.app.App
import co.belvirex.commondomain.commerce.BelvirexShop
import co.belvirex.commondomain.global.BelvirexConfiguration
import co.belvirex.commondomain.settings.PriceRanges
import co.belvirex.commondomain.settings.SettingConfig
import co.belvirex.commondomain.settings.Settings
import co.belvirex.commondomain.settings.ShopifySettingConfig
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ShopifyQueriesTest {

    private val id = "gid://shopify/Product/1"

    @Before
    fun noShop() {
        // Clearing the shop and store here keeps one test's configuration out of the next.
        BelvirexConfiguration.shop = null
        BelvirexConfiguration.setApp(App(shopifyStore = "urbanplanet"))
    }

    /**
     * The store is left at whatever App gives by default; only the price-range setting is set.
     */
    private fun withPriceRanges(enabled: Boolean) = BelvirexConfiguration.setApp(
        App(settings = Settings(settingConfig = SettingConfig(ShopifySettingConfig(PriceRanges(enabled)))))
    )

    @Test
    fun queriesCarryTheBuyersCountryAndKeepToTheShopLimits() {
        // With no shop set there is no @inContext directive, and the query opens directly with
        // `node`.
        assertTrue(ProductQueries.queryForExtendedProductFromID(id).toString().startsWith("query{node(id:"))
        // A shop whose country is "CA" must add @inContext(country:CA) to the following queries.
        BelvirexConfiguration.shop = BelvirexShop("Shop", "CAD", "CA", listOf("CAD"), listOf("CA"), null)
        val query = ProductQueries.queryForProductsFromIDs((1..300).map { "gid://shopify/Product/$it" }).toString()
        assertTrue(query.startsWith("query @inContext(country:CA){nodes(ids:["))
        assertEquals(250, Regex("gid://").findAll(query).count())
        // The product count is capped the same way: 500 gives first:250, while 12 stays 12.
        assertTrue(CollectionQueries.queryForCollectionWithProducts("c", 500).toString().contains("products(first:250)"))
        assertTrue(CollectionQueries.queryForCollectionWithProducts("c", 12).toString().contains("products(first:12)"))
    }

    @Test
    fun metafieldAliasesAreAddedToACopyOfTheCallersList() {
        val callers = mutableListOf(Metafield("size", "custom", "size"))
        // The global list is shared by every query, so it is cleared in `finally` even when an
        // assertion fails.
        MetafieldRepository.globalMetafieldsRequired.add(Metafield("badge", "promo", "badge"))
        try {
            val query = ProductQueries.queryForProductFromID(id, callers).toString()
            // Each metafield, from the caller or the global list, is requested under the alias
            // "metafield__" plus its key.
            assertTrue(query.contains("metafield__size:metafield(namespace:\"custom\",key:\"size\"){key,value}"))
            assertTrue(query.contains("metafield__badge:metafield(namespace:\"promo\",key:\"badge\"){key,value}"))
            // The caller's list must still hold one item, so the global metafield goes into a
            // copy.
            assertEquals(1, callers.size)
        } finally {
            MetafieldRepository.globalMetafieldsRequired.clear()
        }
    }

    @Test
    fun priceRangesNeedBothTheSettingAndTheCallersFlag() {
        // Three cases: setting on with flag on gives priceRange, setting on with flag off does
        // not, and setting off with flag on does not.
        withPriceRanges(true)
        assertTrue(ProductQueries.queryForProductsFromIDs(listOf(id), true).toString().contains("priceRange{"))
        assertFalse(ProductQueries.queryForProductsFromIDs(listOf(id), false).toString().contains("priceRange{"))
        withPriceRanges(false)
        assertFalse(ProductQueries.queryForProductsFromIDs(listOf(id), true).toString().contains("priceRange{"))
    }

    @Test
    fun storeFlagsAddTheirFields() {
        val r1Metafields = "metafields(first:30,namespace:\"r1_product\")"
        val variantTags = "sku,product{tags}"
        // The default store "urbanplanet" requests neither the r1_product metafields nor the
        // variant sku and tags.
        assertFalse(ProductQueries.queryForProductFromID(id).toString().let { it.contains(r1Metafields) || it.contains(variantTags) })
        BelvirexConfiguration.setApp(App(shopifyStore = "dressbarn"))
        assertTrue(ProductQueries.queryForProductFromID(id).toString().contains(r1Metafields))
        BelvirexConfiguration.setApp(App(shopifyStore = "culture-kings"))
        assertTrue(ProductQueries.queryForProductFromID(id).toString().contains(variantTags))
    }

    @Test
    fun searchLeavesSoldOutProductsOutUnlessTheyAreShown() {
        // With false as the second argument, " AND available_for_sale:true" is appended to the
        // search text.
        assertTrue(
            ProductQueries.searchProductsQuery("dress", false, 20, null).toString()
                .contains("products(first:20,sortKey:RELEVANCE,query:\"dress AND available_for_sale:true\")")
        )
        // With true and cursor "c1", the query carries after:"c1" and the search text is left as
        // is.
        assertTrue(ProductQueries.searchProductsQuery("dress", true, 20, "c1").toString().contains("after:\"c1\",sortKey:RELEVANCE,query:\"dress\")"))
    }
}
