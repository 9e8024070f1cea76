package com.eldarel.scanner

import android.view.View
import android.view.animation.Animation

/**
 * Shows the scan line while its sweep runs and hides it once the animation ends.
 */
class ScanAnimationListener(private val scanLine: View) : Animation.AnimationListener {

    override fun onAnimationStart(animation: Animation?) {
        scanLine.visibility = View.VISIBLE
    }

    override fun onAnimationEnd(animation: Animation?) {
        scanLine.visibility = View.INVISIBLE
    }

    override fun onAnimationRepeat(animation: Animation?) {
    }
}
