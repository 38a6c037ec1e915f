package co.belvirex.commondomain.settings

data class Filter(
    val title: String,
    val tag: String?,
    val filterName: String?,
    val priorityLevel: Int = 0,
    val isSelected: Boolean = false,
    /** The number of products that the filter leaves; none when unknown. */
    val amount: Int? = null,
)

data class FilterCategory(
    val title: String,
    val filters: List<Filter>,
)
