/*
 * Loads the shop and its localization in one Storefront query and maps the result into a
 * BelvirexShop. The store domain and API key come from the arguments, not from the stored
 * configuration.
 */
package co.belvirex.app.utils.repositories.shop

import co.belvirex.app.utils.dataSources.shopify.helper.ShopifyHelper
import co.belvirex.app.utils.dataSources.shopify.helper.ShopifyHelperInterface
import co.belvirex.app.utils.extensions.fragmentForCountry
import co.belvirex.app.utils.extensions.fragmentForShop
import co.belvirex.app.utils.repositories.shopifystore.ShopifyStoreRepository
import co.belvirex.app.utils.sealeds.exceptions.AsyncException
import co.belvirex.commondomain.commerce.BelvirexShop

class ShopRepository(
    private val shopifyHelper: ShopifyHelperInterface = ShopifyHelper
) {

    /**
     * The shop and its localization: the country and currency it sells in by default, and the currencies of the
     * countries it sells to.
     */
    suspend fun fetchShop(shopifyStore: String?, apiKey: String?): BelvirexShop {
        val query = shopifyHelper.performQueryWithCountryContext {
            shop { it.fragmentForShop() }
            localization { localization ->
                localization.country { it.fragmentForCountry() }
                    .availableCountries { it.fragmentForCountry() }
            }
        }
        val result = shopifyHelper.query(query, ShopifyStoreRepository.getStoreDomain(shopifyStore), apiKey)
        // A missing shop throws NullDataException; missing localization falls back to
        // BelvirexShop's default currency and country codes and an empty currency list.
        val shop = result.shop ?: throw AsyncException.NullDataException("Shop must not be null")
        val country = result.localization?.country
        // Currencies are de-duplicated, so countries that share one count once: France and Germany
        // both give EUR, and the list holds EUR a single time.
        return BelvirexShop(
            name = shop.name.orEmpty(),
            defaultCurrencyIsoCode = country?.currency?.isoCode ?: BelvirexShop.DEFAULT_CURRENCY_ISO_CODE,
            defaultCountryIsoCode = country?.isoCode ?: BelvirexShop.DEFAULT_COUNTRY_ISO_CODE,
            supportedCurrencyIsoCodes = result.localization?.availableCountries.orEmpty()
                .mapNotNull { it.currency?.isoCode }
                .distinct(),
            shipsToCountryIsoCodes = shop.shipsToCountries,
            domainUrl = shop.primaryDomain?.url,
        )
    }
}
