// Stand-in for com.appyvet.materialrangebar.RangeBar (the MaterialRangeBar library, com.appyvet:materialrangebar),
// which is not served here. Written from its caller (SortFilterFragment): a bar of tick indices 0..tickEnd with a
// left and a right pin. Setting the pins by index tells the listener, as the library does; a touch moves the
// nearer pin to the touched tick (a and b are the listener's touch start and end, as the caller names them).
// Plain: a line and two dots, no pin labels or animation.
package com.appyvet.materialrangebar

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import kotlin.math.abs
import kotlin.math.roundToInt

class RangeBar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {

    interface OnRangeBarChangeListener {
        fun a(rangeBar: RangeBar)
        fun b(rangeBar: RangeBar)
        fun onRangeChangeListener(rangeBar: RangeBar, leftPinIndex: Int, rightPinIndex: Int, leftPinValue: String?, rightPinValue: String?)
    }

    /** The last tick's index: the callers step prices by 10000 up to 50,000,000. */
    var tickEnd = 5000

    var leftIndex = 0
        private set
    var rightIndex = tickEnd
        private set

    private var listener: OnRangeBarChangeListener? = null
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.DKGRAY; strokeWidth = 4f }

    fun setOnRangeBarChangeListener(listener: OnRangeBarChangeListener) {
        this.listener = listener
    }

    fun setRangePinsByIndices(leftPinIndex: Int, rightPinIndex: Int) {
        leftIndex = leftPinIndex.coerceIn(0, tickEnd)
        rightIndex = rightPinIndex.coerceIn(leftIndex, tickEnd)
        invalidate()
        listener?.onRangeChangeListener(this, leftIndex, rightIndex, leftIndex.toString(), rightIndex.toString())
    }

    private fun x(index: Int) = paddingLeft + (width - paddingLeft - paddingRight) * index.toFloat() / tickEnd

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) =
        setMeasuredDimension(getDefaultSize(suggestedMinimumWidth, widthMeasureSpec), resolveSize(72, heightMeasureSpec))

    override fun onDraw(canvas: Canvas) {
        val y = height / 2f
        canvas.drawLine(x(0), y, x(tickEnd), y, paint)
        canvas.drawCircle(x(leftIndex), y, 16f, paint)
        canvas.drawCircle(x(rightIndex), y, 16f, paint)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        val span = (width - paddingLeft - paddingRight).coerceAtLeast(1)
        val index = ((event.x - paddingLeft) / span * tickEnd).roundToInt().coerceIn(0, tickEnd)
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> listener?.a(this)
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> { listener?.b(this); return true }
        }
        if (abs(index - leftIndex) <= abs(index - rightIndex)) setRangePinsByIndices(index, rightIndex)
        else setRangePinsByIndices(leftIndex, index)
        return true
    }
}
