/*
 * getItemOffsets reserves a gap below every item, and onDraw paints the drawable into it. A null
 * divider reserves and draws nothing.
 */
package decoration

import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** Draws [divider] under every row but the last. */
class DividerDecoration(private val divider: Drawable?) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        outRect.bottom = divider?.intrinsicHeight?.coerceAtLeast(0) ?: 0
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        val d = divider ?: return
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            if (parent.getChildAdapterPosition(child) == state.itemCount - 1) continue
            // Spans the padded list width from the child's bottom, e.g. paddings 16, width 400,
            // bottom 120, height 2 give (16, 120, 384, 122).
            d.setBounds(parent.paddingLeft, child.bottom, parent.width - parent.paddingRight, child.bottom + d.intrinsicHeight.coerceAtLeast(0))
            d.draw(c)
        }
    }
}
