/*
 * WebCheckoutActivity places a WebCheckoutFragment, with page titles off, in the container where
 * WebViewActivity's setupUrl puts its fragment. The fragment keeps WebViewFragment's behavior and
 * also sends each started page's URL to a second view model, whose events finish the activity or
 * let this web view accept third-party cookies.
 */
package co.belvirex.app.webview.webcheckout

import android.os.Bundle
import android.view.View
import android.webkit.CookieManager
import androidx.lifecycle.ViewModelProvider
import co.belvirex.app.webview.R
import co.belvirex.app.webview.WebViewActivity
import co.belvirex.app.webview.WebViewFragment
import co.belvirex.app.webview.WebViewFragment.Companion.withArguments

/**
 * The store's checkout on the web: it ends on the thanks page.
 */
class WebCheckoutActivity : WebViewActivity() {

    override fun setupUrl(url: String, headers: HashMap<String, String>) {
        supportFragmentManager.beginTransaction()
            .replace(R.id.container, WebCheckoutFragment().withArguments(url, false, headers))
            .commit()
    }
}

class WebCheckoutFragment : WebViewFragment() {

    private val checkoutViewModel by lazy { ViewModelProvider(this)[WebCheckoutViewModel::class.java] }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        checkoutViewModel.checkoutFinishedLiveEvent.observe(viewLifecycleOwner) { _: Unit? -> activity?.finish() }
        // The cookie setting applies to this web view only.
        checkoutViewModel.acceptThirdPartyCookiesLiveEvent.observe(viewLifecycleOwner) { _: Unit? ->
            CookieManager.getInstance().setAcceptThirdPartyCookies(binding.webView, true)
        }
    }

    /**
     * super comes first, so the base view model still hears of the page.
     */
    override fun onPageStarted(url: String?) {
        super.onPageStarted(url)
        checkoutViewModel.onPageStarted(url)
    }
}
