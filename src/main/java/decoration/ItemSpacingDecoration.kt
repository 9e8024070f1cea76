/*
 * Gives every cell of a grid the same total horizontal inset by splitting horizontal between each
 * cell's left and right sides according to its column. The first row gets top spacing only with
 * includeEdge; without it, every row after the first gets top spacing.
 */
package decoration

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** Even gaps between the items of a [spanCount]-column grid; with [includeEdge] the outer edges get them too. */
class ItemSpacingDecoration(
    private val spanCount: Int,
    private val horizontal: Int,
    private val vertical: Int,
    private val includeEdge: Boolean
) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        val column = position % spanCount
        if (includeEdge) {
            // With spanCount 3 and horizontal 30 the columns get left/right of 30/10, 20/20 and
            // 10/30: each cell gives up 40, and neighbours meet with a gap of 30.
            outRect.left = horizontal - column * horizontal / spanCount
            outRect.right = (column + 1) * horizontal / spanCount
            if (position < spanCount) outRect.top = vertical
            outRect.bottom = vertical
        } else {
            outRect.left = column * horizontal / spanCount
            outRect.right = horizontal - (column + 1) * horizontal / spanCount
            if (position >= spanCount) outRect.top = vertical
        }
    }
}
