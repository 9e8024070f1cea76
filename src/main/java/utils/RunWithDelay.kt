package utils

import android.os.Handler
import android.os.Looper

/**
 * Runs the block on the main thread after a short delay. Written from its caller (MainActivity,
 * which shows a dialog a moment after the profile loads).
 */
fun runWithDelay(delayMillis: Long = 500L, block: () -> Unit) {
    Handler(Looper.getMainLooper()).postDelayed(block, delayMillis)
}
