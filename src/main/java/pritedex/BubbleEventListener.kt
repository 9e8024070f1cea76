/*
 * Callbacks for three points in a bubble's life: it starts, is shown, or is hidden.
 */
package pritedex

interface BubbleEventListener {
    fun onBubbleStart()
    fun onBubbleShown()
    fun onBubbleHidden()
}
