/*
 * Finds the first enabled Algolia integration in the settings, re-reading them on every call.
 * isAlgoliaEnabled is true exactly when such an integration exists.
 */
package co.belvirex.app.utils.dataSources.sort.algolia.algoliainitializer

import co.belvirex.app.models.settings.integrations.IntegrationHelper
import co.belvirex.app.models.settings.integrations.algolia.AlgoliaIntegration

object AlgoliaInitializerDataSource {

    /** The first enabled Algolia integration of the settings. */
    fun getIntegration() = IntegrationHelper.getIntegrationsFromSettings()
        .firstOrNull { it is AlgoliaIntegration && it.enabled } as AlgoliaIntegration?

    fun isAlgoliaEnabled() = getIntegration() != null
}
