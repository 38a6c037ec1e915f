/*
 * Dagger module that supplies the UGC feature, an app-wide Context, a Glide RequestManager and a
 * UGCListener. The feature's implementation is not constructed directly. It is looked up at
 * runtime by class name from AddressableFeatures.UGC_FEATURE and then built from the injected
 * UGCFeatureComponent.
 */
package co.belvirex.app.di.dynamicfeatures.dagger

import android.app.Application
import android.content.Context

import co.belvirex.app.di.dynamicfeatures.interfaces.UGCFeatureInterface
import co.belvirex.app.modules.base.BaseUGCFragment
import co.belvirex.app.utils.listeners.UGCListener
import co.belvirex.commondomain.enums.dagger.AddressableFeatures

import com.bumptech.glide.Glide
import com.bumptech.glide.RequestManager

import dagger.Module
import dagger.Provides

import javax.inject.Singleton

@Module
object UGCFeatureModule {

    @Provides
    @Singleton
    fun ugcFeatureProvider(
        ugcFeatureComponent: UGCFeatureComponent
    ): UGCFeatureInterface {

        // with() exposes dynamicFeaturePath. Class.forName throws ClassNotFoundException if that
        // class cannot be loaded. objectInstance is null unless the class is a Kotlin object
        // declaration, in which case the cast fails. Because the binding is @Singleton, this
        // lookup runs once per component.
        return with(AddressableFeatures.UGC_FEATURE) {
            Class.forName(dynamicFeaturePath)
                .kotlin
                .objectInstance as UGCFeatureInterface.Provider

        }.get(ugcFeatureComponent)
    }


    @Provides
    @JvmStatic
    fun appContextProvider(application: Application): Context {
        // Application is itself a Context, so it is returned as the bound Context.
        return application
    }


    @Provides
    @JvmStatic
    fun glideManagerProvider(application: Application): RequestManager {
        // Built from the application context, so Glide requests follow the app's lifecycle rather
        // than that of any Activity or Fragment.
        return Glide.with(application.applicationContext)
    }


    @Provides
    @JvmStatic
    fun ugcListenerProvider(): UGCListener {
        // Unscoped, so each injection site receives a new BaseUGCFragment instance.
        return BaseUGCFragment()
    }

}
