/*
 * Holds one process-wide Algolia search client and product index name, set by init and read
 * through newProductSearchIndex, which stays null until init has run with an integration that
 * names a product index.
 */
package co.belvirex.app.utils.helpers.algolia.algoliaclient

import co.belvirex.app.models.settings.integrations.algolia.AlgoliaIntegration
import com.algolia.search.client.ClientSearch
import com.algolia.search.client.Index
import com.algolia.search.model.APIKey
import com.algolia.search.model.ApplicationID
import com.algolia.search.model.IndexName

object AlgoliaClientHelper {

    private var client: ClientSearch? = null
    private var productIndexName: IndexName? = null

    fun init(integration: AlgoliaIntegration) {
        client = ClientSearch(ApplicationID(integration.applicationId.orEmpty()), APIKey(integration.searchApiKey.orEmpty()))
        // Calling init again replaces both the client and the index name.
        productIndexName = integration.productIndex?.let(::IndexName)
    }

    /** The store's product index, once Algolia is set up. */
    val newProductSearchIndex: Index?
        get() = productIndexName?.let { client?.initIndex(it) }
}
