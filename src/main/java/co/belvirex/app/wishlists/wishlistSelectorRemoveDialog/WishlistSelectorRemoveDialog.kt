package co.belvirex.app.wishlists.wishlistSelectorRemoveDialog

import androidx.fragment.app.DialogFragment

/**
 * Picks the wish list to remove a product from.
 */
class WishlistSelectorRemoveDialog : DialogFragment()
