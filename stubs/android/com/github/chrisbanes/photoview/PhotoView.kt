// Stand-in for PhotoView (com.github.chrisbanes:PhotoView), which the registry does not serve: an ImageView
// that zooms by double tap (the listener the caller sets decides) between its minimum, medium and maximum
// scale, around the tapped point, and tells its matrix listener the image's shown rectangle. Only the members
// that ImageZoomActivity calls; no pinch or fling.
package com.github.chrisbanes.photoview

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.RectF
import android.view.GestureDetector
import android.view.MotionEvent
import androidx.appcompat.widget.AppCompatImageView

class PhotoView(context: Context) : AppCompatImageView(context) {

    fun interface OnMatrixChangedListener {
        fun onMatrixChanged(rect: RectF)
    }

    var minimumScale = 1f
    var mediumScale = 1.75f
    var maximumScale = 3f
    val scale: Float get() = scaleX

    private var matrixListener: OnMatrixChangedListener? = null
    private var allowParentInterceptOnEdge = true
    private val gestures = GestureDetector(context, GestureDetector.SimpleOnGestureListener())

    fun setScale(scale: Float, focalX: Float, focalY: Float, animate: Boolean) {
        val s = scale.coerceIn(minimumScale, maximumScale)
        pivotX = focalX
        pivotY = focalY
        scaleX = s
        scaleY = s
        matrixListener?.onMatrixChanged(
            RectF(focalX - focalX * s, focalY - focalY * s, focalX + (width - focalX) * s, focalY + (height - focalY) * s)
        )
        // A zoomed image keeps its drags; at 1x the pager may take an edge swipe.
        parent?.requestDisallowInterceptTouchEvent(!allowParentInterceptOnEdge)
    }

    fun setOnDoubleTapListener(listener: GestureDetector.OnDoubleTapListener) = gestures.setOnDoubleTapListener(listener)

    fun setOnMatrixChangeListener(listener: OnMatrixChangedListener) {
        matrixListener = listener
    }

    fun setAllowParentInterceptOnEdge(allow: Boolean) {
        allowParentInterceptOnEdge = allow
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean = gestures.onTouchEvent(event) || super.onTouchEvent(event)
}
