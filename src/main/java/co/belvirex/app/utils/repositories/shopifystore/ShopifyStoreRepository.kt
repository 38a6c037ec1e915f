package co.belvirex.app.utils.repositories.shopifystore

import co.belvirex.app.R
import co.belvirex.commondomain.global.BelvirexConfiguration

/**
 * The Shopify store that the app's configuration names, and the flags of stores with their own needs.
 */
object ShopifyStoreRepository : ShopifyStoreRepositoryInterface {

    private const val SHOPIFY_DOMAIN_SUFFIX = ".myshopify.com"
    private const val DRESS_BARN_STORE = "dressbarn"
    private const val CULTURE_KINGS_STORE = "culture-kings"
    private const val URBAN_PLANET_ENGLISH_STORE = "urbanplanet"
    private const val URBAN_PLANET_FRENCH_STORE = "urbanplanet-fr"

    private val shopifyStore get() = BelvirexConfiguration.app?.shopifyStore

    override fun getStoreDomain() = getStoreDomain(shopifyStore)

    fun getStoreDomain(shopifyStore: String?) = shopifyStore?.let { "$it$SHOPIFY_DOMAIN_SUFFIX" }

    override val isDressBarn get() = shopifyStore == DRESS_BARN_STORE

    override val isCultureKings get() = shopifyStore == CULTURE_KINGS_STORE

    override fun isUrbanPlanetEnglishStore() = shopifyStore == URBAN_PLANET_ENGLISH_STORE

    override fun isUrbanPlanetFrenchStore() = shopifyStore == URBAN_PLANET_FRENCH_STORE

    /** "My bag" for the stores that say so, else "My cart". */
    override fun getMyCartRes() = if (isCultureKings) R.string.my_bag else R.string.my_cart
}
