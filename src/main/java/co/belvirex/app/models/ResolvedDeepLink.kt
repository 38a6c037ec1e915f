/*
 * Lists the destinations a deep link can resolve to; a sealed hierarchy lets a when over it be
 * exhaustive.
 */
package co.belvirex.app.models

sealed class ResolvedDeepLink {
    object Home : ResolvedDeepLink()
    data class ProductWithId(val productId: String?) : ResolvedDeepLink()
    /**
     * Both the handle and the variant are nullable, so a consumer has to handle either being
     * missing.
     */
    data class ProductWithHandle(val productHandle: String?, val productVariant: String?) : ResolvedDeepLink()
    data class CollectionWithId(val collectionId: String?) : ResolvedDeepLink()
    data class CollectionWithHandle(val collectionHandle: String?) : ResolvedDeepLink()
    object AppsFlyerOneLink: ResolvedDeepLink()
    data class Url(val url: String) : ResolvedDeepLink()
}
