package co.belvirex.utilities.helpers

import android.content.ComponentName
import android.content.Intent
import android.net.Uri

object IntentProvider {

    private const val APP_CLASS_PREFIX = "co.belvirex.app"

    /**
     * [className] is relative to the app's code package and starts with a dot.
     */
    fun getIntentFor(packageName: String, className: String): Intent {
        return Intent().setComponent(ComponentName(packageName, APP_CLASS_PREFIX + className))
    }

    fun newViewIntent(url: String?) = Intent(Intent.ACTION_VIEW, url?.let(Uri::parse))

    /** The intent that an "intent://" link describes. */
    fun newIntentFromIntentScheme(url: String): Intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME)
}
