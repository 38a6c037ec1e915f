/*
 * The kinds of row a menu list can hold: a plain menu entry, or a spinner of app-switcher or
 * currency options with the index of the selected one.
 */
package co.belvirex.app.home.utils.sealeds

import co.belvirex.app.home.utils.MenuEntry
import co.belvirex.app.home.utils.pokos.AppSwitcherSpinnerOption
import co.belvirex.app.home.utils.pokos.CurrencySpinnerOption

sealed class MenuItemHolder {
    data class Text(val menuEntry: MenuEntry) : MenuItemHolder()
    data class AppSwitcherSpinner(val selectedPosition: Int, val options: List<AppSwitcherSpinnerOption>) : MenuItemHolder()
    data class CurrencySpinner(val selectedPosition: Int, val options: List<CurrencySpinnerOption>) : MenuItemHolder()
}
