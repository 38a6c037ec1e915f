/*
 * Contract for the buyer's currency: the ones offered, the selected one, its display locale, and
 * changing it.
 */
package co.belvirex.app.utils.repositories.multicurrency

import java.util.Locale

interface MultiCurrencyRepositoryInterface {
    val isEnabled: Boolean
    fun getAvailableCurrencies(): List<String>
    fun getCurrentSelectedCurrency(): String?
    fun getCurrencyCodeLocale(currencyCode: String): Locale
    fun updateSelectedCurrency(currencyCode: String)
    fun resetApplication()
}
