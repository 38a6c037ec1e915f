/*
 * Robolectric tests for three parts of the search screens: the barcode scanner activity, the
 * filter category and filter view holders, and the product search row. The scanner test changes
 * the application's camera permission before each `scanner()` call, because every call builds a
 * new activity that reads the permission while it starts. The view-holder tests share a lazily
 * built `parent` layout and the `disabled` colour. They rebind one holder several times so that
 * state left from an earlier bind would show up.
 */
package co.belvirex.app.search

import android.Manifest
import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import co.belvirex.app.models.ProductWithIntentParams
import co.belvirex.app.search.modules.barcodeScanner.BarcodeScannerActivity
import co.belvirex.app.search.utils.adapters.FilterAdapter
import co.belvirex.app.search.utils.pokos.ProductSearchItem
import co.belvirex.app.search.utils.viewholders.FilterCategoryViewHolder
import co.belvirex.app.search.utils.viewholders.FilterViewHolder
import co.belvirex.app.search.utils.viewholders.ProductSearchViewHolder
import co.belvirex.app.utils.listeners.ItemsClickListener
import com.bumptech.glide.Glide
import com.belvirex.tracker.events.ProductViewSource
import com.google.gson.JsonParser
import com.google.zxing.BarcodeFormat
import com.google.zxing.Result
import com.journeyapps.barcodescanner.BarcodeResult
import com.shopify.buy3.Storefront
import co.belvirex.commondomain.settings.Filter
import co.belvirex.commondomain.settings.FilterCategory
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SearchTest {

    /**
     * Permission grants and denials made on this application's shadow apply to every activity that
     * is created after them.
     */
    private val app = RuntimeEnvironment.getApplication()

    /**
     * `setup()` drives the activity through create, start and resume, so any permission request
     * made at start-up has already happened when the activity is returned.
     */
    private fun scanner() = Robolectric.buildActivity(BarcodeScannerActivity::class.java).setup().get()

    /**
     * The scanned text is the only part filled in: the result has no raw bytes or points, and
     * there is no source image.
     */
    private fun scan(text: String) = BarcodeResult(Result(text, null, null, BarcodeFormat.EAN_13), null)

    @Test
    fun barcodeScannerReturnsTheCodeRescansABlankOneAndClosesWithoutTheCamera() {
        // Camera must be granted before the activity is built, so that this scanner starts without
        // asking for it.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        val scanner = scanner()
        // A code of one space must leave the activity open, ready for another scan.
        scanner.barcodeResult(scan(" "))
        assertFalse(scanner.isFinishing)
        // A real code finishes the activity with RESULT_OK, the code in the "scannedCode" extra,
        // and close_search_bar as the exit animation.
        scanner.barcodeResult(scan("0123456789012"))
        assertTrue(scanner.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(scanner).resultCode)
        assertEquals("0123456789012", shadowOf(scanner).resultIntent.getStringExtra("scannedCode"))
        assertEquals(R.anim.close_search_bar, shadowOf(scanner).pendingTransitionExitAnimationResourceId)

        // Only activities built after this denial see it, so a fresh scanner is created.
        shadowOf(app).denyPermissions(Manifest.permission.CAMERA)
        val refused = scanner()
        // With the permission denied, starting the scanner must request CAMERA.
        assertEquals(Manifest.permission.CAMERA, shadowOf(refused).lastRequestedPermission.requestedPermissions[0])
        // The request code is taken from the shadow so that the answer matches the pending
        // request; -1 is PackageManager.PERMISSION_DENIED.
        refused.onRequestPermissionsResult(shadowOf(refused).lastRequestedPermission.requestCode, arrayOf(Manifest.permission.CAMERA), intArrayOf(-1))
        assertTrue(refused.isFinishing)
    }

    /**
     * The view holders are inflated against a FrameLayout that is the content view of a started
     * activity. It is built on first use, once for each test instance.
     */
    private val parent: ViewGroup by lazy {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        FrameLayout(activity).also(activity::setContentView)
    }

    /**
     * Read once here and compared later with text colours, to tell disabled rows from enabled
     * ones.
     */
    private val disabled = ContextCompat.getColor(app, R.color.disabled_text)

    @Test
    fun filterCategoriesExpandAndFiltersShowTheirAmounts() {
        val category = FilterCategoryViewHolder(parent)
        // "Size" has two filters: S with amount 3, and M selected with amount 0.
        val adapter = FilterAdapter(FilterCategory("Size", listOf(Filter("S", null, "S", amount = 3), Filter("M", null, "M", isSelected = true, amount = 0))))
        category.setupView(adapter)
        parent.addView(category.itemView)
        val list = category.itemView.findViewById<View>(R.id.recyclerView)
        // "(2)" counts the filters, not the sum of their amounts, which would be 3.
        assertEquals("(2)", category.itemView.findViewById<TextView>(R.id.amount).text)
        assertEquals(View.GONE, list.visibility)
        category.itemView.findViewById<View>(R.id.barButton).performClick()
        // The expand runs on the main looper; 600 ms of idling lets it finish before the list, the
        // flag and the arrow are checked.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(600))
        assertTrue(adapter.isCategoryExpanded)
        assertEquals(View.VISIBLE, list.visibility)
        assertEquals(-180f, category.itemView.findViewById<View>(R.id.arrowImageView).rotation)

        // recycled for an empty category, then for the first one again
        val name = category.itemView.findViewById<TextView>(R.id.name)
        // Captured while the holder is bound to a non-empty category, so the colour can be
        // compared after the holder is reused.
        val enabled = name.currentTextColor
        // An empty category must get the disabled colour and lose its click listener, so it cannot
        // be expanded.
        category.setupView(FilterAdapter(FilterCategory("Tags", emptyList())))
        assertEquals(disabled, name.currentTextColor)
        assertFalse(category.itemView.findViewById<View>(R.id.barButton).hasOnClickListeners())
        // Binding the first category again must restore the enabled colour, so each bind has to
        // reset what the last one set.
        category.setupView(adapter)
        assertEquals(enabled, name.currentTextColor)

        // filters[1] is M: selected with amount 0. It shows the selected mark, "(0)", the disabled
        // name colour and the disabled box background.
        val filter = FilterViewHolder(parent).apply { setupView(adapter.filterCategory.filters[1]) }
        val amount = filter.itemView.findViewById<TextView>(R.id.amount)
        val box = filter.itemView.findViewById<View>(R.id.selectedBox)
        assertEquals(View.VISIBLE, filter.itemView.findViewById<View>(R.id.selected).visibility)
        assertEquals("(0)", amount.text)
        assertEquals(disabled, filter.itemView.findViewById<TextView>(R.id.name).currentTextColor)
        assertEquals(R.drawable.bg_stroke_round_corner_disabled, shadowOf(box.background).createdFromResId)
        // recycled for a filter with a count, then for one without
        filter.setupView(adapter.filterCategory.filters[0])
        assertEquals(enabled, filter.itemView.findViewById<TextView>(R.id.name).currentTextColor)
        assertEquals(R.drawable.bg_stroke_round_corner, shadowOf(box.background).createdFromResId)
        // This filter is built without an amount argument, and its amount view must be hidden.
        filter.setupView(Filter("L", null, "L"))
        assertEquals(View.GONE, amount.visibility)
    }

    @Test
    fun productRowShowsTheProductAndReportsClicksWithTheirSource() {
        // The product has one image and one variant, priced 39.99 CAD. The row is expected to show
        // the amount, a space and the currency code: "39.99 CAD".
        val product = Storefront.Product(JsonParser.parseString("""{"title":"Wide Leg Jeans","images":{"edges":[{"node":{"url":"https://cdn/j.jpg"}}]},
            "variants":{"edges":[{"node":{"priceV2":{"amount":"39.99","currencyCode":"CAD"}}}]}}""").asJsonObject)
        var clicked: ProductWithIntentParams? = null
        val row = ProductSearchViewHolder(Glide.with(app), parent, object : ItemsClickListener {
            override fun onProductClicked(params: ProductWithIntentParams) { clicked = params }
        })
        row.productSearchItem = ProductSearchItem(product, ProductViewSource.search_barcode, "Wide Leg **Jeans**")
        // The title is shown exactly as given, with the asterisks kept.
        assertEquals("Wide Leg **Jeans**", row.itemView.findViewById<TextView>(R.id.itemNameTextView).text.toString())
        assertEquals("39.99 CAD", row.itemView.findViewById<TextView>(R.id.itemPriceTextView).text.toString())
        // Two clicks, but `clicked` only keeps the last params. The assertSame checks that the
        // listener receives the same Product instance, not a copy.
        row.itemView.performClick()
        row.itemView.performClick()
        assertSame(product, clicked?.product)
        assertEquals(ProductViewSource.search_barcode, clicked?.source)
    }
}
