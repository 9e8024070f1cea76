package app.util

import android.content.Context
import android.content.res.Resources
import androidx.annotation.ColorRes

/**
 * dp to pixel conversion with the system display density.
 */
object DimensionUtils {

    fun dp(value: Int): Int = dp(value.toFloat()).toInt()

    fun dp(value: Float): Float = value * Resources.getSystem().displayMetrics.density

    fun dpToPx(value: Int): Int = dp(value)

    fun getColor(context: Context, @ColorRes colorRes: Int): Int = context.getColorCompat(colorRes)
}
