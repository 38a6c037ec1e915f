/*
 * Shows one filter category's filters as rows, one per filter in list order, each bound through
 * FilterViewHolder.setupView. The row count is read from the list on every call, so a changed list
 * shows only after a notify call.
 */
package co.belvirex.app.search.utils.adapters

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import co.belvirex.app.search.utils.viewholders.FilterViewHolder
import co.belvirex.commondomain.settings.FilterCategory

/**
 * The filters of one category; the category keeps whether it is expanded.
 */
internal class FilterAdapter(val filterCategory: FilterCategory) : RecyclerView.Adapter<FilterViewHolder>() {

    /**
     * Starts collapsed; only callers set it.
     */
    var isCategoryExpanded = false

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = FilterViewHolder(parent)

    override fun onBindViewHolder(holder: FilterViewHolder, position: Int) =
        holder.setupView(filterCategory.filters[position])

    override fun getItemCount() = filterCategory.filters.size
}
