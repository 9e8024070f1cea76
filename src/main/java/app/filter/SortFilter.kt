/*
 * Holds the price range and sort choice for a listing query and derives the order and field
 * strings from the sort option.
 */
package app.filter

data class SortFilter(
    val minimumPrice: Long,
    val maximumPrice: Long,
    val sort: SortOption,
) {
    // default min 0 max 50000000 sort option recommended
    companion object {
        val defaultFilter = SortFilter(
            minimumPrice = 0,
            maximumPrice = 50_000_000,
            sort = SortOption.Recommended
        )
    }

    /**
     * Recommended gives null for both order and field; e.g. LowestPrice gives field PRICE with
     * order ASC.
     */
    val sortOrder: String? = when (sort) {
        SortOption.Recommended -> null
        SortOption.HighestPrice -> "DESC"
        SortOption.LowestPrice -> "ASC"
    }

    val sortField: String? = when (sort) {
        SortOption.Recommended -> null
        SortOption.HighestPrice -> "PRICE"
        SortOption.LowestPrice -> "PRICE"
    }

    /**
     * Compares each field with defaultFilter.
     */
    fun isDefault(): Boolean {
        return minimumPrice == defaultFilter.minimumPrice &&
                maximumPrice == defaultFilter.maximumPrice &&
                sort == defaultFilter.sort
    }

    enum class SortOption {
        Recommended,
        LowestPrice,
        HighestPrice
    }
}
