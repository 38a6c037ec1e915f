/*
 * Where an item was added to the cart from.
 */
package com.belvirex.tracker.events

@Suppress("EnumEntryName")
enum class CartAddSource {
    product_details,
}
