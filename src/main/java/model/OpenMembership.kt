package model

/**
 * A membership offer of the open-membership lists.
 */
data class OpenMembership(
    val id: String,
    val name: String?,
    val imageUrl: String?,
    val label: String?,
    val showLabel: Boolean,
    val showIndicator: Boolean,
    val benefit: String?,
    /** Distance to the nearest store in meters; null when unknown. */
    val distance: Double?,
    val isJoined: Boolean?,
    val isDetailAvailable: Boolean?
)
