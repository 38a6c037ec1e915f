package co.belvirex.utilities.helpers

import android.content.ComponentName
import android.content.Intent

object IntentProvider {

    private const val APP_CLASS_PREFIX = "co.belvirex.app"

    /**
     * [className] is relative to the app's code package and starts with a dot.
     */
    fun getIntentFor(packageName: String, className: String): Intent {
        return Intent().setComponent(ComponentName(packageName, APP_CLASS_PREFIX + className))
    }
}
