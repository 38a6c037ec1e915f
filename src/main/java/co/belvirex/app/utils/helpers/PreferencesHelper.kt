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

    companion object {
        const val PREFERENCES_NAME = "belvirex_preferences"
        const val USER_TOKEN = "user_token"
        const val APP_ID = "app_id"

        fun getInstance(): PreferencesHelperInterface = PreferencesHelper(
            BelvirexBaseApplication.instance.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE)
        )
    }
}
