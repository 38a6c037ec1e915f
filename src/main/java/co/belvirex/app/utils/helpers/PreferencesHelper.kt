package co.belvirex.app.utils.helpers

import android.content.Context
import android.content.SharedPreferences
import co.belvirex.app.BelvirexBaseApplication

/**
 * What the app keeps between launches, in its shared preferences.
 */
class PreferencesHelper private constructor(
    private val preferences: SharedPreferences
) : PreferencesHelperInterface {

    override fun getUserToken(): String? = preferences.getString(USER_TOKEN, null)

    override fun getAppId(): String? = preferences.getString(APP_ID, null)

    override fun isFirstLaunch() = firstLaunchDate == null

    override val firstLaunchDate: String?
        get() = preferences.getString(FIRST_LAUNCH_DATE, null)

    override fun setFirstLaunchDate(date: String) = put(FIRST_LAUNCH_DATE, date)

    override fun setAppLauncherSourceType(type: String) = put(APP_LAUNCHER_SOURCE_TYPE, type)

    private fun put(key: String, value: String?) {
        preferences.edit().putString(key, value).apply()
    }

    companion object {
        const val PREFERENCES_NAME = "belvirex_preferences"
        const val USER_TOKEN = "user_token"
        const val APP_ID = "app_id"
        const val FIRST_LAUNCH_DATE = "first_launch_date"
        const val APP_LAUNCHER_SOURCE_TYPE = "app_launcher_source_type"

        fun getInstance(): PreferencesHelperInterface = PreferencesHelper(
            BelvirexBaseApplication.instance.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE)
        )
    }
}
