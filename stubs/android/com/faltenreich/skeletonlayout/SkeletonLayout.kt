// Stand-in for com.faltenreich.skeletonlayout.SkeletonLayout (the SkeletonLayout library), which is not served
// here. Written from its caller (PointExchangeFeeBottomSheet). Plain: no placeholder shapes or shimmer; the
// skeleton shown hides the layout's content, hidden shows it again.
package com.faltenreich.skeletonlayout

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout

class SkeletonLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {

    fun showSkeleton() = (0 until childCount).forEach { getChildAt(it).visibility = View.INVISIBLE }

    fun hideSkeleton() = (0 until childCount).forEach { getChildAt(it).visibility = View.VISIBLE }
}
