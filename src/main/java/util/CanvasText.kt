package util

import android.content.res.Resources
import android.graphics.Canvas
import android.text.StaticLayout
import android.text.TextPaint
import android.util.TypedValue

/**
 * Converts a size in sp to pixels with the system font scale.
 */
fun spToPx(sp: Int): Float =
    TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp.toFloat(), Resources.getSystem().displayMetrics)

/**
 * Draws text wrapped to the given width, with its top-left corner at (x, y), showing at most
 * maxLines lines.
 */
fun Canvas.drawMultilineText(
    text: CharSequence,
    paint: TextPaint,
    width: Int,
    x: Float,
    y: Float,
    includePad: Boolean = true,
    maxLines: Int = Int.MAX_VALUE,
) {
    val layout = StaticLayout.Builder.obtain(text, 0, text.length, paint, width.coerceAtLeast(0))
        .setIncludePad(includePad)
        .setMaxLines(maxLines)
        .build()
    save()
    translate(x, y)
    layout.draw(this)
    restore()
}
