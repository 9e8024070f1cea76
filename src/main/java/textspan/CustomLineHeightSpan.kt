package textspan

import android.graphics.Paint
import android.text.style.LineHeightSpan
import kotlin.math.ceil

/**
 * Sets the height of a line in pixels, keeping the descent's share of the
 * original line height.
 */
class CustomLineHeightSpan(private val lineHeight: Int) : LineHeightSpan {
    override fun chooseHeight(
        text: CharSequence,
        start: Int,
        end: Int,
        top: Int,
        bottom: Int,
        fontMetricsInt: Paint.FontMetricsInt
    ) {
        val descent = fontMetricsInt.descent
        val previousLineHeight = descent - fontMetricsInt.ascent
        // A zero or negative original height leaves the metrics untouched.
        if (previousLineHeight <= 0) {
            return
        }
        // Ascent -16 and descent 4 give height 20. With lineHeight 30, the ratio is 1.5, descent
        // becomes 6 and ascent -24.
        val ratio = 1.0f * lineHeight / previousLineHeight
        val newDescent = ceil(descent * ratio.toDouble()).toInt()
        fontMetricsInt.descent = newDescent
        fontMetricsInt.ascent = newDescent - lineHeight
    }
}
