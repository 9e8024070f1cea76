package textspan

import android.text.TextPaint
import android.text.style.MetricAffectingSpan

/**
 * Letter spacing given in pixels, converted to em units relative to the
 * paint's current scaled text size.
 */
class RelativeLetterSpacingSpan(private val letterSpacing: Float) : MetricAffectingSpan() {

    override fun updateDrawState(textPaint: TextPaint) {
        applyLetterSpacing(textPaint)
    }

    override fun updateMeasureState(textPaint: TextPaint) {
        applyLetterSpacing(textPaint)
    }

    private fun applyLetterSpacing(target: TextPaint) {
        // Horizontal scale counts toward the size. 2px at size 20 and scale 1 gives 0.1em.
        val textSize = target.textSize * target.textScaleX
        // At zero size the paint's spacing is left unchanged, avoiding division by zero.
        if (textSize != 0f) {
            target.letterSpacing = letterSpacing / textSize
        }
    }
}
