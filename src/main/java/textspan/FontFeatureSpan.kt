package textspan

import android.text.TextPaint
import android.text.style.MetricAffectingSpan

/** Sets the fontFeatureSettings of the text, with syntax of the CSS font-feature-settings. */
class FontFeatureSpan(private val fontFeatureSettings: String) : MetricAffectingSpan() {
    override fun updateDrawState(textPaint: TextPaint) {
        // Replaces, rather than merges with, feature settings from an outer span.
        textPaint.fontFeatureSettings = fontFeatureSettings
    }

    /**
     * Also set when measuring, so measured widths match the drawn glyphs.
     */
    override fun updateMeasureState(textPaint: TextPaint) {
        textPaint.fontFeatureSettings = fontFeatureSettings
    }
}
