package textspan

import android.text.TextPaint
import android.text.style.CharacterStyle

/** Give line decoration for the characters shown on the screen. */
class DecorationSpan(
    private val isUnderlineText: Boolean,
    private val isStrikethroughText: Boolean
) : CharacterStyle() {

    override fun updateDrawState(textPaint: TextPaint) {
        // Both flags are always written, so false clears decoration set by an outer span.
        textPaint.isUnderlineText = isUnderlineText
        textPaint.isStrikeThruText = isStrikethroughText
    }
}
