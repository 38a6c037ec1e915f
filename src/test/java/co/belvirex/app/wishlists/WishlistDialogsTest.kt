/*
 * Robolectric tests of the wishlist dialogs reached through AddressableDialogs. The tests check
 * that the entries, in declaration order, give the three dialog classes and that each dialog
 * shows. They also check that WishlistSelectorVariantViewModelLookup gives a dialog its own view
 * model, and gives any other fragment a separate one that stays equal across lookups. A new host
 * activity is built for each test instance.
 */
package co.belvirex.app.wishlists

import android.os.Looper
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import co.belvirex.app.wishlists.wishlistSelectorDialog.WishlistSelectorDialog
import co.belvirex.app.wishlists.wishlistSelectorRemoveDialog.WishlistSelectorRemoveDialog
import co.belvirex.app.wishlists.wishlistSelectorVariantDialog.WishlistSelectorVariantDialog
import co.belvirex.app.wishlists.wishlistSelectorVariantDialog.WishlistSelectorVariantViewModelLookup
import co.belvirex.commonui.enums.AddressableDialogs
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class WishlistDialogsTest {

    private val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()

    @Test
    fun eachAddressableDialogIsCreatedAndShows() {
        // Each entry's fragment comes from getDialogFragment; the expected class list must follow
        // the order of values().
        val dialogs = AddressableDialogs.values().map { it.getDialogFragment() }
        assertEquals(
            listOf(WishlistSelectorDialog::class.java, WishlistSelectorRemoveDialog::class.java, WishlistSelectorVariantDialog::class.java),
            dialogs.map { it.javaClass }
        )
        dialogs.forEachIndexed { index, dialog ->
            dialog.show(activity.supportFragmentManager, "dialog$index")
            shadowOf(Looper.getMainLooper()).idle()
            assertTrue(dialog.requireDialog().isShowing)
        }
    }

    @Test
    fun theLookupGivesOneViewModelPerFragment() {
        val dialog = AddressableDialogs.WISHLIST_SELECTOR_VARIANT_DIALOG.getDialogFragment() as WishlistSelectorVariantDialog
        val other = Fragment()
        // commitNow attaches both fragments at once, so the lookups below run on attached
        // fragments.
        activity.supportFragmentManager.beginTransaction().add(dialog, "variant").add(other, "other").commitNow()
        // For the variant dialog, the lookup must return the very instance the dialog holds.
        assertSame(dialog.viewModel, WishlistSelectorVariantViewModelLookup(dialog).invoke())
        assertNotSame(dialog.viewModel, WishlistSelectorVariantViewModelLookup(other).invoke())
        // assertEquals, not assertSame: two lookups for the same plain fragment must give equal
        // view models.
        assertEquals(WishlistSelectorVariantViewModelLookup(other).invoke(), WishlistSelectorVariantViewModelLookup(other).invoke())
    }
}
