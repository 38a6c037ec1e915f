/*
 * Turns an incoming intent's uri into a ResolvedDeepLink, and then into the string extras that
 * start-up routes by. validateDeepLink chooses the kind from the scheme and host, and
 * resolveAppLink reads the id, handle and variant query parameters of the app's own scheme.
 * buildIntentDataFromResolvedDeepLink then flattens the result into a map under the companion's
 * public keys, which the navigators and notification payloads share.
 */
package co.belvirex.app.utils.helpers

import android.content.Intent
import android.net.Uri
import co.belvirex.app.models.ResolvedDeepLink

/**
 * The app's own links (belvirex://product?id=…, ?handle=…&variant=…, belvirex://collection?id=… or ?handle=…,
 * belvirex://home), AppsFlyer OneLinks while AppsFlyer is on, and plain web links.
 */
class DeepLinkHelper(
    private val buildConfigUtil: BuildConfigUtil = BuildConfigUtil(),
    private val preferencesHelper: PreferencesHelperInterface = PreferencesHelper.getInstance()
) {

    /**
     * The app scheme is checked first. A link on a OneLink host counts as a OneLink only while
     * AppsFlyer is enabled; otherwise an http or https one falls through to Url. No data, or any
     * other scheme such as mailto, gives null.
     */
    fun validateDeepLink(intent: Intent): ResolvedDeepLink? {
        val uri = intent.data ?: return null
        return when {
            uri.scheme == APP_SCHEME -> resolveAppLink(uri)
            // A missing host never matches; endsWith also accepts subdomains of the OneLink
            // domain.
            buildConfigUtil.isAppsFlyerEnabled() && uri.host.orEmpty().endsWith(ONE_LINK_DOMAIN) ->
                ResolvedDeepLink.AppsFlyerOneLink
            uri.scheme == "http" || uri.scheme == "https" -> ResolvedDeepLink.Url(uri.toString())
            else -> null
        }
    }

    private fun resolveAppLink(uri: Uri): ResolvedDeepLink {
        val id = uri.getQueryParameter(ID)
        val handle = uri.getQueryParameter(HANDLE)
        return when (uri.host) {
            PRODUCT -> if (id != null) ResolvedDeepLink.ProductWithId(id)
            else ResolvedDeepLink.ProductWithHandle(handle, uri.getQueryParameter(VARIANT))
            COLLECTION -> if (id != null) ResolvedDeepLink.CollectionWithId(id)
            else ResolvedDeepLink.CollectionWithHandle(handle)
            else -> ResolvedDeepLink.Home
        }
    }

    /**
     * The next screen's data under the keys that start-up routes by; a link's missing values are left out.
     */
    fun buildIntentDataFromResolvedDeepLink(resolvedDeepLink: ResolvedDeepLink?): HashMap<String, String?> {
        val pairs = when (resolvedDeepLink) {
            is ResolvedDeepLink.ProductWithId -> listOf(PRODUCT_ID to resolvedDeepLink.productId)
            is ResolvedDeepLink.ProductWithHandle ->
                listOf(PRODUCT_HANDLE to resolvedDeepLink.productHandle, VARIANT_ID to resolvedDeepLink.productVariant)
            is ResolvedDeepLink.CollectionWithId -> listOf(COLLECTION_ID to resolvedDeepLink.collectionId)
            is ResolvedDeepLink.CollectionWithHandle -> listOf(COLLECTION_HANDLE to resolvedDeepLink.collectionHandle)
            is ResolvedDeepLink.Url -> listOf(URL to resolvedDeepLink.url)
            else -> emptyList()
        }
        // Null values are dropped, e.g. ProductWithHandle(shirt, null) yields only product_handle;
        // any other link, or null, gives an empty map.
        return HashMap(pairs.filter { it.second != null }.toMap())
    }

    /**
     * The public keys name the extras shared with notification payloads and navigators; the
     * private ones are the hosts and query parameters of app links.
     */
    companion object {
        const val APP_SCHEME = "belvirex"
        const val ONE_LINK_DOMAIN = "onelink.me"
        private const val PRODUCT = "product"
        private const val COLLECTION = "collection"
        private const val ID = "id"
        private const val HANDLE = "handle"
        private const val VARIANT = "variant"
        const val PRODUCT_ID = "product_id"
        const val PRODUCT_HANDLE = "product_handle"
        const val VARIANT_ID = "variant_id"
        const val COLLECTION_ID = "collection_id"
        const val COLLECTION_HANDLE = "collection_handle"
        const val URL = "url"
    }
}
