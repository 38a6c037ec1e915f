/*
 * Shows a web page inside a toolbar screen. The URL, headers, title and a page-title flag all come
 * from the launching intent. setupView reads the headers and URL, and setupUrl puts a
 * WebViewFragment into the container. The toolbar is then set up and recoloured. The fragment can
 * later change the toolbar title through updatePageTitle.
 */
package co.belvirex.app.webview

import android.os.Bundle
import co.belvirex.app.modules.base.BaseToolbarActivity
import co.belvirex.app.utils.extensions.updateBackgroundColor
import co.belvirex.app.utils.extensions.updateToolbarItemsColor
import co.belvirex.app.webview.databinding.ActivityWebViewBinding
import co.belvirex.app.webview.utils.listeners.UpdatePageTitleListener
import co.belvirex.commonandroid.setupToolbar
import co.belvirex.commonandroid.setupToolbarTitle
import co.belvirex.commonui.extensions.activity.setSlideAnimation

open class WebViewActivity : BaseToolbarActivity(), UpdatePageTitleListener {

    private lateinit var binding: ActivityWebViewBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        setSlideAnimation()
        super.onCreate(savedInstanceState)
        binding = ActivityWebViewBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setupView()
    }

    /**
     * A null title is passed on unchanged to setupToolbarTitle.
     */
    override fun updatePageTitle(title: String?) {
        setupToolbarTitle(this, title)
    }

    private fun setupView() {
        // Uses plain let rather than ?.let, so the block runs even when there is no "headers"
        // extra. A missing or non-HashMap value becomes an empty map. No fragment is added when
        // "url" is absent.
        intent.extras?.get("headers")
            .let { headers ->
                val finalHeaders = headers as? HashMap<String, String> ?: hashMapOf<String, String>()
                intent.getStringExtra("url")?.let { setupUrl(it, finalHeaders) }
            }

        setupToolbar(this, binding.toolbar, intent.getStringExtra("title"))
        with(binding.toolbar) {
            updateToolbarItemsColor(this)
            updateBackgroundColor(this)
        }
    }

    /**
     * Open so that subclasses can change how the page fragment is built or placed.
     */
    open fun setupUrl(url: String, headers: HashMap<String, String>) {
        val fragment = WebViewFragment.newInstance(
            url,
            intent.getBooleanExtra("showPageTitle", false),
            headers
        )
        // Replace leaves at most one fragment in the container.
        supportFragmentManager.beginTransaction().replace(R.id.container, fragment).commit()
    }
}
