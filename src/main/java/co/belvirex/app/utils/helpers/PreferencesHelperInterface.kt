package co.belvirex.app.utils.helpers

interface PreferencesHelperInterface {
    fun getUserToken(): String?
    fun logout()
    fun getAppId(): String?
    fun setAppId(id: String)

    /** True until the first launch date is stored. */
    fun isFirstLaunch(): Boolean
    val firstLaunchDate: String?
    fun setFirstLaunchDate(date: String)
    fun setAppLauncherSourceType(type: String)

    val lastPushDeclinedMillis: Long?
    fun setLastPushDeclinedMillis(millis: Long)
    var smsOptInCloseDate: String?
    val hasAlreadyOptedInToSMS: Boolean

    var selectedCurrency: String?

    /** The checkout that the user started and has not completed. */
    val checkoutId: String?
}
