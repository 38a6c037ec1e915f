/*
 * Reads the search provider's initial-info JSON through Gson and turns its sort-option map into
 * labelled sort options. Each option pairs a label from ResourceRepository with a fixed sort
 * identifier.
 */
package co.belvirex.app.search.models.responses.fastSimon

import co.belvirex.app.search.R
import co.belvirex.app.search.models.sort.FastSimonSortOption
import co.belvirex.app.utils.repositories.resourcerepository.ResourceRepository
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * cacheKey and avoidTagPrefixes are nullable, so a response without those fields still parses. The
 * sort map uses a numeric option id as key and a flag saying whether that option is enabled.
 */
internal data class FastSimonInitialInfoResponse(
    @SerializedName("cdn_cache_key")
    @Expose
    val cacheKey: Int?,
    @SerializedName("avoid_tag_prefixes")
    @Expose
    val avoidTagPrefixes: String?,
    @SerializedName("isp_sort_options")
    @Expose
    val fastSimonSortOptionResponse: Map<Int, Boolean>
) {
    // Keeps the enabled sort options in ascending id order; unknown ids fall back to relevancy.
    fun toFastSimonSortOption(): List<FastSimonSortOption> {
        // The steps are: drop disabled entries, sort the rest by key, then map each id to an
        // option. For example, {5:true, 1:true, 3:false, 9:true} keeps ids 1, 5 and 9 and yields
        // price_min_to_max, popularity, relevancy.
        return fastSimonSortOptionResponse
            .filter { allowedSortOption -> allowedSortOption.value }
            .toSortedMap()
            .map {
                // Every unmatched id maps to its own relevancy entry. If ids 0 and 9 are both
                // enabled, relevancy appears twice in the list.
                when (it.key) {
                    1 -> FastSimonSortOption(
                        ResourceRepository.getString(R.string.fast_simon_sort_option_price_min),
                        "price_min_to_max"
                    )
                    2 -> FastSimonSortOption(
                        ResourceRepository.getString(R.string.fast_simon_sort_option_price_max),
                        "price_max_to_min"
                    )
                    // Ids 3 and 4 both sort by creation date and differ only in direction: newest
                    // first, then oldest first.
                    3 -> FastSimonSortOption(
                        ResourceRepository.getString(R.string.fast_simon_sort_option_new_newest),
                        "creation_date"
                    )
                    4 -> FastSimonSortOption(
                        ResourceRepository.getString(R.string.fast_simon_sort_option_new_oldest),
                        "creation_date_oldest"
                    )
                    5 -> FastSimonSortOption(
                        ResourceRepository.getString(R.string.fast_simon_sort_option_popularity),
                        "popularity"
                    )
                    6 -> FastSimonSortOption(
                        ResourceRepository.getString(R.string.fast_simon_sort_option_reviews),
                        "reviews"
                    )
                    7 -> FastSimonSortOption(
                        ResourceRepository.getString(R.string.fast_simon_sort_option_aZ),
                        "a_to_z"
                    )
                    8 -> FastSimonSortOption(
                        ResourceRepository.getString(R.string.fast_simon_sort_option_zA),
                        "z_to_a"
                    )
                    else -> FastSimonSortOption(
                        ResourceRepository.getString(R.string.fast_simon_sort_option_relevance),
                        "relevancy"
                    )
                }
            }
    }
}
