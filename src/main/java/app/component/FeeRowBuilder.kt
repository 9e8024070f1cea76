package app.component

import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

/** One fee row of the checkout's totals: its label on the left, its amount on the right. */
object FeeRowBuilder {
    fun create(parent: ViewGroup, label: String, value: String): View =
        LinearLayout(parent.context).apply {
            addView(TextView(context).apply { text = label }, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f))
            addView(TextView(context).apply { text = value })
        }
}
