package query

/**
 * An event payload handed to the SDK's controller; empty when every text field is null or empty
 * and there are no tags.
 */
class ItemDetailQuery(
    val name: String? = null,
    val category: String? = null,
    val type: String? = null,
    val label: String? = null,
    val value: String? = null,
    val extra: String? = null,
    val tags: List<String> = emptyList(),
)
