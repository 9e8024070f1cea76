package pritedex

/**
 * PriteDexSequence leaves onShow empty and uses onDismiss to show the next bubble.
 */
interface BubbleDismissListener {
    fun onShow()
    fun onDismiss()
}
