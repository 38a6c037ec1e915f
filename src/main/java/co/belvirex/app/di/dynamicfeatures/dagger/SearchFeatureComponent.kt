/*
 * Dagger component that builds the search feature. It receives the Application through its
 * builder, offers it as the Context that SearchFeatureInterface.Dependencies requires, and passes
 * itself to the SEARCH_FEATURE provider.
 */
package co.belvirex.app.di.dynamicfeatures.dagger

import android.app.Application
import android.content.Context
import co.belvirex.app.di.dynamicfeatures.interfaces.SearchFeatureInterface
import co.belvirex.commondomain.enums.dagger.AddressableFeatures
import dagger.BindsInstance
import dagger.Component
import dagger.Module
import dagger.Provides
import javax.inject.Singleton

@Singleton
@Component(modules = [SearchFeatureModule::class])
interface SearchFeatureComponent : SearchFeatureInterface.Dependencies {

    fun searchFeature(): SearchFeatureInterface

    @Component.Builder
    interface Builder {

        @BindsInstance
        fun application(application: Application): Builder

        fun build(): SearchFeatureComponent
    }
}

@Module
object SearchFeatureModule {

    @Provides
    @Singleton
    fun searchFeatureProvider(
        searchFeatureComponent: SearchFeatureComponent
    ): SearchFeatureInterface {
        // The component serves as the dependency set here, and its context member is filled from
        // appContextProvider. @Singleton keeps the result for the life of the component.
        return AddressableFeatures.SEARCH_FEATURE.provider<SearchFeatureInterface.Provider>().get(searchFeatureComponent)
    }

    @Provides
    @JvmStatic
    fun appContextProvider(application: Application): Context {
        return application
    }
}
