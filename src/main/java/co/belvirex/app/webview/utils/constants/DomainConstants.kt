package co.belvirex.app.webview.utils.constants

object DomainConstants {

    /** Payment pages that need third-party cookies during web checkout. */
    val THIRD_PARTY_COOKIES_DOMAINS_ALLOWED = listOf("paypal.com", "klarna.com", "afterpay.com", "shopifycs.com")
}
