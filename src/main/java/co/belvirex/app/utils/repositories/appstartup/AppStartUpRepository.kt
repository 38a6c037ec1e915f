/*
 * Runs the start-up load. A Parse cloud function returns the current application record, which is
 * mapped into an App and stored globally in BelvirexConfiguration; then the Shopify initializer
 * runs with the application. The app id comes from the app switcher, so a switched store is the
 * one loaded on the next start-up.
 */
package co.belvirex.app.utils.repositories.appstartup

import co.belvirex.app.BelvirexBaseApplication
import co.belvirex.app.initializers.ShopifyInitializer
import co.belvirex.app.utils.repositories.appswitch.AppSwitchRepository
import co.belvirex.app.utils.repositories.appswitch.AppSwitchRepositoryInterface
import co.belvirex.commondomain.app.Access
import co.belvirex.commondomain.app.App
import co.belvirex.commondomain.app.getJson
import co.belvirex.commondomain.app.getJsonFromHashMap
import co.belvirex.commondomain.global.BelvirexConfiguration
import co.belvirex.commondomain.settings.Settings
import com.google.gson.Gson
import com.parse.ParseCloud
import com.parse.ParseObject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class AppStartUpRepository(
    private val appSwitchRepository: AppSwitchRepositoryInterface = AppSwitchRepository,
    private val shopifyInitializer: ShopifyInitializer = ShopifyInitializer(),
    private val gson: Gson = Gson()
) : AppStartUpRepositoryInterface {

    /**
     * Loads the current application's configuration from the backend, then the shop it sells from. The backend
     * also learns which push notification, if any, opened the app. Any failure is thrown to the caller.
     */
    override suspend fun initialize(scope: CoroutineScope, notificationId: String?, externalNotificationId: String?) {
        // Notification ids go into the parameters as they are, null included.
        val parameters = mapOf(
            APP_ID to appSwitchRepository.getCurrentAppId(),
            NOTIFICATION_ID to notificationId,
            EXTERNAL_NOTIFICATION_ID to externalNotificationId
        )
        // callFunction blocks, so it runs on the IO dispatcher; a failure from the cloud function
        // propagates to the caller.
        val application = withContext(Dispatchers.IO) {
            ParseCloud.callFunction<ParseObject>(QUERY_APPLICATION, parameters)
        }
        // Access is parsed only when the record has it; settings are always passed through Gson.
        BelvirexConfiguration.setApp(
            App(
                id = application.objectId,
                shopifyStore = application.getString(SHOPIFY_STORE),
                shopifyApiKey = application.getString(SHOPIFY_API_KEY),
                mainLogo = application.getString(MAIN_LOGO),
                access = application.getJsonFromHashMap(ACCESS)?.let { gson.fromJson(it, Access::class.java) },
                settings = gson.fromJson(application.getJson(SETTINGS), Settings::class.java)
            )
        )
        // Comes after setApp, so the new configuration is already stored when the Shopify
        // initializer runs.
        shopifyInitializer.init(BelvirexBaseApplication.instance)
    }

    /**
     * The cloud function's name, its parameter names, and the record's field names.
     */
    private companion object {
        const val QUERY_APPLICATION = "queryApplication"
        const val APP_ID = "appId"
        const val NOTIFICATION_ID = "notificationId"
        const val EXTERNAL_NOTIFICATION_ID = "externalNotificationId"
        const val SHOPIFY_STORE = "shopifyStore"
        const val SHOPIFY_API_KEY = "shopifyApiKey"
        const val MAIN_LOGO = "mainLogo"
        const val ACCESS = "access"
        const val SETTINGS = "settings"
    }
}
