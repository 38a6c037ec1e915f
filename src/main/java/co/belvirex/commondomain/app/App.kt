package co.belvirex.commondomain.app

import co.belvirex.commondomain.settings.Settings

/**
 * The application's configuration as the backend delivers it.
 */
data class App(
    val id: String? = null,
    val shopifyStore: String? = null,
    val shopifyApiKey: String? = null,
    val mainLogo: String? = null,
    val access: Access? = null,
    val settings: Settings? = null,
)
