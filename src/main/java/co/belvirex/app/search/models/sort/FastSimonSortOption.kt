/*
 * A sort choice that pairs a display label with its key.
 */
package co.belvirex.app.search.models.sort

data class FastSimonSortOption(
    val label: String,
    val key: String,
)
