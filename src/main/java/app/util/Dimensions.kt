package app.util

import android.content.res.Resources

/**
 * Converts dp to whole pixels with the system display density; the fraction is dropped.
 */
fun dp(value: Int): Int = (value * Resources.getSystem().displayMetrics.density).toInt()

val Int.dp: Int
    get() = dp(this)

@JvmName("dpOf")
fun Int.dp(): Int = dp(this)
