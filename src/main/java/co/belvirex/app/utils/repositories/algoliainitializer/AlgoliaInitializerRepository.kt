package co.belvirex.app.utils.repositories.algoliainitializer

import co.belvirex.app.utils.dataSources.sort.algolia.algoliainitializer.AlgoliaInitializerDataSource
import co.belvirex.app.utils.helpers.algolia.algoliaclient.AlgoliaClientHelper

object AlgoliaInitializerRepository {

    /** Sets up the Algolia client from the settings' integration. */
    fun init() {
        AlgoliaInitializerDataSource.getIntegration()?.let(AlgoliaClientHelper::init)
    }
}
