package co.belvirex.app.utils.helpers

import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import co.belvirex.commondomain.AppInitializer

/**
 * What the app keeps between launches, in its shared preferences; set up with the other initializers.
 */
class PreferencesHelper private constructor(
    private val preferences: SharedPreferences
) : PreferencesHelperInterface {

    override fun getUserToken(): String? = preferences.getString(USER_TOKEN, null)

    companion object : AppInitializer {
        const val PREFERENCES_NAME = "belvirex_preferences"
        const val USER_TOKEN = "user_token"

        private lateinit var instance: PreferencesHelper

        override fun init(application: Application) {
            instance = PreferencesHelper(application.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE))
        }

        fun getInstance() = instance
    }
}
