/*
 * Acts as the launch screen that decides where the user goes first. onCreate sets up AppsFlyer
 * when it is enabled, subscribes to the view model's single events, may swap in an
 * Iterable-provided intent, and then hands the intent to the view model. The view model's events
 * reach the start methods, and each of them launches one destination and finishes this activity.
 * Intents delivered later through onNewIntent go to processIntent instead of init.
 */
package co.belvirex.app.modules.splash

import android.content.Intent
import android.os.Bundle
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import co.belvirex.app.R
import co.belvirex.app.utils.helpers.AppsFlyerDeepLinkHelper
import co.belvirex.app.utils.helpers.BuildConfigUtil
import co.belvirex.app.utils.iterable.IterablePushNotificationHelper
import co.belvirex.app.utils.navigation.HomeNavigator
import co.belvirex.app.utils.navigation.ProductDetailsNavigator
import co.belvirex.app.utils.navigation.ProductsListNavigator
import co.belvirex.commonandroid.setupObserver
import co.belvirex.commonui.enums.AddressableActivities
import co.belvirex.utilities.Logger
import com.belvirex.tracker.events.CollectionViewSource
import com.belvirex.tracker.events.ProductViewSource

class SplashActivity : AppCompatActivity() {

    private val viewModel by lazy { createSplashViewModel(this) }
    private val buildConfig = BuildConfigUtil()
    private val iterablePushNotificationHelper: IterablePushNotificationHelper? = IterablePushNotificationHelper.getInstance()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setupAppsFlyer()
        // Observers are registered before viewModel.init so that events raised during init already
        // have handlers.
        setupObservers()

        // Must run before init, because init reads the activity's intent property, which this step
        // may replace.
        setUpIntentForIterableNotification()

        viewModel.init(intent)
    }

    private fun setUpIntentForIterableNotification() {
        // A null helper and a disabled flag both leave the launch intent unchanged.
        if (iterablePushNotificationHelper?.isIterableEnabled() == true) {
            intent = iterablePushNotificationHelper.provideIterableIntent()
        }
    }

    private fun setupAppsFlyer() {
        if (buildConfig.isAppsFlyerEnabled()) {
            AppsFlyerDeepLinkHelper.onApplicationCreate(this, buildConfig.getAppsFlyerDevKey())
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)

        // A later intent reuses the same view model and observers, so its events reach the same
        // start methods.
        viewModel.processIntent(intent)
    }

    private fun setupObservers() {
        // Go to the home activity.
        setupObserver(this, viewModel.startHomeScreenSingleEvent to ::startHomeScreen)

        // Open the product details page.
        setupObserver(this, viewModel.startProductDetailsSingleEvent to ::startProductDetailsPage)

        // Open the product list of a collection.
        setupObserver(this, viewModel.startProductListSingleEvent to ::startProductListPage)

        // Show no internet toast.
        setupObserver(this, viewModel.noInternetSingleEvent to ::noInternetToast)

        // Start the onboarding flow.
        setupObserver(this, viewModel.startOnboardingSingleEvent to ::startOnboarding)
    }

    fun noInternetToast(ex: Throwable) {
        // Falls back to a message built from the exception when the exception carries none.
        Logger.logWarning("queryApplication", ex.message ?: "Error while calling queryApplication: $ex")
        Toast.makeText(this@SplashActivity, R.string.common_error_no_internet, Toast.LENGTH_LONG).show()
    }

    fun startHomeScreen(data: HashMap<String, String>) {
        HomeNavigator.openHomeActivity(this, data)
        finish()
    }

    fun startProductDetailsPage(productMap: Map<String, String>) {
        // product_id wins over variant_id when both are present. With neither key, or an empty
        // map, nothing opens but the activity still finishes.
        if (productMap.isNotEmpty()) {
            if (productMap.containsKey("product_id")) {
                ProductDetailsNavigator.openProductDetails(
                    activity = this,
                    productId = productMap["product_id"],
                    productViewSource = ProductViewSource.push_notification_direct
                )
            } else if (productMap.containsKey("variant_id")) {
                ProductDetailsNavigator.openProductDetails(
                    activity = this,
                    variantId = productMap["variant_id"],
                    productViewSource = ProductViewSource.push_notification_direct
                )
            }
        }
        finish()
        // Clearing the extras leaves this activity's intent with no navigation data for any later
        // read.
        intent.replaceExtras(null as Bundle?)
    }

    fun startProductListPage(collectionId: String) {
        // A blank id skips navigation but still finishes the splash.
        if (collectionId.isNotBlank()) {
            ProductsListNavigator().openProductsListActivity(
                activity = this,
                collectionId = collectionId,
                collectionViewSource = CollectionViewSource.push_notification_direct
            )
        }
        finish()
        intent.replaceExtras(null as Bundle?)
    }

    fun startOnboarding(data: HashMap<String, String>) {
        // This local intent shadows the activity's own intent. Each map entry becomes a String
        // extra, so {"source" to "push"} arrives as the extra source=push.
        val intent = AddressableActivities.ONBOARDING_ACTIVITY.getIntentFor(packageName)
        for (key in data.keys) {
            intent.putExtra(key, data[key])
        }
        startActivity(intent)
        finish()
    }
}
