package app.level

import android.animation.ObjectAnimator
import android.content.res.ColorStateList
import android.widget.ProgressBar

/** Tints the bar's progress in the given colour. */
fun ProgressBar.setProgressColors(color: Int) {
    progressTintList = ColorStateList.valueOf(color)
}

/** Animates progress from startPosition to endPosition over duration milliseconds. */
fun ProgressBar.animateProgress(duration: Int, startPosition: Int, endPosition: Int) {
    ObjectAnimator.ofInt(this, "progress", startPosition, endPosition)
        .setDuration(duration.toLong())
        .start()
}
