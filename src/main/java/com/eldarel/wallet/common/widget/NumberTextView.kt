/*
 * Lays out two text views top to bottom, centred: a number that setNumber or callers of the public
 * tvNumber fill in, and a label read once at construction from android:text.
 */
package com.eldarel.wallet.common.widget

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView

/**
 * A number above its label (the view's android:text), as the referral summary shows its counts.
 */
class NumberTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : LinearLayout(context, attrs) {

    val tvNumber = TextView(context)
    private val tvLabel = TextView(context)

    init {
        orientation = VERTICAL
        gravity = Gravity.CENTER_HORIZONTAL
        // The array asks for android:text alone, so index 0 is that attribute; when the XML has
        // none, getText gives null and the label stays empty.
        val styled = context.obtainStyledAttributes(attrs, intArrayOf(android.R.attr.text))
        try {
            tvLabel.text = styled.getText(0)
        } finally {
            styled.recycle()
        }
        // Added before the label, so the vertical layout puts the number on top.
        addView(tvNumber)
        addView(tvLabel)
    }

    fun setNumber(number: String) {
        tvNumber.text = number
    }
}
