/*
 * Keeps session, launch, push, SMS and currency state in one private SharedPreferences file,
 * behind PreferencesHelperInterface. getInstance builds a new wrapper on each call over the same
 * named file, so every instance sees the same values. Every write goes through apply(), which
 * updates memory at once and writes to disk in the background.
 */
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

    /**
     * Only the user token is removed; app id, currency, dates and the other keys survive a logout.
     */
    override fun logout() = preferences.edit().remove(USER_TOKEN).apply()

    override fun getAppId(): String? = preferences.getString(APP_ID, null)

    override fun setAppId(id: String) = put(APP_ID, id)

    /**
     * Stays true until setFirstLaunchDate stores any date.
     */
    override fun isFirstLaunch() = firstLaunchDate == null

    override val firstLaunchDate: String?
        get() = preferences.getString(FIRST_LAUNCH_DATE, null)

    override fun setFirstLaunchDate(date: String) = put(FIRST_LAUNCH_DATE, date)

    override fun setAppLauncherSourceType(type: String) = put(APP_LAUNCHER_SOURCE_TYPE, type)

    override val lastPushDeclinedMillis: Long?
        get() = preferences.getLong(LAST_PUSH_DECLINED_MILLIS, -1).takeIf { it >= 0 }

    override fun setLastPushDeclinedMillis(millis: Long) =
        preferences.edit().putLong(LAST_PUSH_DECLINED_MILLIS, millis).apply()

    override var smsOptInCloseDate: String?
        get() = preferences.getString(SMS_OPT_IN_CLOSE_DATE, null)
        set(value) = put(SMS_OPT_IN_CLOSE_DATE, value)

    override val hasAlreadyOptedInToSMS get() = preferences.getBoolean(HAS_OPTED_IN_TO_SMS, false)

    override var selectedCurrency: String?
        get() = preferences.getString(SELECTED_CURRENCY, null)
        set(value) = put(SELECTED_CURRENCY, value)

    override val checkoutId: String? get() = preferences.getString(CHECKOUT_ID, null)

    /**
     * Putting a null string removes the key, so setting smsOptInCloseDate or selectedCurrency to
     * null clears it.
     */
    private fun put(key: String, value: String?) {
        preferences.edit().putString(key, value).apply()
    }

    companion object {
        const val PREFERENCES_NAME = "belvirex_preferences"
        const val USER_TOKEN = "user_token"
        const val APP_ID = "app_id"
        const val FIRST_LAUNCH_DATE = "first_launch_date"
        const val APP_LAUNCHER_SOURCE_TYPE = "app_launcher_source_type"
        const val LAST_PUSH_DECLINED_MILLIS = "last_push_declined_millis"
        const val SMS_OPT_IN_CLOSE_DATE = "sms_opt_in_close_date"
        const val HAS_OPTED_IN_TO_SMS = "has_opted_in_to_sms"
        const val SELECTED_CURRENCY = "selected_currency"
        const val CHECKOUT_ID = "checkout_id"

        /**
         * Creates a new wrapper on each call; the platform hands back the same preferences object
         * for the same file name.
         */
        fun getInstance(): PreferencesHelperInterface = PreferencesHelper(
            BelvirexBaseApplication.instance.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE)
        )
    }
}
