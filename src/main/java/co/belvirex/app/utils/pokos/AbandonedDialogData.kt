/*
 * Content of the abandoned cart or checkout dialog: string resources, item images, where it leads,
 * and an optional payment type.
 */
package co.belvirex.app.utils.pokos

import androidx.annotation.StringRes
import co.belvirex.app.utils.enums.PaymentType

data class AbandonedDialogData(
    @StringRes val title: Int,
    @StringRes val message: Int,
    val imageUrls: List<String>,
    val destination: AbandonedDestination,
    val paymentType: PaymentType? = null,
)

enum class AbandonedDestination {
    CHECKOUT,
    CART,
}
