/*
 * Builds Shopify Storefront GraphQL query objects for products: one product by ID or handle, a
 * list of products by IDs, a page of a collection's products, or a text search. Each builder wraps
 * its selection in ShopifyHelper.performQueryWithCountryContext and hands field selection to
 * shared fragment extensions, so callers receive a QueryRootQuery to run elsewhere. The paging
 * builders take a limit and a cursor, and two search builders share one product connection
 * fragment.
 */
package co.belvirex.app.utils.dataSources.shopify.products

import co.belvirex.app.utils.dataSources.shopify.helper.ShopifyHelper
import co.belvirex.app.utils.extensions.fragmentForExtendedProduct
import co.belvirex.app.utils.extensions.fragmentForProduct
import co.belvirex.app.utils.extensions.fragmentForProductConnection
import co.belvirex.app.utils.extensions.fragmentForProductPriceRanges
import co.belvirex.app.utils.extensions.fragmentForProductWithSellingPlan
import co.belvirex.app.utils.pokos.Metafield
import com.shopify.buy3.Storefront
import com.shopify.graphql.support.ID

object ProductQueries {
    fun queryForProductFromID(productId: String, requiredMetafields: List<Metafield>? = null): Storefront.QueryRootQuery =
        ShopifyHelper.performQueryWithCountryContext {
            // node accepts any global ID, and onProduct selects fields only when the node is a
            // Product, so an ID of another type returns a node without product fields.
            node(ID(productId)) {
                it.onProduct {
                    it.fragmentForProduct(requiredMetafields)
                }
            }

        }

    fun queryForExtendedProductFromID(productId: String): Storefront.QueryRootQuery =
        ShopifyHelper.performQueryWithCountryContext {
            node(ID(productId)) {
                it.onProduct {
                    // Uses the extended fragment instead of fragmentForProduct, so this query
                    // takes no metafield list.
                    it.fragmentForExtendedProduct()
                }
            }

        }

    fun queryForProductFromHandle(handle: String, requiredMetafields: List<Metafield>? = null): Storefront.QueryRootQuery =
        ShopifyHelper.performQueryWithCountryContext {
            // Looks the product up by handle instead of global ID, with the same fragment as
            // queryForProductFromID so both return the same fields.
            product({ args -> args.handle(handle) }, { query -> query.fragmentForProduct(requiredMetafields) })
        }

    fun queryForProducts(
        collectionId: ID,
        productLimit: Int,
        cursor: String?,
        productCollectionSortKey: Storefront.ProductCollectionSortKeys?,
        isReverse: Boolean?
    ): Storefront.QueryRootQuery =
        ShopifyHelper.performQueryWithCountryContext {
            node(collectionId) {
                it.onCollection {
                    // first(productLimit) with after(cursor) selects one page of the collection,
                    // and sortKey and reverse are passed through as given, even when null.
                    it.products({ args ->
                        args.first(productLimit)
                            .after(cursor)
                            .sortKey(productCollectionSortKey)
                            .reverse(isReverse)
                    }, { productQuery ->
                        productQuery.fragmentForProductConnection(includePriceRanges = true)
                    })
                }
            }

        }

    fun searchProductsQuery(
        productQuery: String,
        displaySoldOut: Boolean,
        productLimit: Int,
        cursor: String?,
        includePriceRanges: Boolean = false
    ): Storefront.QueryRootQuery =
        ShopifyHelper.performQueryWithCountryContext {
            products({ args ->
                args
                    .first(productLimit)
                    .after(cursor)
                    .sortKey(Storefront.ProductSortKeys.RELEVANCE)
                    .query(
                        if (!displaySoldOut) {
                            // Sold-out items are filtered out in the search string itself, so
                            // "shirt" becomes "shirt AND available_for_sale:true".
                            createSearchAvailableForSaleQuery(productQuery)
                        } else {
                            productQuery
                        }
                    )
            }) {
                it.fragmentForProductConnection(includePriceRanges = includePriceRanges)
            }
        }

    /**
     * Creates a query string that searches for products that are available for sale.
     * This is done by appending the "available_for_sale:true" filter to the query string.
     *
     * @param baseQuery The base query string.
     * @return A new query string that includes the "available_for_sale:true" filter.
     */
    private fun createSearchAvailableForSaleQuery(baseQuery: String): String {
        return baseQuery + " AND available_for_sale:true"
    }

    fun searchColorsQuery(query: String, productLimit: Int): Storefront.QueryRootQuery =
        ShopifyHelper.performQueryWithCountryContext {
            // Takes no cursor or sort key, so only the first productLimit matches are returned,
            // and price ranges are not requested.
            products({ args ->
                args
                    .first(productLimit)
                    .query(query)
            }) {
                it.fragmentForProductConnection()
            }
        }

    fun queryForProductsFromIDs(productsIds: List<String>, includePriceRanges: Boolean = false): Storefront.QueryRootQuery {
        // Only the IDs returned by trimInputArrayToShopLimit are requested, so a longer input list
        // yields fewer products than asked for.
        val trimmedProductIds = ShopifyHelper.trimInputArrayToShopLimit(productsIds)

        return ShopifyHelper.performQueryWithCountryContext {
            nodes(trimmedProductIds.map { ID(it) }) {
                it.onProduct {
                    // Price ranges are added to the same product selection only when requested,
                    // and the value produced by let is not used.
                    it.fragmentForProduct().let { product ->
                        if (includePriceRanges) {
                            product.fragmentForProductPriceRanges()
                        }
                    }
                }
            }
        }
    }

    fun queryForProductsWithSellingPlansFromIDs(productsIds: List<String>): Storefront.QueryRootQuery {
        // The list is trimmed the same way as in queryForProductsFromIDs, so callers must handle
        // IDs that were dropped.
        val trimmedProductIds = ShopifyHelper.trimInputArrayToShopLimit(productsIds)

        return ShopifyHelper.performQueryWithCountryContext {
            nodes(trimmedProductIds.map { ID(it) }) {
                it.onProduct {
                    it.fragmentForProductWithSellingPlan()
                }
            }
        }
    }
}
