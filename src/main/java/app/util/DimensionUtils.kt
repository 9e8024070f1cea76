package app.util

import android.content.Context
import android.content.res.Resources
import androidx.annotation.ColorRes

/**
 * dp to pixel conversion with the system display density, and the clipboard copy that the voucher views call here.
 */
object DimensionUtils {

    fun dp(value: Int): Int = dp(value.toFloat()).toInt()

    fun dp(value: Float): Float = value * Resources.getSystem().displayMetrics.density

    fun dpToPx(value: Int): Int = dp(value)

    fun getColor(context: Context, @ColorRes colorRes: Int): Int = context.getColorCompat(colorRes)

    fun copyToClipboard(text: String, context: Context) = text.copyToClipboard(context)
}
