package co.belvirex.app.wishlists.wishlistSelectorVariantDialog

import androidx.lifecycle.ViewModel

/**
 * The state of the dialog that picks a variant for a wish list.
 */
class WishlistSelectorVariantViewModel : ViewModel()
