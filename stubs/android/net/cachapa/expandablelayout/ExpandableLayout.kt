// Stand-in for net.cachapa.expandablelayout.ExpandableLayout (the ExpandableLayout library), which is
// not served here. Plain: no animation; expanding shows the layout's content at once and collapsing
// hides it, and the listener hears the end state (fraction 1 or 0).
package net.cachapa.expandablelayout

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout

class ExpandableLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    fun interface OnExpansionUpdateListener {
        fun onExpansionUpdate(expansionFraction: Float, state: Int)
    }

    private var expanded = false
    private var listener: OnExpansionUpdateListener? = null

    init {
        visibility = View.GONE
    }

    fun isExpanded(): Boolean = expanded

    fun expand() = setExpanded(true)

    fun collapse() = setExpanded(false)

    fun setExpanded(expand: Boolean) {
        expanded = expand
        visibility = if (expand) View.VISIBLE else View.GONE
        listener?.onExpansionUpdate(if (expand) 1f else 0f, if (expand) State.EXPANDED else State.COLLAPSED)
    }

    fun setOnExpansionUpdateListener(listener: OnExpansionUpdateListener?) {
        this.listener = listener
    }

    object State {
        const val COLLAPSED = 0
        const val COLLAPSING = 1
        const val EXPANDING = 2
        const val EXPANDED = 3
    }
}
