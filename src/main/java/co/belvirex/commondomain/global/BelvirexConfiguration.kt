/*
 * One holder per process; settings and theme options are derived from the current App on each
 * read, never stored apart.
 */
package co.belvirex.commondomain.global

import co.belvirex.commondomain.app.App
import co.belvirex.commondomain.commerce.BelvirexShop

/**
 * Filled by start-up: the application's configuration from the backend, then the shop.
 */
object BelvirexConfiguration : BelvirexConfigurationInterface {

    /**
     * Volatile so a value set on a start-up thread is seen by readers on other threads.
     */
    @Volatile
    private var currentApp: App? = null

    @Volatile
    private var currentShop: BelvirexShop? = null

    override fun getApp() = currentApp

    fun setApp(app: App?) {
        currentApp = app
    }

    override fun getSettings() = currentApp?.settings

    override fun getThemeOptions() = getSettings()?.themeOptions

    override fun getShop() = currentShop

    override fun setShop(shop: BelvirexShop?) {
        currentShop = shop
    }
}
