/*
 * How a product view was reached: notification, barcode or image search.
 */
package com.belvirex.tracker.events

@Suppress("EnumEntryName")
enum class ProductViewSource {
    push_notification_direct,
    search_barcode,
    search_image_shop_similar,
    search_image_upload,
    search_image_select,
}
