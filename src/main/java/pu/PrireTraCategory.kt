/*
 * Holds a category's id, display name and its position value.
 */
package pu

data class PrireTraCategory(
    val id: String,
    val name: String,
    val position: Int
)
