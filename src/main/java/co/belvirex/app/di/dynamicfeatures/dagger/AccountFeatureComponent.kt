/*
 * Dagger graph that hands the account feature to the host. The builder takes the Application, the
 * module turns it into the Context that the Dependencies declare, and the feature comes from the
 * ACCOUNT_FEATURE provider, which is given this component as its dependencies.
 */
package co.belvirex.app.di.dynamicfeatures.dagger

import android.app.Application
import android.content.Context
import co.belvirex.app.di.dynamicfeatures.interfaces.AccountFeatureInterface
import co.belvirex.commondomain.enums.dagger.AddressableFeatures
import dagger.BindsInstance
import dagger.Component
import dagger.Module
import dagger.Provides
import javax.inject.Singleton

@Singleton
@Component(modules = [AccountFeatureModule::class])
interface AccountFeatureComponent : AccountFeatureInterface.Dependencies {

    fun accountFeature(): AccountFeatureInterface

    @Component.Builder
    interface Builder {

        @BindsInstance
        fun application(application: Application): Builder

        fun build(): AccountFeatureComponent
    }
}

@Module
object AccountFeatureModule {

    @Provides
    @Singleton
    fun accountFeatureProvider(
        accountFeatureComponent: AccountFeatureComponent
    ): AccountFeatureInterface {
        // Singleton scope means this provider runs once per component, and later calls reuse its
        // result.
        return AddressableFeatures.ACCOUNT_FEATURE.provider<AccountFeatureInterface.Provider>().get(accountFeatureComponent)
    }

    @Provides
    @JvmStatic
    fun appContextProvider(application: Application): Context {
        return application
    }
}
