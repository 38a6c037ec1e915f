/*
 * Launches SplashActivity against ParseServer and StorefrontServer and checks which screen it
 * opens next. The cases are onboarding on a first launch and home afterwards, product, collection
 * or cart routes from push extras and deep links, and a link resolved through
 * AppsFlyerDeepLinkHelper taking priority. It also covers a no-internet toast when the backend is
 * down and a currency reload that skips start-up. notFirstLaunch stores a first-launch date so
 * that routing skips onboarding.
 */
package co.belvirex.app.modules.splash

import android.content.Intent
import android.net.Uri
import android.os.Looper
import co.belvirex.app.R
import co.belvirex.app.models.ResolvedDeepLink
import co.belvirex.app.utils.helpers.AppsFlyerDeepLinkHelper
import co.belvirex.app.utils.helpers.PreferencesHelper
import co.belvirex.app.utils.repositories.cart.CartRepository
import co.belvirex.stubs.parse.ParseServer
import co.belvirex.stubs.shopify.StorefrontServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class SplashTest {

    private val app = RuntimeEnvironment.getApplication()
    private val backend = ParseServer(app)

    @Before
    fun startServers() {
        backend.start()
        StorefrontServer.start()
    }

    @After
    fun stopBackend() = backend.stop()

    private fun notFirstLaunch() = PreferencesHelper.getInstance().setFirstLaunchDate("2026-01-01T00:00:00.000")

    /** Launches the splash and waits until it opens the next screen or shows a toast. */
    private fun launch(intent: Intent = Intent()): Intent? {
        // setClass keeps the caller's action, data and extras while pointing the intent at the
        // splash.
        val splash = Robolectric.buildActivity(SplashActivity::class.java, intent.setClass(app, SplashActivity::class.java)).setup().get()
        val deadline = System.currentTimeMillis() + 10_000
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            shadowOf(splash).nextStartedActivity?.let { return it }
            // Any toast ends the wait with null, which leaves the toast for the test to read.
            if (ShadowToast.getLatestToast() != null) return null
            Thread.sleep(20)
        }
        return null
    }

    private fun screen(intent: Intent?) = intent?.component?.className?.substringAfterLast('.')

    @Test
    fun firstLaunchOpensOnboardingThenHomeAndRecordsTheLaunch() {
        // The first launch records its date, so the second launch, sharing the same preferences,
        // goes home.
        assertEquals("OnboardingActivity", screen(launch()))
        assertNotNull(PreferencesHelper.getInstance().firstLaunchDate)
        assertEquals("HomeActivity", screen(launch()))
        // A launch with no link and no extras is recorded with the source type launcher.
        assertEquals("launcher", app.getSharedPreferences(PreferencesHelper.PREFERENCES_NAME, 0)
            .getString(PreferencesHelper.APP_LAUNCHER_SOURCE_TYPE, null))
    }

    @Test
    fun pushExtrasAndDeepLinksChooseTheNextScreen() {
        notFirstLaunch()
        // With both a product id and a collection id, the product wins and its id is passed on.
        val product = launch(Intent().putExtra("product_id", "gid://shopify/Product/1001").putExtra("collection_id", "c"))
        assertEquals("ProductDetailsActivity", screen(product))
        assertEquals("gid://shopify/Product/1001", product?.getStringExtra("product_id"))
        // A variant id on its own also leads on, carrying the variant id.
        assertEquals("v9", launch(Intent().putExtra("variant_id", "v9"))?.getStringExtra("variant_id"))
        val collection = launch(Intent().putExtra("collection_id", "gid://shopify/Collection/2001"))
        assertEquals("ProductsListActivity", screen(collection))
        assertEquals("true", launch(Intent().putExtra("showCart", "true"))?.getStringExtra("showCart"))

        // ACTION_VIEW links route like the extras do. A collection link by handle goes through
        // home with the handle as an extra, and the launch source is recorded as deep_link.
        assertEquals("ProductDetailsActivity", screen(launch(Intent(Intent.ACTION_VIEW, Uri.parse("belvirex://product?id=7")))))
        val home = launch(Intent(Intent.ACTION_VIEW, Uri.parse("belvirex://collection?handle=tops")))
        assertEquals("tops", home?.getStringExtra("collection_handle"))
        assertEquals("deep_link", app.getSharedPreferences(PreferencesHelper.PREFERENCES_NAME, 0)
            .getString(PreferencesHelper.APP_LAUNCHER_SOURCE_TYPE, null))
    }

    @Test
    fun aLinkResolvedByAppsFlyerWinsOverTheIntentData() {
        notFirstLaunch()
        // A link resolved before launch replaces the intent's own routing, so showCart is not
        // passed on.
        AppsFlyerDeepLinkHelper.onDeepLinkResolved(ResolvedDeepLink.CollectionWithHandle("sale"))
        val home = launch(Intent().putExtra("showCart", "true"))
        assertEquals("sale", home?.getStringExtra("collection_handle"))
        assertFalse(home!!.hasExtra("showCart"))
    }

    @Test
    fun withoutTheBackendItRetriesThenShowsNoInternet() {
        // With no backend, the splash gets no start-up data and reports with a toast instead of
        // opening a screen.
        backend.stop()
        assertNull(launch())
        assertEquals(app.getString(R.string.common_error_no_internet), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun aCurrencyReloadReloadsTheCartAndRoutesWithoutStartUp() {
        notFirstLaunch()
        backend.stop()
        // The backend is down, yet the reload still reaches home. The count starts at null, so the
        // 0 afterwards shows that the cart was reloaded.
        CartRepository.itemsCountLiveData.value = null
        val home = launch(Intent().putExtra("isAppReloadingCurrencyChanged", true).putExtra("showCart", "true"))
        assertEquals("HomeActivity", screen(home))
        // The other extras are passed through to home.
        assertTrue(home!!.hasExtra("showCart"))
        assertEquals(0, CartRepository.itemsCountLiveData.value)
    }
}
