/*
 * Inflates the barcode scanner layout and keeps its toolbar and scanner view. The constructor is
 * private, so inflate is the only way to get a binding.
 */
package co.belvirex.app.search.databinding

import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.widget.Toolbar
import co.belvirex.app.search.R
import com.journeyapps.barcodescanner.BarcodeView

/** The views of activity_barcode_scanner. */
class ActivityBarcodeScannerBinding private constructor(
    val root: View,
    val toolbar: Toolbar,
    val barcodeView: BarcodeView,
) {
    companion object {
        fun inflate(inflater: LayoutInflater): ActivityBarcodeScannerBinding {
            // With no parent, the root's layout attributes are not resolved here; the caller
            // attaches root itself. Both ids must exist, because the fields are non-null.
            val root = inflater.inflate(R.layout.activity_barcode_scanner, null, false)
            return ActivityBarcodeScannerBinding(root, root.findViewById(R.id.toolbar), root.findViewById(R.id.barcodeView))
        }
    }
}
