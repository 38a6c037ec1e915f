/*
 * Watches page loads in the checkout web view and turns URLs into one-shot signals: one when the
 * URL contains the repository's thanks text, one when its host matches an allowed third-party
 * cookie domain. Both checks run on every page start.
 */
package co.belvirex.app.webview.webcheckout

import androidx.lifecycle.ViewModel
import co.belvirex.app.utils.helpers.SingleLiveEvent
import co.belvirex.app.utils.repositories.checkout.CheckoutRepository
import co.belvirex.app.utils.repositories.checkout.CheckoutRepositoryInterface
import co.belvirex.app.webview.utils.constants.DomainConstants
import co.belvirex.utilities.extensions.kotlin.orFalse
import co.belvirex.utilities.extensions.kotlin.strings.containsAny
import java.net.URI

class WebCheckoutViewModel(
    private val checkoutRepository: CheckoutRepositoryInterface = CheckoutRepository
) : ViewModel() {

    val checkoutFinishedLiveEvent = SingleLiveEvent<Unit>()
    val acceptThirdPartyCookiesLiveEvent = SingleLiveEvent<Unit>()


    fun onPageStarted(url: String?) {
        // A null URL counts as not finished, via orFalse.
        if (url?.contains(checkoutRepository.thanksMessage).orFalse()) {
            checkoutFinishedLiveEvent.call()
        }
        url?.let { verifyThirdPartyCookiesAllowed(it) }
    }

    private fun verifyThirdPartyCookiesAllowed(url: String) {
        try {
            // A malformed URL makes URI throw, which the catch below swallows, so no event fires.
            val host = URI(url).host
            if (host.containsAny(*DomainConstants.THIRD_PARTY_COOKIES_DOMAINS_ALLOWED.toTypedArray())) {
                acceptThirdPartyCookiesLiveEvent.call()
            }
        } catch (e: Exception) {
            // No valid url provided, do nothing
        }
    }
}
