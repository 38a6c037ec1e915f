package co.belvirex.app.models.settings.integrations

/**
 * A third-party service that the app's settings configure.
 */
interface Integration {
    val enabled: Boolean
}
