/*
 * Reads build settings; AppsFlyer counts as enabled only when the build's dev key is non-empty.
 */
package co.belvirex.app.utils.helpers

import co.belvirex.app.BuildConfig

/**
 * The build's settings.
 */
class BuildConfigUtil {

    fun isAppsFlyerEnabled() = getAppsFlyerDevKey().isNotEmpty()

    fun getAppsFlyerDevKey(): String = BuildConfig.APPSFLYER_DEV_KEY
}
