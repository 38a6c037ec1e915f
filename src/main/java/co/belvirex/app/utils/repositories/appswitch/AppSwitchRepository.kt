package co.belvirex.app.utils.repositories.appswitch

import co.belvirex.app.BuildConfig
import co.belvirex.app.utils.helpers.PreferencesHelper
import co.belvirex.commondomain.global.BelvirexConfiguration

object AppSwitchRepository : AppSwitchRepositoryInterface {

    /** The switcher's app that stands for the whole European Union. */
    const val euUnionAppTitle = "European Union"

    override fun getApplications() = BelvirexConfiguration.themeOptions?.applications.orEmpty()

    override fun getCurrentApplication() = getApplications().firstOrNull { it.id == getCurrentAppId() }

    /**
     * The application chosen in the app switcher, else this build's own.
     */
    override fun getCurrentAppId() = PreferencesHelper.getInstance().getAppId() ?: BuildConfig.APP_ID

    /** Forgets the loaded application and its shop, so that start-up loads the current one. */
    override fun resetApplication() {
        BelvirexConfiguration.setApp(null)
        BelvirexConfiguration.shop = null
    }
}
