package co.belvirex.app.utils.helpers

interface PreferencesHelperInterface {
    fun getUserToken(): String?
    fun getAppId(): String?
}
