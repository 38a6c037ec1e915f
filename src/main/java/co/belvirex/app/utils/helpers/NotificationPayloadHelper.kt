package co.belvirex.app.utils.helpers

import android.os.Bundle

/**
 * The screen that a push notification's payload asks for.
 */
class NotificationPayloadHelper(extras: Bundle) {
    val productId: String? = extras.getString(PRODUCT_ID)
    val variantId: String? = extras.getString(VARIANT_ID)
    val collectionRawId: String? = extras.getString(COLLECTION_ID)
    val showCart: Boolean = extras.getString(SHOW_CART).toBoolean()

    private companion object {
        const val PRODUCT_ID = "product_id"
        const val VARIANT_ID = "variant_id"
        const val COLLECTION_ID = "collection_id"
        const val SHOW_CART = "showCart"
    }
}
