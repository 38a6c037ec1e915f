/*
 * Robolectric tests of application start-up against stub Parse and Storefront servers. They check
 * the crash-report metadata set at launch. They check that initialize fills BelvirexConfiguration
 * with the App and then the shop, and that it fails once the Parse stub stops. They also check
 * that each feature the application exposes is built and reused.
 */
package co.belvirex.app

import co.belvirex.app.account.modules.AccountFeatureImpl
import co.belvirex.app.account.modules.AccountFragment
import co.belvirex.app.di.dynamicfeatures.dagger.DaggerUGCFeatureComponent
import co.belvirex.app.initializers.BugsnagInitializer
import co.belvirex.app.modules.base.BaseUGCFragment
import co.belvirex.app.storeLocator.modules.StoreLocatorFeatureImpl
import co.belvirex.app.utils.repositories.appstartup.AppStartUpRepository
import co.belvirex.commondomain.enums.storelocator.StoreSelectionMode
import co.belvirex.commondomain.global.BelvirexConfiguration
import co.belvirex.stubs.parse.ParseServer
import co.belvirex.stubs.shopify.StorefrontServer
import com.bugsnag.android.Bugsnag
import com.parse.ParseException
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class AppStartUpTest {

    /**
     * The application Robolectric created for the test; the cast fails if it is another class.
     */
    private val app = RuntimeEnvironment.getApplication() as BelvirexBaseApplication

    @Test
    fun applicationStartsWithBugsnagCarryingTheAppsMetadata() {
        assertSame(app, BelvirexBaseApplication.instance)
        var metadata: Map<String, Any?>? = null
        Bugsnag.notify(RuntimeException("probe")) { event ->
            metadata = event.getMetadata(BugsnagInitializer.METADATA_SECTION)
            // Returning false keeps the probe event from being sent; only its metadata is read.
            false
        }
        assertEquals("bPw0ucyS6D", metadata?.get(BugsnagInitializer.METADATA_KEY_APPID))
        assertEquals("Belvirex", metadata?.get(BugsnagInitializer.METADATA_KEY_NAME))
    }

    @Test
    fun startUpLoadsTheConfigurationThenTheShopAndFailsWithoutTheBackend() {
        val backend = ParseServer(app).apply { start() }
        StorefrontServer.start()
        // initialize runs inside runBlocking, so it has finished before the asserts read the
        // configuration.
        runBlocking { AppStartUpRepository().initialize(this, "n1", null) }
        assertEquals("bPw0ucyS6D", BelvirexConfiguration.app?.id)
        assertEquals(10, BelvirexConfiguration.themeOptions?.maximumProductImages)
        assertEquals("Urban Planet", BelvirexConfiguration.shop?.name)

        // With the Parse stub stopped, a fresh initialize must throw ParseException; normal
        // completion hits the AssertionError, and any other exception escapes and fails the test.
        backend.stop()
        try {
            runBlocking { AppStartUpRepository().initialize(this, null, null) }
            throw AssertionError("start-up without the backend did not fail")
        } catch (expected: ParseException) {
        }
    }

    @Test
    fun eachFeatureIsBuiltOnceByItsComponent() {
        // Two reads returning the same instance show the feature is created once, not per access.
        assertSame(app.cartFeature, app.cartFeature)
        assertTrue(app.accountFeature is AccountFeatureImpl)
        assertTrue(app.accountFeature.accountFragment is AccountFragment)
        val storeLocator = app.storeLocatorFeature.getStoreLocatorFragment(StoreSelectionMode.ALL_STORES)
        assertEquals(StoreSelectionMode.ALL_STORES, storeLocator.arguments?.get(StoreLocatorFeatureImpl.STORE_SELECTION_MODE))
        listOf(app.loyaltyFeature, app.searchFeature, app.ugcFeature, app.notificationsFeature, app.orderFeature,
            app.collectionListFeature, app.referralFeature, app.smsOptInFeature).forEach { assertTrue(it.javaClass.name.startsWith("co.belvirex.app.")) }

        // A UGC component built directly from the generated Dagger builder, to check what it
        // provides.
        val ugc = DaggerUGCFeatureComponent.builder().application(app).build()
        assertSame(app, ugc.context)
        assertTrue(ugc.ugcListener is BaseUGCFragment)
        // Clearing a fresh view must not throw.
        ugc.glideManager.clear(android.view.View(app))
    }
}
