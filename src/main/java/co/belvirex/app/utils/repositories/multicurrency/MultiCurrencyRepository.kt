package co.belvirex.app.utils.repositories.multicurrency

import co.belvirex.app.utils.helpers.PreferencesHelper
import co.belvirex.app.utils.repositories.cart.CartRepository
import co.belvirex.commondomain.global.BelvirexConfiguration
import java.util.Currency
import java.util.Locale

/**
 * The currency that the buyer shops in, among those the shop sells in.
 */
object MultiCurrencyRepository : MultiCurrencyRepositoryInterface {

    override val isEnabled get() = getAvailableCurrencies().size > 1

    override fun getAvailableCurrencies() = BelvirexConfiguration.shop?.supportedCurrencyIsoCodes.orEmpty()

    override fun getCurrentSelectedCurrency() =
        PreferencesHelper.getInstance().selectedCurrency ?: BelvirexConfiguration.shop?.defaultCurrencyIsoCode

    /** A locale that uses the currency, so that its symbol reads as there (e.g. CAD as in Canada). */
    override fun getCurrencyCodeLocale(currencyCode: String): Locale = Locale.getAvailableLocales().firstOrNull {
        it.country.isNotEmpty() && runCatching { Currency.getInstance(it).currencyCode }.getOrNull() == currencyCode
    } ?: Locale.getDefault()

    override fun updateSelectedCurrency(currencyCode: String) {
        PreferencesHelper.getInstance().selectedCurrency = currencyCode
    }

    /** The cart's prices were in the old currency. */
    override fun resetApplication() = CartRepository.reset()
}
