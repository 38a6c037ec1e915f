/*
 * Starts Bugsnag error reporting during app initialization. The configuration is loaded from the
 * context and given an error callback that tags every event with the app id, app name and version
 * strings. It then sets the version fields and project packages before starting Bugsnag. An
 * IllegalStateException during setup is swallowed, so startup continues without error reporting.
 */
package co.belvirex.app.initializers

import android.app.Application
import android.content.Context

import co.belvirex.app.BuildConfig
import co.belvirex.app.R
import co.belvirex.app.utils.repositories.appswitch.AppSwitchRepository
import co.belvirex.app.utils.repositories.resourcerepository.ResourceRepository
import co.belvirex.commondomain.AppInitializer

import com.bugsnag.android.Bugsnag
import com.bugsnag.android.Configuration

class BugsnagInitializer : AppInitializer {

    override fun init(application: Application) {

        val context = application.applicationContext
        configureBugsnag(context)
    }

    private fun configureBugsnag(context: Context) {

        val config = Configuration.load(context)

        // Both values are read once here and captured by the callback, so every later event
        // reports them as they were at startup.
        val appName = ResourceRepository.getString(R.string.app_name)
        val appId = AppSwitchRepository.getCurrentAppId()

        try {
            config.addOnError { event ->
                event.addMetadata(METADATA_SECTION, METADATA_KEY_APPID, appId)
                event.addMetadata(METADATA_SECTION, METADATA_KEY_NAME, appName)
                event.addMetadata(
                    METADATA_SECTION,
                    METADATA_KEY_VERSION_INTERNAL,
                    "10.10.0"
                )
                event.addMetadata(
                    METADATA_SECTION,
                    METADATA_KEY_VERSION_APPSTORE,
                    "1 (120)"
                )
                // Returning true keeps the event. Returning false would drop it instead of sending
                // it.
                true
            }

            config.appVersion = "10.10.0"
            config.versionCode = 188

            // Stack frames from these packages are treated as in-project code when Bugsnag groups
            // and displays errors.
            config.projectPackages = setOf(
                PACKAGE_BELVIREX_APP,
                PACKAGE_BELVIREX_TRACKER,
                BuildConfig.APPLICATION_ID
            )

            // Must come last, because configuration changes made after start are not applied to
            // the running client.
            Bugsnag.start(context, config)

        } catch (e: IllegalStateException) {

            // Startup failures are ignored
        }
    }

    companion object {

        const val METADATA_SECTION = "Belvirex App"
        const val METADATA_KEY_APPID = "appId"
        const val METADATA_KEY_NAME = "name"
        @Deprecated(message = "This is now the same as developer version, but we should keep it around until we no longer rely on this custom index in Bugsnag")
        const val METADATA_KEY_VERSION_INTERNAL = "internalVersion"
        const val METADATA_KEY_VERSION_APPSTORE = "appStoreVersion"

        const val PACKAGE_BELVIREX_APP = "co.belvirex.app"
        const val PACKAGE_BELVIREX_TRACKER = "com.belvirex.tracker"

    }
}
