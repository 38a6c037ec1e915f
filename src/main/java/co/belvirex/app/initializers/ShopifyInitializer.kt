/*
 * Configures the Shopify client during app startup as a suspend call. If the app configuration is
 * absent it returns without doing anything. Otherwise it requires a store domain and an API key
 * and throws NullDataException if either is missing. It then fetches the shop, sets up the client,
 * stores the shop and its currency for other code, and finally loads the user.
 */
package co.belvirex.app.initializers

import android.app.Application
import android.content.Context

import co.belvirex.app.utils.analytics.AnalyticsHelper
import co.belvirex.app.utils.analytics.AnalyticsInterface
import co.belvirex.app.utils.dataSources.shopify.helper.ShopifyHelper
import co.belvirex.app.utils.dataSources.shopify.helper.ShopifyHelperInterface
import co.belvirex.app.utils.repositories.shop.ShopRepository
import co.belvirex.app.utils.repositories.shopifystore.ShopifyStoreRepository
import co.belvirex.app.utils.repositories.shopifystore.ShopifyStoreRepositoryInterface
import co.belvirex.app.utils.repositories.user.UserRepository
import co.belvirex.app.utils.repositories.user.UserRepositoryInterface
import co.belvirex.app.utils.sealeds.exceptions.AsyncException
import co.belvirex.commondomain.global.BelvirexConfiguration
import co.belvirex.commondomain.global.BelvirexConfigurationInterface

/**
 * Each collaborator defaults to the real singleton or a new instance. Passing others in lets the
 * startup sequence run against substitutes.
 */
class ShopifyInitializer(
    private val analyticsHelper: AnalyticsInterface = AnalyticsHelper.newInstance(),
    private val shopRepository: ShopRepository = ShopRepository(),
    private val shopifyHelper: ShopifyHelperInterface = ShopifyHelper,
    private val shopifyStoreRepository: ShopifyStoreRepositoryInterface = ShopifyStoreRepository,
    private val belvirexConfiguration: BelvirexConfigurationInterface = BelvirexConfiguration,
    private val userRepository: UserRepositoryInterface = UserRepository
) {

    @Throws(AsyncException.NullDataException::class)
    suspend fun init(application: Application) {

        val context = application.applicationContext
        configureShopify(context)
    }

    @Throws(AsyncException.NullDataException::class)
    private suspend fun configureShopify(context: Context) {
        // No app configuration means Shopify is skipped silently rather than treated as an error.
        val app = belvirexConfiguration.app ?: return

        val storeDomain = shopifyStoreRepository.getStoreDomain() ?: throw AsyncException.NullDataException("Store Domain must not be null")
        val apiKey = app.shopifyApiKey ?: throw AsyncException.NullDataException("Shopify API key must not be null")
        val shop = shopRepository.fetchShop(app.shopifyStore, app.shopifyApiKey)

        // Runs only after fetchShop returns. If the fetch throws, the client is never set up and
        // the shop is never stored.
        shopifyHelper.setupClient(context, storeDomain, apiKey)

        // Stored on the shared configuration object so the fetched shop is reachable outside this
        // initializer.
        belvirexConfiguration.shop = shop
        analyticsHelper.setShopCurrency(shop.defaultCurrencyIsoCode)

        // The returned user is not used here.
        userRepository.getUser()
    }
}
