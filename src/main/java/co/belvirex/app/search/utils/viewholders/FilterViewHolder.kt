/*
 * Binds one filter row: the title, a selected mark, and an optional count in parentheses. A zero
 * count greys the title and swaps the box to its disabled background. Both are reset first on
 * every bind, so a recycled row never keeps an earlier filter's greyed look.
 */
package co.belvirex.app.search.utils.viewholders

import android.view.ViewGroup
import co.belvirex.app.search.R
import co.belvirex.app.search.databinding.ViewHolderFilterBinding
import co.belvirex.app.utils.viewholders.BaseViewHolder
import co.belvirex.commonandroid.setTextResourceColor
import co.belvirex.commonandroid.extensions.view.setVisible
import co.belvirex.commondomain.settings.Filter
import co.belvirex.utilities.extensions.kotlin.numbers.orZero

internal class FilterViewHolder(parent: ViewGroup) : BaseViewHolder(
    parent = parent,
    layoutId = R.layout.view_holder_filter
) {

    private val binding: ViewHolderFilterBinding = ViewHolderFilterBinding.bind(itemView)
    /**
     * Original title colors, captured once so they can be put back on each bind.
     */
    private val nameColors = binding.name.textColors

    fun setupView(filter: Filter) {
        binding.apply {
            name.text = filter.title
            // A recycled holder may still be greyed out for another filter's zero count.
            name.setTextColor(nameColors)
            // Resets the box background for the same recycling reason as the title color.
            selectedBox.setBackgroundResource(R.drawable.bg_stroke_round_corner)

            selected.setVisible(filter.isSelected)

            with (amount) {
                if (filter.amount != null) {
                    // For example, an amount of 0 shows "(0)" and also disables the row.
                    val filterAmount = filter.amount.orZero()
                    setVisible(true)
                    text = "($filterAmount)"

                    if (filterAmount == 0) {
                        name.setTextResourceColor(R.color.disabled_text)
                        selectedBox.setBackgroundResource(R.drawable.bg_stroke_round_corner_disabled)
                    }
                } else {
                    // A null amount hides the count and keeps the normal, enabled look.
                    setVisible(false)
                }
            }
        }
    }
}
