package app.util

import android.content.res.Resources
import android.util.TypedValue

/**
 * Converts a size in sp to whole pixels with the system font scale (WalletCardListFragment).
 */
fun Int.spToPx(): Int =
    TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, toFloat(), Resources.getSystem().displayMetrics).toInt()
