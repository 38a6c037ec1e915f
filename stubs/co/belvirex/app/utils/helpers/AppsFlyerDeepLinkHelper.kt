/*
 * Stand-in for the app's AppsFlyer deep linking: the AppsFlyer SDK is not part of this build and no dev key turns
 * it on. A link that AppsFlyer resolves during start-up arrives through onDeepLinkResolved, the SDK's callback.
 */
package co.belvirex.app.utils.helpers

import android.app.Activity
import co.belvirex.app.models.ResolvedDeepLink

object AppsFlyerDeepLinkHelper {

    private var resolvedDeepLink: ResolvedDeepLink? = null

    fun onApplicationCreate(activity: Activity, devKey: String) = Unit

    fun onDeepLinkResolved(deepLink: ResolvedDeepLink) {
        resolvedDeepLink = deepLink
    }

    fun hasResolvedDeepLink() = resolvedDeepLink != null

    /** The resolved link, handed out once. */
    fun consumeResolvedDeepLink() = resolvedDeepLink.also { resolvedDeepLink = null }
}
