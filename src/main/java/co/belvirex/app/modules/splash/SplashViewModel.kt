/*
 * Decides which screen follows the splash screen. init turns the launching intent, or an
 * Iterable-provided intent when Iterable is enabled, into a map of next-screen keys. It then runs
 * start-up initialization in viewModelScope, and startApplication posts exactly one of the single
 * events for the view to observe. A failed initialization re-runs init up to three times before
 * noInternetSingleEvent is posted. A reload after a currency change skips start-up initialization
 * and only re-initializes the cart before routing.
 */
package co.belvirex.app.modules.splash

import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import co.belvirex.app.analytics.enums.PushNotificationIdentifierType
import co.belvirex.app.analytics.helpers.AppLauncherSourceHelper
import co.belvirex.app.analytics.helpers.AppLauncherSourceHelperInterface
import co.belvirex.app.models.ResolvedDeepLink
import co.belvirex.app.utils.dataSources.sort.algolia.algoliainitializer.AlgoliaInitializerDataSource
import co.belvirex.app.utils.helpers.AppsFlyerDeepLinkHelper
import co.belvirex.app.utils.helpers.BuildConfigUtil
import co.belvirex.app.utils.helpers.DeepLinkHelper
import co.belvirex.app.utils.helpers.NotificationPayloadHelper
import co.belvirex.app.utils.helpers.PreferencesHelper
import co.belvirex.app.utils.helpers.PreferencesHelperInterface
import co.belvirex.app.utils.helpers.SingleLiveEvent
import co.belvirex.app.utils.iterable.IterablePushNotificationHelper
import co.belvirex.app.utils.repositories.algoliainitializer.AlgoliaInitializerRepository
import co.belvirex.app.utils.repositories.appstartup.AppStartUpRepository
import co.belvirex.app.utils.repositories.appstartup.AppStartUpRepositoryInterface
import co.belvirex.app.utils.repositories.cart.CartRepository
import co.belvirex.app.utils.repositories.subscriptions.SubscriptionProductsRepository
import co.belvirex.commondomain.global.BelvirexConfiguration
import co.belvirex.commondomain.global.BelvirexConfigurationInterface
import co.belvirex.utilities.extensions.kotlin.isNotNull
import kotlinx.coroutines.launch
import org.joda.time.LocalDateTime

/**
 * Every dependency has a default, so the class can be built with no arguments; the default
 * deepLinkHelper shares the buildConfigUtil and preferencesHelper passed here.
 */
class SplashViewModel(
    private val appStartUpRepository: AppStartUpRepositoryInterface = AppStartUpRepository(),
    private val preferencesHelper: PreferencesHelperInterface = PreferencesHelper.getInstance(),
    private val belvirexConfiguration: BelvirexConfigurationInterface = BelvirexConfiguration,
    private val appLauncherSourceHelper: AppLauncherSourceHelperInterface = AppLauncherSourceHelper,
    buildConfigUtil: BuildConfigUtil = BuildConfigUtil(),
    private val deepLinkHelper: DeepLinkHelper = DeepLinkHelper(buildConfigUtil = buildConfigUtil, preferencesHelper = preferencesHelper),
    private val appsFlyerDeepLinkHelper: AppsFlyerDeepLinkHelper = AppsFlyerDeepLinkHelper,
    private val iterablePushNotificationHelper : IterablePushNotificationHelper  = IterablePushNotificationHelper()
) : ViewModel() {

    val noInternetSingleEvent = SingleLiveEvent<Throwable>()
    val startHomeScreenSingleEvent = SingleLiveEvent<HashMap<String, String?>?>()
    val startProductDetailsSingleEvent = SingleLiveEvent<Map<String, String?>?>()
    val startProductListSingleEvent = SingleLiveEvent<String>()
    val startOnboardingSingleEvent = SingleLiveEvent<HashMap<String, String?>?>()

    /**
     * Shared by every init call on this instance and never reset, so one ViewModel gets at most
     * four initialize attempts: the first plus three retries.
     */
    private var retries = 3

    /**
     * processIntent runs before the branch, so the launch source is written to preferences again
     * on every retry.
     */
    fun init(intent: Intent) {
        val processableIntentData = processIntent(
                if (iterablePushNotificationHelper.isIterableEnabled()) {
                    iterablePushNotificationHelper.provideIterableIntent()
                } else {
                    intent
                })

        // A missing extra, or one that is not a Boolean, counts as a normal launch.
        val isReloadingAppOnCurrencyChange = intent.getSerializableExtra("isAppReloadingCurrencyChanged") as? Boolean ?: false

        if (isReloadingAppOnCurrencyChange) {
            reloadApplicationOnCurrencyChange(processableIntentData)
        } else {

            val notificationId = if(intent.hasExtra("notification_id")) intent.getStringExtra("notification_id") else null
            // The presence check uses the ITBL identifier key, while the value is read from the
            // "external_notification_id" key; when the extra is absent this stays null.
            val externalNotificationId = if(intent.hasExtra(PushNotificationIdentifierType.ITBL.identifier)) intent.getStringExtra(
                "external_notification_id") else null

            viewModelScope.launch {
                try {
                    // Passes this launch's CoroutineScope, so work the repository starts there is
                    // tied to viewModelScope.
                    appStartUpRepository.initialize(this, notificationId, externalNotificationId)
                } catch (e: Exception) {
                    handleErrors(e, intent)
                    // Returning here keeps routing from running after a failure; any retry comes
                    // from handleErrors calling init, which launches a fresh coroutine.
                    return@launch
                }
                startApplication(processableIntentData)
            }
        }
    }

    private fun reloadApplicationOnCurrencyChange(nextScreenData: HashMap<String, String?>) {
        viewModelScope.launch {
            CartRepository.initCart()
            startApplication(nextScreenData)
        }
    }

    /**
     * Algolia and subscription products are initialized before any navigation event is posted.
     * Routing priority is product or variant, then collection, then onboarding, then an AppsFlyer
     * deep link, then the plain home screen. For example, {collection_id="42", product_id="7"}
     * opens product details.
     */
    private suspend fun startApplication(nextScreenData: HashMap<String, String?>){
        if (AlgoliaInitializerDataSource.isAlgoliaEnabled()) {
            AlgoliaInitializerRepository.init()
        }
        if (SubscriptionProductsRepository.isEnabled()) {
            SubscriptionProductsRepository.init()
        }

        val startProductDetails =
            nextScreenData.containsKey("product_id") || nextScreenData.containsKey("variant_id")
        val startCollection =
            nextScreenData.containsKey("collection_id")

        if (startProductDetails) {
            startProductDetailsSingleEvent.postValue(nextScreenData)
        } else if (startCollection) {
            // Only the collection id string is posted, not the whole map.
            startProductListSingleEvent.postValue(nextScreenData["collection_id"])
        } else {

            if (shouldShowOnboarding()) {
                startOnboardingSingleEvent.postValue(nextScreenData)
            } else {
                // A deep link resolved by AppsFlyer during start-up takes precedence over the intent data.
                if (appsFlyerDeepLinkHelper.hasResolvedDeepLink()) {
                    // In this branch the intent-derived nextScreenData is ignored, and the home
                    // screen receives the data built from the AppsFlyer link instead.
                    val deepLinkData = deepLinkHelper.buildIntentDataFromResolvedDeepLink(
                        appsFlyerDeepLinkHelper.consumeResolvedDeepLink()
                    )
                    startHomeScreenSingleEvent.postValue(deepLinkData)
                } else {
                    startHomeScreenSingleEvent.postValue(nextScreenData)
                }
            }
        }

        // Register the first launch date once start-up initialization is done.
        if (preferencesHelper.isFirstLaunch()) {
            preferencesHelper.setFirstLaunchDate(LocalDateTime().toString())
        }
    }

    /**
     * The intent's extras are wrapped for payload parsing only when present. Recording the launch
     * source is a side effect of this call.
     */
    fun processIntent(intent: Intent): HashMap<String, String?> {

        val resolvedDeepLink = deepLinkHelper.validateDeepLink(intent)
        val extras: Bundle? = intent.extras
        val notificationPayloadHelper = if (extras != null) NotificationPayloadHelper(extras) else null

        processAppLaunchSource(intent, resolvedDeepLink.isNotNull())

        return buildNextScreenData(resolvedDeepLink, notificationPayloadHelper)
    }

    private fun processAppLaunchSource(intent: Intent, isDeepLink: Boolean) {
        preferencesHelper.setAppLauncherSourceType(appLauncherSourceHelper.getSource(intent, isDeepLink))
    }

    /**
     * Deep-link keys go in first, then at most one notification key is added, which overwrites a
     * deep-link entry with the same name. A payload with productId "p1" and variantId "v1" adds
     * only product_id="p1".
     */
    private fun buildNextScreenData(resolvedDeepLink: ResolvedDeepLink?, notificationPayloadHelper: NotificationPayloadHelper?): HashMap<String, String?> {
        val nextScreenData = HashMap<String, String?>()

        // First check if this was opened from a deep link
        nextScreenData.putAll(deepLinkHelper.buildIntentDataFromResolvedDeepLink(resolvedDeepLink))

        val productId = notificationPayloadHelper?.productId
        val variantId = notificationPayloadHelper?.variantId
        val collectionRawId = notificationPayloadHelper?.collectionRawId

        if (productId != null) {
            nextScreenData["product_id"] = productId
        } else if (variantId != null) {
            nextScreenData["variant_id"] = variantId
        } else if (collectionRawId != null) {
            nextScreenData["collection_id"] = collectionRawId
        } else if (notificationPayloadHelper?.showCart == true) {
            // Stored as the string "true", since the map holds only strings.
            nextScreenData["showCart"] = notificationPayloadHelper.showCart.toString()
        }

        return nextScreenData
    }

    /**
     * Each failure spends one retry and restarts the whole init flow; once retries reach 0 the
     * error is posted for the view instead.
     */
    private fun handleErrors(ex: Throwable, intent: Intent) {
        if (retries > 0) {
            retries--
            init(intent)
        } else {
            noInternetSingleEvent.postValue(ex)
        }
    }

    /**
     * True only for that exact shopifyStore value, on a first launch, with onboarding enabled in
     * theme options; a null app, settings or themeOptions gives false.
     */
    private fun shouldShowOnboarding(): Boolean {
        return (belvirexConfiguration.app?.shopifyStore == "urbanplanet" &&
                preferencesHelper.isFirstLaunch() &&
                (belvirexConfiguration.settings?.themeOptions?.isOnboardingEnabled == true))
    }
}
