/*
 * Supplies the fragment-scoped variant selector view model when this object is invoked as a
 * function.
 */
package co.belvirex.app.wishlists.wishlistSelectorVariantDialog

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

internal class WishlistSelectorVariantViewModelLookup(
    private val fragment: Fragment
) : () -> WishlistSelectorVariantViewModel {

    override fun invoke(): WishlistSelectorVariantViewModel {
        // Each call on the same fragment returns that fragment's one cached instance.
        return ViewModelProvider(fragment)
            .get(WishlistSelectorVariantViewModel::class.java)
    }
}
