/*
 * Offsets RecyclerView items by spacing pixels: a top gap above each item after the first, edge
 * gaps above the first and below the last when createPadding is set, and side gaps when addLeft or
 * addRight is set.
 */
package decoration

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class EdgePaddingDecoration(
    private val createPadding: Boolean = false,
    private val spacing: Int,
    private val addLeft: Boolean = false,
    private val addRight: Boolean = false
) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        val position: Int = parent.getChildAdapterPosition(view)
        val itemCount = parent.adapter?.itemCount ?: 0

        if (position == 0 && createPadding || position > 0) {
            outRect.top = spacing
        }
        // An empty or absent adapter gives itemCount 0, which no valid position matches.
        if (position == itemCount - 1 && createPadding) {
            outRect.bottom = spacing
        }
        if (addLeft) {
            outRect.left = spacing
        }
        if (addRight) {
            outRect.right = spacing
        }
    }
}
