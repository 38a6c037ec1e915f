/*
 * The kind of search run, from barcode and image to text.
 */
package com.belvirex.tracker.events

@Suppress("EnumEntryName")
enum class SearchType {
    barcode,
    image_shop_similar,
    image_upload,
    image_select,
    text,
}
