package co.belvirex.app.analytics.enums

/**
 * The payload key by which a push notification's sender is known.
 */
enum class PushNotificationIdentifierType(val identifier: String) {
    ITBL("itbl"),
}
