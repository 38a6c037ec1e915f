/*
 * Turns on JavaScript and DOM storage, registers its observers, then passes the url and headers
 * arguments to the view model. The view model drives the screen through live data: a url with
 * headers to load, an intent to start, a progress flag, and a signal to finish the activity. Page
 * starts and finishes are reported back to it. A navigation it does not count as a normal web
 * request goes to resolveIntent instead of loading. The page's permission, file and location
 * requests go to WebChromeClientHelper.
 */
package co.belvirex.app.webview

import android.content.ActivityNotFoundException
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.GeolocationPermissions
import android.webkit.PermissionRequest
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModelProvider
import co.belvirex.app.modules.base.BaseFragment
import co.belvirex.app.webview.databinding.FragmentWebViewBinding
import co.belvirex.app.webview.utils.listeners.UpdatePageTitleListener
import co.belvirex.commonandroid.extensions.view.setVisible
import co.belvirex.commonandroid.setupObserver
import co.belvirex.commonui.helpers.WebChromeClientHelper

/**
 * A web page: the "url" argument loaded with the "headers" argument, other schemes handed to the app that opens
 * them, progress while a page loads, and the page's title for the host when "showPageTitle" asks for it.
 */
open class WebViewFragment : BaseFragment() {

    /**
     * Set in onCreateView and replaced with each new view; subclasses read its web view, and any
     * read before the first onCreateView throws.
     */
    protected lateinit var binding: FragmentWebViewBinding

    private val viewModel by lazy { ViewModelProvider(this)[WebViewViewModel::class.java] }

    private lateinit var webChromeClientHelper: WebChromeClientHelper

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Built in onCreate, where context and activity are attached, before the chrome client
        // that forwards to it exists.
        webChromeClientHelper = WebChromeClientHelper(requireContext().packageName, requireActivity(), this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentWebViewBinding.inflate(inflater, container)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupWebView()
        // Observers follow the view's lifecycle, so a recreated view registers fresh ones;
        // setupObserver drops null values.
        setupObserver(viewLifecycleOwner, viewModel.loadUrlWithHeadersLiveData to ::loadUrl)
        setupObserver(viewLifecycleOwner, viewModel.intentLiveData to ::startIntent)
        setupObserver(viewLifecycleOwner, viewModel.loadingLiveData to binding.progressIndicator::setVisible)
        // Observed directly rather than through setupObserver, which skips nulls, so any value,
        // null included, finishes the host activity.
        viewModel.finishActivityLiveData.observe(viewLifecycleOwner) { _: Unit? -> activity?.finish() }
        // A missing url argument reaches the view model as null; headers that are absent or not a
        // HashMap become an empty map.
        @Suppress("UNCHECKED_CAST")
        viewModel.initialRequest(
            arguments?.getString(URL),
            arguments?.getSerializable(HEADERS) as? HashMap<String, String> ?: emptyMap()
        )
    }

    private fun setupWebView() = with(binding.webView) {
        @Suppress("SetJavaScriptEnabled")
        settings.javaScriptEnabled = true
        settings.domStorageEnabled = true
        webViewClient = object : WebViewClient() {
            override fun onPageStarted(view: WebView, url: String?, favicon: Bitmap?) = this@WebViewFragment.onPageStarted(url)

            override fun onPageFinished(view: WebView, url: String?) = viewModel.onPageFinished()

            // Returning false lets the web view load the URL itself; returning true stops that
            // load, and the view model resolves the URL to an intent that comes back through
            // intentLiveData to startIntent.
            override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
                val url = request.url.toString()
                if (viewModel.isNormalWebRequest(url)) return false
                viewModel.resolveIntent(url)
                return true
            }
        }
        webChromeClient = object : WebChromeClient() {
            override fun onReceivedTitle(view: WebView, title: String?) {
                // Forwarded only when showPageTitle is true and the host activity implements
                // UpdatePageTitleListener; a missing argument reads as false, so the title is
                // dropped.
                if (arguments?.getBoolean(SHOW_PAGE_TITLE) == true) (activity as? UpdatePageTitleListener)?.updatePageTitle(title)
            }

            override fun onPermissionRequest(request: PermissionRequest) = webChromeClientHelper.onPermissionRequest(request)

            override fun onShowFileChooser(
                webView: WebView?,
                filePathCallback: ValueCallback<Array<Uri>>?,
                fileChooserParams: FileChooserParams?
            ) = webChromeClientHelper.onShowFileChooser(webView, filePathCallback, fileChooserParams)

            override fun onGeolocationPermissionsShowPrompt(origin: String, callback: GeolocationPermissions.Callback) =
                webChromeClientHelper.onGeolocationPermissionsShowPrompt(origin, callback)
        }
    }

    /**
     * Overrides must call super, or the view model never learns that a page started.
     */
    open fun onPageStarted(url: String?) {
        viewModel.onPageStarted()
    }

    private fun loadUrl(urlWithHeaders: Pair<String, Map<String, String>>) =
        binding.webView.loadUrl(urlWithHeaders.first, urlWithHeaders.second)

    private fun startIntent(intent: Intent) {
        // startActivity throws ActivityNotFoundException when nothing handles the intent; catching
        // it leaves the current page showing.
        try {
            startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            // No app opens this link.
        }
    }

    companion object {
        private const val URL = "url"
        private const val SHOW_PAGE_TITLE = "showPageTitle"
        private const val HEADERS = "headers"

        fun newInstance(url: String, showPageTitle: Boolean, headers: HashMap<String, String> = HashMap()) =
            WebViewFragment().withArguments(url, showPageTitle, headers)

        /**
         * Generic so a subclass keeps its own type, as in
         * WebCheckoutFragment().withArguments(...); headers go in as a HashMap so the bundle
         * stores them as Serializable, the way onViewCreated reads them back.
         */
        fun <T : WebViewFragment> T.withArguments(url: String, showPageTitle: Boolean, headers: HashMap<String, String>) =
            apply { arguments = bundleOf(URL to url, SHOW_PAGE_TITLE to showPageTitle, HEADERS to headers) }
    }
}
