/*
 * Contract for the store's domain, per-store flags, and the cart title's string resource.
 */
package co.belvirex.app.utils.repositories.shopifystore

interface ShopifyStoreRepositoryInterface {
    fun getStoreDomain(): String?
    val isDressBarn: Boolean
    val isCultureKings: Boolean
    fun getMyCartRes(): Int
    fun isUrbanPlanetEnglishStore(): Boolean
    fun isUrbanPlanetFrenchStore(): Boolean
}
