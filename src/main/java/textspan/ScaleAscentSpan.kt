/*
 * Shifts the baseline by the ascent times the multiplier, rounded up, for drawing and measuring
 * alike; ascent is negative, so positive multipliers raise text.
 */
package textspan

import android.text.TextPaint
import android.text.style.MetricAffectingSpan

open class ScaleAscentSpan(
    private val multiplier: Float
) : MetricAffectingSpan() {

    override fun updateDrawState(textPaint: TextPaint) {
        textPaint.baselineShift += (textPaint.ascent() * multiplier).ceilToInt()
    }

    override fun updateMeasureState(textPaint: TextPaint) {
        textPaint.baselineShift += (textPaint.ascent() * multiplier).ceilToInt()
    }
}
