package co.belvirex.app.models.settings.integrations.algolia

import co.belvirex.app.models.settings.integrations.Integration

data class AlgoliaIntegration(
    override val enabled: Boolean = false,
    val applicationId: String? = null,
    val searchApiKey: String? = null,
    val productIndex: String? = null,
    /** Filter categories: each label names the facet at the same position in the list. */
    val filterOptions: List<FilterOption>? = null,
) : Integration {

    data class FilterOption(
        val label: String? = null,
        val key: String? = null,
    )

    companion object {
        const val NAME = "algolia"
    }
}
