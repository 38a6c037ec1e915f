/*
 * The store locator's mode, given to its fragment as an argument.
 */
package co.belvirex.commondomain.enums.storelocator

enum class StoreSelectionMode {
    ALL_STORES,
}
