/*
 * Supplies filter categories for a query, and collection products with their related categories.
 * The fetchNextPage flag and canFetchMoreProducts indicate that collection results are fetched in
 * pages.
 */
package co.belvirex.app.utils.dataSources.filter

import co.belvirex.commondomain.models.ProductsAndRelatedCategories
import co.belvirex.commondomain.models.filter.FilterQuery
import co.belvirex.commondomain.settings.FilterCategory

interface FilterDataSourceInterface {
    val canFetchMoreProducts: Boolean
    suspend fun fetchFilterCategories(filterQuery: FilterQuery): List<FilterCategory>
    suspend fun fetchCollectionProductsAndRelatedCategories(
        filterQuery: FilterQuery.Collection,
        fetchNextPage: Boolean
    ): ProductsAndRelatedCategories
}
