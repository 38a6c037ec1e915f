package co.belvirex.app.utils.repositories.appswitch

import co.belvirex.app.BuildConfig
import co.belvirex.app.utils.helpers.PreferencesHelper

object AppSwitchRepository : AppSwitchRepositoryInterface {

    /**
     * The application chosen in the app switcher, else this build's own.
     */
    override fun getCurrentAppId() = PreferencesHelper.getInstance().getAppId() ?: BuildConfig.APP_ID
}
