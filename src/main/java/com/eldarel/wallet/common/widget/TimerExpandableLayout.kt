package com.eldarel.wallet.common.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/**
 * A banner that shows for a while and then hides by itself (the checkout's discount notice).
 */
class TimerExpandableLayout(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {

    private val close = Runnable { visibility = GONE }

    init {
        visibility = GONE
    }

    fun showFor(millis: Long, animate: Boolean) {
        visibility = VISIBLE
        removeCallbacks(close)
        postDelayed(close, millis)
    }

    fun dismiss(animate: Boolean = true) {
        removeCallbacks(close)
        visibility = GONE
    }

    fun isShowing(): Boolean = visibility == VISIBLE
}
