package decoration

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Even spacing between the cells of a grid of spanCount columns. includeEdge also pads the
 * outer left and right sides; includeTop and includeBottom pad above the first row and below the
 * last.
 */
class GridItemDecoration(
    private val spanCount: Int,
    private val spacing: Int,
    private val includeEdge: Boolean,
    private val includeTop: Boolean,
    private val includeBottom: Boolean,
) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        if (position == RecyclerView.NO_POSITION) return
        val column = position % spanCount
        val itemCount = parent.adapter?.itemCount ?: 0
        val lastRow = (itemCount - 1) / spanCount
        val row = position / spanCount
        if (includeEdge) {
            outRect.left = spacing - column * spacing / spanCount
            outRect.right = (column + 1) * spacing / spanCount
        } else {
            outRect.left = column * spacing / spanCount
            outRect.right = spacing - (column + 1) * spacing / spanCount
        }
        if (row > 0 || includeTop) outRect.top = spacing
        if (row == lastRow && includeBottom) outRect.bottom = spacing
    }
}
