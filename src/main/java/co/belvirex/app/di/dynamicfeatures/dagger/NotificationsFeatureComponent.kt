/*
 * Supplies the notifications feature through Dagger. The component extends
 * NotificationsFeatureInterface.Dependencies, so it is itself the dependency set handed to the
 * provider. Its context comes from appContextProvider, which returns the Application bound in the
 * builder.
 */
package co.belvirex.app.di.dynamicfeatures.dagger

import android.app.Application
import android.content.Context
import co.belvirex.app.di.dynamicfeatures.interfaces.NotificationsFeatureInterface
import co.belvirex.commondomain.enums.dagger.AddressableFeatures
import dagger.BindsInstance
import dagger.Component
import dagger.Module
import dagger.Provides
import javax.inject.Singleton

@Singleton
@Component(modules = [NotificationsFeatureModule::class])
interface NotificationsFeatureComponent : NotificationsFeatureInterface.Dependencies {

    fun notificationsFeature(): NotificationsFeatureInterface

    @Component.Builder
    interface Builder {

        @BindsInstance
        fun application(application: Application): Builder

        fun build(): NotificationsFeatureComponent
    }
}

@Module
object NotificationsFeatureModule {

    @Provides
    @Singleton
    fun notificationsFeatureProvider(
        notificationsFeatureComponent: NotificationsFeatureComponent
    ): NotificationsFeatureInterface {
        // @Singleton makes this provider run at most once per component. Building a new component
        // makes it run again.
        return AddressableFeatures.NOTIFICATIONS_FEATURE.provider<NotificationsFeatureInterface.Provider>().get(notificationsFeatureComponent)
    }

    @Provides
    @JvmStatic
    fun appContextProvider(application: Application): Context {
        return application
    }
}
