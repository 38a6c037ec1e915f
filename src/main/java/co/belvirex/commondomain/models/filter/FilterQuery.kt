/*
 * What products are filtered within: a collection, with optional filter categories, or a search
 * text.
 */
package co.belvirex.commondomain.models.filter

import co.belvirex.commondomain.commerce.BelvirexCollection
import co.belvirex.commondomain.settings.FilterCategory

sealed class FilterQuery {
    data class Collection(val collection: BelvirexCollection, val filterCategories: List<FilterCategory>? = null) : FilterQuery()
    data class Search(val query: String) : FilterQuery()
}
