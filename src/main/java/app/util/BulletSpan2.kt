/*
 * Draws a filled round bullet in a paragraph's leading margin and reserves room for it plus a gap.
 * Only the paragraph's first line gets the bullet. The paint's color and style are changed for the
 * drawing and put back afterwards. On hardware-accelerated canvases, a circle path is built once,
 * kept, and reused by translating the canvas.
 */
package app.util

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.text.Layout
import android.text.Spanned
import android.text.style.LeadingMarginSpan

class BulletSpan2(
    private val bulletRadius: Int = STANDARD_BULLET_RADIUS,
    private val gapWidth: Int = STANDARD_GAP_WIDTH,
    private val color: Int = STANDARD_COLOR
) : LeadingMarginSpan {

    private var path: Path? = null

    /**
     * The first and later lines all get the same indent; with the defaults it is 2 * 4 + 2 = 10
     * pixels.
     */
    override fun getLeadingMargin(first: Boolean) = 2 * bulletRadius + gapWidth

    override fun drawLeadingMargin(c: Canvas, p: Paint, x: Int, dir: Int, top: Int, baseline: Int, bottom: Int, text: CharSequence, start: Int, end: Int, first: Boolean, layout: Layout?) {
        // The text must be Spanned. Lines after the one where this span starts get an empty
        // margin.
        if ((text as Spanned).getSpanStart(this) == start) {
            val style = p.style
            val oldColor = p.color
            // A color of 0 means the paint's existing color is used.
            if (color != STANDARD_COLOR) p.color = color
            p.style = Paint.Style.FILL

            val yPosition = layout?.let {
                val line = it.getLineForOffset(start)
                val baselinePos = it.getLineBaseline(line)
                // With a layout, the bullet's center sits two radii above the line's baseline,
                // which is 8 px with the default radius; without a layout it is the line's
                // vertical midpoint.
                baselinePos - 2 * bulletRadius.toFloat()
            } ?: ((top + bottom) / 2.0f)

            // dir is the paragraph direction, so the center lies one radius from x, on the side
            // the text flows toward.
            val xPosition = (x + dir * bulletRadius).toFloat()
            if (c.isHardwareAccelerated) {
                if (path == null) path = Path().apply {
                    addCircle(0f, 0f, this@BulletSpan2.bulletRadius.toFloat(), Path.Direction.CW)
                }
                c.save()
                c.translate(xPosition, yPosition)
                c.drawPath(path!!, p)
                c.restore()
            } else {
                c.drawCircle(xPosition, yPosition, bulletRadius.toFloat(), p)
            }
            p.style = style
            p.color = oldColor
        }
    }

    companion object {
        private const val STANDARD_BULLET_RADIUS = 4
        private const val STANDARD_GAP_WIDTH = 2
        private const val STANDARD_COLOR = 0
    }
}
