/*
 * Runs ShopifyInitializer.init against StorefrontServer with different App configurations and
 * checks what it leaves behind: BelvirexConfiguration.shop, a log line, and a client that
 * ShopifyProductsDataSource and UserRepository can use afterwards. setUp clears the shop each time
 * so that an earlier test cannot satisfy a later assertion. initWith sets the app before calling
 * init.
 */
package co.belvirex.app.initializers

import android.content.Context
import co.belvirex.app.utils.dataSources.shopify.products.ShopifyProductsDataSource
import co.belvirex.app.utils.helpers.PreferencesHelper
import co.belvirex.app.utils.repositories.user.UserRepository
import co.belvirex.app.utils.sealeds.exceptions.AsyncException
import co.belvirex.commondomain.app.App
import co.belvirex.commondomain.commerce.BelvirexShop
import co.belvirex.commondomain.global.BelvirexConfiguration
import co.belvirex.stubs.shopify.StorefrontServer
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class ShopifyInitializerTest {

    private val application = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        StorefrontServer.start()
        BelvirexConfiguration.shop = null
    }

    private fun initWith(app: App?) = runBlocking {
        BelvirexConfiguration.setApp(app)
        ShopifyInitializer().init(application)
    }

    @Test
    fun initFetchesTheShopAndSetsUpTheClient() {
        initWith(App(shopifyStore = "urbanplanet", shopifyApiKey = "storefront-access-token"))

        assertEquals(
            BelvirexShop("Urban Planet", "CAD", "CA", listOf("CAD", "USD"), listOf("CA", "US"), "https://www.urbanplanet.example"),
            BelvirexConfiguration.shop
        )
        assertTrue(ShadowLog.getLogs().any { it.msg == "shop currency: CAD" })
        // Of these three ids, a single product comes back.
        val ids = listOf("gid://shopify/Product/1002", "gid://shopify/Collection/2001", "gid://shopify/Product/9")
        val products = runBlocking { ShopifyProductsDataSource.findProductsById(ids) }
        assertEquals(listOf("Wide Leg Jeans"), products.map { it.title })
        assertEquals("39.99", products[0].variants?.edges?.first()?.node?.priceV2?.amount)

        // With no user token stored there is no user. Once a token is saved, the same client
        // fetches the customer.
        assertNull(runBlocking { UserRepository.getUser() })
        application.getSharedPreferences(PreferencesHelper.PREFERENCES_NAME, Context.MODE_PRIVATE).edit()
            .putString(PreferencesHelper.USER_TOKEN, "customer-access-token").commit()
        assertEquals("Ada Lovelace", runBlocking { UserRepository.getUser() }?.displayName)
    }

    @Test
    fun initNeedsTheConfigurationTheStoreAndTheKey() {
        initWith(null)
        assertNull(BelvirexConfiguration.shop)
        // A null app only leaves the shop unset. Each of these two configurations lacks either the
        // store or the key, and each must throw NullDataException without setting the shop.
        for (app in listOf(App(shopifyApiKey = "storefront-access-token"), App(shopifyStore = "urbanplanet"))) {
            try {
                initWith(app)
                // AssertionError is not the caught type, so a missing exception fails the test.
                throw AssertionError("no exception for $app")
            } catch (e: AsyncException.NullDataException) {
                assertNull(BelvirexConfiguration.shop)
            }
        }
    }

    @Test(expected = AsyncException.FetchFailedException::class)
    fun aWrongKeyFailsTheFetch() {
        // The server rejects this key, and init surfaces that as FetchFailedException.
        initWith(App(shopifyStore = "urbanplanet", shopifyApiKey = "wrong"))
    }
}
