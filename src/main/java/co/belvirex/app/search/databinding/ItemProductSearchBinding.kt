/*
 * Looks up the views of an already inflated product search row by id; bind does no inflating.
 * Every id must exist in root, because each field is non-null.
 */
package co.belvirex.app.search.databinding

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import co.belvirex.app.search.R

/** The views of item_product_search. */
class ItemProductSearchBinding private constructor(
    val root: View,
    val cardView: View,
    val itemPriceTextView: TextView,
    val productImageImageView: ImageView,
    val itemNameTextView: TextView,
) {
    companion object {
        fun bind(root: View) = ItemProductSearchBinding(
            root, root.findViewById(R.id.cardView), root.findViewById(R.id.itemPriceTextView),
            root.findViewById(R.id.productImageImageView), root.findViewById(R.id.itemNameTextView)
        )
    }
}
