/*
 * What kind of item a cart add carries.
 */
package com.belvirex.tracker.events

@Suppress("EnumEntryName")
enum class CartAddType {
    product,
}
