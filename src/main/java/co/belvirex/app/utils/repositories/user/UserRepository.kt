package co.belvirex.app.utils.repositories.user

import co.belvirex.app.utils.dataSources.shopify.helper.ShopifyHelper
import co.belvirex.app.utils.extensions.fragmentForCustomer
import co.belvirex.app.utils.helpers.PreferencesHelper

object UserRepository : UserRepositoryInterface {

    /**
     * The customer that the stored token signs in; none without a token.
     */
    override suspend fun getUser() = PreferencesHelper.getInstance().getUserToken()?.let { token ->
        ShopifyHelper.query(
            ShopifyHelper.performQueryWithCountryContext {
                customer(token) { it.fragmentForCustomer() }
            }
        ).customer
    }
}
