/*
 * Lets callers ask for the launch source without depending on the helper object.
 */
package co.belvirex.app.analytics.helpers

import android.content.Intent

interface AppLauncherSourceHelperInterface {
    fun getSource(intent: Intent, isDeepLink: Boolean): String
}
