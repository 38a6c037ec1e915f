/*
 * Dagger component that yields the loyalty feature. application() must be called before build().
 * The module hands the Application back as the Context required by
 * LoyaltyFeatureInterface.Dependencies, and the feature is built by the provider that
 * AddressableFeatures.LOYALTY_FEATURE returns.
 */
package co.belvirex.app.di.dynamicfeatures.dagger

import android.app.Application
import android.content.Context
import co.belvirex.app.di.dynamicfeatures.interfaces.LoyaltyFeatureInterface
import co.belvirex.commondomain.enums.dagger.AddressableFeatures
import dagger.BindsInstance
import dagger.Component
import dagger.Module
import dagger.Provides
import javax.inject.Singleton

@Singleton
@Component(modules = [LoyaltyFeatureModule::class])
interface LoyaltyFeatureComponent : LoyaltyFeatureInterface.Dependencies {

    fun loyaltyFeature(): LoyaltyFeatureInterface

    @Component.Builder
    interface Builder {

        @BindsInstance
        fun application(application: Application): Builder

        fun build(): LoyaltyFeatureComponent
    }
}

@Module
object LoyaltyFeatureModule {

    @Provides
    @Singleton
    fun loyaltyFeatureProvider(
        loyaltyFeatureComponent: LoyaltyFeatureComponent
    ): LoyaltyFeatureInterface {
        return AddressableFeatures.LOYALTY_FEATURE.provider<LoyaltyFeatureInterface.Provider>().get(loyaltyFeatureComponent)
    }

    @Provides
    @JvmStatic
    fun appContextProvider(application: Application): Context {
        // The Application doubles as the Context, so the Context the feature receives is
        // application-wide and not tied to a screen.
        return application
    }
}
