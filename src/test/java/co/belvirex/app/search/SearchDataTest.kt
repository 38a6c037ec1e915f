/*
 * Covers two search data sources. UrbanPlanetColorFilter's colour filters depend on the
 * shopifyStore of the configured app. AlgoliaFilterDataSource reads filter categories and paged
 * collection products through the client that AlgoliaInitializerRepository sets up. The Algolia
 * test first loads the start-up configuration, and the data source keeps paging state in
 * canFetchMoreProducts between calls.
 */
package co.belvirex.app.search

import co.belvirex.app.search.utils.datasources.filter.algolia.AlgoliaFilterDataSource
import co.belvirex.app.search.utils.sealedclasses.UrbanPlanetColorFilter
import co.belvirex.app.utils.dataSources.sort.algolia.algoliainitializer.AlgoliaInitializerDataSource
import co.belvirex.app.utils.helpers.algolia.algoliaclient.AlgoliaClientHelper
import co.belvirex.app.utils.repositories.algoliainitializer.AlgoliaInitializerRepository
import co.belvirex.app.utils.repositories.appstartup.AppStartUpRepository
import co.belvirex.commondomain.app.App
import co.belvirex.commondomain.commerce.BelvirexCollection
import co.belvirex.commondomain.global.BelvirexConfiguration
import co.belvirex.commondomain.models.filter.FilterQuery
import co.belvirex.commondomain.settings.Filter
import co.belvirex.commondomain.settings.FilterCategory
import co.belvirex.stubs.parse.ParseServer
import co.belvirex.stubs.shopify.StorefrontServer
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class SearchDataTest {

    @Test
    fun colourFiltersFollowTheStoresLanguage() {
        BelvirexConfiguration.setApp(App(shopifyStore = "urbanplanet"))
        assertTrue(UrbanPlanetColorFilter.getCurrentStoreFilters().any { it.title == "Black" })
        // The filter name matches regardless of case and expands to several colour values.
        assertEquals(listOf("black", "charcoal", "onyx"), UrbanPlanetColorFilter.getColorsFromFilterName("BLACK"))
        BelvirexConfiguration.setApp(App(shopifyStore = "urbanplanet-fr"))
        assertTrue(UrbanPlanetColorFilter.getCurrentStoreFilters().any { it.title == "Noir" })
        // On the French store only the French names match, so the English name gives no colours.
        assertEquals(emptyList<String>(), UrbanPlanetColorFilter.getColorsFromFilterName("Black"))
        BelvirexConfiguration.setApp(App(shopifyStore = "dressbarn"))
        // A store with no colour list gets no filters.
        assertEquals(emptyList<Filter>(), UrbanPlanetColorFilter.getCurrentStoreFilters())
    }

    @Test
    fun algoliaGivesFilterCategoriesAndCollectionProductsPageByPage() {
        val backend = ParseServer(RuntimeEnvironment.getApplication()).apply { start() }
        StorefrontServer.start()
        try {
            runBlocking { AppStartUpRepository().initialize(this, null, null) }
        } finally {
            backend.stop()
        }
        // Reads the Algolia integration from the loaded configuration and initialises the client
        // that the data source uses.
        AlgoliaInitializerRepository.init()
        val source = AlgoliaFilterDataSource()
        val tops = FilterQuery.Collection(BelvirexCollection("2001", "tops", "Tops"))
        runBlocking {
            assertEquals(
                listOf(
                    FilterCategory("Colour", listOf("Black", "Blue", "White").map { Filter(it, null, it) }),
                    FilterCategory("Size", listOf("L", "M", "S").map { Filter(it, null, it) }),
                    FilterCategory("Tags", listOf(Filter("new", null, "new")))
                ),
                source.fetchFilterCategories(tops)
            )
            // Search queries get no filter categories.
            assertEquals(emptyList<FilterCategory>(), source.fetchFilterCategories(FilterQuery.Search("jeans")))

            // The first page holds 12 products and leaves more to fetch. The next page, with
            // fetchNextPage true, holds the one remaining product and ends paging.
            val first = source.fetchCollectionProductsAndRelatedCategories(tops, fetchNextPage = false)
            assertEquals(12, first.products.size)
            assertEquals("Ribbed Tank Top", first.products.first().title)
            assertTrue(source.canFetchMoreProducts)
            assertEquals(listOf("Graphic Tee"), source.fetchCollectionProductsAndRelatedCategories(tops, true).products.map { it.title })
            assertFalse(source.canFetchMoreProducts)

            // Values within a category combine as alternatives, and categories combine with each
            // other: blue in M or L gives two products.
            val blueMOrL = tops.copy(filterCategories = listOf(
                FilterCategory("Colour", listOf(Filter("Blue", null, "Blue"))),
                FilterCategory("Size", listOf("M", "L").map { Filter(it, null, it) })
            ))
            assertEquals(listOf("Denim Shirt", "Striped Polo"), source.fetchCollectionProductsAndRelatedCategories(blueMOrL, true).products.map { it.title })
            assertFalse(source.canFetchMoreProducts)

            // After re-initialising with a rejected key, both calls return empty results instead
            // of throwing.
            AlgoliaClientHelper.init(AlgoliaInitializerDataSource.getIntegration()!!.copy(searchApiKey = "wrong"))
            assertEquals(emptyList<FilterCategory>(), source.fetchFilterCategories(tops))
            assertEquals(emptyList<Any>(), source.fetchCollectionProductsAndRelatedCategories(tops, false).products)
        }
    }
}
