/*
 * Dagger wiring for the cart feature. The builder binds the Application, and the module exposes it
 * as a Context, which fills the one member of CartFeatureInterface.Dependencies that this
 * component inherits. cartFeature() returns what the CART_FEATURE provider builds from this
 * component.
 */
package co.belvirex.app.di.dynamicfeatures.dagger

import android.app.Application
import android.content.Context
import co.belvirex.app.di.dynamicfeatures.interfaces.CartFeatureInterface
import co.belvirex.commondomain.enums.dagger.AddressableFeatures
import dagger.BindsInstance
import dagger.Component
import dagger.Module
import dagger.Provides
import javax.inject.Singleton

@Singleton
@Component(modules = [CartFeatureModule::class])
interface CartFeatureComponent : CartFeatureInterface.Dependencies {

    fun cartFeature(): CartFeatureInterface

    @Component.Builder
    interface Builder {

        @BindsInstance
        fun application(application: Application): Builder

        fun build(): CartFeatureComponent
    }
}

@Module
object CartFeatureModule {

    @Provides
    @Singleton
    fun cartFeatureProvider(
        cartFeatureComponent: CartFeatureComponent
    ): CartFeatureInterface {
        // Scoped to the component, so repeated cartFeature() calls share one instance.
        return AddressableFeatures.CART_FEATURE.provider<CartFeatureInterface.Provider>().get(cartFeatureComponent)
    }

    @Provides
    @JvmStatic
    fun appContextProvider(application: Application): Context {
        return application
    }
}
