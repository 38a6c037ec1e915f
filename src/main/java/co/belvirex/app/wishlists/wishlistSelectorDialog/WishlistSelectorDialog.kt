package co.belvirex.app.wishlists.wishlistSelectorDialog

import androidx.fragment.app.DialogFragment

/**
 * Picks the wish list to add a product to.
 */
class WishlistSelectorDialog : DialogFragment()
