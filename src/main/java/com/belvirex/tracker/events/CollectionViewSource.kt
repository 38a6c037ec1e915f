/*
 * How a collection view was reached, by notification or menu.
 */
package com.belvirex.tracker.events

@Suppress("EnumEntryName")
enum class CollectionViewSource {
    push_notification_direct,
    side_menu,
}
