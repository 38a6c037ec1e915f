/*
 * Builds the collection list feature for the host. The component needs only the Application, which
 * appContextProvider turns into the Context the Dependencies declare. The component itself is then
 * passed as those dependencies to the provider found under COLLECTION_LIST_FEATURE.
 */
package co.belvirex.app.di.dynamicfeatures.dagger

import android.app.Application
import android.content.Context
import co.belvirex.app.di.dynamicfeatures.interfaces.CollectionListFeatureInterface
import co.belvirex.commondomain.enums.dagger.AddressableFeatures
import dagger.BindsInstance
import dagger.Component
import dagger.Module
import dagger.Provides
import javax.inject.Singleton

@Singleton
@Component(modules = [CollectionListFeatureModule::class])
interface CollectionListFeatureComponent : CollectionListFeatureInterface.Dependencies {

    fun collectionListFeature(): CollectionListFeatureInterface

    @Component.Builder
    interface Builder {

        @BindsInstance
        fun application(application: Application): Builder

        fun build(): CollectionListFeatureComponent
    }
}

@Module
object CollectionListFeatureModule {

    @Provides
    @Singleton
    fun collectionListFeatureProvider(
        collectionListFeatureComponent: CollectionListFeatureComponent
    ): CollectionListFeatureInterface {
        // @Singleton makes this run once per component. The type argument names the Provider
        // interface whose get is called on the result.
        return AddressableFeatures.COLLECTION_LIST_FEATURE.provider<CollectionListFeatureInterface.Provider>().get(collectionListFeatureComponent)
    }

    @Provides
    @JvmStatic
    fun appContextProvider(application: Application): Context {
        return application
    }
}
