package com.eldarel.wallet.common.widget.subscription

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/**
 * A ribbon label (such as a voucher's "x3" count) on a left-to-right gradient between a start and
 * an end colour.
 */
class RibbonText @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : AppCompatTextView(context, attrs) {

    private var startColor = Color.TRANSPARENT
    private var endColor = Color.TRANSPARENT

    fun setStartColor(color: Int) {
        startColor = color
        applyColors()
    }

    fun setEndColor(color: Int) {
        endColor = color
        applyColors()
    }

    private fun applyColors() {
        background = GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, intArrayOf(startColor, endColor))
    }
}
