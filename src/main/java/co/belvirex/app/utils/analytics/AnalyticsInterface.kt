/*
 * The analytics calls the app makes: shop currency and left-menu item clicks.
 */
package co.belvirex.app.utils.analytics

import co.belvirex.commondomain.settings.SettingsMenu

interface AnalyticsInterface {
    fun setShopCurrency(currencyCode: String)
    fun logLeftMenuItemClicked(settingsMenu: SettingsMenu)
}
