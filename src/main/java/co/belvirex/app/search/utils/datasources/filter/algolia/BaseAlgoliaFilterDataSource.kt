/*
 * Fetches filter categories and paged collection products from the Algolia product index, using
 * keys and labels from the first enabled Algolia integration in settings. Facet keys and labels
 * are paired by position. Facet counts for a collection become sorted filter options, and product
 * hits become ids that ShopifyProductsDataSource resolves into products. Paging state lives in
 * nextPageNumber, previousFilterQuery and lastPageResult: a fetch resets it,
 * handleFilteredProductsResponse advances it, and canFetchMoreProducts reads it. Failed fetches
 * are logged and return empty results.
 */
package co.belvirex.app.search.utils.datasources.filter.algolia

import co.belvirex.app.models.settings.integrations.IntegrationHelper
import co.belvirex.app.models.settings.integrations.algolia.AlgoliaIntegration
import co.belvirex.app.utils.dataSources.filter.FilterDataSourceInterface
import co.belvirex.app.utils.dataSources.shopify.products.ShopifyProductsDataSource
import co.belvirex.app.utils.helpers.algolia.algoliaclient.AlgoliaClientHelper
import co.belvirex.app.utils.sealeds.exceptions.AsyncException
import co.belvirex.commondomain.commerce.BelvirexCollection
import co.belvirex.commondomain.models.ProductsAndRelatedCategories
import co.belvirex.commondomain.models.filter.FilterQuery
import co.belvirex.commondomain.settings.Filter
import co.belvirex.commondomain.settings.FilterCategory
import co.belvirex.datamodel.helpers.RawIdHelper
import co.belvirex.utilities.LogInterface
import co.belvirex.utilities.Logger
import co.belvirex.utilities.Logger.TAG
import co.belvirex.utilities.extensions.kotlin.transformIfNotBlank
import co.belvirex.utilities.extensions.kotlin.numbers.orZero

import com.algolia.search.client.Index
import com.algolia.search.model.Attribute
import com.algolia.search.model.response.ResponseSearch
import com.algolia.search.model.search.Facet
import com.algolia.search.model.search.Query

abstract class BaseAlgoliaFilterDataSource(
    private val logger: LogInterface = Logger
): FilterDataSourceInterface {

    /**
     * Stays null until the first collection fetch, is set to 0 on a reset, and is then set to the
     * returned page plus one; it is sent as the query page.
     */
    protected var nextPageNumber: Int? = null
    /**
     * Compared with != against each new query to decide whether paging restarts at page 0.
     */
    protected var previousFilterQuery: FilterQuery? = null
    /**
     * Selected filters whose facet key starts with this prefix are left out of facetFilters by
     * getFacetFilters.
     */
    protected val tagsPrefix = "tags"
    /**
     * The most recent product search response; only canFetchMoreProducts reads it.
     */
    private var lastPageResult: ResponseSearch? = null
    /**
     * Read again on each access; a null index makes both fetch methods throw and fall back to
     * empty results.
     */
    private val productSearchIndex: Index? get() = AlgoliaClientHelper.newProductSearchIndex

    protected open fun getIntegration(): AlgoliaIntegration? {
        // Returns the first enabled Algolia integration in settings order, or null; with null,
        // every facet and label list below is empty.
        return IntegrationHelper.getIntegrationsFromSettings().firstNotNullOfOrNull {
            if (it is AlgoliaIntegration && it.enabled) {
                it
            } else {
                null
            }
        }
    }

    /**
     * Page numbers are zero-based: page 1 of 3 gives 2 < 3, so more can load, while page 2 of 3
     * gives 3 < 3, so none can. Before any response, 1 < 0 gives false.
     */
    override val canFetchMoreProducts: Boolean
        get() = lastPageResult?.page.orZero() + 1 < lastPageResult?.nbPages.orZero()

    override suspend fun fetchFilterCategories(filterQuery: FilterQuery): List<FilterCategory> {
        return try {
            // Search queries get no filter categories; only collections are faceted.
            when (filterQuery) {
                is FilterQuery.Collection -> {
                    (productSearchIndex
                        ?: throw AsyncException.NullDataException("Failed to fetch filter categories: Index cannot be null"))
                        .search(buildFilterCategoriesQuery(filterQuery.collection))
                        .let { getFilterCategories(it.facets) }
                }
                is FilterQuery.Search -> emptyList()
            }
        } catch (e: Exception) {
            logger.logError(TAG, "Failed to fetch Filter Categories", e)
            emptyList()
        }
    }

    override suspend fun fetchCollectionProductsAndRelatedCategories(
        filterQuery: FilterQuery.Collection,
        fetchNextPage: Boolean
    ): ProductsAndRelatedCategories {
        // The chain is index lookup, paging reset, Algolia search, id extraction, Shopify lookup,
        // and wrapping the products.
        return try {
            (productSearchIndex
                ?: throw AsyncException.FetchFailedException("Failed to fetch collection products: Index cannot be null"))
                .apply {
                    // Paging restarts for a different query or a first-page request; repeating the
                    // same query with fetchNextPage true keeps the page set by the last response.
                    if (filterQuery != previousFilterQuery || !fetchNextPage) {
                        nextPageNumber = 0
                        previousFilterQuery = filterQuery
                    }
                }
                .search(buildCollectionProductsQuery(filterQuery))
                .let { handleFilteredProductsResponse(it) }
                .let { ShopifyProductsDataSource.findProductsById(it, true) }
                .let { ProductsAndRelatedCategories(it) }
        } catch (e: Exception) {
            // Also returned when the index is null, because that case throws inside the try.
            logger.logError(TAG, "Failed to fetch collection products", e)
            ProductsAndRelatedCategories()
        }
    }

    /**
     * LinkedHashSet keeps the configured facet order and drops duplicate keys.
     */
    protected open fun getFilterCategoriesQueryFacets(): Set<Attribute> {
        return getFacets()
            .map { Attribute(it) }
            .toCollection(LinkedHashSet())
    }

    /**
     * Filter Categories are built by matching the configured filter category names with
     * the facet with the same position in their source lists. For example, if the first
     * filter category name (from getFilterCategoryNames()) is "Brands" and the first facet
     * in the list is "metafields.filter.brand", the filter options for "Brands" are fetched
     * using the "metafields.filter.brand" attribute.
     */
    protected open fun getFilterCategories(facetFilters: Map<Attribute, List<Facet>>): List<FilterCategory> {
        val filterCategories = mutableListOf<FilterCategory>()

        // Each call gets a facet key and the label at the same position.
        doForEachFilterCategoryAndFacetName { facetCategory, filterCategoryName ->
            val filterOptions = getFilterCategoryValues(facetCategory, facetFilters, filterCategoryName, filterCategories)

            // Categories whose facet has no values in the response are skipped, so the result can
            // be shorter than the label list.
            if (filterOptions.isEmpty()) return@doForEachFilterCategoryAndFacetName

            FilterCategory(
                filterCategoryName,
                filterOptions
            ).let { filterCategories.add(it) }
        }

        return filterCategories
    }

    private fun getFilterCategoryNames(): List<String> {
        return getIntegration()?.filterOptions?.mapNotNull { it.label }.orEmpty()
    }

    /**
     * A facet key that is absent from the response yields an empty list, so getFilterCategories
     * drops that category.
     */
    protected open fun getFilterCategoryValues(
        facetCategory: String,
        facetFilters: Map<Attribute, List<Facet>>,
        filterCategoryName: String,
        filterCategories: List<FilterCategory>
    ): List<Filter> {
        // Facet values may carry a ":"-separated suffix; only the part before it is shown
        return facetFilters[Attribute(facetCategory)]
            ?.map { it.value.split(":")[0] }.orEmpty()
            .sorted()
            .map { Filter(it, null, it) }
    }

    /**
     * Each outer entry is ANDed and each inner list is ORed. The first entry restricts the query
     * to the collection, and each selected category adds one list of its chosen options.
     */
    protected fun getFacetFilters(filterQuery: FilterQuery.Collection): List<List<String>> {
        return listOfNotNull(
            getAlgoliaFacetFilter(filterQuery.collection)?.let { listOf(it) }
        ).toMutableList().also {
            val filterCategoryNameToFacetMap = getFilterCategoryNameToFacetMap()
            filterQuery.filterCategories?.forEach { filterCategory ->
                val facetName = filterCategoryNameToFacetMap[filterCategory.title].orEmpty()
                // Categories with no chosen filters add nothing.
                if (filterCategory.filters.isNotEmpty() && !facetName.startsWith(tagsPrefix)) {
                    it.add(getSelectedFilterOptions(filterCategory, facetName))
                }
            }
        }
    }

    protected open fun getSelectedFilterOptions(
        filterCategory: FilterCategory,
        facetName: String
    ): List<String> {
        // For example, facet "metafields.filter.brand" with filters "Acme" and "Zed" gives
        // ["metafields.filter.brand:Acme", "metafields.filter.brand:Zed"], which match either
        // brand.
        return filterCategory.filters.map { "$facetName:${it.title}" }
    }

    protected open fun getFacets(): List<String> {
        return getIntegration()?.filterOptions?.mapNotNull { it.key }.orEmpty()
    }

    protected fun getFilterCategoryNameToFacetMap(): Map<String, String> {
        // If two positions share a label, the later facet key overwrites the earlier one.
        return buildMap {
            doForEachFilterCategoryAndFacetName { facetCategory, filterCategoryName ->
                put(filterCategoryName, facetCategory)
            }
        }
    }

    /**
     * The base version ignores its argument and always limits results to items with inventory
     * above zero.
     */
    open fun getCollectionFilters(filterQuery: FilterQuery.Collection? = null): String? {
        return "inventory_quantity > 0"
    }

    /**
     * Builds the Algolia facet filter that matches the products of the given collection.
     */
    protected open fun getAlgoliaFacetFilter(collection: BelvirexCollection): String? {
        // For example, a collection with id 42 gives "collection_ids:42".
        return "collection_ids:${collection.id}"
    }

    protected open fun buildCollectionProductsQuery(filterQuery: FilterQuery.Collection): Query {
        // Requests 12 hits per page at nextPageNumber, and passes the collection handle as the
        // rule context.
        return Query(
            facetFilters = getFacetFilters(filterQuery),
            filters = getCollectionFilters(filterQuery),
            hitsPerPage = 12,
            page = nextPageNumber,
            ruleContexts = listOf(filterQuery.collection.handle)
        )
    }

    protected open fun buildFilterCategoriesQuery(collection: BelvirexCollection): Query {
        return Query().apply {
            facets = getFilterCategoriesQueryFacets()
            val algoliaFacetFilter = getAlgoliaFacetFilter(collection).orEmpty()
            // When the collection filter is not blank, it is joined to the facet filter with AND,
            // e.g. "collection_ids:42 AND inventory_quantity > 0".
            val collectionFilter = getCollectionFilters()
                .transformIfNotBlank { collectionFilters -> "$algoliaFacetFilter AND $collectionFilters" }
            // The collection facet filter is also applied on its own, so the facet counts cover
            // only this collection.
            facetFilters = listOf(listOf(algoliaFacetFilter))
            filters = collectionFilter.toString()
        }
    }

    /**
     * Must run after every product search, because it updates the state that canFetchMoreProducts
     * and the next page request depend on.
     */
    protected fun handleFilteredProductsResponse(response: ResponseSearch): List<String> {
        lastPageResult = response
        nextPageNumber = response.page.orZero() + 1
        // Reads each hit's "id" field as a string and converts it with RawIdHelper; a response
        // without hits gives an empty list.
        return response.hitsOrNull
            ?.map { RawIdHelper.toProductId(it["id"].toString()) }
            .orEmpty()
    }

    /**
     * Filter Categories are built by matching their name (from the integration settings)
     * to the action triggered with the facet in the same position in the facet list.
     * For example, if the first facet is "metafields.filter.brand" and the first name
     * is "Brands", this function will trigger the lambda with the "metafields.filter.brand"
     * and "Brands" args.
     */
    private fun doForEachFilterCategoryAndFacetName(action: (String, String) -> Unit) {
        val filterCategoryNames = getFilterCategoryNames()
        val facets = getFacets()
        var index = 0

        var currentFacet = facets.getOrNull(index)
        var currentFilterCategoryName = filterCategoryNames.getOrNull(index)
        // Stops at the end of the shorter list, so three facet keys and two labels give two calls,
        // and the third key is ignored.
        while (currentFacet != null && currentFilterCategoryName != null) {
            action(currentFacet, currentFilterCategoryName)

            index++
            currentFacet = facets.getOrNull(index)
            currentFilterCategoryName = filterCategoryNames.getOrNull(index)
        }
    }
}
