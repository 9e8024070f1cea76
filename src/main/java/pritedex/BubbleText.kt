/*
 * Holds optional text, color and size values for a bubble, each defaulting to null.
 */
package pritedex

data class BubbleText(
    val text: String? = null,
    val textColor: Int? = null,
    val textSize: Float? = null
)
