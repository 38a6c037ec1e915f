/*
 * Where account creation started; entry names are lowercase snake_case text.
 */
package com.belvirex.tracker.events

@Suppress("EnumEntryName")
enum class AccountCreateSource {
    orders_page,
    favorites_page,
}
