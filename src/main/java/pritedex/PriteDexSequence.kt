/*
 * Shows PriteDexBuilder bubbles one at a time in list order: start shows index 0, and each
 * bubble's dismiss listener shows the next index until the list ends.
 */
package pritedex

class PriteDexSequence {
    private val bubbles = mutableListOf<PriteDexBuilder>()

    init {
        bubbles.clear()
    }

    fun addBubbles(priteDexBuilderList: List<PriteDexBuilder>): PriteDexSequence {
        bubbles.addAll(priteDexBuilderList)
        return this
    }

    fun start() {
        showBubble(0)
    }

    // Shows the bubble at the given index; dismissing it shows the next one.
    private fun showBubble(index: Int) {
        // Stops the chain after the last dismiss, and an empty list shows nothing.
        if (index >= bubbles.size) {
            return
        }
        // when takes the first match, so a lone bubble (size 1, index 0) gets the index-0
        // settings, not the last-bubble ones.
        when (index) {
            0 -> {
                bubbles[index].setNextVisible(true)
                bubbles[index].setPreviousVisible(false)
            }

            bubbles.size - 1 -> {
                bubbles[index].setNextVisible(false)
                bubbles[index].setPreviousVisible(true)
            }

            else -> {
                bubbles[index].setNextVisible(false)
                bubbles[index].setPreviousVisible(false)
            }
        }
        bubbles[index].setDismissListener(object : BubbleDismissListener {
            override fun onShow() {
            }

            override fun onDismiss() {
                showBubble(index + 1)
            }
        }).show()
    }
}
