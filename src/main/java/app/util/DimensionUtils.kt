package app.util

import android.content.res.Resources

/**
 * dp to pixel conversion with the system display density.
 */
object DimensionUtils {

    fun dp(value: Int): Int = dp(value.toFloat()).toInt()

    fun dp(value: Float): Float = value * Resources.getSystem().displayMetrics.density

    fun dpToPx(value: Int): Int = dp(value)
}
