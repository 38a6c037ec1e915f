package co.belvirex.app.search.utils.datasources.filter.algolia

/**
 * Filters and collection products from the Algolia integration, as the base class builds them.
 */
class AlgoliaFilterDataSource : BaseAlgoliaFilterDataSource()
