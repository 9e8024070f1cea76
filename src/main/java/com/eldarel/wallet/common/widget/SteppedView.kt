package com.eldarel.wallet.common.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Typeface
import android.text.TextPaint
import android.util.AttributeSet
import android.view.View
import com.bakmiandroid.app.R
import app.util.dp as dpToPx
import util.drawMultilineText
import util.spToPx
import kotlin.math.max
import kotlin.math.min
import kotlin.math.roundToInt

/**
 * A custom view that represents a sequence of steps with visual indicators and textual labels.
 */
class SteppedView constructor(
    context: Context,
    attrs: AttributeSet?,
) : View(context, attrs) {

    private val indicatorPaint: Paint
    private val inactivePaint: Paint
    private val activePaint: Paint
    private val activeTextPaint: TextPaint
    private val inactiveTextPaint: TextPaint

    private var labels: List<String> = emptyList()
    private var activeIndex: Int = 0

    /**
     * Pixel defaults from dp and sp. readAttributes overwrites all but textSize when attributes
     * are given.
     */
    private var indicatorSize = dpToPx(16)
    private var labelMargin = dpToPx(16)
    private var indicatorInset = dpToPx(6)
    private var stepSpacing = dpToPx(50)
    private var textSize = spToPx(14)

    init {
        indicatorPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = Color.WHITE
            style = Paint.Style.FILL
        }
        inactivePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = Color.GRAY
            style = Paint.Style.FILL
        }
        activePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = Color.RED
            style = Paint.Style.FILL
        }
        inactiveTextPaint = TextPaint(Paint.ANTI_ALIAS_FLAG).apply {
            color = Color.BLACK
            // The qualified reference is needed because inside apply a bare textSize means the
            // TextPaint's own property.
            textSize = this@SteppedView.textSize
        }
        activeTextPaint = TextPaint(Paint.ANTI_ALIAS_FLAG).apply {
            color = Color.BLACK
            textSize = this@SteppedView.textSize
            typeface = Typeface.DEFAULT_BOLD
        }
        // Runs after the paints are built because it writes colours onto them.
        readAttributes(context, attrs)
    }

    /**
     * Draws a progress bar on the provided canvas at the specified position and dimensions.
     *
     * @param canvas The canvas on which the progress bar will be drawn.
     * @param x The x-coordinate where the progress bar should start drawing.
     * @param y The y-coordinate where the progress bar should start drawing.
     * @param height The height of the progress bar.
     * @param isActive A flag indicating whether the progress bar is active or inactive. This affects the color of the progress bar.
     */
    private fun drawBar(
        canvas: Canvas,
        x: Float,
        y: Float,
        height: Float,
        isActive: Boolean,
    ) {
        // Half the bar width as corner radius gives the bar round, pill-shaped ends.
        val radius = (indicatorSize / 2).toFloat()
        val top = y + 0f
        // height is a length added to top, not an absolute coordinate.
        val bottom = top + height
        val right = x + indicatorSize
        canvas.drawRoundRect(x, top, right, bottom, radius, radius, barPaint(isActive))
    }

    /**
     * Draws an indicator on the provided canvas at the specified position and index.
     *
     * @param canvas The canvas on which the indicator will be drawn.
     * @param x The x-coordinate where the indicator should be drawn.
     * @param index The index of the indicator, used to calculate its vertical position.
     */
    private fun drawIndicator(
        canvas: Canvas,
        x: Float,
        index: Int,
    ) {
        val cx = x + indicatorSize / 2
        // With x = 0, as onDraw passes, this is index * stepSpacing + indicatorSize / 2; for
        // example index 2, spacing 50px, size 16px gives cy = 108.
        val cy = x + index * stepSpacing + indicatorSize / 2
        // The circle's diameter is indicatorSize minus the inset; for example (16 - 6) / 2 = 5px,
        // leaving a 3px ring of bar colour on each side.
        val radius = ((indicatorSize - indicatorInset) / 2).toFloat()
        canvas.drawCircle(cx, cy, radius, indicatorPaint)
    }

    /**
     * Draws a label on the provided canvas at a specified position.
     *
     * @param canvas The canvas on which the label will be drawn.
     * @param x The x-coordinate of the reference point for the label.
     * @param index The index of the label, used to calculate its vertical position.
     */
    private fun drawLabel(
        canvas: Canvas,
        x: Float,
        index: Int,
    ) {
        val tx = x + indicatorSize + labelMargin
        // Lifted by half the text size so each single-line label sits roughly level with its
        // indicator.
        val ty = x + index * stepSpacing + indicatorSize / 2 - textSize / 2
        canvas.drawMultilineText(
            text = labels[index],
            paint = textPaint(index == activeIndex),
            width = (canvas.width - tx).toInt(),
            x = tx,
            y = ty,
            includePad = false,
            maxLines = 1,
        )
    }

    private fun barPaint(isActive: Boolean): Paint {
        return if (isActive) activePaint else inactivePaint
    }

    private fun textPaint(isActive: Boolean): TextPaint {
        return if (isActive) activeTextPaint else inactiveTextPaint
    }

    /**
     * Reads and applies attributes from the provided attribute set to configure the view.
     *
     * @param context The context used to obtain styled attributes.
     * @param attrs The attribute set containing the custom attributes.
     */
    private fun readAttributes(context: Context, attrs: AttributeSet?) {
        attrs?.let { attributeSet ->
            val typedArray =
                context.obtainStyledAttributes(attributeSet, R.styleable.SteppedView)
            val progressColor =
                typedArray.getColor(R.styleable.SteppedView_stepProgressColor, Color.RED)
            val inactiveColor =
                typedArray.getColor(R.styleable.SteppedView_stepInactiveColor, Color.GRAY)
            val textColor = typedArray.getColor(R.styleable.SteppedView_stepTextColor, Color.BLACK)
            val indicatorColor =
                typedArray.getColor(R.styleable.SteppedView_stepIndicatorColor, Color.WHITE)
            indicatorSize = typedArray.getDimensionPixelSize(
                R.styleable.SteppedView_stepIndicatorSize,
                dpToPx(16),
            )

            labelMargin = typedArray.getDimensionPixelSize(
                R.styleable.SteppedView_stepLabelMargin,
                dpToPx(16),
            )

            indicatorInset = typedArray.getDimensionPixelSize(
                R.styleable.SteppedView_stepIndicatorInset,
                dpToPx(6),
            )

            stepSpacing = typedArray.getDimensionPixelSize(
                R.styleable.SteppedView_stepSpacing,
                dpToPx(50),
            )

            activePaint.color = progressColor
            inactivePaint.color = inactiveColor
            activeTextPaint.color = textColor
            inactiveTextPaint.color = textColor
            indicatorPaint.color = indicatorColor

            typedArray.recycle()
        }
    }

    /**
     * Updates the properties of the view with the provided values.
     * If a property is not provided (null), it retains its current value.
     *
     * @param data The list of strings to be used as labels. If null, the current labels are retained.
     * @param inactiveColor The color to be used for inactive elements. If null, the current color is retained.
     * @param activeColor The color to be used for active elements. If null, the current color is retained.
     * @param indicatorColor The color to be used for indicators. If null, the current color is retained.
     * @param textColor The color to be used for text. If null, the current color is retained.
     * @param activeAt The index of the active element. If null, the current index is retained.
     */
    fun update(
        data: List<String>? = null,
        inactiveColor: Int? = null,
        activeColor: Int? = null,
        indicatorColor: Int? = null,
        textColor: Int? = null,
        activeAt: Int? = null,
    ) {
        // A null argument keeps the current value; an empty list clears the labels, and onDraw
        // then draws nothing.
        data?.let { this.labels = it }

        inactiveColor?.let { this.inactivePaint.color = it }
        activeColor?.let { this.activePaint.color = it }
        indicatorColor?.let { this.indicatorPaint.color = it }

        textColor?.let {
            this.inactiveTextPaint.color = it
            this.activeTextPaint.color = it
        }

        activeAt?.let {
            this.activeIndex = it
        }

        // requestLayout because the label count changes the measured height; invalidate to redraw
        // the new colours and active step.
        requestLayout()
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (labels.isNotEmpty()) {
            val x = 0f
            val y = 0f
            // The inactive track runs from the first indicator's top to the last one's bottom; for
            // example 4 labels, 50px spacing and a 16px indicator give 166px.
            val height = (stepSpacing * (labels.size - 1) + indicatorSize).toFloat()
            drawBar(canvas, x, y, height, false)
            // activeIndex is capped at the last label, so a larger index fills the whole track.
            val activeHeight = (stepSpacing * min(
                activeIndex,
                labels.size - 1,
            ) + indicatorSize).toFloat()
            // max keeps at least the first indicator's height filled, even when a negative
            // activeIndex makes activeHeight smaller. Drawn second so it overlays the inactive
            // bar.
            drawBar(canvas, x, y, max(indicatorSize.toFloat(), activeHeight), true)
            // Indicators and labels are drawn after both bars so they sit on top of them.
            for (i in labels.indices) {
                drawIndicator(canvas, x, i)
                drawLabel(canvas, x, i)
            }
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // textSize is added so the last label fits below its indicator; max keeps the height from
        // going below 0.
        val height = max(
            stepSpacing * (labels.size - 1) +
                indicatorSize +
                textSize.roundToInt(),
            0,
        )
        setMeasuredDimension(View.MeasureSpec.getSize(widthMeasureSpec), height)
    }

    companion object
}
