/*
 * Wires the referral feature. A component built from the Application acts as
 * ReferralFeatureInterface.Dependencies, with its context supplied by the module.
 * referralFeature() returns the implementation from the REFERRAL_FEATURE provider, and that
 * implementation exposes the contact sharing auto-present helper.
 */
package co.belvirex.app.di.dynamicfeatures.dagger

import android.app.Application
import android.content.Context
import co.belvirex.app.di.dynamicfeatures.interfaces.ReferralFeatureInterface
import co.belvirex.commondomain.enums.dagger.AddressableFeatures
import dagger.BindsInstance
import dagger.Component
import dagger.Module
import dagger.Provides
import javax.inject.Singleton

@Singleton
@Component(modules = [ReferralFeatureModule::class])
interface ReferralFeatureComponent : ReferralFeatureInterface.Dependencies {

    fun referralFeature(): ReferralFeatureInterface

    @Component.Builder
    interface Builder {

        @BindsInstance
        fun application(application: Application): Builder

        fun build(): ReferralFeatureComponent
    }
}

@Module
object ReferralFeatureModule {

    @Provides
    @Singleton
    fun referralFeatureProvider(
        referralFeatureComponent: ReferralFeatureComponent
    ): ReferralFeatureInterface {
        // Cached in the component scope, so one implementation serves every referralFeature() call
        // on this component.
        return AddressableFeatures.REFERRAL_FEATURE.provider<ReferralFeatureInterface.Provider>().get(referralFeatureComponent)
    }

    @Provides
    @JvmStatic
    fun appContextProvider(application: Application): Context {
        return application
    }
}
