/*
 * Builds Storefront GraphQL query roots that read collections. Each one is wrapped in
 * ShopifyHelper.performQueryWithCountryContext so it carries the country context. Id-based queries
 * trim the id list to the shop limit, wrap each id as ID, ask for nodes or node, and then select
 * fields through a collection fragment. Handle and listing queries use the collection and
 * collections root fields instead. Each method only builds and returns a QueryRootQuery; none
 * sends it.
 */
package co.belvirex.app.utils.dataSources.shopify.collections

import co.belvirex.app.utils.dataSources.shopify.helper.ShopifyHelper
import co.belvirex.app.utils.extensions.fragmentForCollectionAndProducts
import co.belvirex.app.utils.extensions.fragmentForCollectionOnly
import co.belvirex.app.utils.extensions.fragmentForCollectionWithFirstProductImage
import co.belvirex.app.utils.pokos.Metafield
import com.shopify.buy3.Storefront.QueryRootQuery
import com.shopify.graphql.support.ID

/**
 * Holds no state, so the builders can be called in any order.
 */
object CollectionQueries {

    fun queryForCollectionsWithProducts(collectionsIds: List<String>, productLimit: Int): QueryRootQuery {
        //trim our input array to the limits of shopify
        val trimmedCollectionsIds = ShopifyHelper.trimInputArrayToShopLimit(collectionsIds)
        // onCollection is an inline fragment: ids that resolve to other node types add no
        // collection fields to the result.
        val idsWrapped = trimmedCollectionsIds.map { ID(it) }

        // The fragment gets the helper's value, not productLimit itself.
        val itemLimit = ShopifyHelper.requestLimit(productLimit)

        return ShopifyHelper.performQueryWithCountryContext {
            it.nodes(idsWrapped) { nodeQuery ->
                nodeQuery.onCollection { it.fragmentForCollectionAndProducts(itemLimit) }
            }
        }
    }

    /**
     * requiredMetafields defaults to null and is handed unchanged to the fragment, which decides
     * what null means.
     */
    fun queryForCollectionWithProducts(collectionId: String, productLimit: Int, requiredMetafields: List<Metafield>? = null): QueryRootQuery {
        val itemLimit = ShopifyHelper.requestLimit(productLimit)

        return ShopifyHelper.performQueryWithCountryContext {
            it.node(ID(collectionId)) { nodeQuery ->
                nodeQuery.onCollection { it.fragmentForCollectionAndProducts(itemLimit, requiredMetafields) }
            }
        }
    }

    fun queryForCollectionOnlyById(collectionId: String): QueryRootQuery {
        return ShopifyHelper.performQueryWithCountryContext {
            it.node(ID(collectionId)) { nodeQuery ->
                nodeQuery.onCollection { it.fragmentForCollectionOnly() }
            }
        }
    }

    /**
     * Looks the collection up by handle through the collection root field, so no ID wrapping is
     * needed.
     */
    fun queryForCollectionOnlyByHandle(collectionHandle: String): QueryRootQuery {
        return ShopifyHelper.performQueryWithCountryContext {
            it.collection({ args -> args.handle(collectionHandle) }) { query ->
                query.fragmentForCollectionOnly()
            }
        }
    }

    fun queryForAllCollectionsWithFirstProductImage(): QueryRootQuery {
        // The fixed 50 still goes through requestLimit. Only the first page is asked for, with no
        // cursor, so collections past that count are not fetched.
        val itemLimit = ShopifyHelper.requestLimit(50)

        return ShopifyHelper.performQueryWithCountryContext {
            it.collections({ it.first(itemLimit) }) { connectionQuery ->
                connectionQuery.edges { edgeQuery ->
                    edgeQuery.node { collectionQuery ->
                        collectionQuery.fragmentForCollectionWithFirstProductImage()
                    }
                }
            }
        }
    }

    fun queryForCollectionsWithFirstProductImage(collectionsIds: List<String>): QueryRootQuery {
        //trim our input array to the limits of shopify
        val trimmedCollectionsIds = ShopifyHelper.trimInputArrayToShopLimit(collectionsIds)
        val idsWrapped = trimmedCollectionsIds.map { ID ( it ) }

        return ShopifyHelper.performQueryWithCountryContext {
            it.nodes(idsWrapped) { query ->
                query.onCollection { it.fragmentForCollectionWithFirstProductImage() }
            }
        }
    }

    /**
     * withImage defaults to false, which gives the same fields as a plain collection-only query.
     */
    fun queryForCollectionsOnlyFromIDs(collectionsIds: List<String>, withImage: Boolean = false): QueryRootQuery {
        val trimmedCollectionsIds = ShopifyHelper.trimInputArrayToShopLimit(collectionsIds)
        val idsWrapped = trimmedCollectionsIds.map { ID(it) }

        return ShopifyHelper.performQueryWithCountryContext {
            it.nodes(idsWrapped) { query ->
                query.onCollection {
                    val collQuery = it.fragmentForCollectionOnly()
                    // The image url is added to the query the fragment returns, only when
                    // withImage is true.
                    if (withImage)
                        collQuery.image { it.url() }
                }
            }
        }
    }
}
