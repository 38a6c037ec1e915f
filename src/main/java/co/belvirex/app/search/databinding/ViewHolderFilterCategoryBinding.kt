/*
 * Looks up a filter category's views by id inside a root view that has already been inflated,
 * including the nested list that shows its filters. Each id must be present, because every field
 * is non-null.
 */
package co.belvirex.app.search.databinding

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import co.belvirex.app.search.R

/** The views of view_holder_filter_category. */
class ViewHolderFilterCategoryBinding private constructor(
    val root: View,
    val name: TextView,
    val amount: TextView,
    val recyclerView: RecyclerView,
    val barButton: View,
    val arrowImageView: ImageView,
) {
    companion object {
        fun bind(root: View) = ViewHolderFilterCategoryBinding(
            root, root.findViewById(R.id.name), root.findViewById(R.id.amount), root.findViewById(R.id.recyclerView),
            root.findViewById(R.id.barButton), root.findViewById(R.id.arrowImageView)
        )
    }
}
