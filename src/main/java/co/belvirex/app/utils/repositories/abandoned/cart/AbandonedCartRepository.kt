/*
 * Reports whether the abandoned-cart prompt is on and which images it shows, reading the flag from
 * the injected configuration and the images from the global CartRepository.
 */
package co.belvirex.app.utils.repositories.abandoned.cart

import co.belvirex.app.utils.repositories.cart.CartRepository
import co.belvirex.commondomain.global.BelvirexConfiguration
import co.belvirex.commondomain.global.BelvirexConfigurationInterface

interface AbandonedCartRepositoryInterface {
    val isEnabled: Boolean
    val cartProductImages: List<String>
}

class AbandonedCartRepository(
    private val belvirexConfiguration: BelvirexConfigurationInterface = BelvirexConfiguration
) : AbandonedCartRepositoryInterface {

    /**
     * Missing settings or a missing abandoned section count as off.
     */
    override val isEnabled get() = belvirexConfiguration.settings?.abandoned?.cartEnabled == true

    override val cartProductImages get() = CartRepository.productImages
}
