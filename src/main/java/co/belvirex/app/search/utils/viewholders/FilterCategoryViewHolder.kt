/*
 * Binds one filter category row: a header with the title and filter count, a nested RecyclerView
 * showing that category's own FilterAdapter, and an arrow that turns as the list opens or closes.
 * The expanded flag lives on the FilterAdapter rather than the holder, so it survives recycling
 * and is read back on each bind. A category with no filters gets the disabled text color and no
 * click handler.
 */
package co.belvirex.app.search.utils.viewholders

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import co.belvirex.app.search.R
import co.belvirex.app.search.databinding.ViewHolderFilterCategoryBinding
import co.belvirex.app.search.utils.adapters.FilterAdapter
import co.belvirex.commonandroid.setTextResourceColor
import co.belvirex.commonandroid.extensions.view.collapseAnimation
import co.belvirex.commonandroid.extensions.view.expandAnimation
import co.belvirex.commonandroid.extensions.view.inflate
import co.belvirex.commonandroid.extensions.view.setVisible

internal class FilterCategoryViewHolder(parent: ViewGroup) : RecyclerView.ViewHolder(
    parent.inflate(R.layout.view_holder_filter_category)
) {

    private val binding: ViewHolderFilterCategoryBinding = ViewHolderFilterCategoryBinding.bind(itemView)
    /**
     * Captured once at construction so the normal colors can be restored after an earlier bind set
     * the disabled color.
     */
    private val nameColors = binding.name.textColors

    fun setupView(filterAdapter: FilterAdapter) {
        binding.apply {
            name.text = filterAdapter.filterCategory.title
            // For example, a category with three filters shows "(3)".
            amount.text = "(${filterAdapter.filterCategory.filters.size})"

            recyclerView.adapter = filterAdapter

            // Visibility and the arrow's turn are reapplied from the adapter's stored state on every
            // bind, because a recycled holder may still show another category's state.
            recyclerView.setVisible(filterAdapter.isCategoryExpanded)
            arrowImageView.rotation = if (filterAdapter.isCategoryExpanded) -180f else 0f

            if (filterAdapter.filterCategory.filters.isNotEmpty()) {
                // Restores the normal colors, since a recycled holder may have been greyed out for
                // an empty category.
                name.setTextColor(nameColors)
                barButton.setOnClickListener {
                    with(filterAdapter) {
                        // The flag is flipped on the adapter before animating, so a later rebind
                        // shows the same state the animation ends in.
                        isCategoryExpanded = !isCategoryExpanded

                        if (isCategoryExpanded) {
                            // A turn to -180 degrees points the arrow the other way while the list
                            // is open.
                            rotateArrowImage(-180f)
                            recyclerView.expandAnimation()
                        } else {
                            rotateArrowImage(0f)
                            recyclerView.collapseAnimation()
                        }
                    }
                }
            } else {
                // Clears a listener left by a previous non-empty category, so tapping an empty one
                // does nothing.
                barButton.setOnClickListener(null)
                name.setTextResourceColor(R.color.disabled_text)
            }
        }
    }

    /**
     * rotation(angle) animates to an absolute angle over 500 ms, so repeated taps always end at 0
     * or -180 degrees.
     */
    private fun rotateArrowImage(angle: Float) {
        binding.arrowImageView.animate().apply {
            duration = 500
            rotation(angle)
        }
    }
}
