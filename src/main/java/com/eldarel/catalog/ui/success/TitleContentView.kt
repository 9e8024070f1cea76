package com.eldarel.catalog.ui.success

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.TextView

/** A title above its content, as the purchase result shows the bought item and its voucher code. */
class TitleContentView(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {
    private val titleText = TextView(context)
    private val contentText = TextView(context)

    init {
        orientation = VERTICAL
        addView(titleText)
        addView(contentText)
    }

    var title: String?
        get() = titleText.text?.toString()
        set(value) { titleText.text = value }

    var content: String?
        get() = contentText.text?.toString()
        set(value) { contentText.text = value }

    /** The content's typeface style (1 is bold). */
    fun setContentStyle(style: Int) {
        contentText.setTypeface(contentText.typeface, style)
    }
}
