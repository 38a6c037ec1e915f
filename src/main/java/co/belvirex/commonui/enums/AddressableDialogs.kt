package co.belvirex.commonui.enums

import androidx.fragment.app.DialogFragment

enum class AddressableDialogs(private val className: String) {

    WISHLIST_SELECTOR_DIALOG(".wishlists.wishlistSelectorDialog.WishlistSelectorDialog"),
    WISHLIST_SELECTOR_REMOVE_DIALOG(".wishlists.wishlistSelectorRemoveDialog.WishlistSelectorRemoveDialog"),
    WISHLIST_SELECTOR_VARIANT_DIALOG(".wishlists.wishlistSelectorVariantDialog.WishlistSelectorVariantDialog");

    // The dialog lives in the app module, so it is created by reflection from its class name.
    fun getDialogFragment(): DialogFragment {
        // The fixed prefix joined to the relative name gives the full class name. If the class is
        // moved, this throws; it also needs a public no-argument constructor.
        return Class.forName("co.belvirex.app$className").newInstance() as DialogFragment
    }
}
