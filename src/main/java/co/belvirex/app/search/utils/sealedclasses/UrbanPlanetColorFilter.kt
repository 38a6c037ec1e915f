/*
 * Builds the color filters for the current store from the object subclasses of one of two sealed
 * hierarchies, chosen by which store ShopifyStoreRepository reports. Each filter is named after
 * its subclass's simple class name, and that same name is matched later to get the filter's colors
 * back.
 */
package co.belvirex.app.search.utils.sealedclasses

import co.belvirex.app.utils.repositories.shopifystore.ShopifyStoreRepository
import co.belvirex.commondomain.settings.Filter

sealed class UrbanPlanetColorFilter {

    /**
     * Runtime simple name of the subclass, so renaming a subclass changes both the shown title and
     * the key that getColorsFromFilterName matches.
     */
    private val filterName: String
        get() = this::class.java.simpleName

    abstract val colors: List<String>

    private fun toFilter(): Filter {
        return Filter(
            title = filterName,
            tag = null,
            filterName = filterName,
            priorityLevel = 10
        )
    }

    companion object {
        private fun isEnglishStore(): Boolean {
            return ShopifyStoreRepository.isUrbanPlanetEnglishStore()
        }

        private fun isFrenchStore(): Boolean {
            return ShopifyStoreRepository.isUrbanPlanetFrenchStore()
        }

        fun getCurrentStoreFilters(): List<Filter> {
            return getCurrentStoreColorFilters().map { it.toFilter() }
        }

        fun getColorsFromFilterName(filterName: String): List<String> {
           // The match ignores case; an unknown name, or a store that is neither of the two, gives
           // an empty list.
           return getCurrentStoreColorFilters().firstOrNull {
                it.filterName.equals(filterName, ignoreCase = true)
            }?.colors.orEmpty()
        }

        private fun getCurrentStoreColorFilters(): List<UrbanPlanetColorFilter> {
            // The English check runs first, so if both checks were true the English filters would
            // win.
            return when {
                // Only subclasses that are objects have an objectInstance, so mapNotNull drops any
                // class-based subclass.
                isEnglishStore() -> UrbanPlanetEnglishColorFilter::class.sealedSubclasses
                    .mapNotNull { it.objectInstance }
                isFrenchStore() -> UrbanPlanetFrenchColorFilter::class.sealedSubclasses
                    .mapNotNull { it.objectInstance }
                else -> emptyList()
            }
        }
    }
}
