package app.model

/**
 * A card the user holds, as listed from the Card table of the cache.
 */
data class OpenMembership(
    val id: String,
    val number: String?,
    val programName: String?,
)
