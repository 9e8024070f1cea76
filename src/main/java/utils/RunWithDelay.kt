package utils

import android.os.Handler
import android.os.Looper

/**
 * Runs the block on the main thread after a short delay. MainActivity uses it to show a dialog a
 * moment after the profile loads.
 */
fun runWithDelay(delayMillis: Long = 500L, block: () -> Unit) {
    Handler(Looper.getMainLooper()).postDelayed(block, delayMillis)
}
