package textspan

import android.text.TextPaint
import android.text.style.MetricAffectingSpan

/** Sets the letter spacing, in em units. Negative values tighten text. */
class LetterSpacingSpan(private val letterSpacing: Float) : MetricAffectingSpan() {
    override fun updateDrawState(textPaint: TextPaint) {
        // Overrides any outer spacing. Measuring uses the same value so widths stay consistent.
        textPaint.letterSpacing = letterSpacing
    }

    override fun updateMeasureState(textPaint: TextPaint) {
        textPaint.letterSpacing = letterSpacing
    }
}
