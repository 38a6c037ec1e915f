/*
 * Checks four model types on their own: how Gson fills FastSimonInitialInfoResponse and Access
 * from JSON, and how CartAnalyticsParams and ProductWithIntentParams derive fields from a
 * BelvirexCollection and a ProductViewSource. No server is started, and each test builds its
 * inputs inline before comparing the derived values.
 */
package co.belvirex.app

import co.belvirex.app.models.CartAnalyticsParams
import co.belvirex.app.models.ProductWithIntentParams
import co.belvirex.app.search.models.responses.fastSimon.FastSimonInitialInfoResponse
import co.belvirex.app.search.models.sort.FastSimonSortOption
import co.belvirex.commondomain.app.Access
import co.belvirex.commondomain.commerce.BelvirexCollection
import com.belvirex.tracker.events.CartAddSource
import com.belvirex.tracker.events.CartAddType
import com.belvirex.tracker.events.ProductViewSource
import com.belvirex.tracker.events.SearchType
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.shopify.buy3.Storefront
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ModelsTest {

    @Test
    fun fastSimonSortOptionsKeepEnabledIdsInOrderAndMapUnknownToRelevancy() {
        // Ids 5, 1 and 42 are enabled and 2 is disabled. The expected list keeps the enabled ids
        // in their JSON order and drops 2. Id 42 has no known option, and it comes out as
        // relevancy rather than being dropped.
        val json = """{"cdn_cache_key":7,"isp_sort_options":{"5":true,"1":true,"2":false,"42":true}}"""
        val response = Gson().fromJson(json, FastSimonInitialInfoResponse::class.java)
        assertEquals(
            listOf(
                FastSimonSortOption("Price: low to high", "price_min_to_max"),
                FastSimonSortOption("Popularity", "popularity"),
                FastSimonSortOption("Relevance", "relevancy")
            ),
            response.toFastSimonSortOption()
        )
    }

    @Test
    fun accessReadsItsHyphenatedKeyAndDefaultsToTrue() {
        assertFalse(Gson().fromJson("""{"attentive-QA-only":false}""", Access::class.java).attentiveQaOnly)
        // An empty object leaves the field at its default, so a missing key reads as true.
        assertTrue(Gson().fromJson("{}", Access::class.java).attentiveQaOnly)
    }

    @Test
    fun cartAnalyticsParamsTakeTheCollectionsValuesUnlessGiven() {
        val collection = BelvirexCollection("42", "dresses", "Dresses")
        val params = CartAnalyticsParams(CartAddSource.product_details, CartAddType.product, collection)
        assertEquals("42", params.collectionRawId)
        assertEquals("Dresses", params.collectionTitle)
        // copy replaces only the named field, so an explicit raw id overrides the one taken from
        // the collection.
        val given = params.copy(collectionRawId = "7")
        assertEquals("7", given.collectionRawId)
        // With no collection passed, the title has nothing to derive from and stays null.
        assertNull(CartAnalyticsParams(CartAddSource.product_details, CartAddType.product).collectionTitle)
    }

    @Test
    fun productParamsTakeSearchTypeFromSourceAndPlusSizeFromCollection() {
        // An empty JsonObject gives a product with no fields, which is enough because only the
        // source and the collection feed the values checked here.
        val product = Storefront.Product(JsonObject())
        val barcode = ProductWithIntentParams(product, ProductViewSource.search_barcode)
        assertEquals(SearchType.barcode, barcode.getSearchTypeFromProductSource())
        assertFalse(barcode.isPlusSize)
        val push = ProductWithIntentParams(product, ProductViewSource.push_notification_direct,
            BelvirexCollection("42", "curve", "Curve", isPlusSize = true))
        // push_notification_direct falls back to a text search, and isPlusSize follows the
        // collection's flag. The barcode case above has no collection, so it reads false there.
        assertEquals(SearchType.text, push.getSearchTypeFromProductSource())
        assertTrue(push.isPlusSize)
    }
}
