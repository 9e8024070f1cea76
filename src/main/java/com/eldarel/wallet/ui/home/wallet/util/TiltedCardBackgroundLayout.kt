/*
 * Draws two rounded, tilted panels behind the layout's children: a back panel rotated by -40
 * degrees and a front panel rotated by -14 degrees. It then fills everything to the right of the
 * front panel's rotated centre with the front colour. The default colours come from colour
 * resources, the two setters can replace them, and text colour resources override both while the
 * layout is highlighted. Every setter invalidates, so onDraw rebuilds all three shapes on the next
 * frame. One Path and one RectF are reused for every shape, which is why each shape resets the
 * path before it is built.
 */
package com.eldarel.wallet.ui.home.wallet.util

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import android.widget.FrameLayout

import androidx.core.content.ContextCompat

import app.util.DimensionUtils

import com.bakmiandroid.app.R

class TiltedCardBackgroundLayout(context: Context, attributeSet: AttributeSet) :
    FrameLayout(context, attributeSet) {

    private var colorBack: Int = ContextCompat.getColor(context, R.color.colorSecondaryLight)
    private var colorFront: Int = ContextCompat.getColor(context, R.color.colorSecondary)
    private var highlighted = false

    private val path = Path()
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.FILL }
    private val cornerRadius = DimensionUtils.dp(10f)
    private val bounds = RectF()

    init {
        // A transparent colour still counts as a background, which lets this FrameLayout run
        // onDraw instead of skipping it.
        clearBackground()
    }

    private fun clearBackground() {
        setBackgroundColor(Color.TRANSPARENT)
    }

    private fun rotatePath(path: Path, degree: Float) {
        val matrix = Matrix()
        // The exact bounds of the shape are used as the pivot, so the panel turns around its own
        // centre instead of the view's origin.
        path.computeBounds(bounds, true)
        matrix.postRotate(degree, bounds.centerX(), bounds.centerY())
        path.transform(matrix)
    }

    fun setHighlighted(enabled: Boolean) {
        highlighted = enabled
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        val w = width.toFloat()
        val h = height.toFloat()

        path.run {
            reset()
            val left = DimensionUtils.dp(8f)
            // The negative top and the bottom offset past the view's height make the panel
            // overhang the view's edges before it is rotated.
            val top = DimensionUtils.dp(-25f)
            val bottomOffset = DimensionUtils.dp(4f)
            val rightOffset = DimensionUtils.dp(250f)
            moveTo(left, top + cornerRadius)
            // The first control point equals the start point, so only the top-left corner is
            // rounded; every other corner stays square.
            cubicTo(left, top + cornerRadius, left, top, left + cornerRadius, top)
            lineTo(rightOffset, top)
            lineTo(rightOffset, h + bottomOffset)
            lineTo(left, h + bottomOffset)
            close()
            rotatePath(path, -40f)
        }

        // The highlight colour is looked up from resources on each draw instead of being cached
        // like the other two colours.
        paint.color = if (highlighted) ContextCompat.getColor(context,R.color.text_secondary) else colorBack
        canvas.drawPath(path, paint)

        path.run {
            reset()
            val left = DimensionUtils.dp(20f)
            val top = DimensionUtils.dp(-4f)
            val bottomOffset = DimensionUtils.dp(25f)
            val rightOffset = DimensionUtils.dp(250f)
            moveTo(left, top + cornerRadius)
            cubicTo(left, top + cornerRadius, left, top, left + cornerRadius, top)
            lineTo(rightOffset, top)
            lineTo(rightOffset, h + bottomOffset)
            lineTo(left, h + bottomOffset)
            close()
            rotatePath(path, -14f)
        }

        paint.color = if (highlighted) ContextCompat.getColor(context,R.color.text_tertiary) else colorFront
        canvas.drawPath(path, paint)

        // Fill everything right of the front card's centre with the front colour
        path.computeBounds(bounds, true)
        // The bounds are taken after the front panel's rotation, so the split follows the tilted
        // shape rather than its unrotated rectangle.
        val split = bounds.centerX()
        path.run {
            reset()
            moveTo(split, 0f)
            lineTo(w, 0f)
            lineTo(w, h)
            lineTo(split, h)
            close()
        }
        // The paint still holds the front or highlight colour from the previous draw, so this fill
        // merges with the front panel.
        canvas.drawPath(path, paint)

        // Children are drawn after onDraw, so both panels sit underneath them.
        super.onDraw(canvas)
    }

    fun setColorBack(colorBack: Int) {
        this.colorBack = colorBack
        invalidate()
    }

    fun setColorFront(colorFront: Int) {
        this.colorFront = colorFront
        invalidate()
    }

}
