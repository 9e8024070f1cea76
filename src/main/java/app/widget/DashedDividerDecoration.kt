/*
 * Draws dashed divider lines from onDraw along the edges of the visible children, without
 * overriding getItemOffsets, so the lines lie on the children's bottom or right edges rather than
 * in added space.
 */
package app.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.DashPathEffect
import android.graphics.Paint
import android.graphics.Path
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.util.dp

/** A dashed line between a list's rows (horizontal lines), and after the last row too when [isLast]. */
class DashedDividerDecoration(
    context: Context,
    @ColorRes colorRes: Int,
    private val isHorizontal: Boolean,
    private val isLast: Boolean
) : RecyclerView.ItemDecoration() {
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = ContextCompat.getColor(context, colorRes)
        style = Paint.Style.STROKE
        strokeWidth = dp(1).toFloat()
        // Dash and gap lengths both come from dp(4) and the stroke width from dp(1); phase 0
        // starts each line with a dash.
        pathEffect = DashPathEffect(floatArrayOf(dp(4).toFloat(), dp(4).toFloat()), 0f)
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        // Only attached children are walked, so with isLast false the line is skipped under the
        // last child on screen: five children give four lines. With no children and isLast false,
        // count is -1 and the loop runs zero times.
        val count = if (isLast) parent.childCount else parent.childCount - 1
        for (i in 0 until count) {
            val child = parent.getChildAt(i)
            val path = Path()
            if (isHorizontal) {
                path.moveTo(parent.paddingLeft.toFloat(), child.bottom.toFloat())
                path.lineTo((parent.width - parent.paddingRight).toFloat(), child.bottom.toFloat())
            } else {
                path.moveTo(child.right.toFloat(), parent.paddingTop.toFloat())
                path.lineTo(child.right.toFloat(), (parent.height - parent.paddingBottom).toFloat())
            }
            c.drawPath(path, paint)
        }
    }
}
