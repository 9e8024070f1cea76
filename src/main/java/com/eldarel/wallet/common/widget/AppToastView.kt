/*
 * A tappable message strip inside the screen. show sets the message text and makes the view
 * visible; showWithIcon also places a start icon before doing the same. A tap hides the view and
 * reports to a single listener through ExpandableLayout's update interface.
 */
package com.eldarel.wallet.common.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.TextView
import net.cachapa.expandablelayout.ExpandableLayout

/**
 * An in-screen toast: show() puts up the message; a tap closes it and reports state 0 (collapsed).
 */
class AppToastView(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {

    /**
     * Created and added as a child during construction, so message can be used as soon as the view
     * exists.
     */
    val message = TextView(context).also { addView(it) }
    private var listener: ExpandableLayout.OnExpansionUpdateListener? = null

    init {
        // Starts hidden, so nothing shows until show is called.
        visibility = GONE
        setOnClickListener {
            visibility = GONE
            // Reports fraction 0 and state 0 only when the view is closed by a tap; show reports
            // nothing.
            listener?.onExpansionUpdate(0f, 0)
        }
    }

    fun show(text: String) {
        message.text = text
        visibility = VISIBLE
    }

    /**
     * The icon stays on the message for later show calls, because show does not clear it; passing
     * null removes it.
     */
    fun showWithIcon(text: String, icon: android.graphics.drawable.Drawable?) {
        message.setCompoundDrawablesRelativeWithIntrinsicBounds(icon, null, null, null)
        show(text)
    }

    fun setOnExpansionUpdateListener(
listener: ExpandableLayout.OnExpansionUpdateListener?) {
        // Only one listener is kept, and a new call replaces the previous one.
        this.listener = listener
    }
}
