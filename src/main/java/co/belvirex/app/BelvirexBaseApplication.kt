/*
 * Acts as the process-wide Application: it owns a coroutine scope and a lazily built database, and
 * exposes one lazily created interface per dynamic feature, each taken from its own Dagger
 * component that is given this Application. On startup it publishes itself through the companion's
 * instance, initializes the Sailthru and Iterable helpers, then runs the app initializers. System
 * memory callbacks are passed on to Glide so its image caches shrink under pressure. The database
 * and the feature components are not built until something first reads them.
 */
package co.belvirex.app

import android.app.Application
import co.belvirex.app.di.dynamicfeatures.dagger.DaggerAccountFeatureComponent
import co.belvirex.app.di.dynamicfeatures.dagger.DaggerCartFeatureComponent
import co.belvirex.app.di.dynamicfeatures.dagger.DaggerCollectionListFeatureComponent
import co.belvirex.app.di.dynamicfeatures.dagger.DaggerLoyaltyFeatureComponent
import co.belvirex.app.di.dynamicfeatures.dagger.DaggerNotificationsFeatureComponent
import co.belvirex.app.di.dynamicfeatures.dagger.DaggerOrderFeatureComponent
import co.belvirex.app.di.dynamicfeatures.dagger.DaggerReferralFeatureComponent
import co.belvirex.app.di.dynamicfeatures.dagger.DaggerSearchFeatureComponent
import co.belvirex.app.di.dynamicfeatures.dagger.DaggerSmsOptInFeatureComponent
import co.belvirex.app.di.dynamicfeatures.dagger.DaggerStoreLocatorFeatureComponent
import co.belvirex.app.di.dynamicfeatures.dagger.DaggerUGCFeatureComponent
import co.belvirex.app.di.dynamicfeatures.interfaces.AccountFeatureInterface
import co.belvirex.app.di.dynamicfeatures.interfaces.CartFeatureInterface
import co.belvirex.app.di.dynamicfeatures.interfaces.CollectionListFeatureInterface
import co.belvirex.app.di.dynamicfeatures.interfaces.LoyaltyFeatureInterface
import co.belvirex.app.di.dynamicfeatures.interfaces.NotificationsFeatureInterface
import co.belvirex.app.di.dynamicfeatures.interfaces.OrderFeatureInterface
import co.belvirex.app.di.dynamicfeatures.interfaces.ReferralFeatureInterface
import co.belvirex.app.di.dynamicfeatures.interfaces.SearchFeatureInterface
import co.belvirex.app.di.dynamicfeatures.interfaces.SmsOptInFeatureInterface
import co.belvirex.app.di.dynamicfeatures.interfaces.StoreLocatorFeatureInterface
import co.belvirex.app.di.dynamicfeatures.interfaces.UGCFeatureInterface
import co.belvirex.app.initializers.AppInitializers
import co.belvirex.app.utils.helpers.BuildConfigUtil
import co.belvirex.app.utils.iterable.IterablePushNotificationHelper
import co.belvirex.app.utils.sailthru.Sailthru
import co.belvirex.datamodel.AppDatabase
import com.bumptech.glide.Glide
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob

class BelvirexBaseApplication @Inject constructor() : Application() {
    /**
     * SupervisorJob keeps one failed child coroutine from cancelling its siblings or the scope
     * itself; the scope is handed to the database builder below.
     */
    private val applicationScope = CoroutineScope(SupervisorJob())

    private val buildConfig = BuildConfigUtil()

    /**
     * Built on first read, not in onCreate, so code that never touches db never opens it; reading
     * it from a later call still gets the same instance.
     */
    val db: AppDatabase by lazy { AppDatabase.buildDatabase(this, applicationScope) }

    // App initializers
    private val appInitializers: AppInitializers by lazy { AppInitializers() }

    // Dynamic Feature interfaces
    val accountFeature: AccountFeatureInterface by lazy {
        // Each feature property builds a separate Dagger component with this Application bound
        // into it and keeps only the returned interface; Kotlin's default lazy mode is
        // synchronized, so concurrent first reads still build just one component per feature.
        DaggerAccountFeatureComponent.builder()
            .application(this)
            .build()
            .accountFeature()
    }
    val smsOptInFeature: SmsOptInFeatureInterface by lazy {
        DaggerSmsOptInFeatureComponent.builder()
            .application(this)
            .build()
            .smsOptInFeature()
    }
    val collectionListFeature: CollectionListFeatureInterface by lazy {
        DaggerCollectionListFeatureComponent.builder()
            .application(this)
            .build()
            .collectionListFeature()
    }
    val cartFeature: CartFeatureInterface by lazy {
        DaggerCartFeatureComponent.builder()
            .application(this)
            .build()
            .cartFeature()
    }
    val loyaltyFeature: LoyaltyFeatureInterface by lazy {
        DaggerLoyaltyFeatureComponent.builder()
            .application(this)
            .build()
            .loyaltyFeature()
    }
    val notificationsFeature: NotificationsFeatureInterface by lazy {
        DaggerNotificationsFeatureComponent.builder()
            .application(this)
            .build()
            .notificationsFeature()
    }
    val orderFeature: OrderFeatureInterface by lazy {
        DaggerOrderFeatureComponent.builder()
            .application(this)
            .build()
            .orderFeature()
    }
    val referralFeature: ReferralFeatureInterface by lazy {
        DaggerReferralFeatureComponent.builder()
            .application(this)
            .build()
            .referralFeature()
    }
    val searchFeature: SearchFeatureInterface by lazy {
        DaggerSearchFeatureComponent.builder()
            .application(this)
            .build()
            .searchFeature()
    }
    val storeLocatorFeature: StoreLocatorFeatureInterface by lazy {
        DaggerStoreLocatorFeatureComponent.builder()
            .application(this)
            .build()
            .storeLocatorFeature()
    }
    val ugcFeature: UGCFeatureInterface by lazy {
        DaggerUGCFeatureComponent.builder()
            .application(this)
            .build()
            .ugcFeature()
    }

    override fun onCreate() {
        super.onCreate()
        // Assigned before anything else runs so the setup calls and initializers below can reach
        // the Application through the companion; reading instance before onCreate throws
        // UninitializedPropertyAccessException.
        instance = this
        setupSailthru()
        setupIterablePush()

        // Runs after the Sailthru and Iterable setup, so any initializer that depends on those
        // helpers finds them ready.
        appInitializers.init(this)
    }

    private fun setupIterablePush() {
        IterablePushNotificationHelper.init()
    }

    override fun onLowMemory() {
        super.onLowMemory()
        // On a low-memory signal Glide drops its in-memory caches entirely.
        Glide.get(this).clearMemory()
    }

    override fun onTrimMemory(level: Int) {
        super.onTrimMemory(level)
        // The system's trim level is passed through unchanged, and Glide decides from it how much
        // of its memory caches to evict.
        Glide.get(this).trimMemory(level)
    }

    private fun setupSailthru() {
        Sailthru.init()
    }

    companion object {
        /**
         * The setter is private, so only onCreate can assign this; other code can read it but
         * never replace it.
         */
        lateinit var instance: BelvirexBaseApplication
            private set
    }
}
