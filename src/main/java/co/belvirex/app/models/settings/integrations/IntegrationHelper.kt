package co.belvirex.app.models.settings.integrations

import co.belvirex.app.models.settings.integrations.algolia.AlgoliaIntegration
import co.belvirex.commondomain.global.BelvirexConfiguration
import com.google.gson.Gson

object IntegrationHelper {

    private const val NAME = "name"

    private val gson = Gson()

    /**
     * The integrations in the settings that the app knows, each read as its own type; others are left out.
     */
    fun getIntegrationsFromSettings(): List<Integration> =
        BelvirexConfiguration.settings?.integrations.orEmpty().mapNotNull { integration ->
            when (integration.get(NAME)?.asString) {
                AlgoliaIntegration.NAME -> gson.fromJson(integration, AlgoliaIntegration::class.java)
                else -> null
            }
        }
}
