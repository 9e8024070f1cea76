package decoration

import android.content.Context
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Puts spacing dp between the items of a linear list: above each item after the first, or left of
 * it when horizontal.
 */
class SpacingItemDecoration(
    context: Context?,
    spacing: Int,
    private val horizontal: Boolean
) : RecyclerView.ItemDecoration() {

    private val spacingPx = ((context?.resources?.displayMetrics?.density ?: 1f) * spacing).toInt()

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        if (parent.getChildAdapterPosition(view) > 0) {
            if (horizontal) outRect.left = spacingPx else outRect.top = spacingPx
        }
    }
}
