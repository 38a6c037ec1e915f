package co.belvirex.app.initializers

import android.app.Application
import android.content.pm.PackageManager
import co.belvirex.commondomain.AppInitializer
import com.parse.Parse

/**
 * Sets up what the app needs from its first screen on: the backend from the manifest's settings, then
 * error reporting.
 */
class AppInitializers(
    private val initializers: List<AppInitializer> = listOf(BugsnagInitializer())
) : AppInitializer {

    override fun init(application: Application) {
        val settings = application.packageManager
            .getApplicationInfo(application.packageName, PackageManager.GET_META_DATA).metaData
        Parse.initialize(
            Parse.Configuration.Builder(application)
                .applicationId(settings.getString(PARSE_APPLICATION_ID))
                .clientKey(settings.getString(PARSE_CLIENT_KEY))
                .server(settings.getString(PARSE_SERVER_URL))
                // Start-up retries a failed configuration load itself, so the SDK does not retry on its own.
                .maxRetries(0)
                .build()
        )
        initializers.forEach { it.init(application) }
    }

    private companion object {
        const val PARSE_APPLICATION_ID = "com.parse.APPLICATION_ID"
        const val PARSE_CLIENT_KEY = "com.parse.CLIENT_KEY"
        const val PARSE_SERVER_URL = "com.parse.SERVER_URL"
    }
}
