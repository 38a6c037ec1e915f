/*
 * Dagger component for the orders feature. Given the Application, it exposes orderFeature(), which
 * returns what the ORDER_FEATURE provider builds when this component is handed to it as its
 * Dependencies.
 */
package co.belvirex.app.di.dynamicfeatures.dagger

import android.app.Application
import android.content.Context
import co.belvirex.app.di.dynamicfeatures.interfaces.OrderFeatureInterface
import co.belvirex.commondomain.enums.dagger.AddressableFeatures
import dagger.BindsInstance
import dagger.Component
import dagger.Module
import dagger.Provides
import javax.inject.Singleton

@Singleton
@Component(modules = [OrderFeatureModule::class])
interface OrderFeatureComponent : OrderFeatureInterface.Dependencies {

    fun orderFeature(): OrderFeatureInterface

    @Component.Builder
    interface Builder {

        @BindsInstance
        fun application(application: Application): Builder

        fun build(): OrderFeatureComponent
    }
}

@Module
object OrderFeatureModule {

    @Provides
    @Singleton
    fun orderFeatureProvider(
        orderFeatureComponent: OrderFeatureComponent
    ): OrderFeatureInterface {
        return AddressableFeatures.ORDER_FEATURE.provider<OrderFeatureInterface.Provider>().get(orderFeatureComponent)
    }

    @Provides
    @JvmStatic
    fun appContextProvider(application: Application): Context {
        // Dependencies needs a Context, and the Application bound in the builder is returned as
        // that Context. This is why build() cannot succeed until application() has been called.
        return application
    }
}
