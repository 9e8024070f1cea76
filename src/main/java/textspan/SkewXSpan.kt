package textspan

import android.text.TextPaint
import android.text.style.MetricAffectingSpan

/** Adds horizontal skew to the text, otherwise known as "Shear" or "Oblique". */
open class SkewXSpan(private val skewX: Float) : MetricAffectingSpan() {
    override fun updateDrawState(textPaint: TextPaint) {
        // Adds to the existing skew, so nested skew spans accumulate. Negative values lean text
        // right.
        textPaint.textSkewX = skewX + textPaint.textSkewX
    }

    override fun updateMeasureState(textPaint: TextPaint) {
        textPaint.textSkewX = skewX + textPaint.textSkewX
    }
}
