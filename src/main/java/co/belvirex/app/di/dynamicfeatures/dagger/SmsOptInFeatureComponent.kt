/*
 * Provides the SMS opt-in feature. The builder needs the Application, and the module turns it into
 * the Context named in SmsOptInFeatureInterface.Dependencies. smsOptInFeature() yields what the
 * SMS_OPT_IN_FEATURE provider returns for this component.
 */
package co.belvirex.app.di.dynamicfeatures.dagger

import android.app.Application
import android.content.Context
import co.belvirex.app.di.dynamicfeatures.interfaces.SmsOptInFeatureInterface
import co.belvirex.commondomain.enums.dagger.AddressableFeatures
import dagger.BindsInstance
import dagger.Component
import dagger.Module
import dagger.Provides
import javax.inject.Singleton

@Singleton
@Component(modules = [SmsOptInFeatureModule::class])
interface SmsOptInFeatureComponent : SmsOptInFeatureInterface.Dependencies {

    fun smsOptInFeature(): SmsOptInFeatureInterface

    @Component.Builder
    interface Builder {

        @BindsInstance
        fun application(application: Application): Builder

        fun build(): SmsOptInFeatureComponent
    }
}

@Module
object SmsOptInFeatureModule {

    @Provides
    @Singleton
    fun smsOptInFeatureProvider(
        smsOptInFeatureComponent: SmsOptInFeatureComponent
    ): SmsOptInFeatureInterface {
        // Singleton scope: the provider is asked once, and the result is reused for each call on
        // the same component.
        return AddressableFeatures.SMS_OPT_IN_FEATURE.provider<SmsOptInFeatureInterface.Provider>().get(smsOptInFeatureComponent)
    }

    @Provides
    @JvmStatic
    fun appContextProvider(application: Application): Context {
        return application
    }
}
