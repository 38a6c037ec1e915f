package co.belvirex.app.utils.helpers

interface PreferencesHelperInterface {
    fun getUserToken(): String?
    fun getAppId(): String?

    /** True until the first launch date is stored. */
    fun isFirstLaunch(): Boolean
    val firstLaunchDate: String?
    fun setFirstLaunchDate(date: String)
    fun setAppLauncherSourceType(type: String)
}
