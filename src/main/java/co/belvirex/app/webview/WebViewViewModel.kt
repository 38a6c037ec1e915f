/*
 * Decides how a URL is opened and reports the outcome through LiveData. A null or empty URL fires
 * a finish event. A URL starting with "http" is sent, with its headers, to be loaded in the page.
 * Any other URL becomes an Intent from IntentProvider, emitted once as a single event. Page start
 * and finish show and hide loading.
 */
package co.belvirex.app.webview

import android.content.Intent
import androidx.lifecycle.MutableLiveData
import co.belvirex.app.modules.base.BaseViewModel
import co.belvirex.app.utils.helpers.SingleLiveEvent
import co.belvirex.utilities.helpers.IntentProvider

/**
 * IntentProvider is the default, but callers may pass their own provider.
 */
class WebViewViewModel(
    private val intentProvider: IntentProvider = IntentProvider
) : BaseViewModel() {

    val loadUrlWithHeadersLiveData = MutableLiveData<Pair<String, Map<String, String>>>()
    val intentLiveData = SingleLiveEvent<Intent>()
    val finishActivityLiveData = SingleLiveEvent<Unit>()

    fun initialRequest(url: String?, additionalHttpHeaders: Map<String, String>) {
        if (url.isNullOrEmpty()) {
            finishActivityLiveData.call()
            return
        }

        if (isNormalWebRequest(url)) {
            loadUrlWithHeadersLiveData.value = Pair(url, additionalHttpHeaders)
        } else {
            resolveIntent(url)
        }
    }

    fun isNormalWebRequest(url: String?) = url?.startsWith("http") == true

    fun resolveIntent(url: String?) {
        intentLiveData.value = createIntent(url)
    }

    fun onPageStarted() {
        showLoading()
    }

    fun onPageFinished() {
        hideLoading()
    }

    private fun createIntent(url: String?) = if (url?.startsWith("intent://") == true) {
        intentProvider.newIntentFromIntentScheme(url)
    } else {
        intentProvider.newViewIntent(url)
    }
}
