/*
 * Looks up a filter row's views by id inside a root view that has already been inflated. Each id
 * must be present, because every field is non-null.
 */
package co.belvirex.app.search.databinding

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import co.belvirex.app.search.R

/** The views of view_holder_filter. */
class ViewHolderFilterBinding private constructor(
    val root: View,
    val name: TextView,
    val selected: ImageView,
    val amount: TextView,
    val selectedBox: View,
) {
    companion object {
        fun bind(root: View) = ViewHolderFilterBinding(
            root, root.findViewById(R.id.name), root.findViewById(R.id.selected), root.findViewById(R.id.amount),
            root.findViewById(R.id.selectedBox)
        )
    }
}
