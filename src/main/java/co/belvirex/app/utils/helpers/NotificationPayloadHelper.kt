package co.belvirex.app.utils.helpers

import android.os.Bundle

/**
 * The screen that a push notification's payload asks for, under the keys that start-up routes by.
 */
class NotificationPayloadHelper(extras: Bundle) {
    val productId: String? = extras.getString(DeepLinkHelper.PRODUCT_ID)
    val variantId: String? = extras.getString(DeepLinkHelper.VARIANT_ID)
    val collectionRawId: String? = extras.getString(DeepLinkHelper.COLLECTION_ID)
    val showCart: Boolean = extras.getString(SHOW_CART).toBoolean()

    companion object {
        const val SHOW_CART = "showCart"
    }
}
