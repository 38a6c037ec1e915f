/*
 * Tells how the app was opened from the launch intent plus a deep-link flag, and answers with one
 * of the three constant strings.
 */
package co.belvirex.app.analytics.helpers

import android.content.Intent
import co.belvirex.app.analytics.enums.PushNotificationIdentifierType

/**
 * What opened the app: a deep link, a push notification or the launcher.
 */
object AppLauncherSourceHelper : AppLauncherSourceHelperInterface {

    const val DEEP_LINK = "deep_link"
    const val PUSH_NOTIFICATION = "push_notification"
    const val LAUNCHER = "launcher"

    private const val NOTIFICATION_ID = "notification_id"

    /**
     * The flag is checked first, so a push that also carries a deep link counts as deep_link. Only
     * an intent with neither push extra counts as launcher.
     */
    override fun getSource(intent: Intent, isDeepLink: Boolean) = when {
        isDeepLink -> DEEP_LINK
        intent.hasExtra(NOTIFICATION_ID) || intent.hasExtra(PushNotificationIdentifierType.ITBL.identifier) -> PUSH_NOTIFICATION
        else -> LAUNCHER
    }
}
