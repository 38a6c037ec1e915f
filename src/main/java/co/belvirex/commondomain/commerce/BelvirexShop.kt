/*
 * Describes a shop: its name, default currency and country, the currencies it accepts, the
 * countries it ships to and an optional domain.
 */
package co.belvirex.commondomain.commerce

data class BelvirexShop(
    val name: String,

    val defaultCurrencyIsoCode: String, // e.g. "USD"

    val defaultCountryIsoCode: String, // e.g. "US"

    val supportedCurrencyIsoCodes: List<String>, // e.g. "USD"

    val shipsToCountryIsoCodes: List<String>, // e.g. "US"

    val domainUrl: String?,
) {
    companion object {
        const val DEFAULT_CURRENCY_ISO_CODE = "USD"

        const val DEFAULT_COUNTRY_ISO_CODE = "US"
    }
}
