/*
 * Exercises HomeActivity and its HomeViewModel against ParseServer and StorefrontServer. It covers
 * the side menu and its spinners, the screens opened by launch extras and menu entries, the
 * currency and app switchers that restart through the splash, and the pop-ups chosen by
 * GetLaunchPopUpUseCase. Setup loads the start-up configuration into BelvirexConfiguration, grants
 * notification permission and empties the cart. Each test then changes shared preferences or the
 * configuration to steer its case, and idles the main looper after clicks so that posted work and
 * fragment transactions finish before asserting.
 */
package co.belvirex.app.home

import android.Manifest
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.widget.LinearLayout
import android.widget.Spinner
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import co.belvirex.app.R
import co.belvirex.app.account.modules.AccountFragment
import co.belvirex.app.cart.modules.CartFragment
import co.belvirex.app.home.utils.MenuEntry
import co.belvirex.app.home.utils.sealeds.LaunchPopUp
import co.belvirex.app.home.utils.sealeds.MenuItemHolder
import co.belvirex.app.home.utils.usecases.GetLaunchPopUpUseCase
import co.belvirex.app.utils.enums.PaymentType
import co.belvirex.app.utils.helpers.DeepLinkHelper
import co.belvirex.app.utils.helpers.PreferencesHelper
import co.belvirex.app.utils.pokos.AbandonedDestination
import co.belvirex.app.utils.repositories.appstartup.AppStartUpRepository
import co.belvirex.app.utils.repositories.cart.CartRepository
import co.belvirex.commonandroid.helpers.PermissionCheckerWrapper
import co.belvirex.commonandroid.sealeds.Permission
import co.belvirex.commondomain.global.BelvirexConfiguration
import co.belvirex.commondomain.settings.SettingsMenu
import co.belvirex.stubs.parse.ParseServer
import co.belvirex.stubs.shopify.StorefrontServer
import co.belvirex.utilities.helpers.TimeHelper
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class HomeTest {

    private val app = RuntimeEnvironment.getApplication()
    private val backend = ParseServer(app)
    /**
     * A getter, so each use reads the shared preferences afresh. Writes use commit so they are
     * stored before the next step reads them.
     */
    private val preferences get() = app.getSharedPreferences(PreferencesHelper.PREFERENCES_NAME, 0)

    @Before
    fun loadTheConfiguration() {
        backend.start()
        StorefrontServer.start()
        // This must finish before any activity starts, because the menu, the header and the pop-up
        // rules read the configuration it loads.
        runBlocking { AppStartUpRepository().initialize(this, null, null) }
        // Permission is granted by default so the push pop-up stays out of the other tests; the
        // push test denies it again.
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        // The cart singleton keeps its state across tests, so it is reset each time.
        CartRepository.reset()
    }

    @After
    fun stopBackend() = backend.stop()

    /**
     * setup() brings the activity to resumed, and idling afterwards lets the view model's posted
     * updates reach the views.
     */
    private fun home(intent: Intent = Intent(app, HomeActivity::class.java)) =
        Robolectric.buildActivity(HomeActivity::class.java, intent).setup().get().also { shadowOf(Looper.getMainLooper()).idle() }

    /**
     * Reduces a started intent to its simple class name, or to null when nothing was started.
     */
    private fun screen(intent: Intent?) = intent?.component?.className?.substringAfterLast('.')

    /** Clicks a button of the dialog that shows, once it shows. */
    private fun clickDialog(which: Int) {
        // The wait lasts up to 5 seconds; the dialog is then taken as shown and its button is
        // clicked.
        val deadline = System.currentTimeMillis() + 5_000
        while (ShadowDialog.getLatestDialog()?.isShowing != true && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        (ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog).getButton(which).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun popUp() = runBlocking {
        // Calls the use case directly, without an activity, to see which pop-up the current
        // preferences and configuration would pick.
        GetLaunchPopUpUseCase(Permission.Notifications, PermissionCheckerWrapper(app)).invoke()
    }

    @Test
    fun menuShowsTheMvpEntriesAndSpinnersAndOpensTheirScreens() {
        val home = home()
        val menu = home.findViewById<LinearLayout>(R.id.menu)
        val titles = (0 until menu.childCount).mapNotNull { (menu.getChildAt(it) as? TextView)?.text?.toString() }
        // The safe cast skips the spinners at children 4 and 5, so only the four text entries are
        // listed.
        assertEquals(listOf("Home", "Cart", "Orders", "Wish list"), titles)
        val items = ViewModelProvider(home)[HomeViewModel::class.java].menuItemsLiveData.value!!
        // items[4] and items[5] hold the same spinners as menu children 4 and 5.
        assertEquals(listOf("CAD", "USD"), (items[4] as MenuItemHolder.CurrencySpinner).options.map { it.currencyCode })
        val apps = (items[5] as MenuItemHolder.AppSwitcherSpinner)
        assertEquals(listOf(R.drawable.flag_ca, R.drawable.ic_eu_flag, R.drawable.flag_us), apps.options.map { it.icon })
        assertEquals(0, apps.selectedPosition)

        menu.getChildAt(1).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // Cart and orders replace the fragment in R.id.container instead of starting an activity.
        assertTrue(home.supportFragmentManager.findFragmentById(R.id.container) is CartFragment)
        menu.getChildAt(2).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(home.supportFragmentManager.findFragmentById(R.id.container) is AccountFragment)

        // setValue notifies observers at once, so the label is checked without idling.
        CartRepository.itemsCountLiveData.value = 2
        assertEquals("My cart (2)", home.findViewById<TextView>(R.id.cart).text)
        assertEquals(View.GONE, home.findViewById<View>(R.id.logout).visibility)
        // Logout stays hidden while no user token is stored. With a token saved, a newly built
        // activity offers the logged-in actions.
        preferences.edit().putString(PreferencesHelper.USER_TOKEN, "customer-access-token").commit()
        val loggedIn = home()
        loggedIn.findViewById<View>(R.id.cart).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(loggedIn.supportFragmentManager.findFragmentById(R.id.container) is CartFragment)
        loggedIn.findViewById<View>(R.id.favorites).performClick()
        // The wish list opens as its own activity, unlike cart and orders.
        assertEquals("WishlistsActivity", screen(shadowOf(loggedIn).nextStartedActivity))
        loggedIn.findViewById<View>(R.id.logout).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // Logging out removes the stored token and hides the logout entry again.
        assertNull(preferences.getString(PreferencesHelper.USER_TOKEN, null))
        assertEquals(View.GONE, loggedIn.findViewById<View>(R.id.logout).visibility)
        val viewModel = ViewModelProvider(home)[HomeViewModel::class.java]
        assertEquals(android.graphics.Color.parseColor("#1A237E"),
            (home.findViewById<View>(R.id.header).background as android.graphics.drawable.ColorDrawable).color)

        // After onStart(true) the first menu row shows the install entry, and the check reads the
        // view rather than the LiveData.
        viewModel.onStart(true)
        assertEquals("Install the app", (menu.getChildAt(0) as TextView).text)
    }

    @Test
    fun launchExtrasOpenTheCartAWebPageACollectionOrAProduct() {
        // Builds a new HomeActivity with the given String extras and returns the activity it
        // started, or null.
        fun next(vararg extras: Pair<String, String>) = shadowOf(home(Intent(app, HomeActivity::class.java)
            .apply { extras.forEach { (key, value) -> putExtra(key, value) } })).nextStartedActivity
        // showCart is read as a string: "true" opens the cart, while "false" starts nothing, as
        // the last check shows.
        assertEquals("CartActivity", screen(next("showCart" to "true")))
        val page = next(DeepLinkHelper.URL to "https://www.urbanplanet.example/pages/faq")
        assertEquals("WebViewActivity", screen(page))
        assertEquals("https://www.urbanplanet.example/pages/faq", page.getStringExtra("url"))
        val collection = next(DeepLinkHelper.COLLECTION_HANDLE to "tops")
        // The collection handle is passed on unchanged under the same extra key.
        assertEquals("ProductsListActivity" to "tops", screen(collection) to collection.getStringExtra(DeepLinkHelper.COLLECTION_HANDLE))
        val product = next(DeepLinkHelper.PRODUCT_HANDLE to "ribbed-tank-top", DeepLinkHelper.VARIANT_ID to "v9")
        assertEquals("ProductDetailsActivity", screen(product))
        assertEquals("ribbed-tank-top" to "v9", product.getStringExtra(DeepLinkHelper.PRODUCT_HANDLE) to product.getStringExtra(DeepLinkHelper.VARIANT_ID))
        assertNull(next("showCart" to "false"))
    }

    @Test
    fun eachKindOfMenuEntryStartsItsScreen() {
        preferences.edit().putString(PreferencesHelper.USER_TOKEN, "customer-access-token").commit()
        val home = home()
        val viewModel = ViewModelProvider(home)[HomeViewModel::class.java]
        fun click(entry: MenuEntry?): Intent {
            // A null entry clicks the fourth menu row, the wish list. Any other entry goes to
            // onMenuEntryClicked, and the intent started by either path is returned.
            if (entry == null) home.findViewById<LinearLayout>(R.id.menu).getChildAt(3).performClick()
            else viewModel.onMenuEntryClicked(entry)
            return shadowOf(home).nextStartedActivity
        }
        assertEquals("WishlistsActivity", screen(click(null)))
        // Entries given only a destination pick their screen from it. Entries with a second and
        // third argument, webview or collection, pass the third argument and the title as extras.
        assertEquals("ReferralActivity", screen(click(MenuEntry(SettingsMenu("Invite", destination = "contact_sharing")))))
        assertEquals("SmsOptInActivity", screen(click(MenuEntry(SettingsMenu("Texts", destination = "sms_optin")))))
        val page = click(MenuEntry(SettingsMenu("FAQ", "webview", "https://www.urbanplanet.example/pages/faq")))
        assertEquals("WebViewActivity", screen(page))
        assertEquals("https://www.urbanplanet.example/pages/faq" to "FAQ", page.getStringExtra("url") to page.getStringExtra("title"))
        val collection = click(MenuEntry(SettingsMenu("Tops", "collection", "gid://shopify/Collection/2001")))
        assertEquals("ProductsListActivity", screen(collection))
        assertEquals("gid://shopify/Collection/2001", collection.getStringExtra(DeepLinkHelper.COLLECTION_ID))
        val store = click(MenuEntry.installEntry())
        // The install entry opens the store listing for this package with ACTION_VIEW.
        assertEquals(Intent.ACTION_VIEW to Uri.parse("market://details?id=${app.packageName}"), store.action to store.data)
    }

    @Test
    fun choosingACurrencyOrAnotherAppRestartsThroughTheSplash() {
        val home = home()
        val menu = home.findViewById<LinearLayout>(R.id.menu)
        (menu.getChildAt(4) as Spinner).setSelection(1)
        shadowOf(Looper.getMainLooper()).idle()
        clickDialog(DialogInterface.BUTTON_NEGATIVE)
        assertEquals(0, (menu.getChildAt(4) as Spinner).selectedItemPosition)

        (menu.getChildAt(4) as Spinner).setSelection(1)
        shadowOf(Looper.getMainLooper()).idle()
        clickDialog(DialogInterface.BUTTON_POSITIVE)
        // Confirming stores the currency code and restarts through SplashActivity with the reload
        // flag set to true.
        assertEquals("USD", preferences.getString(PreferencesHelper.SELECTED_CURRENCY, null))
        val reload = shadowOf(home).nextStartedActivity
        assertTrue(reload.component!!.className.endsWith("SplashActivity"))
        assertEquals(true, reload.getSerializableExtra("isAppReloadingCurrencyChanged"))

        val other = home()
        (other.findViewById<LinearLayout>(R.id.menu).getChildAt(5) as Spinner).setSelection(2)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("uNiTed0001", preferences.getString(PreferencesHelper.APP_ID, null))
        assertNull(BelvirexConfiguration.app)
        assertEquals(false, shadowOf(other).nextStartedActivity.getSerializableExtra("isAppReloadingCurrencyChanged"))
    }

    @Test
    fun abandonedCheckoutComesBeforeTheCartAndLeadsToCheckout() {
        // Cart images are set so that the two image sources can be told apart.
        CartRepository.productImages = listOf("cart.jpg")
        preferences.edit().putString(PreferencesHelper.CHECKOUT_ID, "gid://shopify/Checkout/4001").commit()
        // With a checkout id stored, the pop-up points to checkout and takes its images from the
        // checkout served by StorefrontServer, not from the cart.
        val checkout = popUp() as LaunchPopUp.Abandoned
        assertEquals(AbandonedDestination.CHECKOUT, checkout.dialogData.destination)
        assertEquals(listOf("https://cdn.urbanplanet.example/ribbed-tank-top.jpg"), checkout.dialogData.imageUrls)
        assertEquals(PaymentType.WEB_CHECKOUT, checkout.dialogData.paymentType)

        val home = home()
        // The abandoned-checkout dialog shows on launch, and its positive button opens web
        // checkout.
        clickDialog(DialogInterface.BUTTON_POSITIVE)
        assertTrue(shadowOf(home).nextStartedActivity.component!!.className.endsWith("WebCheckoutActivity"))

        preferences.edit().remove(PreferencesHelper.CHECKOUT_ID).commit()
        // Without a checkout id, the pop-up falls back to the cart's images.
        assertEquals(listOf("cart.jpg"), (popUp() as LaunchPopUp.Abandoned).dialogData.imageUrls)
    }

    @Test
    fun pushIsAskedFirstTimeAndAgainAfter45DaysAndItsAnswerIsRecorded() {
        // With the permission denied and no decline recorded, the prompt is offered at once.
        shadowOf(app).denyPermissions(Manifest.permission.POST_NOTIFICATIONS)
        assertEquals(app.getString(R.string.push_permission_title), (popUp() as LaunchPopUp.PushNotificationPermission).titleText)
        // The prompt is held back 44 days after a decline and offered again at 46, which brackets
        // the 45-day gap from both sides.
        preferences.edit().putLong(PreferencesHelper.LAST_PUSH_DECLINED_MILLIS, TimeHelper.daysAgo(44)).commit()
        assertTrue(popUp() !is LaunchPopUp.PushNotificationPermission)
        preferences.edit().putLong(PreferencesHelper.LAST_PUSH_DECLINED_MILLIS, TimeHelper.daysAgo(46)).commit()
        assertTrue(popUp() is LaunchPopUp.PushNotificationPermission)

        val home = home()
        clickDialog(DialogInterface.BUTTON_POSITIVE)
        val request = shadowOf(home).lastRequestedPermission
        assertEquals(listOf(Manifest.permission.POST_NOTIFICATIONS), request.requestedPermissions.toList())
        // The record is removed first, so the value checked below can only come from handling the
        // result.
        preferences.edit().remove(PreferencesHelper.LAST_PUSH_DECLINED_MILLIS).commit()
        // -1 is PackageManager.PERMISSION_DENIED. The denial is recorded as now, and a toast
        // reports it.
        home.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(-1))
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(preferences.getLong(PreferencesHelper.LAST_PUSH_DECLINED_MILLIS, -1) > TimeHelper.daysAgo(1))
        assertEquals(app.getString(R.string.push_permanently_denied), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun contactSharingThenSmsOptInAfterItsFrequency() {
        // Right after setup, no pop-up is due.
        assertNull(popUp())
        // Eight days after the first launch, the contact-sharing pop-up is due.
        preferences.edit().putString(PreferencesHelper.FIRST_LAUNCH_DATE, org.joda.time.LocalDateTime().minusDays(8).toString()).commit()
        assertEquals(LaunchPopUp.ContactSharing, popUp())
        val settings = BelvirexConfiguration.settings!!
        // Without referral settings, contact sharing no longer applies. Clearing the close date
        // then lets the SMS opt-in show.
        BelvirexConfiguration.setApp(BelvirexConfiguration.app!!.copy(settings = settings.copy(referral = null)))
        preferences.edit().remove(PreferencesHelper.SMS_OPT_IN_CLOSE_DATE).commit()
        assertEquals(LaunchPopUp.SmsOptIn, popUp())
        preferences.edit().putString(PreferencesHelper.FIRST_LAUNCH_DATE, org.joda.time.LocalDateTime().minusDays(7).toString()).commit()
        // At seven days since the first launch, the SMS opt-in is not due either.
        assertNull(popUp())
    }
}
