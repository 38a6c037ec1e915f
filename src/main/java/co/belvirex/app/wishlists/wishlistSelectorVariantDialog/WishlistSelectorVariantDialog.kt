package co.belvirex.app.wishlists.wishlistSelectorVariantDialog

import androidx.fragment.app.DialogFragment

/**
 * Picks the variant of a product to add to a wish list.
 */
class WishlistSelectorVariantDialog : DialogFragment() {

    val viewModel by lazy(WishlistSelectorVariantViewModelLookup(this))
}
