package textspan

import android.text.TextPaint
import android.text.style.CharacterStyle

/**
 * Apply shadow on the text.
 * @param offsetX The horizontal offset of the shadow.
 * @param offsetY The vertical offset of the shadow.
 * @param radius The radius of the shadow.
 * @see android.graphics.Paint.setShadowLayer
 */
class ShadowSpan(
    private val color: Int,
    private val offsetX: Float,
    private val offsetY: Float,
    private val radius: Float
) : CharacterStyle() {

    override fun updateDrawState(tp: TextPaint) {
        // Draw-only, because a shadow does not change measured text. A zero radius removes the
        // shadow layer.
        tp.setShadowLayer(radius, offsetX, offsetY, color)
    }
}
