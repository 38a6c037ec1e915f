package co.belvirex.app.home

import co.belvirex.app.utils.enums.MenuDestination

/**
 * The home screen's header and menu look, from the theme options.
 */
data class HomeConfig(
    val primaryColor: Int?,
    val accentColor: String?,
    val iconColor: String?,
    val logoSize: Int?,
    val mainLogo: String?,
    val cartIcon: Int?,
    val menuBackground: String?,
)

/** The destinations that the menu shows. */
val MVP_MENU = listOf(
    MenuDestination.SIDE_MENU,
    MenuDestination.CART,
    MenuDestination.COLLECTIONS,
    MenuDestination.COLLECTION,
    MenuDestination.LOCATIONS,
    MenuDestination.MY_ACCOUNT,
    MenuDestination.NOTIFICATIONS,
    MenuDestination.ORDERS,
    MenuDestination.WISH_LIST,
    MenuDestination.CONTACT_SHARING,
    MenuDestination.SMS_OPTIN,
    MenuDestination.WEBVIEW,
)
