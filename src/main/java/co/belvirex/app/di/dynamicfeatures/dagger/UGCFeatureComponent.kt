/*
 * Dagger component for the UGC feature, built from the Application. As the feature's Dependencies,
 * it must also provide a Glide RequestManager and a UGCListener besides the context.
 */
package co.belvirex.app.di.dynamicfeatures.dagger

import android.app.Application
import co.belvirex.app.di.dynamicfeatures.interfaces.UGCFeatureInterface
import dagger.BindsInstance
import dagger.Component
import javax.inject.Singleton

@Singleton
@Component(modules = [UGCFeatureModule::class])
interface UGCFeatureComponent : UGCFeatureInterface.Dependencies {

    fun ugcFeature(): UGCFeatureInterface

    @Component.Builder
    interface Builder {

        @BindsInstance
        fun application(application: Application): Builder

        fun build(): UGCFeatureComponent
    }
}
