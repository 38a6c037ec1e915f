package co.belvirex.app.utils.enums

/**
 * Where a menu entry leads, by the name that the settings give it as its type or destination.
 */
enum class MenuDestination(val key: String) {
    SIDE_MENU("side_menu"),
    CART("cart"),
    COLLECTIONS("collections"),
    COLLECTION("collection"),
    LOCATIONS("locations"),
    MY_ACCOUNT("my_account"),
    NOTIFICATIONS("notifications"),
    ORDERS("orders"),
    WISH_LIST("wish_list"),
    CONTACT_SHARING("contact_sharing"),
    SMS_OPTIN("sms_optin"),
    WEBVIEW("webview"),
    INSTALL("install");

    companion object {
        /** A type that names a destination (webview, collection) wins over the destination; unknown gives null. */
        fun fromString(type: String?, destination: String?) =
            values().firstOrNull { it.key == type } ?: values().firstOrNull { it.key == destination }
    }
}
