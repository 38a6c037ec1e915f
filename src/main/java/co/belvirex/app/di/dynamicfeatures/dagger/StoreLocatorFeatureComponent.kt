/*
 * Makes the store locator feature available through Dagger. Given the Application, the component
 * satisfies StoreLocatorFeatureInterface.Dependencies itself through appContextProvider.
 * storeLocatorFeature() returns the implementation that the STORE_LOCATOR_FEATURE provider builds,
 * and callers then ask it for a fragment for a given StoreSelectionMode.
 */
package co.belvirex.app.di.dynamicfeatures.dagger

import android.app.Application
import android.content.Context
import co.belvirex.app.di.dynamicfeatures.interfaces.StoreLocatorFeatureInterface
import co.belvirex.commondomain.enums.dagger.AddressableFeatures
import dagger.BindsInstance
import dagger.Component
import dagger.Module
import dagger.Provides
import javax.inject.Singleton

@Singleton
@Component(modules = [StoreLocatorFeatureModule::class])
interface StoreLocatorFeatureComponent : StoreLocatorFeatureInterface.Dependencies {

    fun storeLocatorFeature(): StoreLocatorFeatureInterface

    @Component.Builder
    interface Builder {

        @BindsInstance
        fun application(application: Application): Builder

        fun build(): StoreLocatorFeatureComponent
    }
}

@Module
object StoreLocatorFeatureModule {

    @Provides
    @Singleton
    fun storeLocatorFeatureProvider(
        storeLocatorFeatureComponent: StoreLocatorFeatureComponent
    ): StoreLocatorFeatureInterface {
        // Held in the component's singleton scope, so later calls get the same implementation.
        return AddressableFeatures.STORE_LOCATOR_FEATURE.provider<StoreLocatorFeatureInterface.Provider>().get(storeLocatorFeatureComponent)
    }

    @Provides
    @JvmStatic
    fun appContextProvider(application: Application): Context {
        return application
    }
}
