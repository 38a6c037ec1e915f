/*
 * Contract for loading the signed-in customer, or null when there is none.
 */
package co.belvirex.app.utils.repositories.user

import com.shopify.buy3.Storefront

interface UserRepositoryInterface {
    suspend fun getUser(): Storefront.Customer?
}
