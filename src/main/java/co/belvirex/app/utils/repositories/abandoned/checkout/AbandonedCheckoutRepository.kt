/*
 * Checks for, and loads, a checkout the user left unfinished, using the id kept in preferences and
 * a Storefront node query in the current country's context. isEnabled should gate
 * fetchAbandonedCheckout, which throws NullDataException when no id is stored or when the node is
 * not a checkout.
 */
package co.belvirex.app.utils.repositories.abandoned.checkout

import co.belvirex.app.utils.dataSources.shopify.helper.ShopifyHelper
import co.belvirex.app.utils.enums.PaymentType
import co.belvirex.app.utils.extensions.fragmentForCheckout
import co.belvirex.app.utils.helpers.PreferencesHelper
import co.belvirex.app.utils.helpers.PreferencesHelperInterface
import co.belvirex.app.utils.sealeds.exceptions.AsyncException
import co.belvirex.commondomain.global.BelvirexConfiguration
import co.belvirex.commondomain.global.BelvirexConfigurationInterface
import com.shopify.buy3.Storefront
import com.shopify.graphql.support.ID

interface AbandonedCheckoutRepositoryInterface {
    val isEnabled: Boolean
    suspend fun fetchAbandonedCheckout(): Pair<List<String>, PaymentType?>
}

class AbandonedCheckoutRepository(
    private val belvirexConfiguration: BelvirexConfigurationInterface = BelvirexConfiguration,
    private val preferencesHelper: PreferencesHelperInterface = PreferencesHelper.getInstance()
) : AbandonedCheckoutRepositoryInterface {

    /**
     * Needs both the settings flag and a stored checkout id.
     */
    override val isEnabled
        get() = belvirexConfiguration.settings?.abandoned?.checkoutEnabled == true && preferencesHelper.checkoutId != null

    /**
     * The images of the checkout's items, and how it is paid: on the web when the checkout has a web page.
     */
    override suspend fun fetchAbandonedCheckout(): Pair<List<String>, PaymentType?> {
        val checkoutId = preferencesHelper.checkoutId ?: throw AsyncException.NullDataException("No checkout")
        // A node that is missing or of another type fails the as? cast and throws.
        val checkout = ShopifyHelper.query(
            ShopifyHelper.performQueryWithCountryContext {
                node(ID(checkoutId)) { it.onCheckout { checkout -> checkout.fragmentForCheckout() } }
            }
        ).node as? Storefront.Checkout ?: throw AsyncException.NullDataException("Checkout $checkoutId not found")
        // Line items without a variant image are skipped, so the list may be shorter than the
        // checkout, or empty.
        val images = checkout.lineItems?.edges.orEmpty().mapNotNull { it.node?.variant?.image?.url }
        // The payment type is null when the checkout has no web url.
        return images to PaymentType.WEB_CHECKOUT.takeIf { checkout.webUrl != null }
    }
}
