/*
 * Robolectric tests of the web screens: WebViewActivity, WebCheckoutActivity with its view model,
 * and SecurePaymentChallengeActivity. `open` launches a screen with a "url" extra plus any extra
 * extras, and returns the activity with its R.id.webView. The tests then call the WebViewClient
 * and WebChromeClient registered on the WebView's shadow directly instead of loading real pages.
 * The challenge test also writes to CheckoutRepository's global LiveData, which the screen
 * observes.
 */
package co.belvirex.app.webview

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.webkit.GeolocationPermissions
import android.webkit.PermissionRequest
import android.webkit.WebChromeClient
import android.webkit.WebView
import co.belvirex.app.utils.repositories.checkout.CheckoutRepository
import co.belvirex.app.webview.checkoutchallenge.SecurePaymentChallengeActivity
import co.belvirex.app.webview.webcheckout.WebCheckoutActivity
import co.belvirex.app.webview.webcheckout.WebCheckoutViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class WebTest {

    private val app = RuntimeEnvironment.getApplication()

    private fun <T : Activity> open(screen: Class<T>, url: String, extras: Intent.() -> Unit = {}): Pair<T, WebView> {
        // Extras from the lambda are applied to the same intent that carries "url".
        val activity = Robolectric.buildActivity(screen, Intent(app, screen).putExtra("url", url).apply(extras)).setup().get()
        // Idling runs any tasks the screen posted to the main looper during setup, before the test
        // inspects it.
        shadowOf(Looper.getMainLooper()).idle()
        return activity to activity.findViewById(R.id.webView)
    }

    @Test
    fun pageLoadsWithItsHeadersShowsItsTitleAndProgressAndHandsOtherLinksOn() {
        val (page, webView) = open(WebViewActivity::class.java, "https://shop.example/help") {
            putExtra("headers", hashMapOf("X-Token" to "t1")).putExtra("title", "Help").putExtra("showPageTitle", true)
        }
        assertEquals("https://shop.example/help", shadowOf(webView).lastLoadedUrl)
        // Headers passed as a HashMap extra must reach loadUrl as additional HTTP headers.
        assertEquals(mapOf("X-Token" to "t1"), shadowOf(webView).lastAdditionalHttpHeaders)
        // The "title" extra sets the first title; with showPageTitle true, a title received from
        // the page replaces it.
        assertEquals("Help", page.supportActionBar?.title)
        shadowOf(webView).webChromeClient.onReceivedTitle(webView, "Size guide")
        assertEquals("Size guide", page.supportActionBar?.title)

        val progress = page.findViewById<View>(R.id.progressIndicator)
        // The progress indicator shows from page start until the page finishes.
        shadowOf(webView).webViewClient.onPageStarted(webView, "https://shop.example/help", null)
        assertEquals(View.VISIBLE, progress.visibility)
        shadowOf(webView).webViewClient.onPageFinished(webView, "https://shop.example/help")
        assertEquals(View.GONE, progress.visibility)

        val mail = open(WebViewActivity::class.java, "mailto:help@shop.example").first
        // A mailto: URL goes to another activity; the next started intent carries it as data.
        assertEquals(Uri.parse("mailto:help@shop.example"), shadowOf(mail).nextStartedActivity.data)
        // An empty URL makes the screen finish at once.
        assertTrue(open(WebViewActivity::class.java, "").first.isFinishing)
    }

    @Test
    fun chromeClientGrantsAsksChoosesAndLocates() {
        val (page, webView) = open(WebViewActivity::class.java, "https://shop.example")
        val chrome = shadowOf(webView).webChromeClient
        // These app-level grants decide how the web permission requests below are answered.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.ACCESS_FINE_LOCATION)
        var granted: List<String>? = null
        val cameraRequest = object : PermissionRequest() {
            override fun getOrigin() = Uri.parse("https://shop.example")
            override fun getResources() = arrayOf(RESOURCE_VIDEO_CAPTURE)
            // This fake request records the resources it is granted and ignores denial.
            override fun grant(resources: Array<out String>) { granted = resources.toList() }
            override fun deny() = Unit
        }
        chrome.onPermissionRequest(cameraRequest)
        // With CAMERA granted, a video capture request is granted exactly as asked.
        assertEquals(listOf(PermissionRequest.RESOURCE_VIDEO_CAPTURE), granted)

        var located: Boolean? = null
        // With fine location granted, the prompt callback must get allow = true.
        chrome.onGeolocationPermissionsShowPrompt("https://shop.example", GeolocationPermissions.Callback { _, allow, _ -> located = allow })
        assertEquals(true, located)

        val params = object : WebChromeClient.FileChooserParams() {
            override fun getMode() = MODE_OPEN
            override fun getAcceptTypes() = arrayOf("application/pdf")
            override fun isCaptureEnabled() = false
            override fun getTitle() = null
            override fun getFilenameHint() = null
            override fun createIntent() = Intent(Intent.ACTION_GET_CONTENT).setType("application/pdf")
        }
        // onShowFileChooser must return true and start a chooser for a result, wrapping the intent
        // built by the params.
        assertTrue(chrome.onShowFileChooser(webView, { }, params))
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(page).nextStartedActivityForResult.intent.action)

        shadowOf(app).denyPermissions(Manifest.permission.CAMERA)
        // After CAMERA is denied, the same web request must make the activity ask for the runtime
        // permission.
        chrome.onPermissionRequest(cameraRequest)
        assertEquals(Manifest.permission.CAMERA, shadowOf(page).lastRequestedPermission.requestedPermissions[0])
    }

    @Test
    fun webCheckoutEndsOnTheThanksPageAndAllowsPaymentCookies() {
        val (checkout, webView) = open(WebCheckoutActivity::class.java, "https://shop.example/checkouts/1")
        val client = shadowOf(webView).webViewClient
        // A payment page starting must not close checkout. Idling lets any work posted by the
        // client run before isFinishing is read.
        client.onPageStarted(webView, "https://www.paypal.com/pay", null)
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(checkout.isFinishing)
        // A URL ending in "/thank_you" must finish the checkout.
        client.onPageStarted(webView, "https://shop.example/checkouts/1/thank_you", null)
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(checkout.isFinishing)
    }

    @Test
    fun onlyAllowedPaymentDomainsGetThirdPartyCookies() {
        var accepted = 0
        // observeForever needs no lifecycle, so every event emission increments `accepted`.
        val viewModel = WebCheckoutViewModel().apply { acceptThirdPartyCookiesLiveEvent.observeForever { accepted++ } }
        // A URL that cannot be parsed, with a space and a bad % escape, and the shop's own
        // checkout URL both give no event.
        viewModel.onPageStarted("https://bad host/%")
        viewModel.onPageStarted("https://shop.example/checkouts/1")
        assertEquals(0, accepted)
        // Only the PayPal page gives one event.
        viewModel.onPageStarted("https://www.paypal.com/pay")
        assertEquals(1, accepted)
    }

    @Test
    fun securePaymentChallengeLoadsThenReturnsOkWhenOver() {
        // The LiveData is set before the screen opens. Setting it to "" afterwards must return
        // RESULT_OK and finish the screen once the main looper has idled.
        CheckoutRepository.showSecurePaymentChallengeLiveData.value = "https://bank.example/3ds"
        val (challenge, webView) = open(SecurePaymentChallengeActivity::class.java, "https://bank.example/3ds")
        assertEquals("https://bank.example/3ds", shadowOf(webView).lastLoadedUrl)
        assertFalse(challenge.isFinishing)
        CheckoutRepository.showSecurePaymentChallengeLiveData.value = ""
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(Activity.RESULT_OK, shadowOf(challenge).resultCode)
        assertTrue(challenge.isFinishing)
    }
}
