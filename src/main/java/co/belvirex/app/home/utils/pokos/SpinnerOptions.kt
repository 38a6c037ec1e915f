/*
 * Spinner items: a title with an optional drawable, or a currency code with its display name.
 */
package co.belvirex.app.home.utils.pokos

import androidx.annotation.DrawableRes

data class AppSwitcherSpinnerOption(val title: String, @DrawableRes val icon: Int?)

data class CurrencySpinnerOption(val currencyCode: String, val displayName: String)
