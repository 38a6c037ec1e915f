/*
 * Callback for a product tapped in a list, with its intent parameters.
 */
package co.belvirex.app.utils.listeners

import co.belvirex.app.models.ProductWithIntentParams

interface ItemsClickListener {
    fun onProductClicked(params: ProductWithIntentParams)
}
