/*
 * Implements the analytics calls by writing each event as a warning to the logger, tagged for this
 * instance. The constructor is private, so newInstance, which uses the default Logger, is the only
 * way to build one.
 */
package co.belvirex.app.utils.analytics

import co.belvirex.commondomain.settings.SettingsMenu
import co.belvirex.utilities.LogInterface
import co.belvirex.utilities.Logger

/**
 * No analytics service is reachable from this build: events are logged.
 */
class AnalyticsHelper private constructor(
    private val logger: LogInterface = Logger
) : AnalyticsInterface {

    override fun setShopCurrency(currencyCode: String) {
        logger.logWarning(Logger.getTAG(this), "shop currency: $currencyCode")
    }

    override fun logLeftMenuItemClicked(settingsMenu: SettingsMenu) {
        logger.logWarning(Logger.getTAG(this), "menu item clicked: ${settingsMenu.title}")
    }

    companion object {
        fun newInstance() = AnalyticsHelper()
    }
}
